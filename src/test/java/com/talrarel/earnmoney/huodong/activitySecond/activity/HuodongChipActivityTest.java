/*
 * Checks the chip activity screen in Robolectric against a remote config that each test loads
 * fresh through loadConfig, which empties the activity and award-record tables first. The first
 * argument moves the first period's start relative to today's midnight, so -1 makes today day 2 of
 * a running period, 1 puts it in the future, -5 lands on the start of the second period, and -20
 * leaves none current. Draw counts and chip counts are preset or read through PrefsUtils keys
 * built by KeyUtils from the act id that loadConfig returns. Dialogs are reached through
 * ShadowDialog, with the main looper idled or run ahead until they show.
 */
package com.talrarel.earnmoney.huodong.activitySecond.activity;

import static backend.TestBackend.idleUntil;
import static com.talrarel.earnmoney.huodong.HuodongTestSupport.afterFailedLoad;
import static com.talrarel.earnmoney.huodong.HuodongTestSupport.loadConfig;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talrarel.earnmoney.huodong.ChipActLuckyMonkeyPanelView;
import com.talrarel.earnmoney.huodong.summerDialog.ActivityRuleDialog;
import com.talrarel.earnmoney.huodong.summerDialog.AwardChipDialog;
import com.talrarel.earnmoney.huodong.summerDialog.BackDialog;
import com.talrarel.earnmoney.huodong.summerDialog.ChooseChipActDialog;
import com.talrarel.earnmoney.huodong.summerDialog.PrizeRecordDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import backend.TestBackend;
import drink.water.keep.health.R;
import drink.water.keep.health.module.activitys.MainActivity;
import unnamed.AwardRecord;
import unnamed.AwardRecordManager;
import unnamed.KeyUtils;
import unnamed.PrefsUtils;
import unnamed.TimeDescDialog;
import unnamed.UserStore;

@RunWith(RobolectricTestRunner.class)
public class HuodongChipActivityTest extends TestBackend {

    /** The home chip entry opens the activity; on the changeover day it asks which period first. */
    @Test
    public void homeEntryOpensActivityOrPeriodChoice() {
        // Two periods, the first starting yesterday; the second is 5 days after the first, so it
        // is not open yet and the entry leads straight into the screen.
        loadConfig(-1, 2);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.chip_act).performClick();
        assertEquals(ActivityChip.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // The first period now began 5 days ago, so the second starts at today's midnight and the
        // entry offers a choice instead of opening the screen; the same home activity is reused
        // after the tables are reloaded.
        loadConfig(-5, 2);
        home.findViewById(R.id.chip_act).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog choose = ShadowDialog.getLatestDialog();
        assertTrue(choose instanceof ChooseChipActDialog);
        // Choosing the new period stores ENTER_NEXT_ACTIVITY, which the chip screen built below
        // reads to show that period.
        choose.findViewById(R.id.lottery_layout).performClick();
        assertTrue(PrefsUtils.getBoolean("ENTER_NEXT_ACTIVITY"));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityChip.class.getName(), next.getComponent().getClassName());
        // the new period is in its lottery days
        ActivityChip chip = Robolectric.buildActivity(ActivityChip.class, next).setup().get();
        // Built from the captured intent so the screen gets whatever extras the choice dialog put
        // in it.
        assertEquals(View.VISIBLE, chip.findViewById(R.id.wheel_Layout).getVisibility());
    }

    /** Where the remote art cannot be had, the go button shows its word, and wheel and cells each their own colour. */
    @Test
    public void artShowsPlaceholdersWhereImagesCannotBeHad() {
        loadConfig(-1, 1);
        ActivityChip chip = Robolectric.buildActivity(ActivityChip.class).setup().get();
        // The go button's remote image fails to load, so what is left is the drawable set from
        // this placeholder resource.
        assertEquals(R.drawable.huodong_ph_wheel_start_btn,
                shadowOf(afterFailedLoad(chip.findViewById(R.id.nine_wheel_go))).getCreatedFromResId());
        View wheel = chip.findViewById(R.id.summer_nine_wheel);
        // The wheel background and both cells end up as GradientDrawables; their colours are
        // compared rather than fixed values, so the test only needs them to be told apart.
        int background = colour(afterFailedLoad(wheel.findViewById(R.id.bg_1)));
        int first = colour(afterFailedLoad(wheel.findViewById(R.id.item1).findViewById(R.id.iv_panel)));
        int second = colour(afterFailedLoad(wheel.findViewById(R.id.item2).findViewById(R.id.iv_panel)));
        assertNotEquals(background, first);
        assertNotEquals(first, second);
    }

    /**
     * Default colour of the shape's fill ColorStateList; the cast throws ClassCastException if a
     * placeholder is not a GradientDrawable.
     */
    private static int colour(Drawable shape) {
        return ((GradientDrawable) shape).getColor().getDefaultColor();
    }

    /** A draw stops on the drawn award's own cell and opens its chip dialog; 12 draws a day at most. */
    @Test
    public void drawLandsOnItsCellAndDailyLimitHolds() {
        // The period began yesterday, so today is activity day 2 and the day key below uses 2.
        String act = loadConfig(-1, 1);
        // today is day 2, nothing drawn yet: the first draw of the table is award 0 (wheel cell 1)
        PrefsUtils.putInt(KeyUtils.activityDayKey(act, 2), 0);
        // The day count is preset to 0 before the screen is built, so the screen reads it on
        // setup.
        ActivityChip chip = Robolectric.buildActivity(ActivityChip.class).setup().get();
        ChipActLuckyMonkeyPanelView wheel = chip.findViewById(R.id.summer_nine_wheel);
        chip.findViewById(R.id.nine_wheel_go).performClick();
        // Spinning is set by the tap itself, before the looper runs at all.
        assertTrue(wheel.spinning);
        // The spin animation is run 3 s ahead first, then the looper is idled until the wheel
        // reports it has stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        idleUntil(() -> !wheel.spinning);
        // The overlay on item2 marks the cell the wheel stopped on for award 0.
        assertEquals(View.VISIBLE, wheel.findViewById(R.id.item2).findViewById(R.id.overlay).getVisibility());
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AwardChipDialog);
        Dialog award = ShadowDialog.getLatestDialog();
        // The dialog shows the award_name of index 0 from the config, "奖品0", with the chip suffix.
        assertEquals("奖品0碎片", ((TextView) award.findViewById(R.id.chip_name_tv)).getText().toString());
        // A finished draw moves the day count from 0 to 1 before the chip is claimed.
        assertEquals(1, PrefsUtils.getInt(KeyUtils.activityDayKey(act, 2), 0));
        shadowOf(Looper.getMainLooper()).idle();
        award.findViewById(R.id.sure_layout).performClick();
        // the record is kept for the activity day, not the wheel cell
        assertEquals(2, AwardRecordManager.getInstance().awardRecordDao.loadAll().get(0).days);

        // The draw table holds 12 entries a day, so a count of 12 hits the limit; the tap shows
        // the toast and the wheel never starts.
        PrefsUtils.putInt(KeyUtils.activityDayKey(act, 2), 12);
        chip.findViewById(R.id.nine_wheel_go).performClick();
        assertEquals("今日抽奖次数已达上限，明天再来吧～", ShadowToast.getTextOfLatestToast());
        assertFalse(wheel.spinning);
    }

    /** Claiming a chip counts it and records it for today; coins go to the wallet. */
    @Test
    public void claimChipCountsAndRecordsIt() {
        // Builds the dialog directly instead of drawing, with BLUETOOTH at index 1 of the awards,
        // so its chip is named "奖品1碎片".
        String act = loadConfig(-1, 1);
        ActivityChip chip = Robolectric.buildActivity(ActivityChip.class).setup().get();
        unnamed.ActivityInfo config = unnamed.AwardUtils.loadAwardConfigs().get(0);
        AwardChipDialog dialog = new AwardChipDialog(chip, 0, 2, "BLUETOOTH", config);
        dialog.showAndLoadAd();
        dialog.findViewById(R.id.sure_layout).performClick();
        // The claim raises the chip count for this act id from 0 to 1, and exactly one record is
        // kept, for day 2.
        assertEquals(1, PrefsUtils.getInt(KeyUtils.chipsCountKey(act, "BLUETOOTH"), 0));
        List<AwardRecord> records = AwardRecordManager.getInstance().awardRecordDao.loadAll();
        assertEquals(1, records.size());
        assertEquals(2, records.get(0).days);
        assertEquals("奖品1碎片", records.get(0).awardsName);
        // The dialog closes through posted work, so the looper is idled until it is gone before
        // the coin dialog opens.
        idleUntil(() -> !dialog.isShowing());

        // "50_coin" is not one of the award ids; claiming it adds 50 to the wallet, and the
        // balance is polled until it reaches coins + 50.
        int coins = UserStore.getCoin();
        AwardChipDialog coinDialog = new AwardChipDialog(chip, 0, 2, "50_coin", config);
        coinDialog.showAndLoadAd();
        shadowOf(Looper.getMainLooper()).idle();
        coinDialog.findViewById(R.id.sure_layout).performClick();
        idleUntil(() -> UserStore.getCoin() == coins + 50);
    }

    /** Rules, own prize records and the jump to the exchange area. */
    @Test
    public void rulesRecordsAndJumpToExchange() {
        loadConfig(-1, 1);
        // One saved record, for day 2, so the records dialog's list holds exactly that one item.
        AwardRecordManager.getInstance().saveRecord(2, 1, "奖品0碎片");
        ActivityChip chip = Robolectric.buildActivity(ActivityChip.class).setup().get();
        chip.findViewById(R.id.summer_rule).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String rule = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.rule_content_tv)).getText().toString();
        // The rule text must name the 12 draws a day and the 3 chips needed, which match the
        // 12-entry day table and chip_num 3 of the published config.
        assertTrue(rule, rule.contains("每天可抽奖12次") && rule.contains("集齐3个"));

        chip.findViewById(R.id.summer_reward).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView records = ShadowDialog.getLatestDialog().findViewById(R.id.prize_record_recycler);
        assertEquals(1, records.getAdapter().getItemCount());

        chip.findViewById(R.id.summer_exchange).performClick();
        // The jump to the exchange area scrolls over time, so 1 s is run before the scroll offset
        // is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(((NestedScrollView) chip.findViewById(R.id.scrollview)).getScrollY() > 0);
    }

    /** Rules shown again and records closed twice close cleanly; an award closed before its feed ad loads stays closed. */
    @Test
    public void dialogsCloseTwiceAndBeforeTheirAd() {
        loadConfig(-1, 1);
        ActivityChip chip = Robolectric.buildActivity(ActivityChip.class).setup().get();
        unnamed.ActivityInfo config = unnamed.AwardUtils.loadAwardConfigs().get(0);
        // The rule dialog is shown and dismissed twice on the same instance; the test passes if
        // neither round throws.
        ActivityRuleDialog rule = new ActivityRuleDialog(chip, 0, config);
        rule.display();
        rule.dismiss();
        rule.display();
        rule.dismiss();
        PrizeRecordDialog records = new PrizeRecordDialog(chip);
        records.showDialog();
        // The records dialog is closed by its own button and then dismissed once more.
        records.findViewById(R.id.prize_record_sure_iv).performClick();
        records.dismiss();
        assertFalse(rule.isShowing() || records.isShowing());

        AwardChipDialog award = new AwardChipDialog(chip, 0, 2, "BLUETOOTH", config);
        award.showAndLoadAd();
        // Dismissed before the looper runs, so the feed ad's load finishes after the dialog is
        // already gone.
        award.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(award.isShowing());
    }

    /** Outside the lottery days the wheel is hidden and a tap shows the lottery dates. */
    @Test
    public void lotteryTimeDialogOutsideThePeriod() {
        // The only period starts tomorrow, so today falls outside its lottery days.
        loadConfig(1, 1);
        ActivityChip chip = Robolectric.buildActivity(ActivityChip.class).setup().get();
        assertEquals(View.GONE, chip.findViewById(R.id.wheel_Layout).getVisibility());
        chip.findViewById(R.id.nine_wheel_go).performClick();
        Dialog dates = ShadowDialog.getLatestDialog();
        assertTrue(dates instanceof TimeDescDialog);
        String text = ((TextView) dates.findViewById(R.id.start_time_desc)).getText().toString();
        // The text is only checked for its "抽奖时间：" (lottery time) prefix, so the dates themselves
        // do not matter.
        assertTrue(text, text.startsWith("抽奖时间："));
    }

    /** With no current period the screen says so and closes. */
    @Test
    public void noPeriodClosesTheScreen() {
        // A single period that began 20 days ago, with a 5-day draw table, leaves the screen with
        // no current period.
        loadConfig(-20, 1);
        ActivityChip chip = Robolectric.buildActivity(ActivityChip.class).setup().get();
        // The screen shows its load-problem toast and finishes during setup.
        assertEquals("加载遇到问题，请退出重新进入~", ShadowToast.getTextOfLatestToast());
        assertTrue(chip.isFinishing());
    }

    /** Back while draws remain asks first: continue stays, give up leaves. */
    @Test
    public void backDialogContinuesOrLeaves() {
        loadConfig(-1, 1);
        ActivityChip chip = Robolectric.buildActivity(ActivityChip.class).setup().get();
        // Today is day 2 and nothing has been drawn, so draws remain and back asks before leaving.
        chip.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog back = ShadowDialog.getLatestDialog();
        assertTrue(back instanceof BackDialog);
        back.findViewById(R.id.tv_go_on).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(back.isShowing());
        assertFalse(chip.isFinishing());

        chip.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_give_up).performClick();
        // Giving up finishes the screen through posted work, so the looper is idled until it is
        // finishing.
        idleUntil(chip::isFinishing);
    }
}
