package unnamed;

/**
 * Reply of mission multiply: the extra coins and the new balances.
 */
public class ClaimCoinResponse extends BaseResponse<ClaimCoinResponse.Data> {
    public static class Data {
        public int rewardCoin;
        public int coin;
        public float cash;
    }
}
