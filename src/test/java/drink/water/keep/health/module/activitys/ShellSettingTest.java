package drink.water.keep.health.module.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;

import com.talrarel.earnmoney.activities.CoinStrategyActivity;
import com.talrarel.earnmoney.activities.CommonWebActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.TestBackend;
import drink.water.keep.health.R;
import unnamed.ApiClient;
import unnamed.FeedbackSession;
import unnamed.LogoutDialog;
import unnamed.TextWrapper;
import unnamed.User;
import unnamed.UserStore;

@RunWith(RobolectricTestRunner.class)
public class ShellSettingTest extends TestBackend {

    @Before
    public void loggedIn() {
        TestBackend.awaitLogin();
    }

    private SettingActivity launch() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    private Intent click(SettingActivity settings, int id) {
        settings.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so each click reads only the start
        // it caused.
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void rowsCheckTheVersionAndOpenTheirScreens() {
        SettingActivity settings = launch();
        assertEquals("1.0.8", settings.aboutVersionTv.getText().toString());
        click(settings, R.id.about_version_rl);
        // The version row answers with a toast and starts no screen.
        assertEquals("已经是最新版本了", ShadowToast.getTextOfLatestToast());

        Intent service = click(settings, R.id.about_user_service_rl);
        assertEquals(CommonWebActivity.class.getName(), service.getComponent().getClassName());
        // The page to load is passed in the param_url extra as an asset URL.
        assertEquals("file:///android_asset/user_service.html", service.getStringExtra("param_url"));
        Intent policy = click(settings, R.id.about_privacy_rl);
        assertEquals("file:///android_asset/user_policy.html", policy.getStringExtra("param_url"));
        assertEquals(CoinStrategyActivity.class.getName(),
                click(settings, R.id.about_strategy_coin).getComponent().getClassName());

        // openCount is read before the click, so the check holds whatever earlier tests left in
        // this static counter.
        int opens = FeedbackSession.openCount;
        click(settings, R.id.about_feed_back);
        assertEquals(opens + 1, FeedbackSession.openCount);
        assertEquals(UserStore.loadUser().userId, FeedbackSession.lastOpenUserId);
    }

    @Test
    public void wechatBindShowsTheAccountRow() {
        SettingActivity settings = launch();
        // An unbound user has no account row.
        assertEquals(View.GONE, settings.aboutAccount.getVisibility());
        click(settings, R.id.img_login);
        // With no WeChat app installed in the test environment, the login button only shows the
        // missing-app toast.
        assertEquals("未检测到微信, 请下载并安装最新版微信", ShadowToast.getTextOfLatestToast());
        // The WeChat callback screen delivers the auth code; the helper binds it and saves the user.
        EventBus.getDefault().post(new TextWrapper("wx-auth-code"));
        // The wait ends once the bound user, with an open id, has been saved.
        TestBackend.idleUntil(() -> UserStore.loadUser().wechatOpenId != null);

        // A new launch reads the updated stored user; the old screen is not checked again.
        settings = launch();
        assertEquals(View.VISIBLE, settings.aboutAccount.getVisibility());
        assertEquals(AccountActivity.class.getName(), click(settings, R.id.about_account).getComponent().getClassName());
    }

    @Test
    public void accountShowsTheUserAndCopiesTheId() {
        User user = UserStore.loadUser();
        // A nickname and an open id are saved, so the screen shows a bound user.
        user.nickname = "小水滴";
        user.wechatOpenId = "wx-open-id";
        UserStore.saveUser(user);
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        // The shown id is the API client's user id in Base64 without line breaks, after a version
        // prefix.
        String encoded = Base64.encodeToString(ApiClient.getInstance().userId.getBytes(), Base64.NO_WRAP);
        assertEquals("小水滴", account.accountNameTv.getText().toString());
        assertEquals("V1.0.8:" + encoded, account.tvUserId.getText().toString());
        assertEquals("已绑定", account.tvBindWehcat.getText().toString());

        account.findViewById(R.id.account_logout_tv).performClick();
        LogoutDialog dialog = (LogoutDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // Pressing close copies the encoded id to the clipboard and dismisses the dialog.
        dialog.findViewById(R.id.close).performClick();
        ClipboardManager clipboard = (ClipboardManager) account.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(encoded, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(dialog.isShowing());

        // Idling first lets the dismissal's posted work finish before back is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        account.findViewById(R.id.back).performClick();
        assertTrue(account.isFinishing());
    }
}
