// Stand-in for the GDT / 优量汇 ad SDK (com.qq.e, a vendor AAR no registry serves): only the members libads calls.
// A load reports received and rendered; show lays a blank view over the activity, reports opened and exposure,
// and after 5 s removes it and reports closed. A click on it reports clicked; destroy drops what is pending and removes it.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private final Activity activity;
    private final UnifiedInterstitialADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FrameLayout shown;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption option) {
    }

    public void loadAD() {
        AdError failure = GDTAdSdk.takeFailure();
        handler.post(() -> {
            if (failure != null) {
                listener.onNoAD(failure);
                return;
            }
            listener.onADReceive();
            listener.onRenderSuccess();
        });
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    public void show() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        FrameLayout view = new FrameLayout(activity);
        shown = view;
        view.setOnClickListener(v -> listener.onADClicked());
        content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onADOpened();
        listener.onADExposure();
        handler.postDelayed(() -> {
            content.removeView(view);
            listener.onADClosed();
        }, 5000);
    }

    /**
     * Ignores this activity and shows on the constructor's; the real SDK shows on the activity
     * given here.
     */
    public void showFullScreenAD(Activity activity) {
        show();
    }

    /** Ends the ad: pending reports are dropped and a shown view is removed. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        if (shown != null && shown.getParent() instanceof ViewGroup) {
            ((ViewGroup) shown.getParent()).removeView(shown);
        }
    }
}
