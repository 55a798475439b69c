/*
 * Loads, caches and refreshes two kinds of remote ad configuration: one global domain config and
 * one config per ad unit. Each public request runs on a cached thread pool. It reads an encoded
 * copy from the app's files directory, decodes it with the app id, and compares the time since the
 * last saved request, kept in SharedPreferences, with the global config's valid period. A copy
 * that is still valid goes straight to the listener. Otherwise, when the network is up, a URL is
 * built from the global base URL and fetched through requestJson, and the raw response plus a new
 * timestamp are saved. The in-memory globalConfig field is shared by both paths, and getGlobal
 * reads it first.
 */
package com.tornerel.ads.core.internal.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.tornerel.ads.core.api.TorneRelAds;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.internal.config.model.AdUnit;
import com.tornerel.ads.core.internal.config.model.DomainConfig;
import com.tornerel.ads.core.internal.config.http.HttpClient;
import com.tornerel.ads.core.internal.utils.AppUtil;
import com.tornerel.ads.core.internal.utils.DataDecoder;
import com.tornerel.ads.core.internal.utils.FileUtil;
import com.tornerel.ads.core.internal.utils.NetworkUtil;
import com.tornerel.ads.core.internal.utils.SpUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 1. 第一次请求数据优先本地磁盘数据，本地无数据直接请求
 * 2. 每次请求数据前，先检查本地是否有数据，可以用来减少网络请求
 */
public class ConfigRequest {
    /**
     * Name of the SharedPreferences file that holds only the last-request timestamps; the config
     * bodies themselves live in files.
     */
    private final String spName = "shared_pref_adsdk_hidden_config";
    private final String globalRequestTimeKey = "adglobal_request_time";
    /**
     * Per-ad-unit timestamp key pattern, filled with the ad unit id; for example id "abc" gives
     * "adunit_request_time_abc".
     */
    private final String adUnitRequestTimeFormat = "adunit_request_time_%s";
    private final String globalFileName = "adsdk_hidden_global.txt";
    /**
     * Cached pool: each submitted request reuses an idle thread or starts a new one, so concurrent
     * requests are not queued behind each other.
     */
    private ExecutorService executor;

    /**
     * volatile is required by the double-checked locking in getInstance, so a thread seeing a
     * non-null reference also sees a fully constructed object.
     */
    private static volatile ConfigRequest instance;
    /**
     * Last global config accepted, set from a still-valid local copy, an offline fallback or a
     * fresh response; null until one of those happens, which makes getGlobal fall back to disk or
     * the default.
     */
    private DomainConfig globalConfig;

    private ConfigRequest() {
        executor = Executors.newCachedThreadPool();
    }

    /**
     * The outer null check skips locking once the instance exists; the inner check stops two
     * threads that both saw null from creating two instances.
     */
    public static ConfigRequest getInstance() {
        if (instance == null) {
            synchronized (ConfigRequest.class) {
                if (instance == null) {
                    instance = new ConfigRequest();
                }
            }
        }
        return instance;
    }

    /**
     * Called once per requestGlobal call; the argument is null when the fetch fails, the response
     * is empty or undecodable, or the device is offline with no local copy.
     */
    public interface GlobalListener {
        void onFinish(DomainConfig globalConfig);
    }

    /**
     * Returns immediately; the cache check, any network request and the listener call all happen
     * off the caller's thread, so the listener must not assume the main thread.
     */
    public void requestGlobal(final Context context, final GlobalListener listener) {
        LogUtil.d("ConfigRequest", "requestGlobal");
        executor.execute(new Runnable() {
            @Override public void run() {
                DomainConfig localConfig = getLocalGlobal(context);
                if (localConfig != null) {
                    // 本地有数据
                    LogUtil.d("ConfigRequest", "Has Local Global");
                    // With no saved time the default 0 makes the interval equal to the current
                    // epoch millis, which exceeds any realistic valid period and forces a request.
                    // Example: last 1,000,000, now 2,000,000, period 3,600,000 gives interval
                    // 1,000,000, so the local copy is used.
                    long lastTime = getLastRequestTime(context, globalRequestTimeKey);
                    long currentTime = System.currentTimeMillis();

                    logDebug("LastTime: " + lastTime + "ms, CurrentTime: "
                            + currentTime + "ms");

                    long timeInterval = currentTime - lastTime;
                    long validPeriod = localConfig.getValidPeriod();

                    logDebug("TimeInterval: " + timeInterval + "ms, ValidPeriod: "
                            + validPeriod + "ms");

                    if (timeInterval < validPeriod) {
                        LogUtil.d("ConfigRequest", "Global Is Valid, Finish");
                        // 有效
                        globalConfig = localConfig;
                        if (listener != null) {
                            listener.onFinish(localConfig);
                        }
                    } else {
                        // 已过期
                        LogUtil.d("ConfigRequest", "Global Is Expired, Need Request");
                        doRequestGlobal(context, localConfig, listener);
                    }
                } else {
                    // 本地无数据
                    LogUtil.d("ConfigRequest", "Don't Has Local Global, Need Request");
                    // localConfig is null on this path, so an offline device reports null to the
                    // listener.
                    doRequestGlobal(context, localConfig, listener);
                }
            }
        });
    }

    private void doRequestGlobal(Context context, DomainConfig localConfig, GlobalListener listener) {
        LogUtil.d("ConfigRequest", "doRequestGlobal");
        if (NetworkUtil.isConnected(context)) {
            LogUtil.d("ConfigRequest", "Network Is Connected");

            // The base URL comes from memory, else the possibly expired disk copy, else the
            // built-in default, so a refresh uses the address from the config being replaced.
            String baseUrl = getGlobal(context).getBaseUrl();
            String appId = TorneRelAds.getDefault().getAppId();
            String appVersion = AppUtil.getAppVersion(context);
            int sdkVersion = 3;
            String uuid = SpUtil.getDefault().getString("uuid");

            // The path is concatenated directly after baseUrl, so the base URL must end with a
            // slash for the request to be well formed.
            String finalUrl = String.format(
                    "%sv2/ska/skc/?app_id=%s&app_ver=%s&sdk_ver=%d&uid=%s",
                    baseUrl, appId, appVersion, sdkVersion, uuid
            );
            requestGlobalImpl(context, finalUrl, listener);
        } else {
            LogUtil.d("ConfigRequest", "Network Is Not Connected");
            // Offline, an expired local copy is still adopted and reported rather than discarded.
            if (localConfig != null) {
                globalConfig = localConfig;
            }
            if (listener != null) {
                listener.onFinish(localConfig);
            }
        }
    }

    private void requestGlobalImpl(final Context context, String url, final GlobalListener listener) {
        LogUtil.d("ConfigRequest", "requestGlobalImpl");
        // The timeout argument is 15 here and 10 for ad units; its unit is defined by HttpClient.
        requestJson(url, 15, new HttpClient.HttpCallback() {
            @Override public void onSuccess(final String encodedData) {
                if (!TextUtils.isEmpty(encodedData)) {
                    String decodedData = decodeData(encodedData);
                    LogUtil.d("ConfigRequest", "Request Global Success");
                    logDebug("Global: " + decodedData);

                    if (!TextUtils.isEmpty(decodedData)) {
                        // success
                        DomainConfig domainConfig = DomainConfig.parse(decodedData);
                        globalConfig = domainConfig;
                        if (listener != null) {
                            listener.onFinish(domainConfig);
                        }
                        // The encoded text is stored, not the decoded one, because getLocalGlobal
                        // decodes whatever it reads. The timestamp is written only on this success
                        // path, so a failed fetch leaves the old time and the next call tries
                        // again.
                        saveGlobalToLocal(context, encodedData);
                        saveRequestTime(context, globalRequestTimeKey);
                    } else {
                        // decodeData returns an empty string on any decoding failure, so
                        // undecodable data ends here: null to the listener, nothing written,
                        // globalConfig unchanged.
                        finishEmpty();
                    }
                } else {
                    // 回调 fail
                    LogUtil.d("ConfigRequest", "Request Global Success, Is Empty");
                    finishEmpty();
                }
            }

            @Override public void onFail(int errCode) {
                LogUtil.d("ConfigRequest", "requestGlobalImpl onFail: " + errCode);
                finishEmpty();
            }

            private void finishEmpty() {
                if (listener != null) {
                    listener.onFinish(null);
                }
            }
        });
    }

    /**
     * Catches Error as well as Exception so a bad payload cannot crash the worker thread; callers
     * treat the empty result as no data. The app id is passed to the decoder.
     */
    private String decodeData(String encryptedData) {
        try {
            return DataDecoder.decode(
                    encryptedData,
                    TorneRelAds.getDefault().getAppId()
            );
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The disk or default result is returned but not stored in globalConfig, so while the field is
     * null every call re-reads and re-decodes the file.
     */
    public DomainConfig getGlobal(Context context) {
        if (globalConfig != null) {
            return globalConfig;
        }

        LogUtil.d("ConfigRequest", "getGlobal");
        DomainConfig config = getLocalGlobal(context);
        if (config == null) {
            LogUtil.d("ConfigRequest", "Don't Has Local Global, Get Default Global");
            // 获取不到数据，获取默认的兜底数据
            config = DomainConfig.getDefault();
        } else {
            LogUtil.d("ConfigRequest", "Has Local Global");
        }

        logDebug("Local Or Default Global: " + config);

        return config;
    }

    /**
     * Returns null when the file read gives nothing or decoding yields an empty string; otherwise
     * whatever DomainConfig.parse produces.
     */
    private DomainConfig getLocalGlobal(Context context) {

        LogUtil.d("ConfigRequest", "getLocalGlobal");
        String encodedData = FileUtil.read(new File(getGlobalPath(context)));
        if (!TextUtils.isEmpty(encodedData)) {
            String decodedData = decodeData(encodedData);

            if (!TextUtils.isEmpty(decodedData)) {
                DomainConfig config = DomainConfig.parse(decodedData);

                LogUtil.d("ConfigRequest", "Has Local Global");
                logDebug("Local Global: " + config);

                return config;
            }
        }

        LogUtil.d("ConfigRequest", "Don't Has Local Global");
        return null;
    }

    /**
     * The old file is deleted before writing so the new content replaces it. Failures are only
     * printed, so a failed write can leave no file, and the next read then finds no local copy.
     */
    private void saveGlobalToLocal(Context context, String data) {
        logDebug("saveGlobalToLocal");
        try {
            File file = new File(getGlobalPath(context));
            if (file.exists()) {
                logDebug("delete Old Global File");
                file.delete();
            }

            logDebug("Save Global To File");
            FileUtil.write(
                    data,
                    context.getFilesDir(),
                    globalFileName,
                    false
            );
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same location that FileUtil.write targets: the app-private files directory plus
     * the fixed global file name.
     */
    private String getGlobalPath(Context context) {
        String path = context.getFilesDir().getAbsolutePath()
                .concat(File.separator)
                .concat(globalFileName);

        logDebug("getGlobalPath: " + path);

        return path;
    }

    /**
     * Stores wall-clock millis. apply() writes to disk asynchronously, but the new value is
     * readable from the same preferences object at once.
     */
    private void saveRequestTime(Context context, String key) {
        logDebug("saveRequestTime For: " + key);
        getPrefs(context).edit()
                .putLong(key, System.currentTimeMillis())
                .apply();
    }

    private long getLastRequestTime(Context context, String key) {
        logDebug("getLastRequestTime For: " + key);
        return getPrefs(context).getLong(key, 0);
    }

    /**
     * Going through the application context gives the same preferences whichever context the
     * caller passed.
     */
    private SharedPreferences getPrefs(Context context) {
        return context
                .getApplicationContext()
                .getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    /**
     * Ad unit freshness is measured against the global config's valid period and a per-ad-unit
     * timestamp, so each ad unit id expires independently.
     */
    public void requestAdUnit(final Context context, final String adUnitId, final AdUnitListener listener) {
        LogUtil.d("ConfigRequest", "requestAdunit: " + adUnitId);
        executor.execute(new Runnable() {
            @Override public void run() {
                DomainConfig globalConfig = getGlobal(context);
                String adUnitRequestTimeKey = getAdUnitRequestTimeKey(adUnitId);
                long lastRequestTime = getLastRequestTime(context, adUnitRequestTimeKey);
                long currentTime = System.currentTimeMillis();

                logDebug("lastTime: " + lastRequestTime + "ms, currentTime: "
                        + currentTime + "ms");

                long timeInterval = currentTime - lastRequestTime;
                long validPeriod = globalConfig.getValidPeriod();

                logDebug("TimeInterval: " + timeInterval
                        + "ms, ValidPeriod: " + validPeriod + "ms");

                // The local copy is loaded before the validity check because it is needed both as
                // the valid result and as the fallback when offline or when the fetch fails.
                AdUnit localAdUnit = getLocalAdUnit(context, adUnitId);

                LogUtil.d("ConfigRequest", localAdUnit != null ?
                        "Has Local AdUnit"
                        :
                        "Don't Has Local AdUnit"
                );

                // Inside the valid period the local copy is delivered as is, which is null when no
                // parsable file exists; no network request is made in that case.
                if (timeInterval < validPeriod) {
                    // local is valid
                    LogUtil.d("ConfigRequest", "AdUnit is valid, Finish");

                    if (listener != null) {
                        listener.onAdUnit(localAdUnit);
                    }
                } else {
                    // local is expired
                    LogUtil.d("ConfigRequest", "AdUnit Is Expired, need request");
                    doRequestAdUnit(context, adUnitId,
                            globalConfig.getBaseUrl(), localAdUnit, listener);
                }
            }
        });
    }

    /**
     * Example: id "banner1" formats to "adunit_request_time_banner1".
     */
    private String getAdUnitRequestTimeKey(String adUnitId) {
        String key = String.format(adUnitRequestTimeFormat, adUnitId);
        logDebug("getAdUnitRequestTimeKey: " + key);
        return key;
    }

    private void doRequestAdUnit(Context context, String adUnitId, String baseUrl,
                                 AdUnit localAdUnit, AdUnitListener listener) {
        LogUtil.d("ConfigRequest", "doRequestAdUnit");
        if (NetworkUtil.isConnected(context)) {
            LogUtil.d("ConfigRequest", "Network Is Connected");

            String appId = TorneRelAds.getDefault().getAppId();
            String appVersion = AppUtil.getAppVersion(context);
            int sdkVersion = 3;
            String uuid = SpUtil.getDefault().getString("uuid");

            // 发起网络请求获取 adUnitId 的数据
            String finalUrl = String.format(
                    "%sv2/ska/medc/?app_id=%s&app_ver=%s&sdk_ver=%d&uid=%s&ad_id=%s&c=%s",
                    baseUrl,
                    appId,
                    appVersion,
                    sdkVersion,
                    uuid,
                    adUnitId,
                    "com.tornerel.ads"
            );
            requestAdUnitImpl(context, adUnitId, finalUrl, localAdUnit, listener);
        } else {
            LogUtil.d("ConfigRequest", "Network is Not Connected");
            // 回调本地的
            if (listener != null) {
                // Offline, the listener gets the local copy, possibly expired or null.
                listener.onAdUnit(localAdUnit);
            }
        }
    }

    private void requestAdUnitImpl(final Context context, final String adUnitId,
                                   String url, final AdUnit localAdUnit, final AdUnitListener listener) {
        LogUtil.d("ConfigRequest", "requestAdUnitImpl");
        requestJson(url, 10, new HttpClient.HttpCallback() {
            @Override public void onSuccess(String encodedData) {
                AdUnit adUnit = null;

                if (!TextUtils.isEmpty(encodedData)) {
                    String decodedData = decodeData(encodedData);

                    if (!TextUtils.isEmpty(decodedData)) {
                        LogUtil.d("ConfigRequest", "Request AdUnit Success");
                        logDebug("AdUnit Is: " + decodedData);

                        JSONObject json = null;
                        try {
                            json = new JSONObject(decodedData);
                        } catch (Exception | Error e) {
                            e.printStackTrace();
                        }

                        if (json != null) {

                            // Only the first element of the ad_config array is parsed; any further
                            // entries are ignored.
                            JSONArray adConfig = json.optJSONArray("ad_config");

                            if (adConfig != null && adConfig.length() > 0) {
                                adUnit = AdUnit.parse(adConfig.optJSONObject(0));
                            }
                        }

                    } else {
                        LogUtil.d("ConfigRequest", "decodedData Is Empty");
                    }
                } else {
                    LogUtil.d("ConfigRequest", "encodedData Is Empty");
                }

                // On this success path the listener gets the parsed unit or null; unlike onFail,
                // it does not fall back to localAdUnit.
                if (listener != null) {
                    listener.onAdUnit(adUnit);
                }

                LogUtil.d("ConfigRequest", adUnit != null ?
                        "Parse AdUnit Success"
                        : "Parse AdUnit Failed");

                // The raw response and a new timestamp are saved even when parsing failed. A later
                // call inside the valid period then reads this same file through getLocalAdUnit.
                saveAdUnitToLocal(context, adUnitId, encodedData);
                saveRequestTime(context, getAdUnitRequestTimeKey(adUnitId));
            }

            @Override public void onFail(int errCode) {
                LogUtil.d("ConfigRequest", "requestAdUnitImpl onFail: " + errCode);
                // A network or envelope failure keeps the previous state: the local copy is
                // returned and neither the file nor the timestamp changes.
                finishWithLocal();
            }

            private void finishWithLocal() {
                if (listener != null) {
                    listener.onAdUnit(localAdUnit);
                }
            }
        });
    }

    /**
     * Unwraps a response envelope, a JSON object with an integer code and a data string. Code 200
     * forwards data to onSuccess. Any other code becomes onFail with that code, and an empty or
     * unparsable body becomes onFail(-1). Each outer callback invokes exactly one method of
     * callback.
     */
    private void requestJson(String url, int timeout, @NonNull final HttpClient.HttpCallback callback) {
        LogUtil.d("ConfigRequest", "requestJson");
        logDebug(url);
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept-Encoding", "gzip");
        HttpClient.request(url, headers, timeout, new HttpClient.HttpCallback() {
            @Override public void onSuccess(String resp) {
                JSONObject json = null;
                try {
                    if (!TextUtils.isEmpty(resp)) {
                        json = new JSONObject(resp);
                    }
                } catch (Exception | Error e) {
                    e.printStackTrace();
                }

                if (json != null) {
                    // optInt gives 0 when code is missing, so such a response goes to
                    // reportFail(0).
                    int code = json.optInt("code");
                    if (code == 200) {
                        LogUtil.d("ConfigRequest", "requestJson Success");
                        // optString yields an empty string when data is absent, which callers
                        // catch with their empty checks.
                        callback.onSuccess(json.optString("data"));
                    } else {
                        reportFail(code);
                    }
                } else {
                    reportFail(-1);
                }
            }

            @Override public void onFail(int errCode) {
                reportFail(errCode);
            }

            private void reportFail(int code) {
                LogUtil.d("ConfigRequest", "requestJson Fail: " + code);
                callback.onFail(code);
            }
        });
    }

    /**
     * Mirrors the parsing in requestAdUnitImpl so a saved response and a fresh one give the same
     * AdUnit. It returns null whenever the file, the decoding, the JSON or the first array element
     * is missing.
     */
    private AdUnit getLocalAdUnit(Context context, String adUnitId) {

        LogUtil.d("ConfigRequest", "getLocalAdUnit");

        String encodedData = FileUtil.read(new File(getAdUnitPath(context, adUnitId)));
        if (!TextUtils.isEmpty(encodedData)) {
            String decodedData = decodeData(encodedData);

            if (!TextUtils.isEmpty(decodedData)) {
                LogUtil.d("ConfigRequest", "Has Local AdUnit Data");

                JSONObject json = null;
                try {
                    json = new JSONObject(decodedData);
                } catch (Exception | Error e) {
                    e.printStackTrace();
                }

                if (json != null) {

                    JSONArray adConfig = json.optJSONArray("ad_config");

                    if (adConfig != null && adConfig.length() > 0) {
                        JSONObject adUnitJson = adConfig.optJSONObject(0);
                        if (adUnitJson != null) {
                            AdUnit ret = AdUnit.parse(adUnitJson);
                            LogUtil.d("ConfigRequest", "Parse Local AdUnit Success");
                            return ret;
                        }
                    }
                }
            } else {
                // Only the empty-decode case is logged; the other null returns are silent.
                LogUtil.d("ConfigRequest", "Don't Has Local AdUnit");
            }
        }

        return null;
    }

    /**
     * A null response body is written as an empty string, so the next read sees no local data.
     */
    private void saveAdUnitToLocal(Context context, String adUnitId, String data) {
        logDebug("saveAdUnitToLocal: " + adUnitId);
        try {
            File file = new File(getAdUnitPath(context, adUnitId));
            if (file.exists()) {
                logDebug("Delete Old AdUnit File");
                file.delete();
            }

            logDebug("Save AdUnit To File");
            FileUtil.write(
                    data == null ? "" : data,
                    context.getFilesDir(),
                    adUnitFileName(adUnitId),
                    false
            );
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    private String getAdUnitPath(Context context, String adUnitId) {
        String path = context.getFilesDir().getAbsolutePath()
                .concat(File.separator).concat(adUnitFileName(adUnitId));

        logDebug("getAdUnitPath: " + path);

        return path;
    }

    /**
     * The ad unit id is inserted verbatim, so each id gets its own file in the files directory.
     */
    private String adUnitFileName(String adUnitId) {
        return String.format("adsdk_hidden_adunit_%s.txt", adUnitId);
    }

    /**
     * Called once per requestAdUnit call, possibly with null, from a background thread.
     */
    public interface AdUnitListener {
        void onAdUnit(AdUnit adUnit);
    }

    /**
     * Does nothing with msg, so none of these messages, URLs included, are output, though callers
     * still build the strings.
     */
    private void logDebug(String msg) {
        // Verbose logging is disabled.
    }
}
