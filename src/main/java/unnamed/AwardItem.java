package unnamed;

/**
 * 奖项
 */
public final class AwardItem {
    /**
     * Used in chip and prize keys and returned as the resolved award.
     */
    @JsonField(value = "award_id")
    public String id;

    @JsonField(value = "award_name")
    public String name;

    //兑换所需金额
    @JsonField(value = "award_ex_coin")
    public int exCoin;
}
