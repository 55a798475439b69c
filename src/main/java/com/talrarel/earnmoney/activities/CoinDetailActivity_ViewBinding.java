/*
 * Binds CoinDetailActivity's RecyclerView field by view id at creation, failing if the view is
 * missing. unbind clears the field and rejects a second call.
 */
package com.talrarel.earnmoney.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import drink.water.keep.health.R;
import butterknife.internal.Utils;

public class CoinDetailActivity_ViewBinding implements Unbinder {
    private CoinDetailActivity target;

    @UiThread
    public CoinDetailActivity_ViewBinding(CoinDetailActivity target, View source) {
        this.target = target;

        target.listRecycleView = Utils.findRequiredViewAsType(source, R.id.coin_detail_recycler, "field 'listRecycleView'",
                RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CoinDetailActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already " +
                "cleared.");
        this.target = null;

        target.listRecycleView = null;
    }
}
