/*
 * Exercises MainActivity with a logged-in user, the privacy consent stored and the novice-gift
 * dialog marked as shown before each test, so only the dialogs a test sets up appear. Each test
 * first sets prefs or the stored user. It then launches the screen through launch(), which idles
 * the main looper after setup, and reads public fields, fragments, toasts or started intents. The
 * tests cover the balance and daily reset, the novice-gift entry, the login-failed and privacy
 * dialogs, the lucky bag reward, the entry buttons and exiting with two back presses.
 */
package drink.water.keep.health.module.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import com.talrarel.earnmoney.activities.WithDrawActivity;
import com.talrarel.earnmoney.guessidiom.GuessIdiomActivity;
import com.talrarel.earnmoney.guessidiom.dialog.LuckyBagDialog;
import com.talrarel.earnmoney.huodong.activitySecond.activity.ActivityChip;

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
import drink.water.keep.health.module.dialog.PrivacyDialogFragment;
import unnamed.AwardUtils;
import unnamed.GuessIdiomRules;
import unnamed.PrefsUtils;
import unnamed.ToggleState;
import unnamed.UserStore;

@RunWith(RobolectricTestRunner.class)
public class ShellMainTest extends TestBackend {

    @Before
    public void loggedInAndAgreed() {
        // Waiting for the visitor login means a stored user with an id exists before any screen
        // starts.
        TestBackend.awaitLogin();
        PrefsUtils.putBoolean("sp_is_agree_privacy", true);
        PrefsUtils.putBoolean("novice_gift_dialog_showed", true);
    }

    private MainActivity launch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The extra idle runs work the screen posted during setup, such as dialog fragment
        // commits.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private void click(MainActivity main, int id) {
        main.findViewById(id).performClick();
        // Idling after the click lets posted work and any dialog it opens appear before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeShowsBalanceResetsTheDayAndPicksTheEntries() {
        // With 12345 coins and 1.23 cash, the screen shows the coins as they are and the cash with
        // one decimal, 1.2.
        UserStore.updateCoinAndCash(12345, 1.23f);
        PrefsUtils.putInt("main_lucky_bag_open_time", 2);
        // A last-entry time 24 hours back falls on the previous day, so the launch counts as a new
        // day.
        PrefsUtils.putLong("last_enter_main_date", System.currentTimeMillis() - 24 * 60 * 60 * 1000L);
        MainActivity main = launch();
        assertEquals("12345金币", main.tvAllCoin.getText().toString());
        assertEquals("可兑换1.2元", main.tvAllMoney.getText().toString());
        // A new day: the opens go back to 0 and the badge shows the whole limit.
        assertEquals(0, PrefsUtils.getInt("main_lucky_bag_open_time", -1));
        // With no opens used, the badge equals the limit returned for true.
        assertEquals(String.valueOf(GuessIdiomRules.getInstance().getLuckyBagOpenLimit(true)),
                main.luckyBagNumTv.getText().toString());
        assertEquals(View.GONE, main.noviceGiftLayout.getVisibility());
        // The A/B default "1" picks the new chip views; they show while the activity is open.
        assertEquals(main.chipAct, main.currentChipAct);
        assertEquals(AwardUtils.isActivityOpen() ? View.VISIBLE : View.GONE, main.chipAct.getVisibility());
    }

    @Test
    public void newUserSeesTheNoviceGiftEntry() {
        PrefsUtils.putBoolean("is_new_user", true);
        MainActivity main = launch();
        assertEquals(View.VISIBLE, main.noviceGiftLayout.getVisibility());
        assertEquals("新手大礼包", main.curGiftTv.getText().toString());
    }

    @Test
    public void noStoredUserShowsTheLoginFailedDialog() {
        // A null user_info leaves no stored user, even though setup logged in.
        PrefsUtils.putString("user_info", null);
        MainActivity main = launch();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("login_failed_dialog"));
    }

    @Test
    public void privacyAgreeIsStoredAndNotAskedAgain() {
        PrefsUtils.putBoolean("sp_is_agree_privacy", false);
        MainActivity main = launch();
        Fragment dialog = main.getSupportFragmentManager().findFragmentByTag("privacy_dialog");
        assertTrue(dialog instanceof PrivacyDialogFragment);
        // After agreeing, a second launch reads the stored flag and shows no privacy dialog.
        dialog.getView().findViewById(R.id.agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PrefsUtils.getBoolean("sp_is_agree_privacy"));
        assertNull(main.getSupportFragmentManager().findFragmentByTag("privacy_dialog"));
        assertNull(launch().getSupportFragmentManager().findFragmentByTag("privacy_dialog"));
    }

    @Test
    public void privacyDisagreeThenQuitFinishes() {
        PrefsUtils.putBoolean("sp_is_agree_privacy", false);
        MainActivity main = launch();
        Fragment first = main.getSupportFragmentManager().findFragmentByTag("privacy_dialog");
        // The first refusal opens a confirm dialog under its own tag; refusing there too finishes
        // the screen without storing consent.
        first.getView().findViewById(R.id.no_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment confirm = main.getSupportFragmentManager().findFragmentByTag("privacy_dialog_2");
        assertNotNull(confirm);
        confirm.getView().findViewById(R.id.no_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PrefsUtils.getBoolean("sp_is_agree_privacy"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void luckyBagOpensAndItsCoinRewardIsSubmitted() {
        MainActivity main = launch();
        click(main, R.id.linear_strategy);
        assertTrue(ShadowDialog.getLatestDialog() instanceof LuckyBagDialog);

        // The server's balance replaces the local one and the result dialog follows.
        UserStore.updateCoinAndCash(-1, 0f);
        EventBus.getDefault().post(new ToggleState(true, "500"));
        TestBackend.idleUntil(() -> UserStore.getCoin() >= 500);
        assertEquals(UserStore.getCoin() + "金币", main.tvAllCoin.getText().toString());
        assertTrue(ShadowDialog.getLatestDialog() instanceof LuckyBagDialog);
    }

    @Test
    public void entriesOpenTheirScreens() {
        MainActivity main = launch();
        click(main, R.id.linear_setting);
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main, R.id.linear_draw);
        assertEquals(WithDrawActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main, R.id.img_chengyu);
        assertEquals(GuessIdiomActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The chip entry shows only while an activity is open; with no choice to make it opens the
        // activity screen, otherwise the choice dialog.
        if (AwardUtils.isActivityOpen()) {
            // When findAwardIndex(3) is not -1 there is a choice to make, so the click opens a
            // dialog and starts no activity.
            boolean choose = AwardUtils.findAwardIndex(3) != -1;
            click(main, R.id.chip_act);
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(choose, next == null);
            if (!choose) {
                assertEquals(ActivityChip.class.getName(), next.getComponent().getClassName());
            }
        }
    }

    @Test
    public void backTwiceExits() {
        MainActivity main = launch();
        // onKeyDown is called directly: the first back only shows the toast, and a second one
        // right after finishes the screen.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
