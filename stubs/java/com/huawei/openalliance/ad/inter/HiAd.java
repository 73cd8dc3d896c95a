// Stand-in for the Huawei ads SDK (HMS Ads Kit, a vendor AAR no registry serves): only the members libads calls.
package com.huawei.openalliance.ad.inter;

import android.content.Context;

public class HiAd {
    private static final HiAd INSTANCE = new HiAd();

    public static HiAd getInstance(Context context) {
        return INSTANCE;
    }

    public void enableUserInfo(boolean enable) {
    }

    public void initLog(boolean enable, int level) {
    }
}
