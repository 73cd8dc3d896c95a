// Stand-in for the GDT / 优量汇 ad SDK (com.qq.e, a vendor AAR no registry serves): only the members libads calls.
// A fetch reports loaded; showing puts a blank view into the container, reports present and exposure, ticks each
// second and, after 5 s, reports dismissed (or zoom-out when the listener supports it). A click reports clicked.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

/**
 * No ad is fetched, unlike the real SDK, which loads ads from its servers: the position id, fetch
 * delay and logo are ignored, and onADLoaded gets an expiry 30 minutes ahead. Each show lasts a
 * fixed 5 s, with ticks of 5000, 4000, 3000, 2000 and 1000 ms.
 */
public class SplashAD {
    private static final int SHOW_MS = 5000;
    private final Activity activity;
    private final SplashADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.listener = listener;
    }

    public void setDeveloperLogo(int logoRes) {
    }

    public void fetchAdOnly() {
        fetch(null, false);
    }

    public void fetchFullScreenAdOnly() {
        fetch(null, false);
    }

    public void fetchAndShowIn(ViewGroup container) {
        fetch(container, true);
    }

    public void fetchFullScreenAndShowIn(ViewGroup container) {
        fetch(container, true);
    }

    public void showAd(ViewGroup container) {
        present(container);
    }

    public void showFullScreenAd(ViewGroup container) {
        present(container);
    }

    public void zoomOutAnimationFinish() {
    }

    private void fetch(ViewGroup container, boolean show) {
        AdError failure = GDTAdSdk.takeFailure();
        handler.post(() -> {
            if (failure != null) {
                listener.onNoAD(failure);
                return;
            }
            listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000L);
            if (show) {
                present(container);
            }
        });
    }

    private void present(ViewGroup container) {
        FrameLayout view = new FrameLayout(activity);
        view.setOnClickListener(v -> listener.onADClicked());
        if (container != null) {
            container.removeAllViews();
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        listener.onADPresent();
        listener.onADExposure();
        for (long left = SHOW_MS; left > 0; left -= 1000) {
            long millis = left;
            handler.postDelayed(() -> listener.onADTick(millis), SHOW_MS - left);
        }
        handler.postDelayed(() -> {
            if (listener instanceof SplashADZoomOutListener && ((SplashADZoomOutListener) listener).isSupportZoomOut()) {
                ((SplashADZoomOutListener) listener).onZoomOut();
            } else {
                listener.onADDismissed();
            }
        }, SHOW_MS);
    }
}
