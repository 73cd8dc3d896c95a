// Stand-in for the GDT / 优量汇 ad SDK (com.qq.e, a vendor AAR no registry serves): only the members libads calls.
// The banner is a blank view with a close corner: loadAD() reports received, then exposure once it is on screen;
// a click on it reports clicked, a click on the corner reports closed.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {
    private final UnifiedBannerADListener listener;
    private boolean received;
    private boolean exposed;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
        setOnClickListener(v -> listener.onADClicked());
        View close = new View(activity);
        close.setOnClickListener(v -> listener.onADClosed());
        addView(close, new LayoutParams(40, 40, Gravity.END));
    }

    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        AdError failure = GDTAdSdk.takeFailure();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failure != null) {
                listener.onNoAD(failure);
                return;
            }
            received = true;
            listener.onADReceive();
            expose();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        expose();
    }

    private void expose() {
        if (received && !exposed && isAttachedToWindow()) {
            exposed = true;
            listener.onADExposure();
        }
    }
}
