// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api, a vendor AAR no registry serves): only the members libads calls.
// getView gives a blank view: on screen it reports show start and, after 5 s, show end; a click reports clicked.
// The mini window is a blank view laid over the activity at the given place.
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class KsSplashScreenAd {
    KsSplashScreenAd() {
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String msg);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }

    /**
     * Always true here; the real ad gives false once it can no longer be shown.
     */
    public boolean isAdEnable() {
        return true;
    }

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        FrameLayout view = new FrameLayout(context);
        view.setOnClickListener(v -> listener.onAdClicked());
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                view.removeOnAttachStateChangeListener(this);
                listener.onAdShowStart();
                new Handler(Looper.getMainLooper()).postDelayed(listener::onAdShowEnd, 5000);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }

    public boolean showSplashMiniWindowIfNeeded(Context context, SplashScreenAdInteractionListener listener, Rect rect) {
        if (!(context instanceof Activity)) {
            return false;
        }
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        FrameLayout view = new FrameLayout(context);
        view.setOnClickListener(v -> listener.onAdClicked());
        view.setX(rect.left);
        view.setY(rect.top);
        content.addView(view, new ViewGroup.LayoutParams(rect.width(), rect.height()));
        listener.onAdShowStart();
        return true;
    }
}
