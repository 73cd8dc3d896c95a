package com.briletec.libappshell.model;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(d1 = "\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0003\b\u00c0\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u0014\u0010\u0003\u001a\u00020\u0004X\u0086D\u00a2\u0006\b\n\0\u001a\u0004\b\u0005\u0010\u0006\u00a8\u0006\u0007", d2 = {"Lcom/briletec/libappshell/model/Urls;", "", "()V", "confRoot", "", "getConfRoot", "()Ljava/lang/String;", "appshell_release"}, k = 1, mv = {1, 6, 0}, xi = 48)
public final class Urls {
    @NotNull
    public static final Urls INSTANCE = new Urls();
    @NotNull
    public static final String confRoot = "/apps/%s/conf/v%d";

    private Urls() {
        super();
    }

    @NotNull
    public final String getConfRoot() {
        return confRoot;
    }
}
