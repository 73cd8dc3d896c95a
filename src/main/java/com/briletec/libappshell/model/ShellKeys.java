package com.briletec.libappshell.model;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(d1 = "\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\n\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0006\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0007\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\b\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\t\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\n\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u000b\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\f\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\r\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0\u00a8\u0006\u000e", d2 = {"Lcom/briletec/libappshell/model/ShellKeys;",
        "", "()V", "ADS_ON", "", "ADS_SHOWER", "ADS_SPLASH_RESUME_INTERVAL", "ADS_SPLASH_RESUME_ON", "APP_FIRST_LAUNCH",
        "APP_UPDATE_FORCE", "APP_USED_LAST_TIME", "PAGE_FROM_SPLASH", "PRIVACY_AGREED", "SHOULD_JUMP",
        "appshell_release"}, k = 1, mv = {1, 6, 0}, xi = 48)
public final class ShellKeys {
    @NotNull
    public static final String APP_FIRST_LAUNCH = "pk_app_first_launch";
    @NotNull
    public static final String APP_UPDATE_FORCE = "pk_app_update_force";
    @NotNull
    public static final String APP_USED_LAST_TIME = "pk_app_used_last_time";
    @NotNull
    public static final String PAGE_FROM_SPLASH = "pk_page_from_splash";
    @NotNull
    public static final String SHOULD_JUMP = "shouldJump";
    @NotNull
    public static final String ADS_SPLASH_RESUME_INTERVAL = "ADS_SPLASH_RESUME_INTERVAL";
    @NotNull
    public static final String ADS_SPLASH_RESUME_ON = "ADS_SPLASH_RESUME_ON";
    @NotNull
    public static final ShellKeys INSTANCE = new ShellKeys();
    @NotNull
    public static final String ADS_ON = "ADS_ON";
    @NotNull
    public static final String ADS_SHOWER = "adsShower";
    @NotNull
    public static final String PRIVACY_AGREED = "service_agreement_ok";

    private ShellKeys() {
    }
}
