/*
 * Holds four string constants naming the keys for a firewall configuration file and its version,
 * and for a crack configuration file and its version.
 */
package com.briletec.libfirewall;

import org.jetbrains.annotations.NotNull;

public final class Keys {
    @NotNull
    public static final String CONF_FILE = "LIB_FIREWALL_CONF_FILE";
    @NotNull
    public static final String CONF_APP_CRACK_FILE = "LIB_FIREWALL_CONF_CRACK_FILE";
    @NotNull
    public static final String CONF_VER = "LIB_FIREWALL_CONF_VER";
    @NotNull
    public static final String CONF_APP_CRACK_VER = "LIB_FIREWALL_CONF_CRACK_VER";
    @NotNull
    public static final Keys INSTANCE = new Keys();
    
    private Keys() {
    }
}
