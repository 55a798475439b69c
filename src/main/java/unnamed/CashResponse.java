package unnamed;

/**
 * Reply of mission submit: the coins awarded, the new coin and cash balances, and in prize.text the
 * id of the mission record (sent back as record_id to multiply).
 */
public class CashResponse extends BaseResponse<CashResponse.Data> {
    public static class Data {
        public int awardCoin;
        public int coin;
        public float cash;
        public Prize prize;
    }

    public static class Prize {
        public String text;
    }
}
