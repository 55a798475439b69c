/*
 * Drives the withdraw screen with Robolectric against the test backend. Each test makes a fresh
 * visitor with freshUser, sets the local balance, opens WithDrawActivity, and then clicks as a
 * user would, reading text views, toasts and dialogs. WeChat's side is played by wechatAnswers:
 * the code it sends reaches WXEntryActivity and from there the screen. agreeAndBind chains the
 * terms box, the account row and that answer, then waits for the bind label to read "已授权". The
 * last test runs a whole withdrawal through the SMS check dialog, then checks the balance, the
 * success dialog, the tracker logs and the stored coin record.
 */
package com.talrarel.earnmoney.activities;

import static backend.TestBackend.idleUntil;
import static com.talrarel.earnmoney.activities.EarnTestSupport.click;
import static com.talrarel.earnmoney.activities.EarnTestSupport.freshUser;
import static com.talrarel.earnmoney.activities.EarnTestSupport.wechatAnswers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import backend.TestBackend;

import com.talrarel.earnmoney.db.greendao.CoinRecordEntityDao;
import com.talrarel.earnmoney.view.WithDrawCheckDialogFragment;

import drink.water.keep.health.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import unnamed.CoinRecordEntity;
import unnamed.CoinRecordManager;
import unnamed.User;
import unnamed.UserStore;

@RunWith(RobolectricTestRunner.class)
public class EarnWithdrawActivityTest extends TestBackend {

    /**
     * setup() takes the activity through create, start and resume, so its views and startup
     * dialogs can be read as soon as this returns.
     */
    private static WithDrawActivity open() {
        WithDrawActivity activity = Robolectric.buildActivity(WithDrawActivity.class).setup().get();
        idleUntil(() -> true);
        return activity;
    }

    /**
     * Works for EditText ids too, because EditText is a TextView; the text is copied out as a
     * plain String so assertEquals compares content, not spans.
     */
    private static String text(WithDrawActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Agrees to the terms and binds WeChat with the given code through WXEntryActivity. */
    private static void agreeAndBind(WithDrawActivity a, String code) {
        click(a.findViewById(R.id.check_box_iv));
        click(a.findViewById(R.id.account_rl));
        wechatAnswers(code);
        // Waits on the label rather than idling a fixed number of times, because the label changes
        // only after the auth code has gone through the backend.
        idleUntil(() -> "已授权".equals(text(a, R.id.withdraw_bind_weChat)));
    }

    @Test
    public void showsBalanceAndCashValueAndLocksTheFieldsBelowOneMillion() {
        // With 0 coins freshUser submits nothing, so the backend user has no coins; the next line
        // sets only the local store, and the screen shows those local values.
        freshUser(0);
        UserStore.updateCoinAndCash(523400, 52.34f);
        WithDrawActivity a = open();
        assertEquals("523400", text(a, R.id.withdraw_coin_number));
        // The cash text comes from the stored cash (52.34f), not from dividing the coins on
        // screen.
        assertEquals("约52.34元", text(a, R.id.withdraw_real_money));
        assertEquals("去设置", text(a, R.id.withdraw_bind_weChat));
        EditText name = a.findViewById(R.id.withdraw_name_input);
        // 523400 coins is under the one-million limit the test name gives, so the name field is
        // made unfocusable and a tap on it only raises the insufficient-balance toast.
        assertFalse(name.isFocusable());
        click(name);
        assertEquals("余额不足,无法提现", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutStoredUserAsksToLogInAndOkCloses() {
        freshUser(0);
        // Saving a null user leaves the screen without a login, so it raises the login alert; its
        // OK button must finish the activity.
        UserStore.saveUser(null);
        WithDrawActivity a = open();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您还未登录, 请先登录", ((TextView) dialog.findViewById(R.id.alert_message_content_text)).getText().toString());
        click(dialog.findViewById(R.id.alert_message_done_btn));
        assertTrue(a.isFinishing());
    }

    @Test
    public void pickingAnAmountShowsItAndEnlargesItsCoupon() {
        freshUser(0);
        WithDrawActivity a = open();
        ImageView c50 = a.findViewById(R.id.coupon_50);
        // The base width is read before any coupon is picked. Picking coupon_50 scales it by 1.1
        // with truncation (a 100 px base gives 110). Picking coupon_100 puts it back to base, so
        // only one coupon is enlarged at a time. The amounts shown (¥150, ¥200) do not follow the
        // id names.
        int base = c50.getLayoutParams().width;
        click(c50);
        assertEquals("¥150", text(a, R.id.withdraw_money));
        assertEquals((int) (base * 1.1), c50.getLayoutParams().width);
        click(a.findViewById(R.id.coupon_100));
        assertEquals("¥200", text(a, R.id.withdraw_money));
        assertEquals(base, c50.getLayoutParams().width);
    }

    @Test
    public void termsCheckboxTogglesAndTheAgreementLinkOpensItsPage() {
        freshUser(0);
        WithDrawActivity a = open();
        ImageView box = a.findViewById(R.id.check_box_iv);
        click(box);
        // getCreatedFromResId tells which drawable resource the box now holds; a second click
        // toggles it back.
        assertEquals(R.drawable.checkbox_check, shadowOf(box.getDrawable()).getCreatedFromResId());
        click(box);
        assertEquals(R.drawable.checkbox_uncheck, shadowOf(box.getDrawable()).getCreatedFromResId());

        TextView terms = a.findViewById(R.id.settlement_agreement_tv2);
        Spanned text = (Spanned) terms.getText();
        // The first clickable span must cover exactly the agreement's title. Its onClick is called
        // directly instead of through a touch, and the started intent is caught through the
        // activity's shadow.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("结算协议", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        links[0].onClick(terms);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("file:///android_asset/withdraw_agreement.html", next.getStringExtra("param_url"));
    }

    @Test
    public void bindsWechatThroughTheAuthCodeAndRefusalIsReported() {
        User user = freshUser(0);
        WithDrawActivity a = open();
        click(a.findViewById(R.id.check_box_iv));
        click(a.findViewById(R.id.account_rl));
        // An empty code makes wechatAnswers send a user-cancel response, which the screen reports
        // with the "未授权" toast.
        wechatAnswers("");
        assertEquals("未授权", ShadowToast.getTextOfLatestToast());

        // The assertion expects the stored openid to be "wx_" followed by the code that was sent.
        wechatAnswers("bind" + user.userId);
        idleUntil(() -> "已授权".equals(text(a, R.id.withdraw_bind_weChat)));
        assertEquals("wx_bind" + user.userId, UserStore.loadUser().wechatOpenId);
    }

    @Test
    public void authorizesAnAlreadyBoundAccountThroughBindCheck() {
        User user = freshUser(0);
        // The first screen binds with the "auth" code. A screen opened later shows "去授权", so a
        // bound account must be authorized again. A different code ends in a "授权失败" toast, and the
        // bound code then succeeds.
        WithDrawActivity first = open();
        agreeAndBind(first, "auth" + user.userId);
        first.finish();

        WithDrawActivity a = open();
        assertEquals("去授权", text(a, R.id.withdraw_bind_weChat));
        click(a.findViewById(R.id.check_box_iv));
        click(a.findViewById(R.id.account_rl));
        wechatAnswers("other" + user.userId);
        idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("授权失败"));
        // The terms box stays ticked on this screen, so the retry taps only the account row.
        click(a.findViewById(R.id.account_rl));
        wechatAnswers("auth" + user.userId);
        idleUntil(() -> "已授权".equals(text(a, R.id.withdraw_bind_weChat)));
    }

    @Test
    public void withdrawButtonChecksTermsThenWechatThenBalance() {
        User user = freshUser(0);
        // The store holds 1200000 coins, but the backend user has none. After terms, binding,
        // name, ID and coupon_50, the button still stops at the insufficient-balance toast.
        UserStore.updateCoinAndCash(1200000, 120f);
        WithDrawActivity a = open();
        // The button checks terms first (first toast), then WeChat once the box is ticked (second
        // toast).
        click(a.findViewById(R.id.withdrawal_button));
        assertEquals("请先同意用户服务协议,隐私政策以及结算协议", ShadowToast.getTextOfLatestToast());
        click(a.findViewById(R.id.check_box_iv));
        click(a.findViewById(R.id.withdrawal_button));
        assertEquals("请先去微信授权", ShadowToast.getTextOfLatestToast());

        // Unticks the box, because agreeAndBind ticks it again; without this, that click would
        // untick it and the binding flow would start from the wrong state.
        click(a.findViewById(R.id.check_box_iv));
        agreeAndBind(a, "chk" + user.userId);
        ((EditText) a.findViewById(R.id.withdraw_name_input)).setText("张三");
        ((EditText) a.findViewById(R.id.withdraw_idcard_input)).setText("11010519491231002X");
        click(a.findViewById(R.id.coupon_50));
        click(a.findViewById(R.id.withdrawal_button));
        assertEquals("余额不足，无法提现", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withdrawsAfterTheSmsCheckAndRefusesABadPhoneOrCode() {
        // With coins over zero, freshUser submits them to the backend and copies the returned
        // balance into the store, so both sides agree.
        User user = freshUser(1200000);
        WithDrawActivity a = open();
        agreeAndBind(a, "wd" + user.userId);
        ((EditText) a.findViewById(R.id.withdraw_name_input)).setText("张三");
        ((EditText) a.findViewById(R.id.withdraw_idcard_input)).setText("11010519491231002X");
        // No coupon is picked here. The balance later drops from 1200000 to 200000, so the default
        // choice costs 1000000 coins.
        click(a.findViewById(R.id.withdrawal_button));
        // The check dialog is a fragment found by its tag; its views belong to the fragment's
        // Dialog, not to the activity.
        WithDrawCheckDialogFragment check = (WithDrawCheckDialogFragment) a.getSupportFragmentManager()
                .findFragmentByTag("withDrawCheckDialogFragment");
        Dialog d = check.getDialog();
        EditText phone = d.findViewById(R.id.withdraw_check_phone_input);
        EditText code = d.findViewById(R.id.withdraw_check_phone_code_input);
        TextView send = d.findViewById(R.id.withdraw_check_send_phone_code_btn);

        phone.setText("12345");
        click(send);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        phone.setText("13800138000");
        // Clearing the log makes get(0) below the entry from this send, not from an earlier one.
        ShadowLog.clear();
        click(send);
        // After a valid number is sent, the button turns into a countdown ending in "s" and is
        // disabled.
        idleUntil(() -> send.getText().toString().endsWith("s"));
        assertFalse(send.isEnabled());
        String sms = ShadowLog.getLogsForTag("SMSSDK").get(0).msg;
        String right = sms.substring(sms.length() - 4);
        // The right code is the last four characters of the SMS log line. The wrong code is
        // "0000", or "1111" when the right one is "0000", so it always differs.
        code.setText(right.equals("0000") ? "1111" : "0000");
        click(d.findViewById(R.id.withdraw_check_done_btn));
        idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("验证码验证失败"));

        code.setText(right);
        click(d.findViewById(R.id.withdraw_check_done_btn));
        // The balance check waits for 1200000 − 1000000 = 200000.
        idleUntil(() -> UserStore.getCoin() == 200000);
        assertEquals("200000", text(a, R.id.withdraw_coin_number));
        TextView done = ShadowDialog.getLatestDialog().findViewById(R.id.alert_message_content_text);
        assertTrue(done.getText().toString().startsWith("恭喜您提现成功"));
        // The analytics log lines must not contain the typed name, the ID number or the phone
        // number.
        for (String tracker : new String[] {"MobclickAgent", "AppLog"}) {
            for (ShadowLog.LogItem event : ShadowLog.getLogsForTag(tracker)) {
                assertFalse(event.msg, event.msg.contains("张三") || event.msg.contains("11010519491231002X") || event.msg.contains("13800138000"));
            }
        }
        // unique() requires exactly one record with source 514; its amount is the 1000000 coins
        // taken.
        CoinRecordEntity record = CoinRecordManager.getInstance().coinRecordDao.queryBuilder()
                .where(CoinRecordEntityDao.Properties.source.eq(514)).unique();
        assertEquals(-1000000, record.amount);
    }
}
