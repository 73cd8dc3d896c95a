// Stand-in for the CSJ / Pangle ad SDK (com.bytedance.sdk.openadsdk, a vendor AAR no registry serves): only the members libads calls.
// Each load calls back on the main thread with blank placeholder ads (or the error set by TTAdSdk.failNextLoad).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    private interface ErrorCallback {
        void onError(int code, String message);
    }

    private static void deliver(ErrorCallback error, Runnable success) {
        Object[] failure = TTAdSdk.takeFailure();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failure != null) {
                error.onError((Integer) failure[0], (String) failure[1]);
            } else {
                success.run();
            }
        });
    }

    /**
     * The stub ignores the timeout and never calls onTimeout, whereas the SDK reports onTimeout
     * when no splash ad arrives in time.
     */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        deliver(listener::onError, () -> listener.onSplashAdLoad(new TTSplashAd(context)));
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadNativeExpressAd(slot, listener);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadNativeExpressAd(slot, listener);
    }

    /**
     * The stub makes no request and returns exactly getAdCount blank ads, whereas the SDK fetches
     * its ads from its servers.
     */
    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        deliver(listener::onError, () -> {
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.getAdCount(); i++) {
                ads.add(new TTNativeExpressAd(context));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        deliver(listener::onError, () -> {
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
            listener.onFullScreenVideoCached();
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        deliver(listener::onError, () -> {
            listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
            listener.onRewardVideoCached();
        });
    }
}
