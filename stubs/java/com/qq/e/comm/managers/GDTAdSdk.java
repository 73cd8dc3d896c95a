// Stand-in for the GDT / 优量汇 ad SDK (com.qq.e, a vendor AAR no registry serves): only the members libads calls.
// Its ads load a blank placeholder view and call back on the main thread as the real SDK does.
// Test hook (not in the real SDK): failNextLoad(code, msg) makes the next ad load report onNoAD with that error.
package com.qq.e.comm.managers;

import android.content.Context;
import com.qq.e.comm.util.AdError;

public class GDTAdSdk {
    private static AdError nextFailure;

    /**
     * Ignored here; the real SDK initialises with appId.
     */
    public static void init(Context context, String appId) {
    }

    /** Test hook: the next ad load fails with this error. */
    public static void failNextLoad(int code, String msg) {
        nextFailure = new AdError(code, msg);
    }

    /** Stand-in only: the error the next load reports (once), or null. */
    public static AdError takeFailure() {
        AdError failure = nextFailure;
        nextFailure = null;
        return failure;
    }
}
