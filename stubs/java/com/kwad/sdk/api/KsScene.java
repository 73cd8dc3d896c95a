// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api, a vendor AAR no registry serves): only the members libads calls.
package com.kwad.sdk.api;

public class KsScene {
    private int adNum = 1;

    public int getAdNum() {
        return adNum;
    }

    public static class Builder {
        private final KsScene scene = new KsScene();

        /**
         * Drops posId; the real scene keeps it.
         */
        public Builder(long posId) {
        }

        public Builder width(int width) {
            return this;
        }

        public Builder adNum(int adNum) {
            scene.adNum = adNum;
            return this;
        }

        public Builder needShowMiniWindow(boolean need) {
            return this;
        }

        public KsScene build() {
            return scene;
        }
    }
}
