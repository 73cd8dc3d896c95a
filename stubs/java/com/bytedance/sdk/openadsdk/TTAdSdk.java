// Stand-in for the CSJ / Pangle ad SDK (com.bytedance.sdk.openadsdk, a vendor AAR no registry serves): only the members libads calls.
// init reports success on the main thread; its ads load blank placeholder views and call back as the real SDK does.
// Test hook (not in the real SDK): failNextLoad(code, msg) makes the next ad load report onError with that error.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdSdk {
    private static final TTAdManager AD_MANAGER = new TTAdManager();
    private static Integer failCode;
    private static String failMsg;

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        new Handler(Looper.getMainLooper()).post(callback::success);
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }

    /** Test hook: the next ad load fails with this error. */
    public static void failNextLoad(int code, String msg) {
        failCode = code;
        failMsg = msg;
    }

    /** Stand-in only: {code, msg} of the failure the next load reports (once), or null. */
    static Object[] takeFailure() {
        Object[] failure = failCode == null ? null : new Object[]{failCode, failMsg};
        failCode = null;
        return failure;
    }
}
