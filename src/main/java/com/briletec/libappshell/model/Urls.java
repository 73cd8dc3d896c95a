/*
 * Holds one path template, also returned by the getter.
 */
package com.briletec.libappshell.model;

import org.jetbrains.annotations.NotNull;

public final class Urls {
    @NotNull
    public static final Urls INSTANCE = new Urls();
    @NotNull
    public static final String confRoot = "/apps/%s/conf/v%d";

    private Urls() {
    }

    @NotNull
    public final String getConfRoot() {
        return confRoot;
    }
}
