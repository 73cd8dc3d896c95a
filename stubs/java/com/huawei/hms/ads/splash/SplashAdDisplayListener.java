// Stand-in for the Huawei ads SDK (HMS Ads Kit, a vendor AAR no registry serves): only the members libads calls.
package com.huawei.hms.ads.splash;

public class SplashAdDisplayListener {
    public void onAdShowed() {
    }

    public void onAdClick() {
    }
}
