package backend;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tornerel.ads.core.api.StandIn;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import unnamed.AppManager;
import unnamed.DeviceIdUtil;
import unnamed.HttpClientHolder;
import unnamed.User;
import unnamed.UserStore;

/**
 * Test support, and the base of every test class: one BackendServer for the JVM and the
 * remote-config file (system property cloudmatch.config) whose ap_host_url points at it, set up
 * before a class's first test; ButterKnife's clicks let through before each test and the ad
 * stand-in's fill put back after it. Also the steps the tests of all areas share: waiting on the
 * paused main looper, the visitor login.
 */
public class TestBackend {
    private static final String URL_PROPERTY = "test.backend.url";

    @BeforeClass
    public static void startBackend() {
        useLocalBackend();
    }

    @Before
    public void letClicksThrough() {
        enableClicks();
    }

    /** A test may switch the ad stand-in's fill off: it is put back after each test. */
    @After
    public void restoreAdFill() {
        StandIn.fill = true;
    }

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

    /** Runs the main looper (and waits for replies of the backend) until the condition holds, at most 8 s. */
    public static void idleUntil(BooleanSupplier condition) {
        idleUntil(0, condition);
    }

    /** As idleUntil(condition), moving the looper's clock on by advanceMillis a step (delays, animations). */
    public static void idleUntil(long advanceMillis, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 8000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("condition not reached in 8 s", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(advanceMillis));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Lets ButterKnife clicks through: its re-enabling runnable from an earlier test never runs, as
     * each test starts with an empty main looper.
     */
    public static void enableClicks() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * enableClicks, then waits for the visitor login that the Application starts: its user is stored
     * and no call is in flight, so no late reply (also of an earlier test's start-up) lands later.
     */
    public static void awaitLogin() {
        enableClicks();
        idleUntil(() -> UserStore.loadUser() != null
                && HttpClientHolder.SingletonHolder.getInstance().getClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * After the start-up login, logs in as a new visitor device (the device id is kept in a static
     * field, which outlives a test), so the server's once-only missions start afresh. The default
     * EventBus starts afresh too: activities of earlier tests that were never destroyed stay
     * subscribed to the old one.
     */
    public static User newVisitor() {
        awaitLogin();
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(DeviceIdUtil.class, "randomId", null);
        UserStore.saveUser(null);
        loginVisitor();
        return UserStore.loadUser();
    }

    /** Logs in as a visitor through the app and waits for its success. */
    public static void loginVisitor() {
        boolean[] done = {false};
        AppManager.getInstance().loginVisitor(new AppManager.LoginCallback() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onFailure() {
                fail("visitor login failed");
            }
        });
        idleUntil(() -> done[0]);
    }
}
