package com.talrarel.earnmoney.activities;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

import drink.water.keep.health.wxapi.WXEntryActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import unnamed.ApiClient;
import unnamed.AppManager;
import unnamed.CashResponse;
import unnamed.EarnTestDb;
import unnamed.User;
import unnamed.UserStore;

/** Test support for the earn-coins screens: waiting on the looper, a fresh user, WeChat's part. */
public final class EarnTestSupport {

    /** Runs the main looper until the condition holds (at most 5 s). */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not reached in 5 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A click as a user makes it: the debouncing listeners need the looper idle between clicks. */
    public static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A device of its own registered as a visitor on the backend (after the start-up login has
     * settled), with the given coins on the server and in the local store.
     */
    public static User freshUser(int coins) {
        EarnTestDb.reset();
        idleUntil(() -> UserStore.loadUser() != null);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("earn-" + System.nanoTime());
        UserStore.saveUser(null);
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
