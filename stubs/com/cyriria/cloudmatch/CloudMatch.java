// Stand-in for the CloudMatch remote-config SDK (not served by any registry): only the members the app
// calls. Values come from the JSON object file named by the system property "cloudmatch.config"
// (key -> string value), read again on each call; with no file or no key the default is returned.
package com.cyriria.cloudmatch;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class CloudMatch {
    private static final CloudMatch INSTANCE = new CloudMatch();

    public interface OnCloudConfigRetrievedListener {
        void onConfigRetrieved(String content);
    }

    public static CloudMatch get() {
        return INSTANCE;
    }

    public String getCloudConfig(String key, String defaultValue) {
        String path = System.getProperty("cloudmatch.config");
        if (path == null || !new File(path).isFile()) {
            return defaultValue;
        }
        try {
            JSONObject values = new JSONObject(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
            return values.has(key) ? values.get(key).toString() : defaultValue;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /** The namespace is not used; the value is delivered on the main thread. */
    public void getCloudConfig(String namespace, String key, String defaultValue, final OnCloudConfigRetrievedListener listener) {
        final String value = getCloudConfig(key, defaultValue);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onConfigRetrieved(value);
            }
        });
    }
}
