package unnamed;

/**
 * Posted on EventBus by the idiom game; the home screen then loads an interstitial to show when the
 * user returns to it.
 */
public class InterstitialAdShowEvent {
}
