// Stand-in for the Huawei ads SDK (HMS Ads Kit, a vendor AAR no registry serves): only the members libads calls.
// The banner is a blank view with a close corner: loadAd reports loaded, then impression once it is on screen;
// a click on it reports clicked, a click on the corner reports closed; destroy ends it and takes it off its container.
package com.huawei.hms.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.HwAds;

public class BannerView extends FrameLayout {
    private String adId;
    private AdListener adListener = new AdListener();
    private boolean loaded;
    private boolean shown;

    public BannerView(Context context) {
        super(context);
        setOnClickListener(v -> adListener.onAdClicked());
        View close = new View(context);
        close.setOnClickListener(v -> adListener.onAdClosed());
        addView(close, new LayoutParams(40, 40, Gravity.END));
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

    public void setBannerAdSize(BannerAdSize size) {
    }

    /**
     * Ignored here; the real banner reloads at this interval in seconds.
     */
    public void setBannerRefresh(long seconds) {
    }

    public void loadAd(AdParam param) {
        Integer failure = HwAds.takeFailure();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failure != null) {
                adListener.onAdFailed(failure);
                return;
            }
            loaded = true;
            adListener.onAdLoaded();
            impress();
        });
    }

    /** Ends the banner: no more reports, and the view leaves its container. */
    public void destroy() {
        adListener = new AdListener();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        impress();
    }

    private void impress() {
        if (loaded && !shown && isAttachedToWindow()) {
            shown = true;
            adListener.onAdImpression();
        }
    }
}
