/*
 * Gson model of an activity's award settings. It holds the strings for backgrounds and colors of
 * the lottery page, winner banner and dialogs, and per-stage rule lists that force or gamble a
 * prize at a given draw. It is kept as one JSON column through AwardRulesConverter. AwardResolver
 * reads the percent rules, and LuckyUserAdapter reads the winner banner colors.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class AwardRules {

    @SerializedName("award_progress_bg")
    public String progressBg;
    @SerializedName("award_progress_thumb_bg")
    public String progressThumbBg;
    @SerializedName("act_bkg")
    public String actBackground;

    //中奖名单banner背景
    @SerializedName("lucky_winner_banner_bg")
    public String winnerBannerBg;
    //名字颜色
    @SerializedName("lucky_winner_banner_name_cr")
    public String winnerNameColor;
    //奖项颜色
    @SerializedName("lucky_winner_banner_award_cr")
    public String winnerAwardColor;
    //抽奖时间颜色
    @SerializedName("lottery_time_cr")
    public String lotteryTimeColor;
    //抽奖次数数字颜色
    @SerializedName("lottery_number_cr")
    public String lotteryNumberColor;
    //进度条数字颜色
    @SerializedName("award_progress_num_cr")
    public String progressNumColor;
    @SerializedName("award_pos_stage1")
    public String awardPosStage1;
    @SerializedName("award_pos_stage2")
    public String awardPosStage2;
    //活动页抽奖转盘奖项边框色
    @SerializedName("ex_act_award_border")
    public String exActAwardBorder;

    //日常概率赠送配置，一阶段
    @SerializedName("percent_award_stage1")
    public List<PercentAward> percentAwardStage1;
    //日常概率赠送配置，二阶段
    @SerializedName("percent_award_stage2")
    public List<PercentAward> percentAwardStage2;

    //抽奖弹框配置项
    @SerializedName("award_dialog")
    public AwardDialog awardDialog;

    //幸运福袋配置项
    @SerializedName("lucky_box")
    public LuckyBoxDialog luckyBox;

    /**
     * Step entries for stage one, read from key l_b_r_s_1. Stage two uses key l_b_r_s_2.
     */
    @SerializedName("l_b_r_s_1")
    public List<RewardStep> rewardStepsStage1;
    @SerializedName("l_b_r_s_2")
    public List<RewardStep> rewardStepsStage2;

    /**
     * One day's entry with four text values, read from keys a1 to a4.
     */
    public final class RewardStep {
        @SerializedName("day")
        public int day;

        @SerializedName("a1")
        public String text1;

        @SerializedName("a2")
        public String text2;

        @SerializedName("a3")
        public String text3;

        @SerializedName("a4")
        public String text4;
    }

    /**
     * A rule that targets one draw on one day. AwardResolver compares day and awardPos with the
     * draw being made.
     */
    public final class PercentAward {
        //每一天
        @SerializedName("day")
        public int day;
        //对应第几次抽奖有概率命中
        @SerializedName("award_pos")
        public int awardPos;
        //出A奖，通过奖项ID下标来指定，如果为-1 则出金币
        @SerializedName("award_win")
        public int awardWin;
        //出B奖，通过奖项ID下标来指定；A奖为-1时为金币数
        @SerializedName("award_select")
        public int awardSelect;
        //命中几率
        @SerializedName("award_percent")
        public int awardPercent;
        /**
         * Passed unchanged to AwardUtils.resolveAwardOutcome, together with awardPercent.
         */
        @SerializedName("award_type")
        public int awardType;
    }

    /**
     * Styling for the lottery dialog: a background image and three colors.
     */
    public final class AwardDialog {
        //抽奖弹框界面背景图
        @SerializedName("award_dialog_bg")
        public String bgImage;
        //抽奖按钮颜色
        @SerializedName("award_dialog_btn_cr")
        public String btnBgColor;
        //抽奖按钮上文本颜色
        @SerializedName("award_dialog_btn_text_cr")
        public String btnTextColor;
        //奖品名称颜色
        @SerializedName("award_dialog_chip_name_cr")
        public String chipNameColor;
    }

    /**
     * Styling for the lucky box dialog: two images and two number colors.
     */
    public final class LuckyBoxDialog {
        //幸运福袋抽奖弹框背景图
        @SerializedName("lucky_box_bg")
        public String bgImage;
        //幸运福袋抽奖弹框数字颜色
        @SerializedName("lucky_box_number_cr")
        public String numberColor;
        //幸运福袋抽奖弹框蛋背景图
        @SerializedName("lucky_box_egg_bg")
        public String eggBgImage;
        //幸运福袋抽奖弹框蛋数字颜色
        @SerializedName("lucky_box_egg_number_cr")
        public String eggNumberColor;
    }


}
