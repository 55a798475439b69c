/*
 * Sends a request built from a URL and parameter map through a shared OkHttp client and delivers
 * the outcome on the main thread. Network failures and non-2xx statuses go to onError. Other
 * responses go to onSuccess, with the body parsed by Gson into the type argument of the callback's
 * subclass.
 */
package unnamed;

import com.google.gson.Gson;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public final class HttpManager {
    /**
     * Bound to the main looper, so callbacks are delivered on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private static HttpManager instance;

    public static HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }


    public final void request(String url, HashMap<String, String> params, ResponseCallback callback) {
        enqueue(RequestBuilder.build(url, params), callback);
    }

    /**
     * OkHttp runs both callbacks on its own threads, and results are posted to the main looper.
     * A non-2xx status goes to onError. With a null callback the body is neither read nor parsed,
     * only closed.
     */
    private void enqueue(Request request, ResponseCallback callback) {
        HttpClientHolder.SingletonHolder.getInstance().getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    mainHandler.post(new ErrorDispatchTask(callback, e));
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Logged for every response, including error statuses, and guarded so that an
                    // analytics error cannot skip the dispatch below.
                    HashMap<String, String> eventValues = new HashMap<>();
                    eventValues.put("code", response.code() + "");
                    AnalyticsHub.getInstance().trackEventWithParams("api_status_ok", eventValues);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (callback != null && !response.isSuccessful()) {
                    mainHandler.post(new ErrorDispatchTask(callback, new IOException("HTTP " + response.code())));
                } else if (callback != null) {
                    // getData runs here on OkHttp's thread and reads the whole body before the
                    // post, so the callback never touches the response itself.
                    mainHandler.post(new SuccessDispatchTask(callback, getData(response, callback)));
                }
                // Closing after the body is read releases the response, and it runs after either
                // dispatch branch.
                response.close();
            }
        });
    }

    // Parses the body into the type argument the callback's subclass declares
    private <T> T getData(Response response, ResponseCallback callback) {
        T data = null;
        try {
            // Object.class is used when the callback's direct superclass is not parameterized, and
            // Gson then returns generic maps, lists, strings or numbers. For new
            // ResponseCallback<Foo>(){} the type is Foo.
            Type type = Object.class;
            Class<?> subClass = callback.getClass();
            Type superClass = subClass.getGenericSuperclass();
            if (superClass instanceof ParameterizedType) {
                ParameterizedType parameterized = (ParameterizedType) superClass;
                type = parameterized.getActualTypeArguments()[0];
            }
            String content = response.body().string();
            Log.d("httpManager", content);
            data = (T) new Gson().fromJson(content, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    public abstract static class ResponseCallback<T> {
        public abstract void onSuccess(T data);

        public abstract void onError(Exception e);
    }
}
