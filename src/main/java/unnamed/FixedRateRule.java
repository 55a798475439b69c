package unnamed;

/**
 * A rule that keeps the item's overall rate; RemoteConfig.isAdAllowed skips it.
 */
public class FixedRateRule extends RateRule {
}
