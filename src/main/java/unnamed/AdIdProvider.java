package unnamed;

/**
 * The *_IN ids are returned only when the channel equals "bytedance_in". A null or any other
 * channel gets the default id.
 */
public final class AdIdProvider {
  public static boolean isBytedanceIn(){
    return "bytedance_in".equals(AppManager.getInstance().channel);
  }

  /**
   * The idiom banner's name for isBytedanceIn.
   */
  public static boolean isTestMode(){
    return isBytedanceIn();
  }

  public static String getAppId(){
    if (isBytedanceIn()) {
      return "YOUR_APP_ID_IN";
    }
    return "YOUR_APP_ID";
  }

  public static String getRewardAdId(){
    if (isBytedanceIn()) {
      return "YOUR_REWARD_AD_ID_IN";
    }
    return "YOUR_REWARD_AD_ID";
  }

  /**
   * Read by the idiom dialogs for their native feed ads, so it holds the native id.
   */
  public static String getNativeAdId(){
    if (isBytedanceIn()) {
      return "YOUR_NATIVE_AD_ID_IN";
    }
    return "YOUR_NATIVE_AD_ID";
  }

  /**
   * Read by MainActivity for its interstitial, so it holds the interstitial id.
   */
  public static String getInterstitialAdId(){
    if (isBytedanceIn()) {
      return "YOUR_INTERSTITIAL_AD_ID_IN";
    }
    return "YOUR_INTERSTITIAL_AD_ID";
  }
}
