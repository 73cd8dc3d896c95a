// Stand-in for the CSJ / Pangle ad SDK (com.bytedance.sdk.openadsdk, a vendor AAR no registry serves): only the members libads calls.
// showFullScreenVideoAd lays a blank view over the activity and reports show; after 5 s it removes it and reports
// video complete and close. A click reports the bar click.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd() {
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void showFullScreenVideoAd(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        FrameLayout view = new FrameLayout(activity);
        view.setOnClickListener(v -> listener.onAdVideoBarClick());
        content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShow();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            content.removeView(view);
            listener.onVideoComplete();
            listener.onAdClose();
        }, 5000);
    }
}
