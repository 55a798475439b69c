/*
 * One prize of an activity. AwardResolver finds it by list index and reads its id and name.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * 奖项
 */
public final class AwardItem {
    @SerializedName("award_id")
    public String id;

    @SerializedName("award_name")
    public String name;

    //兑换所需金额
    @SerializedName("award_ex_coin")
    public int exCoin;
}
