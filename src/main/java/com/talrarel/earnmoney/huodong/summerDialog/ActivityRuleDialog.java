/*
 * Shows a rule dialog for one activity. The constructor inflates and binds the layout and works
 * out a date range from the activity start plus an offset per index. It then fills the time text
 * and a rule text built from the ActivityInfo's name, chip count, end date and award list. display
 * shows the dialog, and either bound button dismisses it, which also releases the view binding.
 * Because the text is set in the constructor, info and its award list must be non-null when the
 * dialog is created.
 */
package com.talrarel.earnmoney.huodong.summerDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import unnamed.ActivityInfo;
import unnamed.AwardItem;
import unnamed.AwardUtils;
import drink.water.keep.health.R;

public class ActivityRuleDialog extends Dialog {
  @BindView(R.id.late_summer_time_tv)
  TextView timeTv;
  @BindView(R.id.rule_content_tv)
  TextView ruleContentTv;

  private Unbinder unbinder;
  /**
   * The day stays two-digit here; stripLeadingZeroDay removes only a leading zero on the day
   * afterwards.
   */
  private final DateFormat dateTimeFormat =
      new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
  private final DateFormat shortDateFormat = new SimpleDateFormat("MM月dd日");
  private int activityIndex;
  private ActivityInfo info;

  public ActivityRuleDialog(Context ctx, int activityIndex,
                            ActivityInfo info) {
    super(ctx, 0);
    this.activityIndex = activityIndex;
    this.info = info;
    View ruleView = View.inflate(ctx,
        R.layout.chip_act_rule_layout, null);
    // Binding must come before the text is set below, because timeTv and ruleContentTv are null
    // until then.
    unbinder = ButterKnife.bind(this, ruleView);
    setContentView(ruleView);
    // A transparent window, so only the layout's own background shows.
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    getWindow().setLayout(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);

    // 432000000 ms is five days, so each activityIndex step moves the start by five days; the long
    // constant keeps the product in long range.
    long startMs = AwardUtils.getActivityStart()
        + activityIndex * 432000000L;
    Date startDate = new Date(startMs);
    // 518400000 ms is six days, minus one minute, so a range starting at 10:00 ends six days later
    // at 09:59.
    Date endDate = new Date(startMs + 518400000L - 60000L);
    String fromDate = stripLeadingZeroDay(
        dateTimeFormat.format(startDate));
    String toDate = stripLeadingZeroDay(
        dateTimeFormat.format(endDate));
    if (!TextUtils.isEmpty(fromDate)
        && !TextUtils.isEmpty(toDate)) {
      timeTv.setText(fromDate + "—" + toDate);
    }

    String shortDate =
        stripLeadingZeroDay(shortDateFormat.format(endDate));
    String ruleTxt =
        String.format(ctx.getString(R.string.late_summer_rule),
            getPrizeText(true), 12, info.chipNum, shortDate,
            getPrizeText(false));
    ruleContentTv.setText(ruleTxt);
  }

  /**
   * 实际很多日期返回的都是前面补0的格式，比如07月02日
   * 这里我们需要消除0
   */
  private static String stripLeadingZeroDay(String date) {
    // Takes the text between the year and day markers, e.g. 07月02 from 2019年07月02日 10:00; in the
    // short form indexOf gives -1, so the start is 0. With day 02 the zero after the month marker
    // is removed, giving 07月2日, while days 10, 20 and 11 stay unchanged.
    String year = date.substring(date.indexOf("年")+1,
        date.indexOf("日"));
    String afterDay = year.substring(year.length() - 1,
        year.length());
    String beforeDay = year.substring(year.length() - 2,
        year.length() - 1);
    if (!afterDay.equals("0") && beforeDay.equals("0")) {
      StringBuilder sb = new StringBuilder(date);
      sb.replace(date.indexOf("月")+1,
          date.indexOf("月")+2, "");
      return sb.toString();
    }
    return date;
  }

  public final void display() {
    super.show();
  }

  @OnClick({R.id.late_summer_cancel_iv, R.id.rule_sure_iv})
  public void viewClick(View v) {
    dismiss();
  }

  @Override
  public void dismiss() {
    super.dismiss();
    // The null check lets dismiss run more than once, since the binding's unbind throws on a
    // second call.
    if (unbinder != null) {
      unbinder.unbind();
      unbinder = null;
    }
  }

  private String getPrizeText(boolean isAwardTitle) {
    if (isAwardTitle) {
      return info.actName;
    } else {
      return buildAwardText();
    }
  }

  private String buildAwardText() {
    StringBuilder sb = new StringBuilder();
    List<AwardItem> items = info.awards;
    for (int i = 0; i < items.size(); i++) {
      AwardItem item = items.get(i);
      String prize = item.name;
      if ("幸运礼盒".equals(prize)) {
        continue;
      }
      sb.append(prize);
      sb.append("  ");
      sb.append(item.exCoin);
      sb.append("金币");
      // A newline follows an entry only when its index is below size minus two, so with four
      // awards the lines break after indices 0 and 1 only; skipped entries still count toward the
      // index.
      if (i < items.size() - 2) {
        sb.append("\n");
      }
    }
    return sb.toString();
  }
}
