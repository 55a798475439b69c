/*
 * Builds signed request parameters and sends them through HttpManager to endpoints whose host
 * comes from RemoteConfig. It then turns each raw HttpManager result into a call on one of the
 * typed callback classes declared here. Every request method fills a map with its own fields and
 * passes it to addCommonParams, which adds device, app and timestamp fields; signParams and
 * buildSign then append an MD5 "sign", and the map is posted to an ApiUrls address. The
 * singleton's userId is read by retrieveData, bindWechat, submitMission and queryMission, so until
 * it is set those requests carry a null user_id.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * API 客户端，封装绑定、任务提交/查询、数据读取等接口，并为请求参数签名。
 */
public final class ApiClient {
    /**
     * Read at the moment a request map is built, so changing it later does not alter the fields of
     * requests already built.
     */
    public String userId;
    private static ApiClient instance;

    /**
     * Creates the instance on the first call and returns that same object afterwards; the
     * constructor is private, so callers cannot create another one.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * The callback classes below have empty default bodies, so callers override only the outcomes
     * they need. LoginCallback, BindCallback and ResponseCallback declare no abstract methods but
     * are abstract, so they still have to be subclassed before they can be created.
     */
    public static class InfoCallback {
        public void onSuccess(CoinResponse response) {

        }

        public void onError(int code, String msg) {
        }
    }

    /**
     * Fetches the value stored under key for userId. Unlike bindWechat, submitMission and
     * queryMission, this does not check BaseResponse.isSuccess: any parsed response reaches
     * onSuccess, with null when response.data is missing.
     */
    public void retrieveData(Context context, String key, final DataCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("key", key);

        // Reassigned because addCommonParams returns a new signed map rather than putting sign
        // into this one.
        params = addCommonParams(context, params);
        HttpManager.getInstance();
        HttpManager.getInstance().request(ApiUrls.retrieveDataUrl(), params,
                new HttpManager.ResponseCallback<ValueResponse>() {

                    @Override
                    public void onError(Exception e) {
                        // A null callback is allowed and simply drops the result; transport
                        // failures always report code -1.
                        if (callback != null) {
                            callback.onError(-1, e.getLocalizedMessage());
                        }
                    }

                    @Override
                    public void onSuccess(ValueResponse response) {
                        String result = null;
                        if (response.data != null) {
                            result = response.data.value;
                        }
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }
                });
    }

    public static class ItemCallback {
        public void onSuccess(ClaimCoinResponse response) {
        }

        public void onError(int code, String msg) {
        }
    }

    public static class BizCallback {
        public void onSuccess(WithdrawRecordResponse response) {
        }

        public void onError(int code, String msg) {
        }
    }

    public static class EmptyCallback {
        public void onSuccess() {
        }

        public void onError(int code, String msg) {
        }
    }

    public abstract static class LoginCallback {
        public void onSuccess(User user) {
        }

        public void onError(int code, String msg) {
        }
    }

    public abstract static class BindCallback {
        public void onSuccess(User user) {

        }

        public void onError(int code, String msg) {

        }
    }

    public static class DataCallback {
        public void onSuccess(String data) {

        }

        public void onError(int code, String msg) {

        }
    }


    public abstract static class ResponseCallback {
        public void onSuccess(User user) {
        }

        public void onError(int code, String msg) {
        }
    }

    public static class MissionSubmitCallback {
        public void onSuccess(CashResponse response) {
        }

        public void onError(int code, String msg) {
        }
    }

    public static class MissionQueryCallback {
        public void onSuccess(RecordListResponse response) {
        }

        public void onError(int code, String msg) {
        }
    }

    /**
     * Each method reads ap_host_url on every call and appends a fixed path, so a remote host
     * change applies to the next request. When the read fails, RemoteConfig.getConfig returns the
     * built-in default host.
     */
    public static final class ApiUrls {
        public static String bindUrl() {
            RemoteConfig.getInstance();
            return RemoteConfig.getConfig("ap_host_url", "https://api.service-host.example") + "/app_login/api/v1/bind";
        }

        public static String submitUrl() {
            RemoteConfig.getInstance();
            return RemoteConfig.getConfig("ap_host_url", "https://api.service-host.example") + "/mission/api/v1/submit";
        }

        public static String queryUrl() {
            RemoteConfig.getInstance();
            return RemoteConfig.getConfig("ap_host_url", "https://api.service-host.example") + "/mission/api/v1/query";
        }

        public static String retrieveDataUrl() {
            RemoteConfig.getInstance();
            return RemoteConfig.getConfig("ap_host_url", "https://api.service-host.example") + "/app_login/api/v1/retrieve_data";
        }

        public static String prizeStatusUrl() {
            RemoteConfig.getInstance();
            return RemoteConfig.getConfig("ap_host_url", "https://api.service-host.example") + "/activity/api/v1/get_prize_status";
        }
    }

    /**
     * Empty classes that ReportTagAdapter and ResultTagAdapter use as the types of their callback
     * fields.
     */
    public static final class ReportTag {

    }

    public static final class ResultTag {

    }

    public static class PrizeStatusCallback {
        public void onSuccess(CollectInfo info) {

        }

        public void onError(int code, String msg) {

        }
    }

    /**
     * 添加公共请求参数。
     */
    public HashMap<String, String> addCommonParams(Context context, HashMap<String, String> params) {
        // Adds the common fields to the caller's map in place and then returns a signed copy. A
        // caller field with the same name, such as "timestamp", is overwritten here. The
        // millisecond timestamp makes the sign differ between calls even when every other field is
        // identical.
        params.put("device_id", DeviceIdUtil.getDeviceId(context));
        params.put("platform", "a");
        params.put("package_name", "com.chengyu.knowledge.money.bank");
        params.put("version_code", String.valueOf(AppManager.getInstance().versionCode));
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("channel",AppManager.getInstance().channel);
        return signParams(params);
    }

    /**
     * 为请求参数追加签名。
     */
    private HashMap<String, String> signParams(HashMap<String, String> params) {
        // The signature is computed before "sign" is added, so it never covers itself; the copy
        // leaves the input map without a sign entry.
        String sign = buildSign(params);
        HashMap<String, String> newParams = new HashMap<>();
        newParams.putAll(params);
        newParams.put("sign", sign);
        return newParams;
    }

    /**
     * 生成请求签名：按参数名排序拼接非空参数后加盐计算摘要。
     */
    private String buildSign(HashMap<String, String> params) {
        String paramStr = "";
        ArrayList<String> paramNames = new ArrayList<String>(params.keySet());
        // Keys are sorted with String.compareTo, which orders them by UTF-16 code unit, so
        // "app_id" comes before "bind_code" and uppercase letters come before lowercase ones; the
        // result does not depend on HashMap iteration order.
        Collections.sort(paramNames, new Comparator<String>() {
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });

        for (String key : paramNames) {
            String value = params.get(key);
            // Values that StringUtils.isEmpty rejects are left out of the signed string but are
            // still sent in the request. Example: {b=2, a=1, c=""} yields "a=1&b=2".
            if (!StringUtils.isEmpty(value)) {
                paramStr += key;
                paramStr += "=";
                paramStr += value;
                paramStr += "&";
            }
        }
        // Removes the trailing "&"; the guard avoids calling substring(0, -1) when no value was
        // kept.
        if (!StringUtils.isEmpty(paramStr)) {
            paramStr = paramStr.substring(0, paramStr.length() - 1);
        }
        // The digest is taken over the fixed salt followed by the joined string, for example salt
        // + "a=1&b=2".
        return Md5Utils.md5("SIGN_SALT_PLACEHOLDER" + paramStr);
    }

    /**
     * Sends no user_id, and the response code is not checked: response.data goes to onSuccess as
     * it is.
     */
    public void getPrizeStatus(final Context context, String prizeId, final PrizeStatusCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("prize_id", prizeId);
        params = addCommonParams(context, params);
        HttpManager.getInstance();
        HttpManager.getInstance().request(ApiUrls.prizeStatusUrl(), params, new HttpManager.ResponseCallback<CollectResponse>() {
            @Override
            public void onError(Exception e) {
                if (callback != null) {
                    callback.onError(-1, e.getLocalizedMessage());
                }
            }

            @Override
            public void onSuccess(CollectResponse response) {
                if (callback != null) {
                    callback.onSuccess(response.data);
                }
            }
        });
    }

    /**
     * Binds the account given by appId and code with bind_type "wechat" to the current userId. A
     * response that BaseResponse.isSuccess rejects goes to onError with the server's code and
     * message; otherwise response.data goes to onSuccess.
     */
    public void bindWechat(Context context, String appId, String code, final BindCallback callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_id", userId);
        params.put("bind_type", "wechat");
        params.put("bind_code", code);
        params.put("app_id", appId);
        params = addCommonParams(context, params);
        HttpManager.getInstance().request(ApiUrls.bindUrl(), params, new HttpManager.ResponseCallback<UserResponse>() {
            @Override
            public void onError(Exception e) {
                if (callback != null) {
                    callback.onError(-1, e.getLocalizedMessage());
                }
            }

            @Override
            public void onSuccess(UserResponse response) {
                if (callback != null) {
                    if (BaseResponse.isSuccess(response)) {
                        callback.onSuccess(response.data);
                    } else {
                        callback.onError(BaseResponse.getCode(response), BaseResponse.getMessage(response));
                    }
                }
            }
        });
    }

    /**
     * bonus and cost are optional, and any negative value, Integer.MIN_VALUE included, leaves the
     * field out. For example, bonus -1 sends no bonus field, while 0 sends "0". On success the
     * whole CashResponse is delivered.
     */
    public void submitMission(final Context context, String missionId, int bonus, int cost, final MissionSubmitCallback callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_id", userId);
        params.put("mission_id", missionId);
        if (bonus != Integer.MIN_VALUE && bonus >= 0) {
            params.put("bonus", String.valueOf(bonus));
        }
        if (cost != Integer.MIN_VALUE && cost >= 0) {
            params.put("cost", String.valueOf(cost));
        }
        params = addCommonParams(context, params);
        HttpManager.getInstance().request(ApiUrls.submitUrl(), params, new HttpManager.ResponseCallback<CashResponse>() {
            @Override
            public void onError(Exception e) {
                if (callback != null) {
                    callback.onError(-1, e.getLocalizedMessage());
                }
            }

            @Override
            public void onSuccess(CashResponse response) {
                if (callback != null) {
                    if (BaseResponse.isSuccess(response)) {
                        callback.onSuccess(response);
                    } else {
                        callback.onError(BaseResponse.getCode(response), BaseResponse.getMessage(response));
                    }
                }
            }
        });
    }

    /**
     * Queries the mission's records for userId with days fixed to "1"; on success the whole
     * RecordListResponse is delivered.
     */
    public void queryMission(final Context context, String missionId, final MissionQueryCallback callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_id", userId);
        params.put("mission_id", missionId);
        params.put("days", "1");
        params = addCommonParams(context, params);
        HttpManager.getInstance().request(ApiUrls.queryUrl(), params, new HttpManager.ResponseCallback<RecordListResponse>() {
            @Override
            public void onError(Exception e) {
                if (callback != null) {
                    callback.onError(-1, e.getLocalizedMessage());
                }
            }

            @Override
            public void onSuccess(RecordListResponse response) {
                if (callback != null) {
                    if (BaseResponse.isSuccess(response)) {
                        callback.onSuccess(response);
                    } else {
                        callback.onError(BaseResponse.getCode(response), BaseResponse.getMessage(response));
                    }
                }
            }
        });
    }

    private ApiClient() {

    }
}
