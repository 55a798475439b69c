/*
 * Sends tracking GET requests and event POSTs through a lazily built singleton. track sends a path
 * that gets the configured domain put in front of it, and trackAndCache sends its URL as given.
 * Both run on a cached thread pool, and when the network is down or the request fails, the raw
 * string is stored in TrackCache with the same flag. resendCachedTracks later replays the stored
 * entries through the same send path and deletes only those that succeed.
 */
package com.tornerel.ads.core.internal.tracker;

import android.content.Context;
import android.text.TextUtils;

import com.tornerel.ads.core.api.TorneRelAds;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.internal.config.ConfigRequest;
import com.tornerel.ads.core.internal.config.model.DomainConfig;
import com.tornerel.ads.core.internal.config.http.HttpClient;
import com.tornerel.ads.core.internal.event.AdsEvent;
import com.tornerel.ads.core.internal.event.EventDataBuilder;
import com.tornerel.ads.core.internal.utils.NetworkUtil;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class Tracker {
    private final String tag = "Tracker";
    private static volatile Tracker instance;
    private Context context;
    private ExecutorService executor;
    /**
     * Loaded from ConfigRequest on first use and reused after that.
     */
    private DomainConfig domainConfig;

    private Tracker() {
        context = TorneRelAds.getDefault().getContext().getApplicationContext();
        executor = Executors.newCachedThreadPool();
    }

    public static Tracker getInstance() {
        if (instance == null) {
            synchronized (Tracker.class) {
                if (instance == null) {
                    instance = new Tracker();
                }
            }
        }
        return instance;
    }

    public void track(final String url) {
        if (!TextUtils.isEmpty(url)) {
            trackInBackground(url, false);
        }
    }

    public void trackAndCache(final String url) {
        if (!TextUtils.isEmpty(url)) {
            trackInBackground(url, true);
        }
    }

    /**
     * isDomain true means the string is already a full URL; false means it is a path joined to the
     * configured domain at send time, including when it is resent from the cache.
     */
    private void trackInBackground(final String url, final boolean isDomain) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (NetworkUtil.isConnected(context)) {
                        if (isDomain) {
                            log("start track: " + url);
                        }
                        sendTrack(url, isDomain, new TrackCallback() {
                            @Override
                            public void onResult(boolean isSuccess) {
                                if (isSuccess) {
                                    log("track success");
                                } else {
                                    log("track fail, cache");
                                    // The string is cached as received, not as the joined URL, so
                                    // the flag stored with it tells the resend whether to join it
                                    // again.
                                    TrackCache.getInstance().cacheTrack(url, isDomain);
                                }
                            }
                        });
                    } else {
                        log("network not connected, cache");
                        TrackCache.getInstance().cacheTrack(url, isDomain);
                    }
                } catch (Exception | Error e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void sendTrack(String url, final boolean isDomain, final TrackCallback callback) {
        if (!isDomain) {
            // concat adds no separator, so the domain and the path are joined exactly as given.
            url = getDomainConfig().getDomain().concat(url);
        }
        if (!isDomain) {
            log("real track url: " + url);
        }
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Connection", "keep-Alive");
        // 15 is passed as the timeout, and the HTTP outcome becomes the boolean the callback
        // receives.
        HttpClient.get(url, headers, 15, new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                callback.onResult(true);
            }

            @Override
            public void onFailure(int statusCode) {
                log("doTrack Fail StatusCode: " + statusCode);
                callback.onResult(false);
            }
        });
    }

    public interface TrackCallback {
        void onResult(boolean isSuccess);
    }

    private DomainConfig getDomainConfig() {
        if (domainConfig == null) {
            domainConfig = ConfigRequest.getInstance().load(context);
        }
        return domainConfig;
    }

    public void resendCachedTracks() {
        log("sendLocalFailedTrack");
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // When offline, the stored tracks stay on disk untouched until a later call.
                    if (!NetworkUtil.isConnected(context)) {
                        LogUtil.d(tag, "Network Is Not Connected");
                        return;
                    }
                    List<TrackCache.CachedTrack> cachedTracks = TrackCache.getInstance().loadTracks();
                    if (cachedTracks.isEmpty()) {
                        LogUtil.d(tag, "No Cached Track");
                    }
                    for (final TrackCache.CachedTrack cached : cachedTracks) {
                        log("Send Cached Track: " + cached.content);
                        // Each cached entry is sent with its stored flag; on failure its file
                        // stays, so the next resend tries it again.
                        sendTrack(cached.content, cached.isDomain, new TrackCallback() {
                            @Override
                            public void onResult(boolean isSuccess) {
                                if (isSuccess) {
                                    log("Send Cached Track Success, Remove From Cache");
                                    TrackCache.getInstance().removeTrack(cached);
                                } else {
                                    log("Send Cached Track Fail");
                                }
                            }
                        });
                    }
                } catch (Exception | Error e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void pushUserEvent() {
        try {
            // Runs on the calling thread until the POST. A disabled config sends nothing, and any
            // exception while building the body is caught and printed.
            DomainConfig domainConfig = getDomainConfig();
            if (!domainConfig.isEnabled()) {
                log("pushUserEvent Disabled");
                return;
            }
            log("pushUserEvent");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("v", "3");
            jsonObject.put("data", EventDataBuilder.buildUserData(context));
            // The body has the form {"v":"3","data":...} and goes to the event domain with the
            // path dot?h=udot; a failure is only logged and never cached.
            String url = domainConfig.getEventDomain() + "dot?h=udot";
            HttpClient.post(url, null, jsonObject.toString(), 30, new HttpClient.HttpCallback() {
                @Override
                public void onSuccess(String data) {
                    log("pushUserEvent Success");
                }

                @Override
                public void onFailure(int statusCode) {
                    log("pushUserEvent Fail, StatusCode is: " + statusCode);
                }
            });
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }


    public void pushAdsEvent(AdsEvent adsEvent) {
        try {
            DomainConfig domainConfig = getDomainConfig();
            if (!domainConfig.isEnabled()) {
                log("pushAdsEvent Disabled");
                return;
            }
            log("pushAdsEvent");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("v", "3");
            jsonObject.put("data", EventDataBuilder.buildAdsData(context, adsEvent));
            // Same body layout as pushUserEvent, but with ad event data and the path dot?h=dot.
            String url = domainConfig.getEventDomain() + "dot?h=dot";
            HttpClient.post(url, null, jsonObject.toString(), 30, new HttpClient.HttpCallback() {
                @Override
                public void onSuccess(String data) {
                    log("pushAdsEvent Success");
                }

                @Override
                public void onFailure(int statusCode) {
                    log("pushAdsEvent Fail, StatusCode is: " + statusCode);
                }
            });
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    // Logging is turned off.
    private void log(String msg) {
    }
}
