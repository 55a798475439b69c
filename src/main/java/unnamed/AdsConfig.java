package unnamed;

/**
 * Ad slot ids from the activity JSON, stored as one column through AdsConfigConverter.
 */
public final class AdsConfig {
    //激励广告位id
    @JsonField(value = "reward_video")
    public String rewardVideo;
    //信息流广告位
    @JsonField(value = "feed_list")
    public String feedList;
    //插屏广告位
    @JsonField(value = "interstistal")
    public String interstitial;
    @JsonField(value = "lucky")
    public String lucky;
    @JsonField(value = "lucky2")
    public String lucky2;

}
