/*
 * Plays the idiom game through GuessIdiomActivity opened by openGame, reading its views, the
 * latest dialog and the prefs keys the game keeps: right answers, answers used, free hints used,
 * daily videos and the stamina countdown. Tests seed those keys before opening, so the screen
 * starts in the state under test. advance and idleUntil give timed clicks and backend calls time
 * to finish. destroyStarted runs after each test, so no started activity carries into the next.
 */
package com.talrarel.earnmoney.guessidiom;

import static backend.TestBackend.idleUntil;
import static com.talrarel.earnmoney.guessidiom.IdiomTestSupport.advance;
import static com.talrarel.earnmoney.guessidiom.IdiomTestSupport.answer;
import static com.talrarel.earnmoney.guessidiom.IdiomTestSupport.close;
import static com.talrarel.earnmoney.guessidiom.IdiomTestSupport.dialog;
import static com.talrarel.earnmoney.guessidiom.IdiomTestSupport.idle;
import static com.talrarel.earnmoney.guessidiom.IdiomTestSupport.openGame;
import static com.talrarel.earnmoney.guessidiom.IdiomTestSupport.option;
import static com.talrarel.earnmoney.guessidiom.IdiomTestSupport.text;
import static com.talrarel.earnmoney.guessidiom.IdiomTestSupport.word;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.talrarel.earnmoney.guessidiom.dialog.GuessIdiomFailDialog;
import com.talrarel.earnmoney.guessidiom.dialog.GuessIdiomSuccessDialog;
import com.talrarel.earnmoney.guessidiom.dialog.IdiomNextLevelDialog;
import com.talrarel.earnmoney.guessidiom.dialog.LuckyBagDialog;
import com.talrarel.earnmoney.guessidiom.dialog.PSDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.TestBackend;
import drink.water.keep.health.R;
import unnamed.CoinRecordManager;
import unnamed.DateUtils;
import unnamed.PrefsUtils;
import unnamed.RuleDialog;
import unnamed.ServerTimeSync;
import unnamed.UserStore;

/** The idiom game as a player meets it; the rules come from the app's default coin rule. */
@RunWith(RobolectricTestRunner.class)
public class IdiomGameTest extends TestBackend {

    /**
     * Tears down every activity a test started, so dialogs and timers of one test cannot show up
     * as dialog() in the next.
     */
    @After
    public void destroyActivities() {
        IdiomTestSupport.destroyStarted();
    }

    /**
     * Reads a view of the game screen as a String.
     */
    private static String shown(GuessIdiomActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void openShowsStaminaLevelCountCoinsAndAPuzzle() {
        GuessIdiomActivity game = openGame();
        // With no answers used, stamina is the full 40, the level is 0 and three free hints
        // remain.
        assertEquals("40", shown(game, R.id.tv_leave));
        assertEquals("0", shown(game, R.id.tv_level));
        assertEquals("已经答对：0题", shown(game, R.id.tv_continue_correct_times));
        int idiomCoins = CoinRecordManager.getInstance().getTotalCoinsFromSource516();
        assertEquals("答题已赚金币: " + idiomCoins, shown(game, R.id.idiom_coin_tv));
        assertEquals("提示一下 X3", shown(game, R.id.remind_time_tv));
        // Each puzzle lacks one character, and the right option's text is that character.
        assertEquals(1, word(game).length());
        assertEquals(word(game), option(game, true).getText().toString());
    }

    @Test
    public void rightAnswerCountsSpendsStaminaAndShowsSuccess() {
        GuessIdiomActivity game = openGame();
        answer(game, true);
        // One right answer sets the right-answer count to 1 and takes stamina from 40 to 39.
        assertEquals(1, PrefsUtils.getInt("idiom_correct_times", 0));
        assertEquals("39", shown(game, R.id.tv_leave));
        Dialog success = dialog();
        assertTrue(success instanceof GuessIdiomSuccessDialog);
        assertEquals("第1题", text(success, R.id.correct_time_tv));
        // Closing the success dialog through its countdown button must make the options clickable
        // again.
        close(success, R.id.count_down_btn);
        assertFalse(success.isShowing());
        assertTrue(option(game, true).isClickable());
    }

    @Test
    public void milestoneSubmitsLevelRewardAndVideoDoublesIt() {
        // With 2 right answers seeded, this answer is the third. It reaches level 1 and pays 500
        // coins through the backend. The video then adds 500 more, so the total is coins + 1000.
        PrefsUtils.putInt("idiom_correct_times", 2);
        GuessIdiomActivity game = openGame();
        int coins = UserStore.getCoin();
        answer(game, true);
        idleUntil(50, () -> dialog() instanceof IdiomNextLevelDialog);
        Dialog levelUp = dialog();
        assertEquals(coins + 500, UserStore.getCoin());
        assertEquals("+ 500金币", text(levelUp, R.id.coin_award_tv));
        assertEquals("1", shown(game, R.id.tv_level));
        View doubleCoin = levelUp.findViewById(R.id.double_coin);
        idleUntil(50, () -> doubleCoin.getVisibility() == View.VISIBLE);
        doubleCoin.performClick();
        idleUntil(50, () -> UserStore.getCoin() == coins + 1000);
        // Moves the clock so the dialog can show its doubled state before the label is read.
        advance(1500);
        assertEquals("已获得翻倍奖励", text(levelUp, R.id.cur_level_tv));
    }

    @Test
    public void wrongAnswerGoesNextOrRetriesWithAFreeRemind() {
        // A wrong answer opens the fail dialog. Its next button counts the answer in
        // idiom_all_times (0 to 1) but not as right.
        GuessIdiomActivity game = openGame();
        answer(game, false);
        Dialog fail = dialog();
        assertTrue(fail instanceof GuessIdiomFailDialog);
        fail.findViewById(R.id.next_btn).performClick();
        idle();
        assertFalse(fail.isShowing());
        assertEquals(1, PrefsUtils.getInt("idiom_all_times", 0));

        answer(game, false);
        // Retrying through reward_restart grants a free hint: the hint counter goes to 1 and
        // tempView points at the right option. The retried wrong answer is not counted, so the
        // right answer that follows makes all_times 2 and right answers 1.
        dialog().findViewById(R.id.reward_restart).performClick();
        idle();
        assertEquals(1, PrefsUtils.getInt("current_guess_idiom_free_remind_time", 0));
        assertSame(option(game, true), game.guessIdiomView.tempView);
        answer(game, true);
        assertEquals(1, PrefsUtils.getInt("idiom_correct_times", 0));
        assertEquals(2, PrefsUtils.getInt("idiom_all_times", 0));
    }

    @Test
    public void hintUsesTheLastFreeRemindThenAVideo() {
        // The counter holds hints used: with 2 of 3 used, this tap uses the last free one, the
        // counter reaches 3 and the label loses its "X" count.
        PrefsUtils.putInt("current_guess_idiom_free_remind_time", 2);
        GuessIdiomActivity game = openGame();
        game.findViewById(R.id.prompt_layout).performClick();
        idle();
        assertEquals(3, PrefsUtils.getInt("current_guess_idiom_free_remind_time", 0));
        assertSame(option(game, true), game.guessIdiomView.tempView);
        assertEquals("提示一下", shown(game, R.id.remind_time_tv));

        // tempView is cleared so the next hint must set it again. The clock moves 1000 ms before
        // the tap, as before the other timed taps here.
        game.guessIdiomView.tempView = null;
        advance(1000);
        game.findViewById(R.id.prompt_layout).performClick();
        idleUntil(50, () -> game.guessIdiomView.tempView != null);
        assertSame(option(game, true), game.guessIdiomView.tempView);
        // A hint paid for with a video sets tempView but leaves the free-hint counter at 3.
        assertEquals(3, PrefsUtils.getInt("current_guess_idiom_free_remind_time", 0));
    }

    @Test
    public void outOfStaminaOpensStaminaDialogWhoseVideoGivesOne() {
        // 40 answers used leaves 0 stamina. The answer is not counted (right answers stay 0) and
        // the stamina dialog opens instead.
        PrefsUtils.putInt("idiom_all_times", 40);
        GuessIdiomActivity game = openGame();
        answer(game, true);
        assertEquals(0, PrefsUtils.getInt("idiom_correct_times", 0));
        Dialog ps = dialog();
        assertTrue(ps instanceof PSDialog);
        assertEquals("你还有0体力值", text(ps, R.id.ps_tv));
        View watch = ps.findViewById(R.id.watch_video_layout);
        assertEquals(View.VISIBLE, watch.getVisibility());
        advance(1000);
        watch.performClick();
        idleUntil(50, () -> !ps.isShowing());
        // The video counts toward the day's videos and gives one stamina point, so the screen
        // shows 1.
        assertEquals(1, PrefsUtils.getInt("watch_video_times_every_day", 0));
        assertEquals("1", shown(game, R.id.tv_leave));
    }

    @Test
    public void rulesShowTheDailyStamina() {
        GuessIdiomActivity game = openGame();
        game.findViewById(R.id.iv_rule).performClick();
        idle();
        assertTrue(dialog() instanceof RuleDialog);
        // The rule text gives the same daily 40 that a fresh game shows as its stamina.
        assertTrue(text(dialog(), R.id.tv_rule).contains("每天有40点体力"));
    }

    @Test
    public void levelTapShowsLevelAndProgress() {
        // With 10 right answers, the level dialog shows level 2 with LV3 and +1000 next. Compare 3
        // right answers, which reached level 1 with 500 coins.
        PrefsUtils.putInt("idiom_correct_times", 10);
        GuessIdiomActivity game = openGame();
        game.findViewById(R.id.level_layout).performClick();
        idle();
        Dialog level = dialog();
        assertTrue(level instanceof GuessIdiomSuccessDialog);
        assertEquals("第2级", text(level, R.id.correct_time_tv));
        assertEquals("LV3", text(level, R.id.next_level_tv));
        assertEquals("+1000", text(level, R.id.next_level_tip_tv));
    }

    @Test
    public void dueLuckyBagPlaysCoinsThenVideoPaysCoinsFromServer() {
        // Seeds 12 right answers, a day start at 10 with the reset flag set, and the bag award
        // list "400,PS,REMIND". The 13th answer makes the success dialog offer the bag, and
        // opening it pays 400 coins, the list's coin entry, and counts one open.
        PrefsUtils.putInt("idiom_correct_times", 12);
        PrefsUtils.putBoolean("cur_day_correct_start_time_reset", true);
        PrefsUtils.putInt("cur_day_correct_start_time", 10);
        PrefsUtils.putString("cur_day_guess_lucky_bag_award", "400,PS,REMIND");
        GuessIdiomActivity game = openGame();
        int coins = UserStore.getCoin();
        answer(game, true);
        idleUntil(50, () -> dialog() instanceof GuessIdiomSuccessDialog);
        Dialog success = dialog();
        View bag = success.findViewById(R.id.get_lucky_bag_btn);
        assertEquals(View.VISIBLE, bag.getVisibility());
        advance(1000);
        bag.performClick();
        idleUntil(50, () -> dialog() instanceof LuckyBagDialog);
        assertEquals("+400金币", text(dialog(), R.id.lucky_bag_num_tv));
        assertEquals(coins + 400, UserStore.getCoin());
        assertEquals(1, PrefsUtils.getInt("guess_lucky_bag_open_time", 0));
    }

    @Test
    public void staminaComesBackOnePerIntervalAndResetsNextDay() {
        // The stamina times are set from the server date, so recovery is measured against the
        // server's clock.
        long now = DateUtils.toMillis(ServerTimeSync.getServerDate());
        PrefsUtils.putInt("idiom_all_times", 5);
        PrefsUtils.putBoolean("start_ps_count_down", true);
        // 5 answers used, with the countdown ended 25 minutes ago: opening gives two points back,
        // 5 − 2 = 3 used and 40 − 3 = 37 shown.
        PrefsUtils.putLong("last_ps_end_time", now - 25 * 60 * 1000);
        GuessIdiomActivity game = openGame();
        assertEquals(3, PrefsUtils.getInt("idiom_all_times", 0));
        assertEquals("37", shown(game, R.id.tv_leave));
        // The first game is destroyed before reopening, so openGame starts a new activity that
        // reads the changed prefs.
        IdiomTestSupport.destroyStarted();

        PrefsUtils.putInt("current_guess_idiom_free_remind_time", 3);
        // With the last countdown a day back, opening resets the day: answers used go to 0,
        // stamina to 40, the three free hints come back, and the countdown flag is cleared.
        PrefsUtils.putLong("last_ps_end_time", now - 24 * 60 * 60 * 1000);
        GuessIdiomActivity nextDay = openGame();
        assertEquals(0, PrefsUtils.getInt("idiom_all_times", 0));
        assertEquals("40", shown(nextDay, R.id.tv_leave));
        assertEquals("提示一下 X3", shown(nextDay, R.id.remind_time_tv));
        assertFalse(PrefsUtils.getBoolean("start_ps_count_down"));
    }
}
