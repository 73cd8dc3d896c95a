// Stand-in for the Huawei ads SDK (HMS Ads Kit, a vendor AAR no registry serves): only the members libads calls.
// load reports loaded; once the (blank) view is on screen it reports showed and, after 5 s, dismissed.
// A click reports the click.
package com.huawei.hms.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.HwAds;

public class SplashView extends FrameLayout {
    private SplashAdDisplayListener displayListener = new SplashAdDisplayListener();
    private SplashAdLoadListener loadListener;
    private boolean shown;

    public static class SplashAdLoadListener {
        public void onAdLoaded() {
        }

        public void onAdFailedToLoad(int errorCode) {
        }

        public void onAdDismissed() {
        }
    }

    public SplashView(Context context) {
        super(context);
        setOnClickListener(v -> displayListener.onAdClick());
    }

    public void setAudioFocusType(int type) {
    }

    public void setAdDisplayListener(SplashAdDisplayListener listener) {
        this.displayListener = listener;
    }

    /**
     * Ignored here; the real view shows this slogan image while the ad loads.
     */
    public void setSloganResId(int resId) {
    }

    public void load(String adId, int orientation, AdParam param, SplashAdLoadListener listener) {
        this.loadListener = listener;
        Integer failure = HwAds.takeFailure();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failure != null) {
                listener.onAdFailedToLoad(failure);
            } else {
                listener.onAdLoaded();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loadListener != null && !shown) {
            shown = true;
            displayListener.onAdShowed();
            new Handler(Looper.getMainLooper()).postDelayed(loadListener::onAdDismissed, 5000);
        }
    }
}
