// Stand-in for the GDT / 优量汇 ad SDK (com.qq.e, a vendor AAR no registry serves): only the members libads calls.
package com.qq.e.comm.managers.setting;

public class GlobalSetting {
    /**
     * Ignored here; the real SDK records the channel.
     */
    public static void setChannel(int channel) {
    }
}
