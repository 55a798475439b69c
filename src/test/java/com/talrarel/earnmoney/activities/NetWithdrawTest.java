package com.talrarel.earnmoney.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talrarel.earnmoney.db.greendao.CoinRecordEntityDao;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.TestBackend;
import drink.water.keep.health.R;
import unnamed.ApiClient;
import unnamed.CashResponse;
import unnamed.CoinRecordEntity;
import unnamed.CoinRecordManager;
import unnamed.NetApiTest;
import unnamed.TextWrapper;
import unnamed.UserStore;

@RunWith(RobolectricTestRunner.class)
public class NetWithdrawTest {

    @BeforeClass
    public static void backend() {
        TestBackend.useLocalBackend();
    }

    /** Agrees to the terms and taps the account row, then WeChat answers with the code. */
    private static void authorize(WithDrawActivity activity, String code) {
        activity.findViewById(R.id.check_box_iv).performClick();
        // ButterKnife's debounce takes one click per main-looper turn
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.account_rl).performClick();
        EventBus.getDefault().post(new TextWrapper(code));
    }

    @Test
    public void bindThenBindCheckSaveTheUserAndAnotherWechatIsRefused() {
        NetApiTest.loggedIn();
        String code = "code" + System.nanoTime();
        ActivityController<WithDrawActivity> first = Robolectric.buildActivity(WithDrawActivity.class).setup();
        authorize(first.get(), code);
        NetApiTest.await(() -> UserStore.loadUser().wechatOpenId != null);
        assertEquals("wx_" + code, UserStore.loadUser().wechatOpenId);
        first.pause().stop().destroy();

        ActivityController<WithDrawActivity> second = Robolectric.buildActivity(WithDrawActivity.class).setup();
        authorize(second.get(), code);
        NetApiTest.await(() -> second.get().weChatBound);
        assertEquals("已授权", second.get().withdrawBindWeChat.getText().toString());
        second.pause().stop().destroy();

        ActivityController<WithDrawActivity> third = Robolectric.buildActivity(WithDrawActivity.class).setup();
        authorize(third.get(), "other" + code);
        NetApiTest.await(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().contains("该设备已绑定其他微信"));
        assertEquals("wx_" + code, UserStore.loadUser().wechatOpenId);
    }

    @Test
    public void withdrawalTakesTheCoinsWritesRecord514AndIsListed() {
        NetApiTest.loggedIn();
        boolean[] earned = {false};
        ApiClient.getInstance().submitMission(RuntimeEnvironment.getApplication(), "LUCKYBAG_COIN_STAGE1", 1_000_000, 0,
                new ApiClient.MissionSubmitCallback() {
                    @Override
                    public void onSuccess(CashResponse response) {
                        UserStore.updateCoinAndCash(response.data.coin, response.data.cash);
                        earned[0] = true;
                    }
                });
        NetApiTest.await(() -> earned[0]);
        int before = UserStore.getCoin();

        WithDrawActivity activity = Robolectric.buildActivity(WithDrawActivity.class).setup().get();
        activity.onPhoneVerified("13800000000");
        NetApiTest.await(() -> UserStore.getCoin() == before - 1_000_000);
        List<CoinRecordEntity> records = CoinRecordManager.getInstance().coinRecordDao.queryBuilder()
                .where(CoinRecordEntityDao.Properties.source.eq(514)).list();
        assertEquals(1, records.size());
        assertEquals(-1_000_000, records.get(0).amount);

        WithdrawRecordsActivity list = Robolectric.buildActivity(WithdrawRecordsActivity.class).setup().get();
        NetApiTest.await(() -> list.withdrawRecordListView.getAdapter().getItemCount() == 1);
    }
}
