package com.talrarel.earnmoney.huodong.activitySecond.activity;

import android.view.animation.AccelerateInterpolator;

/**
 * Ticker: scrolls the name list by one full width, then reposts itself every 4 s.
 */
final class ActivityChip$2 implements Runnable {

	final ActivityChip activity;

	ActivityChip$2(ActivityChip activity) {
		this.activity = activity;
	}

	@Override 
	public final void run() {
		activity.nameListRecycler.smoothScrollBy(activity.listWidth, 0,
					new AccelerateInterpolator());
			activity.nameListRecycler.postDelayed(this, 4000L);
	}

}
