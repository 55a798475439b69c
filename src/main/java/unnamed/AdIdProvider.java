package unnamed;

/**
 * The *_IN ids are returned only when the channel equals "bytedance_in". A null or any other
 * channel gets the default id.
 */
public final class AdIdProvider {
  public static boolean isBytedanceIn(){
    return "bytedance_in".equals(AppManager.getInstance().channel);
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

  public static String getInterstitialAdId(){
    if (isBytedanceIn()) {
      return "YOUR_INTERSTITIAL_AD_ID_IN";
    }
    return "YOUR_INTERSTITIAL_AD_ID";
  }

  public static String getNativeAdId(){
    if (isBytedanceIn()) {
      return "YOUR_NATIVE_AD_ID_IN";
    }
    return "YOUR_NATIVE_AD_ID";
  }
}
