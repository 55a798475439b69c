/*
 * Covers the coin gifts for new players and the home screen's lucky bag, each of which can lead
 * into the idiom game. openHome registers a new visitor before MainActivity starts, so the first
 * gift dialog meets a user with no coins. Each NOVICE_GIFT_PACK_n flag records a paid gift. The
 * gift-two and gift-three tests seed prefs so that one answer reaches the fifth right answer or
 * level five. The lucky bag test walks through the bag's three button states by seeding an award
 * list, used answers and an open count between taps.
 */
package com.talrarel.earnmoney.guessidiom;

import static backend.TestBackend.idleUntil;
import static com.talrarel.earnmoney.guessidiom.IdiomTestSupport.advance;
import static com.talrarel.earnmoney.guessidiom.IdiomTestSupport.answer;
import static com.talrarel.earnmoney.guessidiom.IdiomTestSupport.close;
import static com.talrarel.earnmoney.guessidiom.IdiomTestSupport.dialog;
import static com.talrarel.earnmoney.guessidiom.IdiomTestSupport.idle;
import static com.talrarel.earnmoney.guessidiom.IdiomTestSupport.openGame;
import static com.talrarel.earnmoney.guessidiom.IdiomTestSupport.shown;
import static com.talrarel.earnmoney.guessidiom.IdiomTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ImageView;

import com.talrarel.earnmoney.guessidiom.dialog.IdiomNextLevelDialog;
import com.talrarel.earnmoney.guessidiom.dialog.LuckyBagDialog;
import com.talrarel.earnmoney.guessidiom.dialog.NoviceGiftPack.NoviceGiftPackDialog_1;
import com.talrarel.earnmoney.guessidiom.dialog.NoviceGiftPack.NoviceGiftPackDialog_2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.TestBackend;
import drink.water.keep.health.R;
import drink.water.keep.health.module.activitys.MainActivity;
import unnamed.PrefsUtils;
import unnamed.UserStore;

/** Novice gifts and the home screen's lucky bag, which lead into the idiom game. */
@RunWith(RobolectricTestRunner.class)
public class IdiomRewardsTest extends TestBackend {

    /**
     * Destroys the started activities after each test, so the latest dialog always belongs to the
     * current test.
     */
    @After
    public void destroyActivities() {
        IdiomTestSupport.destroyStarted();
    }

    /**
     * The visitor is made before the activity starts, so home's startup sees that user.
     */
    private static MainActivity openHome() {
        newVisitor();
        return IdiomTestSupport.start(MainActivity.class);
    }

    @Test
    public void giftOneIsPaidOnceAndARepeatGetsTheServerMessage() {
        MainActivity home = openHome();
        Dialog gift = shown(NoviceGiftPackDialog_1.class);
        gift.findViewById(R.id.get_coin_tv).performClick();
        // Claiming pays 20000 coins and sets the local flag once the backend answers.
        idleUntil(50, () -> PrefsUtils.getBoolean("NOVICE_GIFT_PACK_1"));
        assertEquals(20000, UserStore.getCoin());
        assertEquals("已领取20000金币", ShadowToast.getTextOfLatestToast());

        // Only the local flag is cleared. The backend refuses the repeat with "任务已完成", the flag
        // stays false and the balance stays at 20000, so one payment per user is enforced on the
        // backend's side.
        PrefsUtils.putBoolean("NOVICE_GIFT_PACK_1", false);
        home.findViewById(R.id.novice_gift_layout).performClick();
        idle();
        Dialog again = shown(NoviceGiftPackDialog_1.class);
        again.findViewById(R.id.get_coin_tv).performClick();
        idleUntil(50, () -> !again.isShowing());
        assertEquals("任务已完成", ShadowToast.getTextOfLatestToast());
        assertFalse(PrefsUtils.getBoolean("NOVICE_GIFT_PACK_1"));
        assertEquals(20000, UserStore.getCoin());
    }

    @Test
    public void giftTwoOpensAfterTheFifthRightAnswer() {
        // is_new_user with 4 right answers seeded: the next right answer is the fifth, and closing
        // its success dialog brings up gift two.
        PrefsUtils.putBoolean("is_new_user", true);
        PrefsUtils.putInt("idiom_correct_times", 4);
        GuessIdiomActivity game = openGame();
        answer(game, true);
        close(dialog(), R.id.count_down_btn);
        Dialog gift = shown(NoviceGiftPackDialog_2.class);
        assertEquals("答对5题可领", text(gift, R.id.new_user_title));
        assertEquals("领取奖励", text(gift, R.id.get_coin_tv));
        gift.findViewById(R.id.get_coin_tv).performClick();
        idleUntil(50, () -> PrefsUtils.getBoolean("NOVICE_GIFT_PACK_2"));
        // The balance equals the gift's 30000 coins.
        assertEquals(30000, UserStore.getCoin());
    }

    @Test
    public void giftThreeOpensAfterReachingLevelFive() {
        PrefsUtils.putBoolean("is_new_user", true);
        // The 40th right answer reaches level five. The balance of 2000 + 50000 is the level
        // reward plus gift three.
        PrefsUtils.putInt("idiom_correct_times", 39);
        GuessIdiomActivity game = openGame();
        answer(game, true);
        idleUntil(50, () -> dialog() instanceof IdiomNextLevelDialog);
        close(dialog(), R.id.count_down_btn);
        Dialog gift = shown(NoviceGiftPackDialog_2.class);
        assertEquals("升到5级可领", text(gift, R.id.new_user_title));
        assertEquals("50000", text(gift, R.id.coin_award_tv));
        gift.findViewById(R.id.get_coin_tv).performClick();
        idleUntil(50, () -> PrefsUtils.getBoolean("NOVICE_GIFT_PACK_3"));
        assertEquals(2000 + 50000, UserStore.getCoin());
    }

    @Test
    public void homeLuckyBagIsFreeFirstThenNeedsAVideoThenIsEmpty() {
        MainActivity home = openHome();
        // The award list is seeded after home opens; its first entry, 300 coins, is paid by the
        // free first open.
        PrefsUtils.putString("cur_day_main_lucky_bag_award", "300,PS,REMIND,PS,1200");
        home.findViewById(R.id.linear_strategy).performClick();
        idle();
        assertEquals(R.drawable.ic_get_free_lucky_bag, buttonArt());
        dialog().findViewById(R.id.get_lucky_bag_iv).performClick();
        idleUntil(50, () -> dialog() instanceof LuckyBagDialog && dialog().isShowing());
        assertEquals("+300金币", text(dialog(), R.id.lucky_bag_num_tv));
        assertEquals(300, UserStore.getCoin());

        // 15 answers used: the second open shows the video art and pays the "+2" stamina entry,
        // taking answers used from 15 to 13.
        PrefsUtils.putInt("idiom_all_times", 15);
        home.findViewById(R.id.linear_strategy).performClick();
        idle();
        Dialog second = dialog();
        assertEquals(R.drawable.ic_get_lucky_bag_now, buttonArt());
        advance(1000);
        second.findViewById(R.id.get_lucky_bag_iv).performClick();
        idleUntil(50, () -> dialog() != second);
        assertEquals("+2", text(dialog(), R.id.lucky_bag_num_tv));
        assertEquals(13, PrefsUtils.getInt("idiom_all_times", 0));

        // An open count of 5 turns the button into "go answer", and tapping it starts the idiom
        // game instead of opening a bag.
        PrefsUtils.putInt("main_lucky_bag_open_time", 5);
        advance(1000);
        home.findViewById(R.id.linear_strategy).performClick();
        idle();
        assertEquals(R.drawable.ic_go_answer, buttonArt());
        dialog().findViewById(R.id.get_lucky_bag_iv).performClick();
        assertEquals(GuessIdiomActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** The lucky bag's button art: free, claim now (with a video) or go answer, each its own. */
    private static int buttonArt() {
        // Reads which drawable resource the current dialog's bag button was created from.
        return shadowOf(((ImageView) dialog().findViewById(R.id.get_lucky_bag_iv)).getDrawable()).getCreatedFromResId();
    }
}
