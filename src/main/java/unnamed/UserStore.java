package unnamed;

/**
 * Keeps the signed-in user (as JSON) and the coin and cash balances beside it in PrefsUtils.
 */
public final class UserStore {
    private static final String KEY_USER = "user_info";
    private static final String KEY_COIN = "user_coin";
    private static final String KEY_CASH = "user_cash";

    /** The stored user, or null when none was saved. */
    public static User loadUser() {
        return JsonUtils.fromJson(PrefsUtils.getString(KEY_USER, null), User.class);
    }

    public static void saveUser(User user) {
        PrefsUtils.putString(KEY_USER, JsonUtils.toJson(user));
    }

    public static int getCoin() {
        return PrefsUtils.getInt(KEY_COIN, 0);
    }

    /** Replaces the local balances with the server's. */
    public static void updateCoinAndCash(int coin, float cash) {
        PrefsUtils.putInt(KEY_COIN, coin);
        PrefsUtils.putFloat(KEY_CASH, cash);
    }
}
