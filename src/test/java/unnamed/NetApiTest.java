/*
 * Tests ApiClient, HttpManager, WxLoginHelper and ServerTimeSync against the test backend, waiting
 * for each asynchronous callback with idleUntil. Callbacks write into small arrays, and the wait
 * ends when a slot is no longer null. Names, keys and codes are made unique with System.nanoTime,
 * so earlier runs against the same backend do not change the results. The final test points
 * ap_host_url at a local socket and then at a closed port. It restores the host in a finally block
 * so a failure cannot leave later tests on a wrong server.
 */
package unnamed;

import static backend.TestBackend.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;

import backend.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class NetApiTest extends TestBackend {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Shared result slots: slot 0 holds either the success response or the error code, and slot 1
     * holds the error message.
     */
    private final Object[] got = new Object[2];

    /** The app's start-up login has saved the user. */
    static String loggedIn() {
        // awaitLogin waits for the start-up login, so userId is set when it is read.
        TestBackend.awaitLogin();
        return ApiClient.getInstance().userId;
    }

    private ApiClient.MissionSubmitCallback submitInto() {
        // Both slots are cleared each time a callback is made, so idleUntil on slot 0 waits for
        // this request's answer and not an earlier one.
        got[0] = got[1] = null;
        return new ApiClient.MissionSubmitCallback() {
            @Override
            public void onSuccess(CashResponse response) {
                got[0] = response;
            }

            @Override
            public void onError(int code, String msg) {
                got[0] = code;
                got[1] = msg;
            }
        };
    }

    /**
     * Sends a raw request to the configured host with the client's common parameters added, for
     * endpoints ApiClient offers no method for.
     */
    private void post(String path, HashMap<String, String> params, HttpManager.ResponseCallback callback) {
        HttpManager.getInstance().request(RemoteConfig.getConfig("ap_host_url", "") + path,
                ApiClient.getInstance().addCommonParams(app, params), callback);
    }

    @Test
    public void visitorLoginRegistersOnceThenUsesTheStoredUser() {
        loginVisitor();
        User user = UserStore.loadUser();
        assertNotNull(user.userId);
        assertEquals(user.userId, ApiClient.getInstance().userId);

        // With the in-memory id cleared, a second login must restore the same id from the stored
        // user instead of registering a new visitor.
        ApiClient.getInstance().userId = null;
        AppManager.getInstance().loginVisitor(null);
        assertEquals(user.userId, ApiClient.getInstance().userId);
    }

    @Test
    public void refusedSpendReachesOnErrorWithTheServerMessage() {
        loggedIn();
        // Spending Integer.MAX_VALUE coins can never be covered, so the server refuses it with
        // code -2 and its message.
        ApiClient.getInstance().submitMission(app, "LUCKYBAG_COIN_STAGE1", 0, Integer.MAX_VALUE, submitInto());
        idleUntil(() -> got[0] != null);
        assertEquals(-2, got[0]);
        assertEquals("金币不足", got[1]);
    }

    @Test
    public void queryListsTodaysRecordsOfTheMission() {
        loggedIn();
        // A mission name new to this run means today's records for it are exactly the two written
        // below.
        String mission = "A" + System.nanoTime() + "_ACTIVITY_DAY_1";
        for (int i = 0; i < 2; i++) {
            ApiClient.getInstance().submitMission(app, mission, 0, 0, submitInto());
            // Each submit is awaited before the next, because submitInto clears the shared slots
            // when called.
            idleUntil(() -> got[0] != null);
        }
        RecordListResponse[] list = {null};
        ApiClient.getInstance().queryMission(app, mission, new ApiClient.MissionQueryCallback() {
            @Override
            public void onSuccess(RecordListResponse response) {
                list[0] = response;
            }
        });
        idleUntil(() -> list[0] != null);
        assertEquals(2, list[0].data.records.size());
    }

    @Test
    public void storedValueIsReadBack() {
        String userId = loggedIn();
        // A unique key makes the store write a new entry rather than overwrite one left by an
        // earlier run.
        String key = "act_EXCHANGE_ORDER_" + System.nanoTime();
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("key", key);
        params.put("value", "{\"name\":\"张三\"}");
        boolean[] stored = {false};
        post("/app_login/api/v1/store_data", params, new EmptyAdapter(ApiClient.getInstance(), new ApiClient.EmptyCallback() {
            @Override
            public void onSuccess() {
                stored[0] = true;
            }
        }));
        idleUntil(() -> stored[0]);

        String[] value = {null, null};
        ApiClient.getInstance().retrieveData(app, key, new ApiClient.DataCallback() {
            @Override
            public void onSuccess(String data) {
                value[0] = data;
            }
        });
        // A key that was never stored still calls onSuccess, with null data.
        ApiClient.getInstance().retrieveData(app, key + "_none", new ApiClient.DataCallback() {
            @Override
            public void onSuccess(String data) {
                // The prefix lets the wait tell a delivered null apart from a callback that has
                // not run yet.
                value[1] = "read:" + data;
            }
        });
        idleUntil(() -> value[0] != null && value[1] != null);
        assertEquals("{\"name\":\"张三\"}", value[0]);
        assertEquals("read:null", value[1]);
    }

    @Test
    public void httpErrorStatusReachesOnError() {
        loggedIn();
        got[0] = null;
        // A path the server does not serve checks that an HTTP error status is turned into
        // onError.
        post("/app_login/api/v1/no_such_path", new HashMap<>(), new EmptyAdapter(ApiClient.getInstance(), new ApiClient.EmptyCallback() {
            @Override
            public void onSuccess() {
                got[0] = "success";
            }

            @Override
            public void onError(int code, String msg) {
                got[0] = code + " " + msg;
            }
        }));
        idleUntil(() -> got[0] != null);
        // The status is reported as code -1 with the message HTTP 404.
        assertEquals("-1 HTTP 404", got[0]);
    }

    /**
     * Runs one bind attempt. Posting a TextWrapper with the code on the EventBus after start hands
     * the login code to the helper. The result is "bound" on success, or the message from
     * whichever failure callback runs.
     */
    private String bindWith(String code) {
        String[] outcome = {null};
        WxLoginHelper helper = new WxLoginHelper(Robolectric.buildActivity(android.app.Activity.class).setup().get(), "test");
        helper.setLoginCallback(new WxLoginHelper.LoginCallback() {
            @Override
            public void onCodeInvalid(String message) {
                outcome[0] = message;
            }

            @Override
            public void onFailed(String message) {
                outcome[0] = message;
            }

            @Override
            public void onSuccess() {
                outcome[0] = "bound";
            }

            @Override
            public void onDenied(String message) {
                outcome[0] = message;
            }
        });
        helper.start();
        EventBus.getDefault().post(new TextWrapper(code));
        idleUntil(() -> outcome[0] != null);
        return outcome[0];
    }

    @Test
    public void wechatBindIsSavedAndAnotherBindingIsRefusedBothWays() {
        loggedIn();
        String code = "code" + System.nanoTime();
        assertEquals("bound", bindWith(code));
        // On success the stored user's open id is the code with a wx_ prefix.
        assertEquals("wx_" + code, UserStore.loadUser().wechatOpenId);
        // A second code on the already bound device is refused.
        assertEquals("绑定失败, 此设备已经绑定了其他微信, 请使用正确的微信账号进行绑定", bindWith("other" + code));

        // Clearing the saved user forces the next login to register a new visitor. That visitor
        // then tries the first code, which is already bound to the earlier user.
        PrefsUtils.putString("user_info", null);
        AppManager.getInstance().loginVisitor(null);
        idleUntil(() -> UserStore.loadUser() != null);
        assertEquals("绑定失败, 此微信已经绑定了其他设备", bindWith(code));
    }

    @Test
    public void serverTimeCheckTellsAWrongClockAndNoNetworkFromAGoodClock() throws Exception {
        String[] result = {null};
        TimeSyncListener listener = new TimeSyncListener() {
            @Override
            public void onComplete() {
                result[0] = "complete";
            }

            @Override
            public void onResult(boolean networkAvailable) {
                result[0] = "network:" + networkAvailable;
            }
        };
        // Returns the current backend host so the finally block can put it back.
        String backend = TestBackend.useLocalBackend();
        try {
            // Port 0 picks a free port on the loopback address; the thread answers exactly one
            // connection.
            try (ServerSocket wrongClock = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
                new Thread(() -> {
                    try (Socket socket = wrongClock.accept()) {
                        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                        // Reads request lines up to the blank line that ends the headers, then
                        // replies.
                        while (!in.readLine().isEmpty()) {
                            // request headers
                        }
                        String date = DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.now(ZoneOffset.UTC).plusHours(2));
                        socket.getOutputStream().write(("HTTP/1.1 200 OK\r\nDate: " + date
                                + "\r\nContent-Length: 0\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
                    } catch (IOException ignored) {
                    }
                }).start();
                TestBackend.useRemoteConfig("ap_host_url", "http://127.0.0.1:" + wrongClock.getLocalPort());
                ServerTimeSync.syncServerTime(app, listener);
                idleUntil(() -> result[0] != null);
                assertEquals("network:true", result[0]);
                assertTrue(ServerTimeSync.getServerDate().getTime() - System.currentTimeMillis() > 3600_000);
            }
            // The try-with-resources block has closed the socket, so this sync cannot connect and
            // reports no network.
            result[0] = null;
            ServerTimeSync.syncServerTime(app, listener);
            idleUntil(() -> result[0] != null);
            assertEquals("network:false", result[0]);
        } finally {
            // Restores the real backend whether or not the assertions above passed.
            TestBackend.useRemoteConfig("ap_host_url", backend);
        }
        result[0] = null;
        ServerTimeSync.syncServerTime(app, listener);
        idleUntil(() -> result[0] != null);
        assertEquals("complete", result[0]);
        // With the real backend, the synced time must lie within 5 seconds of the local clock.
        assertTrue(Math.abs(ServerTimeSync.getServerDate().getTime() - System.currentTimeMillis()) < 5000);
    }
}
