/*
 * Gson model of the exchange settings. Its defaults, 10000 for rate and 20 for step_exchange_rate,
 * stay in place when a key is missing from the JSON.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class ExchangeConfig {
  @SerializedName("rate")
  public int exchangeRate = 10000;
  @SerializedName("step_exchange_rate")
  public int stepExchangeRate = 20;

  public static ExchangeConfig createDefault(){
    ExchangeConfig exchangeConfig = new ExchangeConfig();
    // createDefault sets the same values as the field initializers.
    exchangeConfig.exchangeRate = 10000;
    exchangeConfig.stepExchangeRate = 20;
    return exchangeConfig;
  }
}
