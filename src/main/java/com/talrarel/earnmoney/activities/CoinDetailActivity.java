/*
 * Lists coin records created in the last three days, newest first, in a vertical RecyclerView. It
 * also wires a back button and sets an orange status bar.
 */
package com.talrarel.earnmoney.activities;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.talrarel.earnmoney.db.greendao.CoinRecordEntityDao;

import java.util.ArrayList;
import java.util.List;

import unnamed.CoinDetailAdapter;
import unnamed.CoinRecordEntity;
import unnamed.CoinRecordManager;
import unnamed.DateUtils;
import drink.water.keep.health.R;

/**
 * 金币明细Activity<br>
 */

public class CoinDetailActivity extends BaseActivity {

    @BindView(R.id.coin_detail_recycler)
    RecyclerView listRecycleView;

    private List<CoinRecordEntity> coinRecords = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.coin_detail_layout;
    }

    @Override
    public void initViews() {
        super.initViews();
        CoinRecordManager coinRecordManager = CoinRecordManager.getInstance();
        String strDateStart = DateUtils.formatThreeDaysAgo();
        // Synchronous greenDAO query run during onCreate on the main thread, keeping rows whose
        // createTime is at or after the three-days-ago value.
        List<CoinRecordEntity> coinRecordEntities = coinRecordManager.coinRecordDao.queryBuilder()
                .orderDesc(CoinRecordEntityDao.Properties.createTime)
                .where(CoinRecordEntityDao.Properties.createTime.ge(strDateStart)).list();
        // The null guard means the adapter always receives a list, which may be empty.
        coinRecords = coinRecordEntities == null ? new ArrayList<>() :
                coinRecordEntities;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listRecycleView.setLayoutManager(linearLayoutManager);
        listRecycleView.setAdapter(new CoinDetailAdapter(coinRecords));
        findViewById(R.id.coin_detail_back).setOnClickListener
                (new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
        // Applied through BaseActivity and ignored below Lollipop.
        setStatusBarColor(Color.parseColor("#FF934E"));
    }

}
