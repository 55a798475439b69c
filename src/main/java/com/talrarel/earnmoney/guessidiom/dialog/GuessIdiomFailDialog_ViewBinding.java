/*
 * Copies the dialog's views out of the inflated layout into its package-private fields by resource
 * id, and clears them again on unbind. ButterKnife.bind in the dialog's constructor creates it, so
 * the lookups finish before the constructor uses any view.
 */
package com.talrarel.earnmoney.guessidiom.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import drink.water.keep.health.R;
import butterknife.internal.Utils;

public class GuessIdiomFailDialog_ViewBinding implements Unbinder {
    private GuessIdiomFailDialog target;

    @UiThread
    public GuessIdiomFailDialog_ViewBinding(GuessIdiomFailDialog target, View source) {
        this.target = target;

        // The string names the field in the error raised when a required view is absent or of the
        // wrong type.
        target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", RelativeLayout.class);
        target.next = Utils.findRequiredViewAsType(source, R.id.next_btn, "field 'next'", TextView.class);
        target.rewardRestart = Utils.findRequiredViewAsType(source, R.id.reward_restart, "field 'rewardRestart'", LinearLayout.class);
        target.videoIv = Utils.findRequiredViewAsType(source, R.id.video_iv, "field 'videoIv'", ImageView.class);
        target.remindTimeTv = Utils.findRequiredViewAsType(source, R.id.remind_time_tv, "field 'remindTimeTv'", TextView.class);
        target.nextTv = Utils.findRequiredViewAsType(source, R.id.next_tv, "field 'nextTv'", TextView.class);
        target.closeTimeTv = Utils.findRequiredViewAsType(source, R.id.count_down_time_tv, "field 'closeTimeTv'", TextView.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        GuessIdiomFailDialog target = this.target;
        // A second unbind throws because the first call nulls target; after unbind, every bound
        // view field of the dialog is null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.adContainer = null;
        target.next = null;
        target.rewardRestart = null;
        target.videoIv = null;
        target.remindTimeTv = null;
        target.nextTv = null;
        target.closeTimeTv = null;
    }
}
