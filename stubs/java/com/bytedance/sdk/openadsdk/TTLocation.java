// Stand-in for the CSJ / Pangle ad SDK (com.bytedance.sdk.openadsdk, a vendor AAR no registry serves): only the members libads calls.
package com.bytedance.sdk.openadsdk;

public class TTLocation {
    /**
     * Drops both coordinates, unlike the real class.
     */
    public TTLocation(double latitude, double longitude) {
    }
}
