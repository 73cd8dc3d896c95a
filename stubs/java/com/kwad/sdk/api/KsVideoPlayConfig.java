// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api, a vendor AAR no registry serves): only the members libads calls.
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
    public void setVideoSoundEnable(boolean enable) {
    }

    public static class Builder {
        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig();
        }
    }
}
