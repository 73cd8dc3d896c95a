// Stand-in for the Huawei ads SDK (HMS Ads Kit, a vendor AAR no registry serves): only the members libads calls.
// Its ads load blank placeholder views and call back on the main thread as the real SDK does.
// Test hook (not in the real SDK): failNextLoad(code) makes the next ad load report a failure with that code.
package com.huawei.hms.ads;

import android.content.Context;

public class HwAds {
    private static Integer nextFailure;

    public static void init(Context context) {
    }

    /** Test hook: the next ad load fails with this error code. */
    public static void failNextLoad(int code) {
        nextFailure = code;
    }

    /** Stand-in only: the error code the next load reports (once), or null. */
    public static Integer takeFailure() {
        Integer failure = nextFailure;
        nextFailure = null;
        return failure;
    }
}
