// Stand-in for the com.tornerel.ads SDK ad content record (SDK not served): what an ad shows.
package com.tornerel.ads.core.api.tracker.contentinfo;

public class AdContentInfo {
    public enum IsApp { YES, NO, UNkNOWN }

    public enum ContentType { SMALL_IMAGE, LARGE_IMAGE, GROUP_IMAGE, VIDEO, SMALL_IMAGE_VERTICAL, UNKNOWN }

    private String title;
    private String subTitle;
    private String body;
    private String callToAction;
    private String advertiser;
    private String iconUrl;
    private String imageUrl;
    private String rating;
    private String clickUrl;
    private String pkgName;
    private ContentType contentType;
    private IsApp isApp = IsApp.UNkNOWN;

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getSubTitle() { return subTitle; }

    public String getBody() { return body; }

    public void setBody(String body) { this.body = body; }

    public String getCallToAction() { return callToAction; }

    public void setCallToAction(String callToAction) { this.callToAction = callToAction; }

    public String getAdvertiser() { return advertiser; }

    public void setAdvertiser(String advertiser) { this.advertiser = advertiser; }

    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }

    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }

    public void setRating(String rating) { this.rating = rating; }

    public String getClickUrl() { return clickUrl; }

    public void setClickUrl(String clickUrl) { this.clickUrl = clickUrl; }

    public String getPkgName() { return pkgName; }

    public void setPkgName(String pkgName) { this.pkgName = pkgName; }

    public ContentType getContentType() { return contentType; }

    public void setContentType(ContentType contentType) { this.contentType = contentType; }

    public IsApp getIsApp() { return isApp; }

    public void setIsApp(IsApp isApp) { this.isApp = isApp; }

    @Override
    public String toString() {
        return "AdContentInfo{title=" + title + ", body=" + body + ", advertiser=" + advertiser + ", callToAction="
                + callToAction + ", contentType=" + contentType + ", isApp=" + isApp + "}";
    }
}
