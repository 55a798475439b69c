package backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Test support: one BackendServer for the JVM and the remote-config file (system property
 * cloudmatch.config) whose ap_host_url points at it. Call useLocalBackend from a static @BeforeClass.
 */
public final class TestBackend {
    private static final String URL_PROPERTY = "test.backend.url";

    /** Starts the backend once (a later sandbox class loader reuses it) and returns its URL. */
    public static synchronized String useLocalBackend() {
        String url = System.getProperty(URL_PROPERTY);
        if (url == null) {
            url = BackendServer.start().url();
            try {
                File file = File.createTempFile("cloudmatch", ".json");
                file.deleteOnExit();
                System.setProperty("cloudmatch.config", file.getPath());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty(URL_PROPERTY, url);
            useRemoteConfig("ap_host_url", url);
        }
        return url;
    }

    /** Adds or replaces one key of the remote-config file. */
    public static synchronized void useRemoteConfig(String key, String value) {
        useLocalBackend();
        try {
            File file = new File(System.getProperty("cloudmatch.config"));
            Map<String, String> config = new Gson().fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8),
                    new TypeToken<LinkedHashMap<String, String>>() { }.getType());
            if (config == null) {
                config = new LinkedHashMap<>();
            }
            config.put(key, value);
            Files.write(file.toPath(), new Gson().toJson(config).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
