package unnamed;

/**
 * Data of get_prize_status: how many of the prize are left to collect and to claim.
 */
public class CollectInfo {
    public int restCollectNumber;
    public int restClaimNumber;
}
