// Stand-in for UMeng share (com.umeng.socialize, not served by Maven Central).
package com.umeng.socialize;

public class UMShareConfig {
    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        return this;
    }
}
