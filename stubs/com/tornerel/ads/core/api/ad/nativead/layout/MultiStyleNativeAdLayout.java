// Stand-in for the com.tornerel.ads SDK per-style native-ad layouts (SDK not served). The stand-in's
// feeds are of the default style.
package com.tornerel.ads.core.api.ad.nativead.layout;

public class MultiStyleNativeAdLayout {
    NativeAdLayout defaultLayout;
    NativeAdLayout largeImageLayout;
    NativeAdLayout groupImageLayout;
    NativeAdLayout videoLayout;
    NativeAdLayout smallImageLayout;

    public static Builder Builder() {
        return new Builder();
    }

    public NativeAdLayout getDefaultLayout() {
        return defaultLayout;
    }

    public static class Builder {
        private final MultiStyleNativeAdLayout layouts = new MultiStyleNativeAdLayout();

        public Builder setDefaultLayout(NativeAdLayout l) { layouts.defaultLayout = l; return this; }

        public Builder setLargeImageLayout(NativeAdLayout l) { layouts.largeImageLayout = l; return this; }

        public Builder setGroupImageLayout(NativeAdLayout l) { layouts.groupImageLayout = l; return this; }

        public Builder setVideoLayout(NativeAdLayout l) { layouts.videoLayout = l; return this; }

        public Builder setSmallImageLayout(NativeAdLayout l) { layouts.smallImageLayout = l; return this; }

        public MultiStyleNativeAdLayout build() {
            return layouts;
        }
    }
}
