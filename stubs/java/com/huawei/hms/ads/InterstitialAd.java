// Stand-in for the Huawei ads SDK (HMS Ads Kit, a vendor AAR no registry serves): only the members libads calls.
// loadAd reports loaded; show lays a blank view over the activity and reports opened and impression; after 5 s it
// removes it and reports closed. A click reports clicked.
package com.huawei.hms.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class InterstitialAd {
    private String adId;
    private AdListener adListener = new AdListener();

    public InterstitialAd(Context context) {
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdParam param) {
        Integer failure = HwAds.takeFailure();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failure != null) {
                adListener.onAdFailed(failure);
            } else {
                adListener.onAdLoaded();
            }
        });
    }

    public void show(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        FrameLayout view = new FrameLayout(activity);
        view.setOnClickListener(v -> adListener.onAdClicked());
        content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adListener.onAdOpened();
        adListener.onAdImpression();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            content.removeView(view);
            adListener.onAdClosed();
        }, 5000);
    }
}
