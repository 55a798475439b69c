/*
 * Checks the award grid and the exchange screen against a fresh remote config, with chip counts
 * preset under KeyUtils keys for the returned act id. Each test starts the exchange screen the way
 * the app does: ExchangeActivity.launch is called from a plain activity, and the captured intent
 * builds the screen. The screen is ready once its row image views carry an R.id.image_tag tag. The
 * checks cover the WeChat bind, coin and physical exchanges, the address form kept in the fragment
 * manager, and rotation.
 */
package com.talrarel.earnmoney.huodong.activitySecond.activity;

import static backend.TestBackend.idleUntil;
import static com.talrarel.earnmoney.huodong.HuodongTestSupport.afterFailedLoad;
import static com.talrarel.earnmoney.huodong.HuodongTestSupport.loadConfig;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import backend.TestBackend;
import drink.water.keep.health.R;
import unnamed.ApiClient;
import unnamed.AwardUtils;
import unnamed.ExSuccessDialog;
import unnamed.KeyUtils;
import unnamed.PrefsUtils;
import unnamed.SubmitAwardDialog;
import unnamed.TextWrapper;
import unnamed.UserStore;
import unnamed.WechatNoBindDialog;

@RunWith(RobolectricTestRunner.class)
public class HuodongExchangeTest extends TestBackend {

    /** A complete award's banner opens its exchange; an incomplete one only says so. */
    @Test
    public void gridOpensExchangeForCompleteAward() {
        // Three HW_P30 chips make that award complete, matching chip_num 3, while BLUETOOTH has
        // none.
        String act = loadConfig(-1, 1);
        PrefsUtils.putInt(KeyUtils.chipsCountKey(act, "HW_P30"), 3);
        ActivityChip chip = Robolectric.buildActivity(ActivityChip.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = chip.findViewById(R.id.recycleview);
        // Grid children follow the award order, so child 0 is HW_P30 and child 1 is BLUETOOTH.
        grid.getChildAt(1).findViewById(R.id.award_banner_iv).performClick();
        assertEquals("碎片还没集齐,加油吧", ShadowToast.getTextOfLatestToast());
        grid.getChildAt(0).findViewById(R.id.award_banner_iv).performClick();
        Intent exchange = shadowOf(chip).getNextStartedActivity();
        assertEquals(ExchangeActivity.class.getName(), exchange.getComponent().getClassName());
        assertEquals("HW_P30", exchange.getStringExtra("AWARD_NAME"));
    }

    /** Exchanging needs WeChat: unbound it asks to bind; the bind result is kept, and the login code reaches the screen. */
    @Test
    public void exchangeAsksForWechatBind() {
        // The first period began 5 days ago, the period the exchange tests use.
        loadConfig(-5, 1);
        ExchangeActivity exchange = open();
        // The visitor has no WeChat id stored, so an exchange tap asks for a bind first.
        exchange.findViewById(R.id.iv_ex_8888).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof WechatNoBindDialog);

        // An empty text posted on the EventBus stands for a refused authorisation and shows the
        // "未授权" (unauthorised) toast.
        EventBus.getDefault().post(new TextWrapper(""));
        assertEquals("未授权", ShadowToast.getTextOfLatestToast());
        // The nanoTime suffix keeps the login code distinct on each run; the callback is tied to
        // the screen, and the stored user is polled until the open id appears.
        ApiClient.getInstance().bindWechat(exchange, "YOUR_WECHAT_APP_ID", "code_" + System.nanoTime(), new WxBindCallback(exchange));
        idleUntil(() -> UserStore.loadUser().wechatOpenId != null);
    }

    /** A coin award pays its coins; a physical one costs coins and opens the address form, which can be changed later. */
    @Test
    public void exchangeCoinAndPhysicalAwardThenChangeAddress() {
        // Storing a WeChat open id first means no exchange tap stops at the bind dialog.
        String act = loadConfig(-5, 1);
        unnamed.User user = UserStore.loadUser();
        user.wechatOpenId = "wx_test";
        UserStore.saveUser(user);
        PrefsUtils.putInt(KeyUtils.chipsCountKey(act, "HW_P30"), 3);
        ExchangeActivity exchange = open();
        // the exchange button's placeholder tells its state: too few chips, ready, address to edit, done
        assertEquals(R.drawable.huodong_ph_ex_off, art(exchange, R.id.iv_ex_bluetooth));
        // BLUETOOTH has no chips so its button shows the off placeholder; HW_P30 has its 3 chips
        // and shows the ready one.
        assertEquals(R.drawable.huodong_ph_ex_on, art(exchange, R.id.iv_ex_hw_p30));
        int coins = UserStore.getCoin();
        exchange.findViewById(R.id.iv_ex_8888).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ExSuccessDialog);
        // COIN_8888's award_ex_coin is parsed from its id, so the wallet grows by exactly 8888.
        assertEquals(coins + 8888, UserStore.getCoin());
        assertEquals(R.drawable.huodong_ph_ex_done, art(exchange, R.id.iv_ex_8888));

        exchange.findViewById(R.id.iv_ex_hw_p30).performClick();
        SubmitAwardDialog form = awaitForm(exchange);
        // Non-coin awards cost 300 in the config, taken when the form opens, before anything is
        // submitted.
        assertEquals(coins + 8888 - 300, UserStore.getCoin());
        fill(form, R.id.et_receive_person, "张三");
        fill(form, R.id.et_phone, "13800000000");
        fill(form, R.id.et_qq, "12345");
        fill(form, R.id.et_3, "幸福路1号");
        form.getView().findViewById(R.id.tv_submit).performClick();
        // Submitting removes the form once the reply comes back, which is awaited by polling
        // isAdded.
        idleUntil(() -> !form.isAdded());
        assertEquals(R.drawable.huodong_ph_ex_edit, art(exchange, R.id.iv_ex_hw_p30));

        // exchanged already: the form opens again filled with the stored address
        exchange.findViewById(R.id.iv_ex_hw_p30).performClick();
        SubmitAwardDialog again = awaitForm(exchange);
        assertEquals("13800000000", ((EditText) again.getView().findViewById(R.id.et_phone)).getText().toString());
        assertEquals("幸福路1号", ((EditText) again.getView().findViewById(R.id.et_3)).getText().toString());
        assertEquals("12345", ((EditText) again.getView().findViewById(R.id.et_qq)).getText().toString());
    }

    /** Opened with no award id the screen sets up its rows; where setup fails (no such period), a row tap does nothing. */
    @Test
    public void exchangeOpensWithoutAwardAndIgnoresTapsAfterFailedSetup() {
        loadConfig(-5, 1);
        // The act id is read back from the loaded config rather than taken from loadConfig's
        // return value.
        String act = AwardUtils.loadAwardConfigs().get(0).actId;
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // With a null award id the screen still sets up its rows, and is ready once the 8888 row
        // has its tag.
        ExchangeActivity.launch(from, null, act, 0);
        ExchangeActivity exchange = Robolectric.buildActivity(ExchangeActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        idleUntil(() -> exchange.findViewById(R.id.iv_ex_8888).getTag(R.id.image_tag) != null);

        // Period index 3 does not exist in a one-period config, so setup fails; the tap that
        // follows must show no toast, and since no toast has been shown earlier in this test the
        // null check holds.
        ExchangeActivity.launch(from, "HW_P30", act, 3);
        ExchangeActivity failed = Robolectric.buildActivity(ExchangeActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        failed.findViewById(R.id.iv_ex_8888).performClick();
        assertNull(ShadowToast.getLatestToast());
    }

    /**
     * Builds the screen for HW_P30 in period 0, waits until both the coin row and the HW_P30 row
     * are set up, and returns it.
     */
    private static ExchangeActivity open() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ExchangeActivity.launch(from, "HW_P30", AwardUtils.loadAwardConfigs().get(0).actId, 0);
        Intent intent = shadowOf(from).getNextStartedActivity();
        ExchangeActivity exchange = Robolectric.buildActivity(ExchangeActivity.class, intent).setup().get();
        // every row gets its state (and the award it stands for) from the stored order
        idleUntil(() -> exchange.findViewById(R.id.iv_ex_8888).getTag(R.id.image_tag) != null
                && exchange.findViewById(R.id.iv_ex_hw_p30).getTag(R.id.image_tag) != null);
        return exchange;
    }

    /**
     * Resource id the row's placeholder was built from, read once its remote image has failed.
     */
    private static int art(ExchangeActivity exchange, int id) {
        return shadowOf(afterFailedLoad(exchange.findViewById(id))).getCreatedFromResId();
    }

    /**
     * The form is a fragment whose view appears after posted transactions, so the fragment manager
     * is polled until a SubmitAwardDialog has a view, then the same loop is run again to return
     * it.
     */
    private static SubmitAwardDialog awaitForm(ExchangeActivity exchange) {
        idleUntil(() -> {
            for (Fragment f : exchange.getSupportFragmentManager().getFragments()) {
                if (f instanceof SubmitAwardDialog && f.getView() != null) {
                    return true;
                }
            }
            return false;
        });
        for (Fragment f : exchange.getSupportFragmentManager().getFragments()) {
            if (f instanceof SubmitAwardDialog && f.getView() != null) {
                return (SubmitAwardDialog) f;
            }
        }
        throw new AssertionError();
    }

    /**
     * Writes straight into the form's field; only the submit tap reads the fields.
     */
    private static void fill(SubmitAwardDialog form, int id, String text) {
        ((EditText) form.getView().findViewById(id)).setText(text);
    }

    /** The address form outlives a rotation, and a reply that comes after the screen stopped still closes it. */
    @Test
    public void addressFormSurvivesRotationAndALateReply() {
        String act = loadConfig(-5, 1);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ExchangeActivity.launch(from, "HW_P30", act, 0);
        ActivityController<ExchangeActivity> screen = Robolectric.buildActivity(ExchangeActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        idleUntil(() -> screen.get().findViewById(R.id.iv_ex_hw_p30).getTag(R.id.image_tag) != null);
        // as the exchange opens it for an award already paid for
        SubmitAwardDialog.showSubmitDialog(screen.get().activityConfig, screen.get().getSupportFragmentManager(),
                null, null, null, null, null, null, null, screen.get().submitListener, "HW_P30");
        awaitForm(screen.get());

        // After recreate the fragment manager restores the form in the new activity, so it is
        // looked up again on screen.get().
        screen.recreate();
        SubmitAwardDialog form = awaitForm(screen.get());
        // The tip names the period by act_name, "name_" plus the act id, as publishConfig builds
        // it.
        assertTrue(((TextView) form.getView().findViewById(R.id.submit_tip_tv)).getText().toString().contains("name_" + act));
        fill(form, R.id.et_receive_person, "张三");
        fill(form, R.id.et_phone, "13800000000");
        fill(form, R.id.et_qq, "12345");
        fill(form, R.id.et_3, "幸福路1号");
        form.getView().findViewById(R.id.tv_submit).performClick();
        // the app goes to the background before the reply comes
        screen.pause().saveInstanceState(new Bundle()).stop();
        idleUntil(() -> !form.isAdded());
    }
}
