// Stand-in for the GDT / 优量汇 ad SDK (com.qq.e, a vendor AAR no registry serves): only the members libads calls.
package com.qq.e.ads.nativ;

public class ADSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    public ADSize(int width, int height) {
    }
}
