/*
 * Groups message types; the nested one carries a single int state that is fixed once it is built.
 */
package com.briletec.libappshell.model;

import org.jetbrains.annotations.NotNull;

public final class ShellMsgs {
    @NotNull
    public static final ShellMsgs INSTANCE = new ShellMsgs();

    private ShellMsgs() {
    }

    public static final class UpdateApk {
        private final int state;

        public UpdateApk(int state) {
            this.state = state;
        }

        public final int getState() {
            return state;
        }
    }
}
