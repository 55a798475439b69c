/*
 * Offers two ways into the chip activity, ex_layout and lottery_layout, which differ only in the
 * ENTER_NEXT_ACTIVITY flag they store before opening it. The dialog also shows the date ranges of
 * the current five-day period and the one after it. The constructor logs a show event, binds the
 * views, adds touch feedback and computes both ranges from the event start and the current period
 * index.
 */
package com.talrarel.earnmoney.huodong.summerDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import unnamed.ActivityUtils;
import unnamed.AnalyticsHub;
import unnamed.AwardUtils;
import unnamed.DateUtils;
import unnamed.PrefsUtils;
import drink.water.keep.health.R;
import unnamed.TouchFeedback;

public class ChooseChipActDialog extends Dialog {

  @BindView(R.id.ex_layout)
  ConstraintLayout exLayout;
  @BindView(R.id.lottery_layout)
  ConstraintLayout lotteryLayout;
  @BindView(R.id.up_act_time_tv)
  TextView upActTime;
  @BindView(R.id.now_act_time_tv)
  TextView nowActTime;

  /**
   * ex_layout stores false and lottery_layout stores true before opening the chip activity, and
   * close_btn only closes. Every branch ends in dismiss.
   */
  @OnClick({R.id.ex_layout, R.id.lottery_layout, R.id.close_btn})
  public void viewClick(View view) {
    if (view.getId() == R.id.close_btn) {
    } else if (view.getId() == R.id.ex_layout) {
      AnalyticsHub.getInstance().trackEvent("click_ex_btn");
      PrefsUtils.putBoolean("ENTER_NEXT_ACTIVITY", false);
      ActivityUtils.openChipActivity(getContext());
    } else if (view.getId() == R.id.lottery_layout) {
      AnalyticsHub.getInstance().trackEvent("click_next_act_btn");
      PrefsUtils.putBoolean("ENTER_NEXT_ACTIVITY", true);
      ActivityUtils.openChipActivity(getContext());
    }
    dismiss();
  }

  public ChooseChipActDialog(@NonNull Context context) {
    this(context, R.style.dialogNoBg);
  }

  /**
   * Private; the public constructor fixes the dialogNoBg theme. The show event is tracked when the
   * dialog is built, not when it is shown.
   */
  private ChooseChipActDialog(@NonNull Context context, int themeId) {
    super(context, themeId);
    AnalyticsHub.getInstance().trackEvent("choose_chip_act_dialog_show");
    View roo = LayoutInflater.from(context).inflate(R.layout.dialog_choose_chip_act, null);
    setContentView(roo);
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    ButterKnife.bind(this, roo);

    setCanceledOnTouchOutside(false);
    setCancelable(false);
    TouchFeedback.setTouchFeedback(exLayout);
    TouchFeedback.setTouchFeedback(lotteryLayout);

    // each activity period lasts five days (432000000 ms)
    int currentActivityIndex = AwardUtils.findAwardIndex(0);
    // E.g. index 2 gives a period running from start plus 10 days to start plus 15 days.
    long startTime = AwardUtils.getActivityStart() + currentActivityIndex * 432000000L;
    long endTime = startTime + 432000000L;
    // Shows the start's year, a newline, then the start to end month-day range. The year comes
    // from the start only.
    String data = DateUtils.formatMillis(startTime, DateUtils.yearFormat) + '\n' + DateUtils.formatMillis(startTime  , DateUtils.monthDayFormat) + '-'
        + DateUtils.formatMillis(endTime, DateUtils.monthDayFormat);
    upActTime.setText(data);

    // The second label covers the following five-day period, from endTime to endTime plus five
    // days.
    String nowTime = DateUtils.formatMillis(endTime, DateUtils.yearFormat) + '\n' + DateUtils.formatMillis(endTime  , DateUtils.monthDayFormat) + '-'
        + DateUtils.formatMillis(432000000L + endTime, DateUtils.monthDayFormat);
    nowActTime.setText(nowTime);
  }

  /**
   * Skips showing when the given activity is already finishing.
   */
  public final void showIfActive(Activity activity) {
    if (activity.isFinishing()) return;
    super.show();
  }
}
