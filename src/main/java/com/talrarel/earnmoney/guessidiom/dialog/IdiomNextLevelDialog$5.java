package com.talrarel.earnmoney.guessidiom.dialog;

import android.os.Handler;
import android.view.View;

import unnamed.AppManager;
import drink.water.keep.health.R;
import unnamed.RewardVideoManager;

/**
 * Listener for the double-reward video shown from onViewClicked.
 */
final class IdiomNextLevelDialog$5 extends RewardVideoManager.ListenerAdapter {
  final IdiomNextLevelDialog dialog;
  
  IdiomNextLevelDialog$5(final IdiomNextLevelDialog dialog) {
    super();
    this.dialog = dialog;
  }
  
  @Override
  public void onShown() {
    // The reward is marked earned as soon as the video shows, so onClosed requests it for any
    // video that started.
    dialog.rewardEarned = true;
    dialog.loadAd();
    // The dialog switches to its claimed state 1000 ms later. new Handler() posts to the calling
    // thread's looper.
    new Handler().postDelayed(() -> showRewardedState(), 1000);
  }
  
  private void showRewardedState() {
    if (dialog.nextLevelTipTv != null) {
      dialog.nextLevelTipTv.setVisibility(View.GONE);
    }
    if (dialog.doubleCoin != null) {
      dialog.doubleCoin.setVisibility(View.GONE);
    }
    if (dialog.curLevelTv != null) {
      dialog.curLevelTv.setText("已获得翻倍奖励");
    }
    if (dialog.titleIv != null) {
      dialog.titleIv.setImageResource(R.drawable.ic_guessidiom_coin_get);
    }
  }
  
  @Override
  public void onClosed() {
    if (dialog.rewardEarned) {
      // Both flags are cleared before the request, so one close sends at most one request.
      dialog.doubleCoinPending = false;
      dialog.rewardEarned = false;
      IdiomNextLevelDialog.requestDoubleReward(dialog);
    }
    // A fresh video is loaded on every close, earned or not.
    RewardVideoManager
        .getInstance(dialog.adPlacementId)
        .loadVideo(AppManager.getInstance().context, RewardVideoManager.RewardScene.VideoTask);
  }
}
