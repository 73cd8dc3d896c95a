/*
 * Holds string constants used as keys, with no behavior of its own; each is a compile-time
 * constant, so code reading one gets the literal inlined and must be recompiled when a value
 * changes.
 */
package com.briletec.libappshell.model;

import org.jetbrains.annotations.NotNull;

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
