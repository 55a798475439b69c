/*
 * Ad placement ids for one activity, read by Gson from the server JSON and stored as one JSON
 * column.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public final class AdsConfig {
    //激励广告位id
    @SerializedName("reward_video")
    public String rewardVideo;
    //信息流广告位
    @SerializedName("feed_list")
    public String feedList;
    //插屏广告位
    @SerializedName("interstistal")
    public String interstitial;
    @SerializedName("lucky")
    public String lucky;
    @SerializedName("lucky2")
    public String lucky2;

}
