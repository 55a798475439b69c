/*
 * Shows a static layout and closes itself when the back icon is tapped.
 */
package com.talrarel.earnmoney.activities;

import android.view.View;
import android.widget.ImageView;

import drink.water.keep.health.R;

/**
 * 金币攻略Activity
 */
public class CoinStrategyActivity extends BaseActivity {

    private ImageView backImage;

    @Override
    public int getLayoutId() {
        return R.layout.coinstrategy_activity;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initViews() {
        super.initViews();

        // Looked up with findViewById instead of ButterKnife, after the layout has been set.
        backImage = findViewById(R.id.back_iv);
        backImage.setOnClickListener(view -> onBackClicked(view));
    }

    private void onBackClicked(View view) {
        finish();
    }
}
