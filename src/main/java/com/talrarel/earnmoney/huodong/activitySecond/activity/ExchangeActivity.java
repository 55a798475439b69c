/*
 * Screen where the user exchanges chips or coins for the awards of one activity. launch packs the
 * award name, activity id, config index and a computed exchange date into the Intent. onCreate
 * reads them, loads that config, drops lucky-box entries and draws one row per remaining award,
 * with refreshAwardStatus fetching each row's state. A tap in onViewClicked runs checks in order
 * (day, win limit across activities, one-time coin flag, balance or mission record, WeChat
 * binding, stock) before redeemAward submits. Non-coin awards then collect delivery details
 * through AwardExchangeCallback, and a submitted form comes back through submitListener.
 */
package com.talrarel.earnmoney.huodong.activitySecond.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrarel.earnmoney.activities.BaseActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.text.DateFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityInfo;
import org.greenrobot.eventbus.EventBus;
import unnamed.ActivityUtils;
import unnamed.ApiClient;
import unnamed.AppManager;
import unnamed.AwardItem;
import unnamed.AwardUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.CashResponse;
import unnamed.ReportTagAdapter;
import unnamed.CoinRecordManager;
import unnamed.CollectInfo;
import unnamed.ExSuccessDialog;
import unnamed.AnalyticsHub;
import unnamed.HttpManager;
import unnamed.ImageLoader;
import unnamed.KeyUtils;
import unnamed.RecordListResponse;
import unnamed.RemoteConfig;
import drink.water.keep.health.R;
import unnamed.PrefsUtils;
import unnamed.StringUtils;
import unnamed.SubmitAwardDialog;
import unnamed.TextWrapper;
import unnamed.ServerTimeSync;
import unnamed.ToastUtils;
import unnamed.User;
import unnamed.UserStore;
import unnamed.ViewUtils;
import unnamed.WechatNoBindDialog;

public class ExchangeActivity extends BaseActivity  {
    public  final static void launch(Context context, String awardId, String activityId, int activityIndex) {
        Intent intent = new Intent(context, ExchangeActivity.class);
        // Without an award name, no row is moved forward and isCoinAward stays false.
        if (awardId != null) {
            intent.putExtra("AWARD_NAME", awardId);
        }
        // exchange starts six days after the award time
        intent.putExtra("STARTDATE", DATE_TIME_FORMAT.format(new Date(AwardUtils.getAwardTime(0) + 518400000L)));
        intent.putExtra("CURRENT_ACTIVITY_DAY", activityIndex);
        intent.putExtra("ACTIVITY_ID", activityId);
        context.startActivity(intent);
    }
    /**
     * Chooses which amount slot the price goes in and whether a redemption ends with a local DONE
     * mark or with the delivery form; onViewClicked resets it from the tapped id before each
     * redemption.
     */
    private boolean isCoinAward;
    @BindView(R.id.cl_8888)
    ConstraintLayout cl8888;
    @BindView(R.id.iv_ex_8888)
    ImageView ivEx8888;
    @BindView(R.id.cl_68888)
    ConstraintLayout cl68888;
    @BindView(R.id.iv_ex_68888)
    ImageView ivEx68888;
    @BindView(R.id.cl_usb)
    ConstraintLayout clUsb;
    @BindView(R.id.iv_ex_usb)
    ImageView ivExUsb;
    @BindView(R.id.cl_rice)
    ConstraintLayout clRice;
    @BindView(R.id.iv_ex_rice)
    ImageView ivExRice;
    @BindView(R.id.cl_dai_seng)
    ConstraintLayout clDaiSeng;
    @BindView(R.id.iv_ex_dai_seng)
    ImageView ivExDaiSeng;
    @BindView(R.id.title_bkg_iv)
    ImageView titleBkgIv;
    @BindView(R.id.tv_activity_date)
    TextView tvActivityDate;
    @BindView(R.id.cl_lan)
    ConstraintLayout clLan;
    @BindView(R.id.iv_ex_lan)
    ImageView ivExLan;
    @BindView(R.id.cl_bluetooth)
    ConstraintLayout clBluetooth;
    @BindView(R.id.iv_ex_bluetooth)
    ImageView ivExBluetooth;
    @BindView(R.id.cl_hw_p30)
    ConstraintLayout clHwP30;
    @BindView(R.id.iv_ex_hw_p30)
    ImageView ivExHwP30;
    @BindView(R.id.ll_awards)
    LinearLayout llAwards;
    @BindView(R.id.ex_win_iv)
    ImageView exWinIv;
    @BindView(R.id.bkg_iv) ImageView bkgIv;
    private SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy.MM.dd");
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private int activityIndex;
    private String activityId;
    /**
     * Day-only key, so the server date and startDate compare by calendar day and not by time of
     * day.
     */
    private Format dayKeyFormat = new SimpleDateFormat("yyyyMMdd");
    private Date startDate;
    private Date exchangeDate;
    /**
     * Config awards without lucky boxes; position i here is row i in awardViews, ivs and cls, and
     * setAwardState and getRequiredCoins search by this list.
     */
    private List<AwardItem> awardItems = new ArrayList<>();
    private String awardName;
    private static final DateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    ActivityInfo activityConfig;
    @BindView(R.id.iv_title)
    ImageView ivTitle;
    private static SimpleDateFormat FULL_DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Replaced in onCreate by the eight bound buttons in the same row order as ivs and cls.
     */
    private ImageView[] awardViews = new ImageView[8];
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Pairs with the unregister in onDestroy; without it onWXLoginCodeRetrieved never runs and
        // a started WeChat bind never finishes.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        // Position i is the exchange button of awardItems[i]; this order must match ivs and cls
        // below.
        awardViews = new ImageView[]{ivExHwP30, ivExBluetooth, ivExLan, ivExDaiSeng, ivExUsb, ivEx68888, ivEx8888, ivExRice};
        try {
            // Falls back to the field's current value, 0 on a fresh instance.
            activityIndex = getIntent().getIntExtra("CURRENT_ACTIVITY_DAY", activityIndex);
            activityId = getIntent().getStringExtra("ACTIVITY_ID");
            // A missing or malformed STARTDATE throws here, as does an activityIndex outside the
            // loaded config list on the next lines.
            startDate = DATE_TIME_FORMAT.parse(getIntent().getStringExtra("STARTDATE"));
            awardName = getIntent().getStringExtra("AWARD_NAME");

            // The config list is indexed by the activity index passed to launch.
            activityConfig = AwardUtils.loadAwardConfigs().get(activityIndex);
            // Lucky-box entries get no row, so every later index into the view arrays refers to
            // this filtered list.
            for (AwardItem item : activityConfig.awards) {
                if (!"LUCKY_BOX".equals(item.id)) {
                    awardItems.add(item);
                }
            }
            // 标题背景
            titleBkgIv.setVisibility(android.view.View.VISIBLE);
            ImageLoader.loadImage(this,  AwardUtils.buildAwardImageUrl("act_bg_title", activityId ), titleBkgIv);
            String bkgColorHex = activityConfig.awardRules.actBackground;
            if (!TextUtils.isEmpty(bkgColorHex)) {
                // Color.parseColor throws on an invalid string, which also lands in the catch and
                // stops setup.
                bkgIv.setBackgroundColor(Color.parseColor(bkgColorHex));
            }
            if (ivTitle != null) {
                ImageLoader.loadImage(this, AwardUtils.buildAwardImageUrl("ex_title_pic", activityId), ivTitle);
            }
            if (exWinIv != null) {
                ImageLoader.loadImage(this, AwardUtils.buildAwardImageUrl("ex_win_pic", activityId ), exWinIv);
            }
            if (llAwards != null) {
                ViewUtils.setRoundedBackground(llAwards, activityConfig.awardRules.exActAwardBorder, 20);
            }
            AnalyticsHub.getInstance().trackStringEvent("common_act_exchange_in", "award = " + awardName);
        } catch (Exception e) {
            e.printStackTrace();
            startDate = exchangeDate = null;
            return;
        }
        // Seeds the flag from the launch name only; onViewClicked recomputes it from the tapped
        // row.
        if (awardName != null && awardName.contains("COIN")) {
            isCoinAward = true;
        }
        String value = "兑换时间：" + dayFormat.format(startDate);
        tvActivityDate.setText(value);
        ImageView[] ivs = {award_1_iv,
                award_2_iv,
                award_3_iv,
                award_4_iv,
                award_5_iv,
                award_6_iv,
                award_7_iv,
                award_8_iv};
        ConstraintLayout[] cls = {clHwP30, clBluetooth, clLan, clDaiSeng,clUsb, cl68888, cl8888,clRice};
        // Each award issues its own status request, so eight awards mean eight requests and eight
        // loading calls.
        for (int i = 0; i < awardItems.size(); i++) {
            AwardItem item = awardItems.get(i);
            ImageLoader.loadImage(this, AwardUtils.buildAwardImageUrl("EX_" + item.id, activityId ), ivs[i]);
            refreshAwardStatus(item.id);
            ConstraintLayout cl = cls[i];
            // The row of the award the screen was opened for moves to position 1 in llAwards.
            if (item.id.equals(awardName)) {
                llAwards.removeView(cl);
                llAwards.addView(cl, 1);
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    @Override
    public final int getLayoutId() {
        return R.layout.activity_chip_exchange;}

    @BindView(R.id.award_1_iv)
    ImageView award_1_iv;
    @BindView(R.id.award_2_iv)
    ImageView award_2_iv;
    @BindView(R.id.award_3_iv)
    ImageView award_3_iv;
    @BindView(R.id.award_4_iv)
    ImageView award_4_iv;
    @BindView(R.id.award_5_iv)
    ImageView award_5_iv;
    @BindView(R.id.award_6_iv)
    ImageView award_6_iv;
    @BindView(R.id.award_7_iv)
    ImageView award_7_iv;
    @BindView(R.id.award_8_iv)
    ImageView award_8_iv;
    @OnClick({R.id.iv_ex_hw_p30, R.id.iv_ex_bluetooth, R.id.iv_ex_lan, R.id.iv_ex_dai_seng, R.id.iv_ex_usb,
            R.id.iv_ex_68888, R.id.iv_ex_8888, R.id.iv_ex_rice})
    public void onViewClicked(View view) {
        // A setup that failed in onCreate leaves no start date and no row to exchange.
        if (startDate == null) {
            return;
        }
        // Uses the server date, not the device clock; any day other than the start day, earlier or
        // later, gets the same not-yet toast.
        Date today = ServerTimeSync.getServerDate();
        String dateToday = dayKeyFormat.format(today);
        String dateStart = dayKeyFormat.format(startDate);
        boolean validDate = true;
        if (!dateStart.equals(dateToday)) {
            ToastUtils.showToast("兑换时间还没到");
            validDate = false;
        }
        if (!validDate) {
            return;
        }
        // The limit only applies outside the activity of the last recorded win. Example: limit 2,
        // wins in activity A then B give a count of 2, so a tap in C is refused while further taps
        // in B still pass.
        String lastChipActId = PrefsUtils.getString("LAST_CHIP_ACT_ID", "");
        if (!lastChipActId.equals(activityId)) {
            int chipWinTime = PrefsUtils.getInt("CURRENT_CHIP_ACT_WIN_TIME", 0);
            RemoteConfig.getInstance();
            if (chipWinTime >= RemoteConfig.getAWinOverTime()) {
                AnalyticsHub.getInstance().trackStringEvent("chip_act_win_over_twice_get_again", ApiClient.getInstance().userId);
                ToastUtils.showToast("活动太火爆了，奖品都兑换完了");
                return;
            }
        }
        // setAwardState writes this tag, so a button whose state has not been set yet carries no
        // id and the tap does nothing.
        String awardId = (String) view.getTag(R.id.image_tag);
        if (awardId == null) {
            return;
        }
        // Coin awards are one per activity: the flag keyed by award id plus actId is stored after
        // a successful coin redemption.
        if (awardId.contains("COIN")) {
            isCoinAward = true;
            if (PrefsUtils.getBoolean(awardId + activityConfig.actId)) {
                ToastUtils.showToast("该奖品已经兑换,去兑换其他的吧~");
                return;
            }
        } else {
            isCoinAward = false;
        }
        // Coin awards skip the balance check; other awards go ahead when the stored balance covers
        // exCoin, else the mission records decide below.
        if (isCoinAward || hasEnoughCoins(awardId)) {
            User user = UserStore.loadUser();
            // Without a WeChat open id the bind dialog shows instead; after a successful bind the
            // user has to tap again.
            if (user == null || StringUtils.isEmpty(user.wechatOpenId)) {
                if (dialog == null) {
                    dialog = new WechatNoBindDialog(this);
                }
                // Reassigned on every tap, so the reused dialog always starts a fresh login
                // request.
                dialog.doneClickListener = (v) -> {
                    startWechatLogin(v);
                };
                dialog.show();
                validDate = false;
            }
            if (!validDate) {
                return;
            }
            // Only awards configured with an exCoin of zero or below stop here.
            final int coins = getRequiredCoins(awardId);
            if (coins <= 0) {
                ToastUtils.showToast("未知的奖品类型");
                return;
            }
            showLoading("加载中");
            // With a non-empty prize id, stock is checked first and the exchange runs only while
            // restClaimNumber is above zero.
            final String prizeId = ActivityUtils.joinKey(awardId, activityId);
            if (TextUtils.isEmpty(prizeId)) {

                // No prize id means no stock check and no claim report after success.
                redeemAward(awardId, coins, null);
            } else {

                ApiClient.getInstance().getPrizeStatus(this, prizeId, new ApiClient.PrizeStatusCallback() {
                    @Override
                    public void onSuccess(CollectInfo info) {
                        super.onSuccess(info);
                        if (info != null && info.restClaimNumber > 0) {

                            redeemAward(awardId, coins, prizeId);
                        } else {
                            dismissLoading();
                            ToastUtils.showToast("活动太火爆了，奖品都兑换完了");
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        dismissLoading();
                        ToastUtils.showToast(msg);
                    }
                });
            }
            return;
        } else {
            // When the balance is short, a non-empty mission record list for this award path opens
            // the delivery form with the stored order; an empty list means the coins really are
            // not enough.
            ApiClient.getInstance().queryMission(this, buildAwardPath(activityConfig, awardId), new ApiClient.MissionQueryCallback() {
                @Override
                public void onSuccess(RecordListResponse record) {
                    super.onSuccess(record);
                    if (record.data.records.size() > 0) {

                        ApiClient.getInstance().retrieveData(ExchangeActivity.this, buildAwardKey(activityConfig, awardId), new AwardExchangeCallback(ExchangeActivity.this, awardId));
                    } else {
                        AnalyticsHub.getInstance().trackEvent("chip_ex_coin_no_enough");
                        ToastUtils.showToast("您的金币余额不足无法兑换奖励");
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    super.onError(code, msg);
                    ToastUtils.showToast(msg);
                }
            });
        }
    }
    /**
     * Sets one row's state. A coin award already flagged locally is DONE without a request.
     * Otherwise the stored order is fetched: fewer local chips than chipNum gives OFF; enough
     * chips and an empty order gives ON; enough chips and a stored order gives EDIT; an error
     * gives OFF. Example: chipNum 10 with 7 chips is OFF whatever the reply holds.
     */
    private void refreshAwardStatus(String awardId) {
        if (awardId.contains("COIN") && PrefsUtils.getBoolean(awardId + activityConfig.actId)){
            setAwardState(awardId, AwardState.STATE_DONE);
            return;
        }
        showLoading("加载中");
        String key = buildAwardKey(activityConfig, awardId);
        ApiClient.getInstance().retrieveData(this, key, new ApiClient.DataCallback() {
            @Override
            public void onSuccess(String value) {
                super.onSuccess(value);
                dismissLoading();
                // The chip count comes from local prefs, not from the reply.
                int chipsCount = PrefsUtils.getInt(KeyUtils.chipsCountKey(activityConfig.actId, awardId), 0);
                Log.d("=devtrace=", "updateBtnStatus onSuccess: value=" + value + " chipCount=" + chipsCount);
                if (chipsCount < activityConfig.chipNum) {
                    setAwardState(awardId, AwardState.STATE_OFF);
                } else {
                    if (TextUtils.isEmpty(value)) {
                        setAwardState(awardId, AwardState.STATE_ON);
                    } else {
                        setAwardState(awardId, AwardState.STATE_EDIT);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                dismissLoading();
                Log.d("=devtrace=", "updateBtnStatus onFailed: msg=" + msg + " code=" + code);
                setAwardState(awardId, AwardState.STATE_OFF);
            }
        });
    }


    /**
     * isDestroyed below needs API 17, which this annotation declares.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void setAwardState(String awardId, int states) {
        // Finds the row by the award's position in awardItems; an unknown id leaves view null and
        // nothing changes.
        ImageView view = null;
        for (int i = 0; i < awardItems.size(); i++) {
            if (awardId.equals(awardItems.get(i).id)) {
                view = awardViews[i];
                break;
            }
        }
        // Replies can arrive after the screen closes, so a finishing or destroyed screen is left
        // alone.
        if (view == null || isDestroyed() || isFinishing()) {
            return;
        }
        // OFF and DONE make the button unclickable, ON and EDIT keep it clickable; a value outside
        // 1 to 4 changes only the tag.
        if (states == AwardState.STATE_OFF) {
            view.setClickable(false);
            ImageLoader.loadImage(this, AwardUtils.buildAwardImageUrl("ex_off", activityId ), view);
        } else if (states == AwardState.STATE_ON) {
            view.setClickable(true);
            ImageLoader.loadImage(this, AwardUtils.buildAwardImageUrl("ex_on", activityId ), view);
        } else if (states == AwardState.STATE_EDIT) {
            view.setClickable(true);
            ImageLoader.loadImage(this, AwardUtils.buildAwardImageUrl("ex_edit", activityId ), view);
        } else if (states == AwardState.STATE_DONE) {
            view.setClickable(false);
            ImageLoader.loadImage(this, AwardUtils.buildAwardImageUrl("ex_done", activityId ), view);
        }
        // Written in every state, this tag is the id onViewClicked reads back.
        view.setTag(R.id.image_tag, awardId);
    }

    private void redeemAward(final String awardId, final int coins, final String prizeId) {
        // The coin price goes into the first amount for coin awards and into the second for all
        // others.
        ApiClient.getInstance().submitMission(this, buildAwardPath(activityConfig, awardId), isCoinAward ? coins : 0, isCoinAward ? 0 : coins, new ApiClient.MissionSubmitCallback() {
            @Override
            public void onSuccess(CashResponse response) {
                super.onSuccess(response);
                // The claim report only follows exchanges that passed the stock check, and nothing
                // here waits for its reply.
                if (!TextUtils.isEmpty(prizeId)) {
                    // report the claimed prize
                    ApiClient apiClient = ApiClient.getInstance();
                    Context context = AppManager.getInstance().context;
                    HashMap<String, String> params = new HashMap<>();
                    params.put("prize_id", prizeId);
                    params.put("user_id", apiClient.userId);
                    HashMap signedParams = apiClient.addCommonParams(context, params);
                    HttpManager.getInstance();
                    HttpManager httpManager = HttpManager.getInstance();
                    RemoteConfig.getInstance();
                    httpManager.request(RemoteConfig.getConfig("ap_host_url", "https://api.service.example")
                            + "/activity/api/v1/report_claim_prize", signedParams, new ReportTagAdapter(apiClient));
                }
                // Non-coin awards need delivery details: the stored order is fetched and
                // AwardExchangeCallback opens the form and hides loading, the spent coins are
                // recorded as a negative amount, and the row becomes EDIT.
                if (!isCoinAward) {
                    ApiClient.getInstance().retrieveData(ExchangeActivity.this, buildAwardKey(activityConfig, awardId), new AwardExchangeCallback(ExchangeActivity.this, awardId));
                    CoinRecordManager.getInstance().recordCoins(-coins, 510);
                    setAwardState(awardId, AwardState.STATE_EDIT);
                } else {
                    // Coin awards end here: the row is DONE, the returned awardCoin is added, and
                    // the one-time flag read by onViewClicked and refreshAwardStatus is stored.
                    dismissLoading();
                    setAwardState(awardId, AwardState.STATE_DONE);
                    CoinRecordManager.getInstance().addActivityBonus(response.data.awardCoin);
                    PrefsUtils.putBoolean(awardId + activityConfig.actId, true);
                    new ExSuccessDialog(ExchangeActivity.this, coins,activityConfig).showDialog();
                }
                // The server's coin and cash totals replace the stored ones after either kind of
                // exchange.
                UserStore.updateCoinAndCash(response.data.coin, response.data.cash);
                // Counts a win only when it is the first in a new activity; repeats in the same
                // activity leave the count as is. winTime is read before the increment, so the
                // event fires from the second counted activity on.
                if (!PrefsUtils.getString("LAST_CHIP_ACT_ID", "").equals(activityId)) {
                    PrefsUtils.putString("LAST_CHIP_ACT_ID", activityId);
                    int winTime = PrefsUtils.getInt("CURRENT_CHIP_ACT_WIN_TIME", 0);
                    PrefsUtils.putInt("CURRENT_CHIP_ACT_WIN_TIME", winTime + 1);
                    if (winTime > 0) {
                        AnalyticsHub.getInstance().trackStringEvent("chip_act_win_over_twice", ApiClient.getInstance().userId);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                dismissLoading();
                // Code -7 on a non-coin award opens the delivery form just like a success would;
                // every other case only shows the server message.
                if (code == -7) {
                    if (!isCoinAward) {
                        ApiClient.getInstance().retrieveData(ExchangeActivity.this, buildAwardKey(activityConfig, awardId), new AwardExchangeCallback(ExchangeActivity.this, awardId));
                    } else {
                        ToastUtils.showToast(msg);
                    }
                } else {
                    ToastUtils.showToast(msg);
                }
            }
        });
    }

    /**
     * An id that is not in awardItems costs 9999999, so hasEnoughCoins fails for it.
     */
    private int getRequiredCoins(String awardId) {
        for (int i = 0; i < awardItems.size(); i++) {
            AwardItem item = awardItems.get(i);
            if (awardId.equals(item.id)) {
                return item.exCoin;
            }
        }
        return 9999999;
    }

    private boolean hasEnoughCoins(String awardId) {
        // Compares against the locally stored balance, not a server value.
        return UserStore.getCoin() >= getRequiredCoins(awardId);
    }


    /**
     * Plain int states for the award buttons, written by refreshAwardStatus and redeemAward and
     * drawn by setAwardState.
     */
    static final class AwardState {

        public static final int STATE_OFF = 1;
        public static final int STATE_ON = 2;
        public static final int STATE_EDIT = 3;
        public static final int STATE_DONE = 4;

        private static final int[] states = new int[]{STATE_OFF, STATE_ON, STATE_EDIT, STATE_DONE};

        protected AwardState() {
        }
    }

    /**
     * Key of the stored exchange order read by refreshAwardStatus and AwardExchangeCallback: the
     * KeyUtils prefix for actId with the award name appended, or the prefix alone when actId is
     * null.
     */
    public static String buildAwardKey(ActivityInfo config, String awardName) {
        return config.actId == null
                ? KeyUtils.exchangeOrderKey(config.actId)
                : KeyUtils.exchangeOrderKey(config.actId) + awardName;
    }

    /**
     * Mission path used by queryMission and submitMission, built the same way as buildAwardKey but
     * from the award prefix.
     */
    private static String buildAwardPath(ActivityInfo config, String awardName) {
        return config.actId == null
                ? KeyUtils.exchangeAwardKey(config.actId)
                : KeyUtils.exchangeAwardKey(config.actId) + awardName;
    }

    /**
     * Created on the first unbound tap and reused; WxBindCallback dismisses it after a bind
     * attempt.
     */
    WechatNoBindDialog dialog;
    /**
     * 登录微信
     */
    private void startWechatLogin(android.view.View v) {
        // Binding takes two steps: sendReq opens WeChat authorisation, and the code returns later
        // as a TextWrapper event that runs pendingWxCallback.
        if (!AnalyticsHub.getInstance().getWechatApi().isWXAppInstalled()) {
            ToastUtils.showToast(getString(R.string.wechat_not_install_hint));
            try {
                AnalyticsHub.getInstance().trackEvent("nation_wechat_not_install");
            }catch (Exception e){
                e.printStackTrace();
            }
            return;
        }
        final SendAuth.Req req
                = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        AnalyticsHub.getInstance().getWechatApi().sendReq(req);

        // Stored after sendReq and run at most once per code, since onWXLoginCodeRetrieved clears
        // it after use.
        pendingWxCallback = (code) -> {
            this.showLoading("正在绑定微信");
            ApiClient.getInstance().bindWechat(this, "YOUR_WECHAT_APP_ID", code, new WxBindCallback(ExchangeActivity.this));
        };
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWXLoginCodeRetrieved(TextWrapper event) {
        // An empty code shows the not-authorised toast but keeps the pending callback, so a later
        // code event can still finish the bind.
        if (StringUtils.isEmpty(event.text)) {
            ToastUtils.showToast("未授权");
        } else {
            if (pendingWxCallback != null) {
                pendingWxCallback.onCodeRetrieved(event.text);
                pendingWxCallback = null;
            }
        }
    }
    private WxCodeCallback pendingWxCallback = null;
    /**
     * SubmitAwardDialog calls this after a submission, so that award's row is fetched from the
     * server again.
     */
    SubmitAwardDialog.SubmitResultListener submitListener = (awardId) -> {
        refreshAwardStatus(awardId);
    };
    interface WxCodeCallback {
        void onCodeRetrieved(String code);
    }

}
