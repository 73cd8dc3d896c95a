/*
 * Holds two path roots for firewall configuration, each exposed both as a constant and through a
 * getter on the singleton INSTANCE.
 */
package com.briletec.libfirewall;

import org.jetbrains.annotations.NotNull;

public final class Urls {
    @NotNull
    public static final String confRoot = "/config/firewall/conf/";
    /**
     * Unlike confRoot, this path has no trailing slash.
     */
    @NotNull
    public static final String checkConfRoot = "/config/conf";
    @NotNull
    public static final Urls INSTANCE = new Urls();
    
    private Urls() {
    }
    
    @NotNull
    public final String getConfRoot() {
        return confRoot;
    }
    
    @NotNull
    public final String getCheckConfRoot() {
        return checkConfRoot;
    }
}
