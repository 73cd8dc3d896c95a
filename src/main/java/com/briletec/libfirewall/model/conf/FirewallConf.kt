/*
 * Both switches default to on, while appCrack itself defaults to null.
 */
package com.briletec.libfirewall.model.conf

/**
 * 防护总开关
 */
class FirewallConf {
    var on = true
    var appCrack: AppCrackSwitch? = null

    class AppCrackSwitch {
        var on = true
    }
}
