/*
 * Returns the coin rule and caches it after the first call. It uses the remote idiom config when a
 * user is stored and one exists, and otherwise parses the config from a bundled JSON string
 * resource.
 */
package unnamed;

import drink.water.keep.health.R;

public final class CoinRuleProvider {
	private static IdiomConfigHolder cachedRule;

	public static IdiomConfigHolder getCoinRule() {
		if (cachedRule != null) {
			return cachedRule;
		}
		if (UserStore.loadUser() != null) {
			IdiomConfigHolder coinRule = RemoteConfig.getInstance().getIdiomConfig();
			if (coinRule != null) {
				cachedRule = coinRule;
				return coinRule;
			}
		}
		cachedRule = JsonUtils.fromJson(AppManager.getInstance().application.getString(R.string.cloud_config_default_coin_rule), IdiomConfigHolder.class);
		return cachedRule;
	}
}
