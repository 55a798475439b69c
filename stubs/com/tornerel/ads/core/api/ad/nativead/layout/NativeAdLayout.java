// Stand-in for the com.tornerel.ads SDK native-ad layout (SDK not served): the layout resource a feed
// ad is inflated from and the ids of its parts.
package com.tornerel.ads.core.api.ad.nativead.layout;

public class NativeAdLayout {
    int layoutId;
    int titleId;
    int subTitleId;
    int bodyId;
    int callToActionId;
    int iconLayoutId;
    int mediaViewLayoutId;
    int adChoicesLayoutId;
    int ratingBarId;
    int ratingTextViewId;
    int priceId;
    int storeId;
    InteractiveArea interactiveArea;

    public static Builder Builder() {
        return new Builder();
    }

    public int getLayoutId() {
        return layoutId;
    }

    public int getTitleId() {
        return titleId;
    }

    public int getBodyId() {
        return bodyId;
    }

    public int getCallToActionId() {
        return callToActionId;
    }

    public int getMediaViewLayoutId() {
        return mediaViewLayoutId;
    }

    /** null: the whole ad view takes clicks. */
    public InteractiveArea getInteractiveArea() {
        return interactiveArea;
    }

    public static class Builder {
        private final NativeAdLayout layout = new NativeAdLayout();

        public Builder setLayoutId(int id) { layout.layoutId = id; return this; }

        public Builder setTitleId(int id) { layout.titleId = id; return this; }

        public Builder setSubTitleId(int id) { layout.subTitleId = id; return this; }

        public Builder setBodyId(int id) { layout.bodyId = id; return this; }

        public Builder setCallToActionId(int id) { layout.callToActionId = id; return this; }

        public Builder setIconLayoutId(int id) { layout.iconLayoutId = id; return this; }

        public Builder setMediaViewLayoutId(int id) { layout.mediaViewLayoutId = id; return this; }

        public Builder setAdChoicesLayoutId(int id) { layout.adChoicesLayoutId = id; return this; }

        public Builder setRatingBarId(int id) { layout.ratingBarId = id; return this; }

        public Builder setRatingTextViewId(int id) { layout.ratingTextViewId = id; return this; }

        public Builder setPriceId(int id) { layout.priceId = id; return this; }

        public Builder setStoreId(int id) { layout.storeId = id; return this; }

        public Builder setInteractiveArea(InteractiveArea area) { layout.interactiveArea = area; return this; }

        public NativeAdLayout build() {
            return layout;
        }
    }
}
