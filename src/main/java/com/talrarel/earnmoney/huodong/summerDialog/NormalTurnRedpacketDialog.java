/*
 * Shows a dialog that the user cannot cancel, holding six tappable tiles. Each tile tap shows a
 * feed ad, and once that ad is dismissed, one of four chances is used up. The constructor inflates
 * and binds the layout and reads the activity entry at index from AwardUtils.loadAwardConfigs. It
 * resets per-day counters in preferences when the stored date is not today, then styles the tiles
 * for style 0 or for any other style. ViewClick picks an ad position by rotating through the
 * remote box types with a stored per-box counter, loads the ad, swaps rootLayout for adsRootLayout
 * and starts animations. onRewardCollected swaps the views back and decrements remainingTimes,
 * dismissing at zero, and dismiss cancels the pulses and unbinds.
 */
package com.talrarel.earnmoney.huodong.summerDialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityInfo;
import unnamed.AdManager;
import unnamed.AnalyticsHub;
import unnamed.AwardRules;
import unnamed.AwardUtils;
import unnamed.DateUtils;
import unnamed.FeedAdManager;
import unnamed.ImageLoader;
import unnamed.LoadingDialogManager;
import unnamed.LuckyBoxStyles;
import unnamed.PrefsUtils;
import unnamed.RemoteConfig;
import drink.water.keep.health.R;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.ViewUtils;

public class NormalTurnRedpacketDialog extends Dialog {

    @BindView(R.id.root)
    ConstraintLayout rootLayout;
    @BindView(R.id.dialog_layout)
    ConstraintLayout dialogLayout;
    @BindView(R.id.ads_layout)
    FrameLayout adsLayout;
    @BindView(R.id.ad_root)
    RelativeLayout adsRootLayout;
    @BindView(R.id.turn_redPacket_times_tv)
    TextView turnRedPacketTimesTv;
    @BindView(R.id.turn_redPacket_header_iv)
    ImageView turnRedPacketHeaderIv;
    @BindView(R.id.turn_redPacket_view)
    View turnRedPacketView;
    @BindView(R.id.gongxi_facai_iv)
    ImageView gonxiIv;
    @BindView(R.id.daji_dali_iv)
    ImageView dajidaliIv;
    @BindView(R.id.zhaocai_jinbao_iv)
    ImageView zhaocaiIv;
    @BindView(R.id.caiyun_hengtong_iv)
    ImageView caiyunIv;
    @BindView(R.id.bafang_laicai_iv)
    ImageView bafangIv;
    @BindView(R.id.fugui_youyu_iv)
    ImageView fuguiIv;
    Unbinder unbinder;
    /**
     * Chances left. It starts at 4, drops by one per collected reward, and the dialog dismisses
     * itself when it reaches 0.
     */
    private int remainingTimes = 4;
    /**
     * Holds one box type per remote dialog style, in remote order. loadConfig rebuilds it, and
     * ViewClick indexes it modulo its size.
     */
    private List<Integer> adTypeList = new ArrayList<>(3);
    private String boxKey;
    private String primaryAdPosId;
    private String secondaryAdPosId;
    /**
     * True from a tile tap until the ad is ready or a reward is collected. While it is set,
     * further tile taps only show a toast instead of starting another load.
     */
    private boolean adLoading;
    private ClickCancelListener listener;
    private Context context;
    /**
     * Position of this dialog's entry in the award config list.
     */
    private int index;
    /**
     * 0 selects the first look, with numbered tile images and numberColor; any other value selects
     * the egg look.
     */
    private int style;
    private String activityId;
    /**
     * Set at the end of every tile tap. Once it is set, the first cancel view closes the dialog
     * without calling listener.clickCancel.
     */
    private boolean clicked;
    /**
     * The tile whose ad is currently showing; onRewardCollected hides it and makes it unclickable.
     */
    private View clickedView;
    private ActivityInfo boxConfig;
    /**
     * Preference key for the last date on which the per-day counters were reset.
     */
    private final String showDatesKey = "SPKeyLuckyBoxDialogShowDates";
    /**
     * Holds every pulse set started in onReady, so dismiss can cancel them all.
     */
    private final List<AnimatorSet> pulseAnimators = new ArrayList<>();

    /**
     * loadConfig must run before applyStyle, because applyStyle reads boxConfig. Both run after
     * ButterKnife.bind, because applyStyle writes to the bound views. Back press and outside
     * touches are disabled, so the dialog closes only through dismiss.
     */
    public NormalTurnRedpacketDialog(Context context, ClickCancelListener listener, int index, int style, String activityId) {
        super(context, 0);
        adLoading = false;
        clicked = false;
        this.context = context;
        this.index = index;
        this.style = style;
        this.activityId = activityId;
        this.listener = listener;
        View layout = View.inflate(context, R.layout.turn_red_packet_layout_style_1, null);
        unbinder = ButterKnife.bind(this, layout);
        loadConfig();
        applyStyle();
        setContentView(layout);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * Takes the entry at index, so index must lie within the config list. When the stored date
     * differs from today's formatted date, it stores today and zeroes this box's ad counter and
     * current_day_show_time. The rotation in ViewClick then restarts at the first type each day.
     */
    private void loadConfig() {
        List<ActivityInfo> configList = AwardUtils.loadAwardConfigs();
        boxConfig = configList.get(index);
        primaryAdPosId = boxConfig.ads.lucky;
        secondaryAdPosId = boxConfig.ads.lucky2;
        boxKey = boxConfig.actName;
        String todayStr = DateUtils.formatNow(DateUtils.dateFormat);
        String lastShowDates = PrefsUtils.getString(showDatesKey, "");
        if (!StringUtils.isEqual(lastShowDates, todayStr)) {
            PrefsUtils.putString(showDatesKey, todayStr);
            PrefsUtils.putInt("lucky_box_ad_dialog_show" + boxKey, 0);
            PrefsUtils.putInt("current_day_show_time", 0);
        }

        // The list is cleared first so a repeated call does not append duplicates. If the remote
        // list is empty, adTypeList stays empty and the modulo in ViewClick throws
        // ArithmeticException.
        adTypeList.clear();
        List<LuckyBoxStyles.BoxStyle> boxStyles = RemoteConfig.getInstance().getLuckyBoxStyle().adDialogStyles;
        for (LuckyBoxStyles.BoxStyle boxStyle : boxStyles) {
            adTypeList.add(boxStyle.boxType);
        }
    }

    /**
     * All six tiles get image URLs from AwardUtils.buildAwardImageUrl, keyed by activityId. For
     * style 0 the keys follow tile position, so the fourth tile (i = 3) loads lucky_4. Every other
     * style loads the same lucky_egg image on all tiles.
     */
    private void applyStyle() {
        boxKey = boxConfig.actName;
        AwardRules awardRules = boxConfig.awardRules;
        AwardRules.LuckyBoxDialog luckyBoxDialog = awardRules.luckyBox;
        ImageView[] allImg = new ImageView[]{gonxiIv, dajidaliIv, zhaocaiIv, caiyunIv, bafangIv, fuguiIv};
        if (style == 0) {
            String imgId = "lucky_";
            // Color.parseColor throws IllegalArgumentException if the configured color string
            // cannot be parsed.
            turnRedPacketTimesTv.setTextColor(Color.parseColor(luckyBoxDialog.numberColor));
            ViewUtils.setRoundedBackground(dialogLayout, luckyBoxDialog.bgImage, 20);

            String url = AwardUtils.buildAwardImageUrl("dialog_title_redpacket", activityId);
            ImageLoader.loadImage(context, url, turnRedPacketHeaderIv);

            for (int i = 0; i < allImg.length; ++i) {
                String imgUrl = AwardUtils.buildAwardImageUrl(imgId + (i + 1), activityId);
                ImageLoader.loadImage(context, imgUrl, allImg[i]);
            }
        } else {
            String imgId = "lucky_egg";
            // Only the egg style sets the count text here. Style 0 keeps the layout's own text
            // until onRewardCollected first rewrites it.
            turnRedPacketTimesTv.setText("\u7838\u91d1\u86cb\u673a\u4f1a4\u6b21");
            turnRedPacketTimesTv.setTextColor(Color.parseColor(luckyBoxDialog.eggNumberColor));
            ViewUtils.setRoundedBackground(dialogLayout, luckyBoxDialog.eggBgImage, 20);

            String url = AwardUtils.buildAwardImageUrl("lucky_box_egg_title", activityId);
            ImageLoader.loadImage(context, url, turnRedPacketHeaderIv);

            for (int i = 0; i < allImg.length; ++i) {
                String imgUrl = AwardUtils.buildAwardImageUrl(imgId, activityId);
                ImageLoader.loadImage(context, imgUrl, allImg[i]);
            }
        }
    }

    /**
     * Handles three kinds of click. The first cancel id closes the dialog and calls the listener
     * only if no tile was tapped yet. The second cancel id goes straight to onRewardCollected.
     * Every other id is a tile and starts an ad load.
     */
    @OnClick({R.id.gongxi_facai_iv, R.id.daji_dali_iv, R.id.zhaocai_jinbao_iv, R.id.caiyun_hengtong_iv,
            R.id.bafang_laicai_iv, R.id.fugui_youyu_iv, R.id.turn_redPacket_cancel_iv, R.id.turn_redpack_cancel_imageView})
    public void ViewClick(View view) {
        if (view.getId() == R.id.turn_redPacket_cancel_iv) {
            //点击取消余下的次数没了
            dismiss();

            if (!clicked) {
                if (listener != null) {
                    listener.clickCancel();
                }
            }

            return;
        } else if (view.getId() == R.id.turn_redpack_cancel_imageView) {
            //模拟拿到奖励 剩余次数减一
            onRewardCollected();
            return;
        }

        // The loading indicator appears on every tile tap, including taps made while a load is
        // already running; only onReady dismisses it.
        LoadingDialogManager.show((Activity) context, "\u6b63\u5728\u52a0\u8f7d\u4e2d~");
        if (!adLoading) {
            String key = "lucky_box_ad_dialog_show" + boxKey;
            int dialogCount = PrefsUtils.getInt(key, 0);
            // Rotates through adTypeList by the stored count: with three types and a count of 7,
            // this picks 7 % 3 = 1. This local index shadows the field of the same name.
            int index = dialogCount % adTypeList.size();
            adLoading = true;
            clickedView = view;

            // The ad layout is inflated into the outer adsLayout, replacing any earlier one. The
            // FrameLayout found inside it, which shadows the field name, is where the ad is drawn.
            View dialogView = View.inflate(context, R.layout.ad_native_for_alert_lucky_box_2_layout_for_ctr, null);
            if (adsLayout != null) {
                adsLayout.removeAllViews();
            }
            adsLayout.addView(dialogView);
            FrameLayout adsLayout = dialogView.findViewById(R.id.ads_layout);

            String adPosId = getAdPosId(index);
            FeedAdManager.getInstance(adPosId).obtainAd(context, 292, AdManager.AdPlacement.LUCKY_BOX,
                    new FeedAdManager.AdReadyListener() {
                        @Override
                        public void onReady() {
                            super.onReady();
                            adLoading = false;
                            LoadingDialogManager.dismiss();
                            if (NormalTurnRedpacketDialog.this.adsLayout != null) {
                                NormalTurnRedpacketDialog.this.adsLayout.setVisibility(View.VISIBLE);
                            }
                            if (rootLayout != null) {
                                rootLayout.setVisibility(View.GONE);
                            }
                            if (adsRootLayout != null) {
                                adsRootLayout.setVisibility(View.VISIBLE);
                            }

                            // The rotation counter is written only here, so a tap whose ad never
                            // becomes ready does not advance the rotation.
                            PrefsUtils.putInt("lucky_box_ad_dialog_show" + boxKey, dialogCount + 1);
                            // Dismissing the shown ad is what collects the reward and uses up a
                            // chance.
                            FeedAdManager.getInstance(adPosId).showAd(adsLayout, new FeedAdManager.AdDismissListener() {
                                @Override
                                public void onDismissed() {
                                    super.onDismissed();
                                    onRewardCollected();
                                }
                            });
                            // Once dismiss has unbound the views there is nothing left to animate.
                            if (NormalTurnRedpacketDialog.this.adsLayout == null) {
                                return;
                            }
                            ImageView light = NormalTurnRedpacketDialog.this.adsLayout.findViewById(R.id.ads_light_bg);
                            if (light != null) {
                                RotateAnimation animation = new RotateAnimation(0.0F, 360, RotateAnimation.RELATIVE_TO_SELF,
                                        0.5F, RotateAnimation.RELATIVE_TO_SELF, 0.5F);
                                animation.setInterpolator(new LinearInterpolator());
                                animation.setDuration(1500L);
                                animation.setRepeatCount(RotateAnimation.INFINITE);
                                light.setAnimation(animation);
                            }

                            Button button = NormalTurnRedpacketDialog.this.adsLayout.findViewById(R.id.button_call_to_action);

                            if (button != null) {
                                AnimatorSet set = new AnimatorSet();
                                // Pulses the button between 95% and 112% width and between 98% and
                                // 115% height. The set's 950 ms duration applies to both
                                // animators, and each repeats reversed until dismiss.
                                final ObjectAnimator animatorX = ObjectAnimator.ofFloat(button, "scaleX", 0.95f, 1.12f, 0.95f);
                                final ObjectAnimator animatorY = ObjectAnimator.ofFloat(button, "scaleY", 0.98f, 1.15f, 0.98f);

                                animatorX.setRepeatMode(ValueAnimator.REVERSE);
                                animatorY.setRepeatMode(ValueAnimator.REVERSE);
                                animatorX.setRepeatCount(ValueAnimator.INFINITE);
                                animatorY.setRepeatCount(ValueAnimator.INFINITE);

                                set.setInterpolator(new LinearInterpolator());
                                set.setDuration(950L);
                                set.play(animatorX).with(animatorY);
                                set.start();
                                pulseAnimators.add(set);
                            }
                        }
                    }, AdManager.buildGuessIdiomLayout());
        } else {
            ToastUtils.showToast("\u52a0\u8f7d\u4e2d\u8bf7\u7a0d\u540e...");
        }

        // Tracked on every tile tap, whether or not a new load started.
        AnalyticsHub.getInstance().trackStringEvent("activity_lucky_box_style", "" + style);
        clicked = true;
    }

    /**
     * Runs after an ad is dismissed, or when the second cancel id is clicked, and acts on the tile
     * set by the latest tap. It restores the tile view over the ad view and rewrites the count
     * text in the format for the current style. Starting from 4, the first reward shows 3 and the
     * fourth reaches 0 and dismisses.
     */
    private void onRewardCollected() {
        adLoading = false;
        clickedView.setVisibility(View.INVISIBLE);
        clickedView.setClickable(false);
        rootLayout.setVisibility(View.VISIBLE);
        adsRootLayout.setVisibility(View.GONE);
        --remainingTimes;

        if (style == 0) {
            turnRedPacketTimesTv.setText(String.format("\u5f00\u7ea2\u5305\u673a\u4f1a%d\u6b21", remainingTimes));
        } else {
            turnRedPacketTimesTv.setText(String.format("\u7838\u91d1\u86cb\u673a\u4f1a%d\u6b21", remainingTimes));
        }

        if (remainingTimes == 0) {
            dismiss();
        }
    }

    /**
     * Maps a box type to an ad position. Types 0 and 1 use the lucky entry, while 2 and any other
     * value use lucky2. index must lie within adTypeList.
     */
    private String getAdPosId(int index) {
        int type = adTypeList.get(index);

        switch (type) {
            case 0:
            case 1:
                return primaryAdPosId;
            case 2:
                return secondaryAdPosId;
            default:
                return secondaryAdPosId;
        }
    }

    public final void showDialog() {
        super.show();
    }

    /**
     * unbind nulls every bound field, which is why onReady checks adsLayout before animating. The
     * generated unbind throws if it is called twice, so this dismiss must run only once.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        // The pulses repeat without end and would keep the views running after the dialog.
        for (AnimatorSet pulse : pulseAnimators) {
            pulse.cancel();
        }
        unbinder.unbind();
    }

    /**
     * Notified when the first cancel view closes the dialog before any tile was tapped.
     */
    public interface ClickCancelListener {
        void clickCancel();
    }
}
