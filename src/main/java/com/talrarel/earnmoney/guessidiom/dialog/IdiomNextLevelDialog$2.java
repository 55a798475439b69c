package com.talrarel.earnmoney.guessidiom.dialog;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import unnamed.RewardVideoManager;

/**
 * Result of the reward video load. Either outcome reveals the double-coin button.
 */
final class IdiomNextLevelDialog$2 implements RewardVideoManager.ResultCallback {
    final IdiomNextLevelDialog dialog;

    IdiomNextLevelDialog$2(IdiomNextLevelDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSkipped() {
        // The visibility check keeps the reveal animation from running twice. Nothing happens once
        // the dialog is closed.
        if (dialog.isShowing() && dialog.doubleCoin.getVisibility() != View.VISIBLE) {
            dialog.doubleCoin.setVisibility(View.VISIBLE);
            // Grows the button vertically from 0 to full height about its centre, over 500 ms.
            ScaleAnimation scaleAnimation =
                    new ScaleAnimation(1.f, 1.f, 0, 1f, Animation.RELATIVE_TO_SELF, .5f,
                            Animation.RELATIVE_TO_SELF, .5f);
            scaleAnimation.setDuration(500);
            dialog.doubleCoin.startAnimation(scaleAnimation);
        }
    }

    @Override
    public void onLoaded() {
        if (dialog.isShowing() && dialog.doubleCoin.getVisibility() != View.VISIBLE) {
            dialog.doubleCoin.setVisibility(View.VISIBLE);
            ScaleAnimation scaleAnimation =
                    new ScaleAnimation(1.f, 1.f, 0, 1f, Animation.RELATIVE_TO_SELF, .5f,
                            Animation.RELATIVE_TO_SELF, .5f);
            scaleAnimation.setDuration(500);
            dialog.doubleCoin.startAnimation(scaleAnimation);
        }
    }
}
