// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api, a vendor AAR no registry serves): only the members libads calls.
// showInterstitialAd lays a blank view over the activity and reports show and play start; after 5 s it removes it
// and reports play end, closed and page dismissed. A click reports clicked.
package com.kwad.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class KsInterstitialAd {
    private AdInteractionListener listener;

    KsInterstitialAd() {
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        FrameLayout view = new FrameLayout(activity);
        view.setOnClickListener(v -> listener.onAdClicked());
        content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShow();
        listener.onVideoPlayStart();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            content.removeView(view);
            listener.onVideoPlayEnd();
            listener.onAdClosed();
            listener.onPageDismiss();
        }, 5000);
    }
}
