/*
 * Checks the two lucky box dialogs opened over the chip screen against a config loaded fresh each
 * test. TurnRedpacketDialog pays coins, chips or ads from each chance of the l_b_r_s tables, and
 * NormalTurnRedpacketDialog shows only ads. In both, a box tap is followed by advancing the main
 * looper, and results are read from the wallet, chip counts or PrefsUtils.
 */
package com.talrarel.earnmoney.huodong.summerDialog;

import static backend.TestBackend.idleUntil;
import static com.talrarel.earnmoney.huodong.HuodongTestSupport.loadConfig;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.talrarel.earnmoney.huodong.activitySecond.activity.ActivityChip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import backend.TestBackend;
import drink.water.keep.health.R;
import unnamed.KeyUtils;
import unnamed.PrefsUtils;
import unnamed.UserStore;

@RunWith(RobolectricTestRunner.class)
public class HuodongLuckyBoxTest extends TestBackend {

    /**
     * Taps a box, then runs 1.3 s of main-looper time so the work the tap posts can run before the
     * result is read.
     */
    private static void open(View box) {
        box.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
    }

    /** Lucky box of day 1: chance 1 pays 20 coins, chance 2 a chip of award 1, chance 3 an ad. */
    @Test
    public void luckyBoxPaysCoinsChipAndAd() {
        String act = loadConfig(-1, 1);
        ActivityChip chip = Robolectric.buildActivity(ActivityChip.class).setup().get();
        TurnRedpacketDialog dialog = new TurnRedpacketDialog(chip, null, 0, 0, act);
        dialog.showDialog();
        shadowOf(Looper.getMainLooper()).idle();
        int coins = UserStore.getCoin();

        // Chances are taken in tap order; the first follows a1 "1,20" of the day 1 table, and the
        // wallet is polled for the 20 coins.
        open(dialog.findViewById(R.id.gongxi_facai_iv));
        dialog.findViewById(R.id.lucky_style_layout_2).findViewById(R.id.button_call_to_action).performClick();
        idleUntil(() -> UserStore.getCoin() == coins + 20);

        // The second follows a2 "2,1", a chip of the award at index 1, BLUETOOTH, so its count
        // goes from 0 to 1.
        open(dialog.findViewById(R.id.daji_dali_iv));
        dialog.findViewById(R.id.lucky_style_layout_2).findViewById(R.id.button_call_to_action).performClick();
        assertEquals(1, PrefsUtils.getInt(KeyUtils.chipsCountKey(act, "BLUETOOTH"), 0));

        open(dialog.findViewById(R.id.zhaocai_jinbao_iv));
        idleUntil(() -> dialog.findViewById(R.id.ad_root).getVisibility() == View.VISIBLE);
        dialog.findViewById(R.id.turn_redpack_cancel_imageView).performClick();
        // The table lists four chances, a1 to a4, and three are used, which leaves the one the
        // counter shows.
        assertEquals("开红包机会1次", ((TextView) dialog.findViewById(R.id.turn_redPacket_times_tv)).getText().toString());
    }

    /** A box style type 0 opens the prize in the first style's layout. */
    @Test
    public void styleTypeZeroOpensPrizeInFirstLayout() {
        String act = loadConfig(-1, 1);
        // The try/finally puts a style config back even when the assertion fails, so later tests
        // do not see this one.
        TestBackend.useRemoteConfig("lucky_box_style", "{\"lucky_box_dialog_style\":[{\"box\":1},{\"box\":0}],\"lucky_box_ad_dialog_style\":[{\"box\":0}]}");
        try {
            ActivityChip chip = Robolectric.buildActivity(ActivityChip.class).setup().get();
            TurnRedpacketDialog dialog = new TurnRedpacketDialog(chip, null, 0, 0, act);
            dialog.showDialog();
            shadowOf(Looper.getMainLooper()).idle();
            open(dialog.findViewById(R.id.gongxi_facai_iv));
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.lucky_style_layout_1).getVisibility());
        } finally {
            TestBackend.useRemoteConfig("lucky_box_style", "{ \"lucky_box_dialog_style\": [{ \"box\": 1 }, { \"box\": 0 } ], \"lucky_box_ad_dialog_style\": [{ \"box\": 2 }, { \"box\": 2 } ] }");
        }
    }

    /** Cancelled before its ad is ready, the ad-only box closes and the late ad changes nothing. */
    @Test
    public void adOnlyBoxCancelledBeforeItsAd() {
        String act = loadConfig(-1, 1);
        ActivityChip chip = Robolectric.buildActivity(ActivityChip.class).setup().get();
        NormalTurnRedpacketDialog dialog = new NormalTurnRedpacketDialog(chip, null, 0, 0, act);
        dialog.showDialog();
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.gongxi_facai_iv).performClick();
        // Called between the box tap and the cancel tap so the cancel is not dropped.
        TestBackend.enableClicks();
        dialog.findViewById(R.id.turn_redPacket_cancel_iv).performClick();
        // The ad finishes loading after the cancel; the dialog must stay closed all the same.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    /** The ad-only box shows an ad per box and closes after the 4th. */
    @Test
    public void adOnlyBoxShowsAdsForFourChances() {
        String act = loadConfig(-1, 1);
        ActivityChip chip = Robolectric.buildActivity(ActivityChip.class).setup().get();
        NormalTurnRedpacketDialog dialog = new NormalTurnRedpacketDialog(chip, null, 0, 0, act);
        dialog.showDialog();
        int[] boxes = {R.id.gongxi_facai_iv, R.id.daji_dali_iv, R.id.zhaocai_jinbao_iv, R.id.caiyun_hengtong_iv};
        for (int box : boxes) {
            shadowOf(Looper.getMainLooper()).idle();
            dialog.findViewById(box).performClick();
            // Each box tap waits for the ad view to show before cancelling it; the loop runs once
            // for each of the four boxes.
            idleUntil(() -> dialog.findViewById(R.id.ad_root).getVisibility() == View.VISIBLE);
            dialog.findViewById(R.id.turn_redpack_cancel_imageView).performClick();
        }
        assertFalse(dialog.isShowing());
        // The shown-ad counter is keyed by the first period's act_name, "name_" plus the act id
        // plus "_0", and ends at 4, one per box.
        assertEquals(4, PrefsUtils.getInt("lucky_box_ad_dialog_show" + "name_" + act + "_0", 0));
    }
}
