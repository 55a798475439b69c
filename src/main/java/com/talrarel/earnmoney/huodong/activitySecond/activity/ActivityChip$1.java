package com.talrarel.earnmoney.huodong.activitySecond.activity;

import android.view.ViewTreeObserver;

/**
 * One-shot layout listener: it removes itself on the first call and stores the name list width.
 */
final class ActivityChip$1 implements ViewTreeObserver.OnGlobalLayoutListener {

	final ActivityChip activity;

	ActivityChip$1(ActivityChip activity) {
		this.activity = activity;
	}

	@Override 
	public final void onGlobalLayout() {
		activity.nameListRecycler.getViewTreeObserver()
				.removeGlobalOnLayoutListener(this);
		activity.listWidth = activity.nameListRecycler.getWidth();
	}

}
