package com.briletec.libappshell

import java.security.Permission

/** Turns System.exit into an exception while installed, so that a test can see the app end itself. */
@Suppress("DEPRECATION")
class ExitTrap {
    class Exit(val status: Int) : SecurityException()

    var status: Int? = null
        private set

    private val manager = object : SecurityManager() {
        // Every other check passes, so only System.exit is stopped.
        override fun checkPermission(perm: Permission) {}
        override fun checkExit(status: Int) {
            // The status is kept before throwing, in case the code that called exit catches the
            // exception.
            this@ExitTrap.status = status
            throw Exit(status)
        }
    }

    init {
        System.setSecurityManager(manager)
    }

    /**
     * Call this in finally, or exit stays blocked for later tests.
     */
    fun release() = System.setSecurityManager(null)
}
