/*
 * Fills PSDialog's six @BindView fields from the inflated layout when ButterKnife.bind runs in the
 * dialog constructor, and clears them on unbind. Each lookup requires the id to exist with the
 * stated type, so a mismatched layout fails during construction. No click listeners are attached
 * here; PSDialog sets its close and watch-video listeners itself.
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

import com.talrarel.earnmoney.view.TimerTextView;

import drink.water.keep.health.R;
import butterknife.internal.Utils;

public class PSDialog_ViewBinding implements Unbinder {

    private PSDialog target;


    @UiThread
    public PSDialog_ViewBinding(PSDialog target, View source) {
        this.target = target;

        target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", RelativeLayout.class);
        target.psTv = Utils.findRequiredViewAsType(source, R.id.ps_tv, "field 'psTv'", TextView.class);
        target.psTimerView = Utils.findRequiredViewAsType(source, R.id.ps_timer_view, "field 'psTimerView'", TimerTextView.class);
        target.watchVideoLayout = Utils.findRequiredViewAsType(source, R.id.watch_video_layout, "field 'watchVideoLayout'", LinearLayout.class);
        target.closeTimeTv = Utils.findRequiredViewAsType(source, R.id.count_down_time_tv, "field 'closeTimeTv'", TextView.class);
        // The field closeBtn is bound to the count_down_btn id.
        target.closeBtn = Utils.findRequiredViewAsType(source, R.id.count_down_btn, "field 'closeBtn'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PSDialog target = this.target;
        // A second unbind throws, because target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only fields are cleared; there are no listeners to detach because none were set here.
        target.adContainer = null;
        target.psTv = null;
        target.psTimerView = null;
        target.watchVideoLayout = null;
        target.closeTimeTv = null;
        target.closeBtn = null;
    }
}
