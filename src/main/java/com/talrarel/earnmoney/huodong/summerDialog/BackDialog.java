/*
 * Full-screen, non-cancellable prompt that shows how many lottery chances are left today and
 * offers continue or give up. The constructor computes the count from the event config and sets
 * the title. Each button notifies the optional callback and then dismisses.
 */
package com.talrarel.earnmoney.huodong.summerDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import unnamed.ActivityInfo;
import unnamed.ConfigHelper;
import unnamed.DialogListener;
import drink.water.keep.health.R;

/**
 * 返回提示的Dialog
 */

public class BackDialog extends Dialog {
  @BindView(R.id.img_head)
  ImageView imgHead;

  @BindView(R.id.tv_title)
  TextView tvTitle;

  @BindView(R.id.tv_phone)
  TextView tvPhone;

  @BindView(R.id.tv_give_up)
  TextView tvGiveUp;

  @BindView(R.id.tv_go_on)
  TextView tvGoOn;

  private ActivityInfo config;

  /**
   * 点击继续或放弃的回调
   */
  public DialogListener callback;

  public BackDialog(@NonNull Context context, ActivityInfo config) {
    this(context, R.style.dialogNoBg, config);
  }

  /**
   * Continue calls callback.onShown and give-up calls callback.onDismissed. With no callback set,
   * either button just closes the dialog.
   */
  @OnClick(R.id.tv_go_on)
  void onDoneOKClickedAction() {
    if (callback != null) {
      callback.onShown(this);
    }
    dismiss();
  }

  @OnClick(R.id.tv_give_up)
  void onDoneGiveUpClickedAction() {
    if (callback != null) {
      callback.onDismissed(this);
    }
    dismiss();
  }

  /**
   * Private; the public constructor fixes the theme to dialogNoBg.
   */
  private BackDialog(@NonNull Context context, int themeResId, ActivityInfo activityInfo) {
    super(context, themeResId);
    config = activityInfo;
    View roo = LayoutInflater.from(context).inflate(R.layout.dialog_back, null);

    setContentView(roo);
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    // Must run after setContentView and before imgHead or the text views are touched.
    ButterKnife.bind(this, roo);

    setCanceledOnTouchOutside(false);
    setCancelable(false);
    // Raises the header image above its sibling views so it draws on top.
    imgHead.bringToFront();

    // remaining is 12 minus remainingLotteryTimes, e.g. 9 gives 3, shown through the next_count
    // HTML string. A result of 12 or more gives 0 or less and the used-up message, with tvPhone
    // hidden but still taking its space.
    int remaining = 12 - ConfigHelper.getInstance().remainingLotteryTimes(config);
    if (remaining <= 0) {
      tvTitle.setText("今日抽奖机会已用完");
      tvPhone.setVisibility(View.INVISIBLE);
    } else {
      tvTitle.setText(Html.fromHtml(getContext().getString(R.string.next_count, remaining)));
    }
  }

  /**
   * Skips showing when the given activity is already finishing.
   */
  public final void showIfActive(Activity activity) {
    if (activity.isFinishing()) return;
    super.show();
  }
}
