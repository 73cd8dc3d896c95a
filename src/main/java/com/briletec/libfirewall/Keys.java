package com.briletec.libfirewall;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(d1 = { "\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0004\b\u00c0\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0006\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0007\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0\u00a8\u0006\b" }, d2 = { "Lcom/briletec/libfirewall/Keys;", "", "()V", "CONF_APP_CRACK_FILE", "", "CONF_APP_CRACK_VER", "CONF_FILE", "CONF_VER", "firewall_release" }, k = 1, mv = { 1, 6, 0 }, xi = 48)
public final class Keys {
    @NotNull
    public static final java.lang.String CONF_FILE = "LIB_FIREWALL_CONF_FILE";
    @NotNull
    public static final java.lang.String CONF_APP_CRACK_FILE = "LIB_FIREWALL_CONF_CRACK_FILE";
    @NotNull
    public static final java.lang.String CONF_VER = "LIB_FIREWALL_CONF_VER";
    @NotNull
    public static final java.lang.String CONF_APP_CRACK_VER = "LIB_FIREWALL_CONF_CRACK_VER";
    @NotNull
    public static final com.briletec.libfirewall.Keys INSTANCE = new Keys();
    
    private Keys() {
        super();
    }
}
