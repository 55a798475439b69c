package com.talrarel.earnmoney.view;

import static backend.TestBackend.idleUntil;
import static com.talrarel.earnmoney.activities.EarnTestSupport.click;
import static com.talrarel.earnmoney.activities.EarnTestSupport.freshUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import backend.TestBackend;

import com.talrarel.earnmoney.activities.CoinStrategyActivity;

import drink.water.keep.health.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

import unnamed.HttpClientHolder;
import unnamed.UserStore;

/** The login-failed and the server-time dialogs. */
@RunWith(RobolectricTestRunner.class)
public class EarnDialogsTest extends TestBackend {

    @Test
    public void loginFailedDialogRetryLogsInAndCloses() {
        freshUser(0);
        CoinStrategyActivity host = Robolectric.buildActivity(CoinStrategyActivity.class).setup().get();
        // The stored user is cleared after setup, so only the dialog's retry login can set a
        // userId again; the final assertNotNull therefore shows that the retry ran.
        UserStore.saveUser(null);
        LoginFailedDialogFragment dialog = new LoginFailedDialogFragment();
        dialog.show(host.getSupportFragmentManager(), "login_failed_dialog");
        // show() commits the fragment asynchronously, so the dialog exists only after the main
        // looper runs; idleUntil keeps idling until this holds.
        idleUntil(() -> dialog.getDialog() != null && dialog.getDialog().isShowing());
        assertEquals("登录失败", ((TextView) dialog.getDialog().findViewById(R.id.tv_title)).getText().toString());
        click(dialog.getDialog().findViewById(R.id.btn_1));
        // When isAdded turns false, the dialog has dismissed itself after the login finished.
        idleUntil(() -> !dialog.isAdded());
        assertNotNull(UserStore.loadUser().userId);
    }

    /** A result that comes after the screen stopped shows nothing; the next resume checks again. */
    @Test
    public void syncTimeDialogShowsWhenTheTimeCheckFailsAndClosesWhenItPasses() throws IOException {
        String backend = TestBackend.useLocalBackend();
        try {
            ActivityController<CoinStrategyActivity> screen;
            // Port 0 picks any free port. With backlog 1 on loopback and no accept() call, the
            // time check made during setup is still pending when the screen is paused and stopped.
            try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
                TestBackend.useRemoteConfig("ap_host_url", "http://127.0.0.1:" + silent.getLocalPort());
                screen = Robolectric.buildActivity(CoinStrategyActivity.class).setup().pause().stop();
            }
            // Waiting for the HTTP client's dispatcher to have no running calls means the failed
            // result has arrived; the extra idle with an always-true condition runs any callback
            // it posted before the assertion.
            idleUntil(() -> HttpClientHolder.SingletonHolder.getInstance().getClient().dispatcher().runningCallsCount() == 0);
            idleUntil(() -> true);
            assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("sync_time_dialog"));

            // Loopback port 1 normally refuses at once, so the check started by the next resume
            // fails quickly and, with the screen in front, shows the dialog.
            TestBackend.useRemoteConfig("ap_host_url", "http://127.0.0.1:1");
            CoinStrategyActivity a = screen.start().resume().get();
            idleUntil(() -> a.getSupportFragmentManager().findFragmentByTag("sync_time_dialog") != null);
            SyncTimeDialogFragment dialog = (SyncTimeDialogFragment) a.getSupportFragmentManager().findFragmentByTag("sync_time_dialog");
            idleUntil(() -> dialog.getDialog() != null && dialog.getDialog().isShowing());
            assertEquals("网络未连接", ((TextView) dialog.getDialog().findViewById(R.id.tv_title)).getText().toString());

            // The real backend is restored before the click, so the retry's time check passes and
            // the dialog closes itself.
            TestBackend.useRemoteConfig("ap_host_url", backend);
            click(dialog.getDialog().findViewById(R.id.btn_1));
            idleUntil(() -> !dialog.isAdded());
        } finally {
            // Restoring the host in finally keeps a failed assertion from leaving later tests
            // pointed at a dead port.
            TestBackend.useRemoteConfig("ap_host_url", backend);
        }
    }
}
