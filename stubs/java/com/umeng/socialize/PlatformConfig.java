// Stand-in for UMeng share (com.umeng.socialize, not served by Maven Central): keeps the platform keys, shares nothing.
package com.umeng.socialize;

public class PlatformConfig {
    public static void setQQZone(String appId, String appKey) {
    }

    public static void setWeixin(String appId, String appSecret) {
    }
}
