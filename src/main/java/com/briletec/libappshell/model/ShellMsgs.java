package com.briletec.libappshell.model;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(d1 = "\0\f\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0003\b\u00c6\u0002\u0018\u00002\u00020\u0001:\u0001\u0003B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002\u00a8\u0006\u0004", d2 = {"Lcom/briletec/libappshell/model/ShellMsgs;", "", "()V", "UpdateApk", "appshell_release"}, k = 1, mv = {1, 6, 0}, xi = 48)
public final class ShellMsgs {
    @NotNull
    public static final ShellMsgs INSTANCE = new ShellMsgs();

    private ShellMsgs() {
        super();
    }

    @Metadata(d1 = "\0\u0012\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\b\n\u0002\b\u0004\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004R\u0011\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\b\n\0\u001a\u0004\b\u0005\u0010\u0006\u00a8\u0006\u0007", d2 = {"Lcom/briletec/libappshell/model/ShellMsgs$UpdateApk;", "", "state", "", "(I)V", "getState", "()I", "appshell_release"}, k = 1, mv = {1, 6, 0}, xi = 48)
    public static final class UpdateApk {
        private final int state;

        public UpdateApk(int state) {
            super();
            this.state = state;
        }

        public final int getState() {
            return state;
        }
    }
}
