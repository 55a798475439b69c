package com.talrarel.earnmoney.activities;

import android.view.View;
import android.widget.ImageView;

import unnamed.ResourceIds;

/**
 * 金币攻略Activity
 */
public class CoinStrategyActivity extends BaseActivity {

    private ImageView backImage;

    @Override
    public int getLayoutId() {
        return ResourceIds.LayoutIds.coinstrategy_activity;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initViews() {
        super.initViews();

        backImage = findViewById(ResourceIds.ViewIds.back_iv);
        backImage.setOnClickListener(view -> onBackClicked(view));
    }

    private void onBackClicked(View view) {
        finish();
    }
}
