// Stand-in for the CSJ / Pangle ad SDK (com.bytedance.sdk.openadsdk, a vendor AAR no registry serves): only the members libads calls.
// The express view is blank with a close corner: render() reports render success, on screen it reports show,
// a click reports clicked and the corner reports the dislike choice. As an interstitial it is laid over the
// activity and, after 5 s, removed with a dismiss report.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class TTNativeExpressAd {
    private final FrameLayout view;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislike;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    TTNativeExpressAd(Context context) {
        view = new FrameLayout(context);
        view.setOnClickListener(v -> listener.onAdClicked(v, 3));
        View close = new View(context);
        close.setOnClickListener(v -> {
            if (dislike != null) {
                dislike.onSelected(0, "不感兴趣", false);
            }
        });
        view.addView(close, new FrameLayout.LayoutParams(40, 40, Gravity.END));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                view.removeOnAttachStateChangeListener(this);
                listener.onAdShow(v, 3);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislike = callback;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void setSlideIntervalTime(int intervalMs) {
    }

    public void render() {
        // Always reports -1 and -2 as the size, unlike the real SDK, which reports the width and
        // height it rendered.
        new Handler(Looper.getMainLooper()).post(() -> listener.onRenderSuccess(view, -1f, -2f));
    }

    public void showInteractionExpressAd(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            content.removeView(view);
            ((AdInteractionListener) listener).onAdDismiss();
        }, 5000);
    }

    public void destroy() {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
