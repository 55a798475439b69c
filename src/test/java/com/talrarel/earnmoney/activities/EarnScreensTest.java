/*
 * Robolectric tests that build each earn screen against TestBackend's local server. They run the
 * paused main looper with idleUntil until the server's replies have landed. They then check the
 * text of list rows and dialogs, and check that the back or OK button finishes the activity.
 * Withdrawals and coin records are put in place beforehand, through a direct API call or the local
 * coin DAO.
 */
package com.talrarel.earnmoney.activities;

import static backend.TestBackend.idleUntil;
import static com.talrarel.earnmoney.activities.EarnTestSupport.click;
import static com.talrarel.earnmoney.activities.EarnTestSupport.freshUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import backend.TestBackend;

import drink.water.keep.health.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Scanner;

import unnamed.ApiClient;
import unnamed.CoinRecordEntity;
import unnamed.CoinRecordManager;
import unnamed.CoinResponse;
import unnamed.DateUtils;
import unnamed.HttpManager;
import unnamed.InfoAdapter;
import unnamed.RemoteConfig;
import unnamed.User;
import unnamed.UserStore;

/** Withdraw records, coin detail, coin strategy and the web page. */
@RunWith(RobolectricTestRunner.class)
public class EarnScreensTest extends TestBackend {

    /**
     * Only works for rows already bound: findViewHolderForAdapterPosition returns null for a
     * position not laid out yet, so callers wait for the holder before reading it.
     */
    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** A withdrawal waits for review; one whose ID-card check digit fails is refused, and its status tells why. */
    @Test
    public void withdrawRecordsAreListedWithTheirStatusLabels() {
        User user = freshUser(2500000);
        // The asserts below show the first request listed as waiting and the second as refused.
        // The refusal comes from its ID card alone.
        requestWithdraw(user, "no_limit_100", "11010519491231002X");
        requestWithdraw(user, "no_limit_150", "110105194912310021");

        WithdrawRecordsActivity a = Robolectric.buildActivity(WithdrawRecordsActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.withdraw_record_list);
        // Waits both for the reply (two items) and for the second row's layout, since rowText
        // needs bound holders.
        idleUntil(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        // Row 0 is the no_limit_100 request, so here the rows follow request order and the title
        // ends with the amount.
        assertEquals("现金提现 +100.0", rowText(list, 0, R.id.withdraw_record_item_title));
        assertEquals("等待审核", rowText(list, 0, R.id.withdraw_record_item_status));
        assertEquals("审核驳回", rowText(list, 1, R.id.withdraw_record_item_status));

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.withdraw_record_item_status).performClick();
        // A waiting row's status opens no reason dialog; the type check works even when the latest
        // dialog is null or left over from earlier.
        assertFalse(ShadowDialog.getLatestDialog() instanceof WithdrawRecordsActivity.StatusInfoDialog);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.withdraw_record_item_status).performClick();
        Dialog reason = ShadowDialog.getLatestDialog();
        assertTrue(reason instanceof WithdrawRecordsActivity.StatusInfoDialog && reason.isShowing());
        assertEquals("身份证号码校验未通过",
                ((TextView) reason.findViewById(R.id.alert_withdraw_status_info_my_reason_tv)).getText().toString());
        click(reason.findViewById(R.id.alert_withdraw_status_info_iknow_tv));
        assertFalse(reason.isShowing());
    }

    /**
     * Posts one withdraw request straight to the backend, outside any screen, with ApiClient's
     * common params added. A failed reply never sets done, so the caller then fails at idleUntil's
     * 8 s limit.
     */
    private static void requestWithdraw(User user, String missionId, String idCard) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", user.userId);
        params.put("mission_id", missionId);
        params.put("id_card", idCard);
        boolean[] done = {false};
        HttpManager.getInstance().request(RemoteConfig.getConfig("ap_host_url", "") + "/withdraw/api/v1/request_withdraw",
                ApiClient.getInstance().addCommonParams(RuntimeEnvironment.getApplication(), params),
                new InfoAdapter(ApiClient.getInstance(), new ApiClient.InfoCallback() {
                    @Override
                    public void onSuccess(CoinResponse response) {
                        done[0] = true;
                    }
                }));
        idleUntil(() -> done[0]);
    }

    @Test
    public void failedRecordFetchShowsItsDialogWhoseOkCloses() {
        freshUser(0);
        // Set after freshUser so that it overrides the real id; the server knows no such user and
        // the record fetch fails.
        ApiClient.getInstance().userId = "no-such-user";
        WithdrawRecordsActivity a = Robolectric.buildActivity(WithdrawRecordsActivity.class).setup().get();
        // The dialog is recognised by its message view, since another dialog may be the latest one
        // at first.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.alert_message_content_text) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("未能获取到提现记录, 请稍后再试",
                ((TextView) dialog.findViewById(R.id.alert_message_content_text)).getText().toString());
        click(dialog.findViewById(R.id.alert_message_done_btn));
        // OK closes the screen itself, not only the dialog.
        assertTrue(a.isFinishing());
    }

    @Test
    public void coinDetailListsTheLastThreeDaysNewestFirst() {
        freshUser(0);
        CoinRecordManager ledger = CoinRecordManager.getInstance();
        long now = System.currentTimeMillis();
        // Two entries from the last minute and one four days old, so only the first two fall
        // within the three days the screen lists.
        ledger.coinRecordDao.insert(new CoinRecordEntity(null, 516, 30, DateUtils.formatDateTime(now - 60000)));
        ledger.coinRecordDao.insert(new CoinRecordEntity(null, 517, 80, DateUtils.formatDateTime(now)));
        ledger.coinRecordDao.insert(new CoinRecordEntity(null, 506, 5, DateUtils.formatDateTime(now - 4 * 86400000L)));

        CoinDetailActivity a = Robolectric.buildActivity(CoinDetailActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.coin_detail_recycler);
        idleUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
        // The four-day-old entry (type 506) is left out. The 80-coin entry (517) comes before the
        // older 30-coin one (516).
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("福袋金币奖励", rowText(list, 0, R.id.coin_detail_text));
        assertEquals("80", rowText(list, 0, R.id.coin_number));
        assertEquals("成语答题奖励", rowText(list, 1, R.id.coin_detail_text));
        click(a.findViewById(R.id.coin_detail_back));
        assertTrue(a.isFinishing());
    }

    /** The page tells how coins are earned and turned into cash; its back closes it. */
    @Test
    public void coinStrategyOpensAndItsBackCloses() {
        CoinStrategyActivity a = Robolectric.buildActivity(CoinStrategyActivity.class).setup().get();
        // The content view's first child is the page; its second child holds the body text as its
        // first child. Changing this screen's layout breaks the lookup.
        ViewGroup page = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        String body = ((TextView) ((ViewGroup) page.getChildAt(1)).getChildAt(0)).getText().toString();
        assertTrue(body.contains("成语闯关") && body.contains("10000金币=1元"));
        click(a.findViewById(R.id.back_iv));
        assertTrue(a.isFinishing());
    }

    @Test
    public void webPageShowsItsTitleAndAsset() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebActivity.class)
                .putExtra("param_title", "隐私政策").putExtra("param_url", "file:///android_asset/user_policy.html");
        CommonWebActivity a = Robolectric.buildActivity(CommonWebActivity.class, intent).setup().get();
        assertEquals("隐私政策", ((TextView) a.findViewById(R.id.common_web_nav_title_text)).getText().toString());
        WebView web = a.findViewById(R.id.common_web_view);
        assertEquals("file:///android_asset/user_policy.html", shadowOf(web).getLastLoadedUrl());
        // The web view must refuse http content inside an https page.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        // Reads the asset directly, since the test only checks the loaded URL. The \A delimiter
        // makes next() return the whole stream.
        try (InputStream in = a.getAssets().open("user_policy.html")) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<h1>隐私政策</h1>"));
        }
        click(a.findViewById(R.id.common_web_nav_back));
        assertTrue(a.isFinishing());
    }
}
