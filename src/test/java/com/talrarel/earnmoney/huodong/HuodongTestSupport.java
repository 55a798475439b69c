package com.talrarel.earnmoney.huodong;

import static backend.TestBackend.idleUntil;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.Request;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicInteger;

import backend.TestBackend;
import unnamed.ActivityRepository;
import unnamed.AwardRecordManager;
import unnamed.AwardUtils;

/**
 * Test support for the chip activity: a remote activity_award_config whose periods start from a
 * day relative to today, loaded into the database through the app's own refresh.
 */
public final class HuodongTestSupport {
    /** Award ids as the exchange screen's 8 rows expect them, with LUCKY_BOX last. */
    public static final String[] AWARDS = {"HW_P30", "BLUETOOTH", "LAN", "DAI_SENG", "USB", "COIN_68888", "COIN_8888", "RICE", "LUCKY_BOX"};
    /** The draw table of one day: award index per draw; -2 is the ad-only box, 8 the lucky box. */
    private static final String DAY = "0,8,-2,5,3,1,2,4,7,6,0,1";
    private static final AtomicInteger COUNTER = new AtomicInteger();

    /** What an image view holds once its remote image (a host that cannot be had here) has failed to load. */
    public static Drawable afterFailedLoad(View view) {
        idleUntil(() -> view.getTag() instanceof Request && ((Request) view.getTag()).isFailed());
        return ((ImageView) view).getDrawable();
    }

    /** Today 00:00 plus the given days, device time zone. */
    public static long midnight(int days) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTimeInMillis();
    }

    /**
     * Publishes a config of `periods` periods, the first starting `startDays` from today (each
     * period 5 days later), and returns the first period's act id (unique per call, so server
     * missions of other tests do not count).
     */
    public static String publishConfig(int startDays, int periods) {
        String actId = "ACT" + COUNTER.incrementAndGet() + "_" + System.nanoTime() % 100000;
        StringBuilder table = new StringBuilder(DAY);
        for (int i = 1; i < 5; i++) {
            table.append(',').append(DAY);
        }
        StringBuilder awards = new StringBuilder();
        for (int i = 0; i < AWARDS.length; i++) {
            int coin = AWARDS[i].startsWith("COIN_") ? Integer.parseInt(AWARDS[i].substring(5)) : 300;
            awards.append(i == 0 ? "" : ",").append("{\"award_id\":\"").append(AWARDS[i])
                    .append("\",\"award_name\":\"奖品").append(i).append("\",\"award_ex_coin\":").append(coin).append('}');
        }
        String rules = "{\"award_progress_bg\":\"#EEEEEE\",\"award_progress_thumb_bg\":\"#FF8800,#FF0000\","
                + "\"act_bkg\":\"#C62828\",\"lucky_winner_banner_bg\":\"#33000000\",\"lucky_winner_banner_name_cr\":\"#FFFFFF\","
                + "\"lucky_winner_banner_award_cr\":\"#FFEB3B\",\"lottery_time_cr\":\"#FFFFFF\",\"lottery_number_cr\":\"#FFEB3B\","
                + "\"award_progress_num_cr\":\"#333333\",\"ex_act_award_border\":\"#FFFFFF\","
                + "\"award_pos_stage1\":\"" + table + "\",\"award_pos_stage2\":\"" + table + "\","
                + "\"percent_award_stage1\":[{\"day\":1,\"award_pos\":5,\"award_win\":-1,\"award_select\":50,\"award_percent\":100,\"award_type\":1}],"
                + "\"percent_award_stage2\":[],"
                + "\"award_dialog\":{\"award_dialog_bg\":\"#FFFFFF\",\"award_dialog_btn_cr\":\"#E53935\",\"award_dialog_btn_text_cr\":\"#FFFFFF\",\"award_dialog_chip_name_cr\":\"#333333\"},"
                + "\"lucky_box\":{\"lucky_box_bg\":\"#FFFFFF\",\"lucky_box_number_cr\":\"#E53935\",\"lucky_box_egg_bg\":\"#FFF8E1\",\"lucky_box_egg_number_cr\":\"#E53935\"},"
                + "\"l_b_r_s_1\":[{\"day\":1,\"a1\":\"1,20\",\"a2\":\"2,1\",\"a3\":\"\",\"a4\":\"1,30\"}],"
                + "\"l_b_r_s_2\":[{\"day\":1,\"a1\":\"1,20\",\"a2\":\"2,1\",\"a3\":\"\",\"a4\":\"1,30\"}]}";
        StringBuilder json = new StringBuilder("[");
        for (int p = 0; p < periods; p++) {
            json.append(p == 0 ? "" : ",").append("{\"act_time\":").append(midnight(startDays + 5 * p))
                    .append(",\"act_name\":\"name_").append(actId).append('_').append(p).append("\",\"up_act_name\":\"\",")
                    .append("\"coin_stage\":100000,\"chip_num\":3,\"act_id\":\"").append(p == 0 ? actId : actId + "_" + p).append("\",")
                    .append("\"ads\":{\"reward_video\":\"rv\",\"feed_list\":\"fl\",\"interstistal\":\"it\",\"lucky\":\"lk\",\"lucky2\":\"lk2\"},")
                    .append("\"awardsList\":[").append(awards).append("],\"awardsRule\":").append(rules).append('}');
        }
        TestBackend.useRemoteConfig("activity_award_config", json.append(']').toString());
        return actId;
    }

    /** Empties the activity tables, publishes the config and loads it as MainActivity.onResume does. */
    public static String loadConfig(int startDays, int periods) {
        ActivityRepository.getInstance().dao.deleteAll();
        AwardRecordManager.getInstance().awardRecordDao.deleteAll();
        String actId = publishConfig(startDays, periods);
        boolean[] done = new boolean[1];
        AwardUtils.refreshAwardConfig(() -> done[0] = true);
        idleUntil(() -> done[0]);
        TestBackend.awaitLogin();
        return actId;
    }
}
