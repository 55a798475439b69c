/*
 * Reads values from CloudMatch's cloud configuration and turns them into strings, lists or
 * JSON-mapped objects, usually falling back to a default or to null when the read or the parse
 * throws. isAdAllowed uses getFlAdPfConfig and findAdRule to pick the rule for an ad unit, then
 * draws a random chance from that rule's rates. All methods are static, so the singleton holds no
 * state and calls need no particular order.
 */
package unnamed;

import android.text.TextUtils;

import com.tornerel.ads.core.api.tracker.contentinfo.AdContentInfo;
import com.cyriria.cloudmatch.CloudMatch;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 远程配置帮助类。代理 CloudMatch 配置读取接口，失败时返回默认值。
 */
public final class RemoteConfig {

    private static RemoteConfig instance;

    private RemoteConfig() {
    }

    /**
     * 获取单例。
     */
    public static RemoteConfig getInstance() {
        if (instance == null) {
            instance = new RemoteConfig();
        }
        return instance;
    }

    /**
     * 读取字符串配置。失败时返回默认值。
     */
    public static String getConfig(String key, String defaultValue) {
        // Any exception from CloudMatch is printed and the default is returned, so callers get
        // defaultValue instead of an exception.
        try {
            return CloudMatch.get().getCloudConfig(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * 获取 r_smart_cities 配置的城市列表。
     *
     * @return 城市列表，无配置、为空或解析失败时返回 null
     */
    public static List<String> getSmartCities() {
        // Returns null for a missing or empty value, for invalid JSON or for an empty array; for
        // example, ["x","y"] yields a two-element list.
        String config = RemoteConfig.getConfig("r_smart_cities", "");
        if (TextUtils.isEmpty(config)) {
            return null;
        }
        try {
            JSONArray jsonArray = new JSONArray(config);
            if (jsonArray.length() > 0) {
                List<String> cities = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    cities.add(jsonArray.getString(i));
                }
                return cities;
            }
        } catch (JSONException e) {
            // 解析失败时返回 null
        }
        return null;
    }

    /**
     * 获取成语配置，默认值由本地资源解密得到。
     */
    public static IdiomConfigHolder getIdiomConfig() {
        // The default is read from an asset and decrypted on every call, even when a remote value
        // exists. This step is outside the try, so its exceptions reach the caller.
        String defaultConfigJson = AesCipher.decrypt("123456789", ViewUtils.readAssetFile(AppManager.getInstance().context, "config/idiom_config.json"));
        try {
            String config = CloudMatch.get().getCloudConfig("idiom_config", defaultConfigJson);
            return JsonUtils.fromJson(config, IdiomConfigHolder.class);
        } catch (Exception e) {
            e.printStackTrace();
            // 异常后还原为默认
            return JsonUtils.fromJson(defaultConfigJson, IdiomConfigHolder.class);
        }
    }

    /**
     * 广告投放配置。
     */
    private static ItemsConfig getFlAdPfConfig() {
        try {
            // With no remote value, the empty default is passed to JsonUtils.fromJson; any
            // exception yields null.
            String json = CloudMatch.get().getCloudConfig("fl_ad_pf_v2", "");
            return JsonUtils.fromJson(json, ItemsConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 根据广告 unit id 查找对应规则。
     */
    private static ItemsConfig.ConfigItem findAdRule(String unit) {
        // Returns the first non-null item whose unit equals the given id, or null when none
        // matches or anything throws.
        try {
            ItemsConfig config = getFlAdPfConfig();
            if (config != null && config.items != null) {
                for (ItemsConfig.ConfigItem configItem : config.items) {
                    if (configItem != null && StringUtils.isEqual(configItem.unit, unit)) {
                        return configItem;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 按广告规则及网络类型对应的概率判断目标广告是否命中。
     */
    public static boolean isAdAllowed(String unit, int netType, AdContentInfo.IsApp app) {
        // Returns false without drawing when there is no config, no rule for the unit, or an
        // effectAdType that rejects the app kind. Any exception, such as a null rules map, also
        // gives false.
        try {
            ItemsConfig config = getFlAdPfConfig();
            if (config != null && config.items != null) {
                ItemsConfig.ConfigItem adRule = findAdRule(unit);
                if (adRule == null) {
                    return false;
                }
                // effectAdType "app", "no_app" and "unknown" each require the matching IsApp
                // value; any other effectAdType accepts every app value.
                if (StringUtils.isEqual(adRule.effectAdType, "app") && app != AdContentInfo.IsApp.YES) {
                    return false;
                }
                if (StringUtils.isEqual(adRule.effectAdType, "no_app") && app != AdContentInfo.IsApp.NO) {
                    return false;
                }
                if (StringUtils.isEqual(adRule.effectAdType, "unknown") && app != AdContentInfo.IsApp.UNkNOWN) {
                    return false;
                }
                if (adRule.rateForNet != null) {
                    // Per-network override keyed as "net_2" for netType 2; a missing entry or a
                    // FixedRateRule falls through to the rule's own rate.
                    String key = "net_" + netType;
                    RateRule netRate = adRule.rateForNet.rules.get(key);
                    if (netRate != null && !(netRate instanceof FixedRateRule)) {
                        return RandomUtils.rollChance(netRate.getRate());
                    }
                }
                return RandomUtils.rollChance(adRule.rate);
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 获取宝箱样式配置。
     */
    public static LuckyBoxStyles getLuckyBoxStyle() {
        try {
            // The built-in JSON is used when no remote value is set; any exception gives null.
            String config = CloudMatch.get().getCloudConfig(
                    "lucky_box_style",
                    "{ \"lucky_box_dialog_style\": [{ \"box\": 1 }, { \"box\": 0 } ], \"lucky_box_ad_dialog_style\": [{ \"box\": 2 }, { \"box\": 2 } ] }"
            );
            return JsonUtils.fromJson(config, LuckyBoxStyles.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 金币策略配置，无配置时返回默认值。
     */
    public static ExchangeConfig getCoinPolicy() {
        // There is no try here, so an exception from JsonUtils.fromJson reaches the caller, while
        // a null result is replaced by ExchangeConfig.createDefault().
        String json = RemoteConfig.getConfig("coin_policy", null);
        ExchangeConfig config = JsonUtils.fromJson(json, ExchangeConfig.class);
        return config != null ? config : ExchangeConfig.createDefault();
    }

    /**
     * 读取 c_a_win_over_time 配置。
     */
    public static int getAWinOverTime() {
        String value = RemoteConfig.getConfig("c_a_win_over_time", "2");
        // Integer.valueOf throws NumberFormatException for a non-numeric remote value; the default
        // "2" gives 2.
        return Integer.valueOf(value);
    }
}
