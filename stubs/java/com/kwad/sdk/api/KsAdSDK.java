// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api, a vendor AAR no registry serves): only the members libads calls.
// Its load manager delivers ads with blank placeholder views on the main thread, as the real SDK calls back.
// Test hook (not in the real SDK): failNextLoad(code, msg) makes the next ad load report onError with that error.
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class KsAdSDK {
    private static Integer failCode;
    private static String failMsg;
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager() {
        @Override
        public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
            deliver(listener::onError, () -> {
                listener.onRequestResult(1);
                listener.onSplashScreenAdLoad(new KsSplashScreenAd());
            });
        }

        @Override
        public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
            deliver(listener::onError, () -> {
                listener.onRequestResult(1);
                listener.onInterstitialAdLoad(Collections.singletonList(new KsInterstitialAd()));
            });
        }

        @Override
        public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
            deliver(listener::onError, () -> {
                List<KsFullScreenVideoAd> ads = Collections.singletonList(new KsFullScreenVideoAd());
                listener.onFullScreenVideoResult(ads);
                listener.onFullScreenVideoAdLoad(ads);
            });
        }

        @Override
        public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
            deliver(listener::onError, () -> {
                List<KsFeedAd> ads = new ArrayList<>();
                for (int i = 0; i < scene.getAdNum(); i++) {
                    ads.add(new KsFeedAd());
                }
                listener.onFeedAdLoad(ads);
            });
        }
    };

    private interface ErrorCallback {
        void onError(int code, String msg);
    }

    private static void deliver(ErrorCallback error, Runnable success) {
        Integer code = failCode;
        String msg = failMsg;
        failCode = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (code != null) {
                error.onError(code, msg);
            } else {
                success.run();
            }
        });
    }

    public static boolean init(Context context, SdkConfig config) {
        return true;
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }

    /** Test hook: the next ad load fails with this error. */
    public static void failNextLoad(int code, String msg) {
        failCode = code;
        failMsg = msg;
    }
}
