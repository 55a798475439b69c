package com.talrarel.earnmoney.activities;

import static backend.TestBackend.idleUntil;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

import drink.water.keep.health.wxapi.WXEntryActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.TestBackend;
import unnamed.ApiClient;
import unnamed.AppManager;
import unnamed.CashResponse;
import unnamed.EarnTestDb;
import unnamed.User;
import unnamed.UserStore;

/** Test support for the earn-coins screens: clicks, a fresh user with coins, WeChat's part. */
public final class EarnTestSupport {

    /** A click as a user makes it: the debouncing listeners need the looper idle between clicks. */
    public static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A device of its own registered as a visitor on the backend (TestBackend.newVisitor), with the
     * given coins on the server and in the local store.
     */
    public static User freshUser(int coins) {
        EarnTestDb.reset();
        TestBackend.newVisitor();
        Application app = RuntimeEnvironment.getApplication();
        if (coins > 0) {
            int[] balance = {-1};
            ApiClient.getInstance().submitMission(app, "EARN_TEST_COINS", coins, 0, new ApiClient.MissionSubmitCallback() {
                @Override
                public void onSuccess(CashResponse response) {
                    balance[0] = response.data.coin;
                }
            });
            idleUntil(() -> balance[0] >= 0);
            UserStore.updateCoinAndCash(balance[0], balance[0] / 10000f);
        }
        return UserStore.loadUser();
    }

    /** Plays WeChat's part: its auth response reaches WXEntryActivity (an empty code = refused). */
    public static void wechatAnswers(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = code.isEmpty() ? SendAuth.Resp.ErrCode.ERR_USER_CANCEL : SendAuth.Resp.ErrCode.ERR_OK;
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://sendresp?appid=" + AppManager.WX_APP_ID;
        int sdkVersion = 638058496;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"));
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        assertTrue("WXEntryActivity closes after handing the code on", entry.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
