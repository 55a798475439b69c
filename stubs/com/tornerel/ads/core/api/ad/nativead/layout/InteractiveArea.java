// Stand-in for the com.tornerel.ads SDK native-ad interactive area (SDK not served): which parts of a
// feed ad take clicks.
package com.tornerel.ads.core.api.ad.nativead.layout;

public class InteractiveArea {
    boolean callToAction;
    boolean mediaViewLayout;

    public static Builder Builder() {
        return new Builder();
    }

    public boolean hasCallToAction() {
        return callToAction;
    }

    public boolean hasMediaViewLayout() {
        return mediaViewLayout;
    }

    public static class Builder {
        private final InteractiveArea area = new InteractiveArea();

        public Builder addCallToAction() { area.callToAction = true; return this; }

        public Builder addMediaViewLayout() { area.mediaViewLayout = true; return this; }

        public InteractiveArea build() {
            return area;
        }
    }
}
