// Stand-in for UMeng share (com.umeng.socialize, not served by Maven Central): the platform keys are accepted, nothing is shared.
package com.umeng.socialize;

public class PlatformConfig {
    public static void setQQZone(String appId, String appKey) {
    }

    public static void setWeixin(String appId, String appSecret) {
    }
}
