package unnamed;

/**
 * Reply of request_withdraw: the coins taken and the new balances.
 */
public class CoinResponse extends BaseResponse<CoinResponse.Data> {
    public static class Data {
        public int coinDelta;
        public int coinBalance;
        public float cashBalance;
    }
}
