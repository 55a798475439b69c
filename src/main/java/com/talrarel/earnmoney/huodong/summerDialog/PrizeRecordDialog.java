/*
 * Shows a dialog listing award records. The constructor binds the recycler and queries the award
 * record table for records whose datelong falls in a fixed window starting at
 * AwardUtils.getAwardTime(1). It reverses the result and hands it to a PrizeRecordAdapter. Either
 * of its two buttons closes it, and dismiss unbinds only the first time.
 */
package com.talrarel.earnmoney.huodong.summerDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talrarel.earnmoney.db.greendao.AwardRecordDao;

import java.util.Collections;
import java.util.List;

import unnamed.AwardRecord;
import unnamed.AwardRecordManager;
import unnamed.AwardUtils;
import unnamed.PrizeRecordAdapter;
import drink.water.keep.health.R;

public class PrizeRecordDialog extends Dialog {

    @BindView(R.id.prize_record_recycler)
    RecyclerView prizeRecordRecycler;
    private Unbinder unbinder;

    /**
     * Passing theme 0 makes Dialog use the default dialog theme of the context.
     */
    public PrizeRecordDialog(Context context) {
        this(context, 0);
    }

    private PrizeRecordDialog(Context context, int themeResId) {
        super(context, themeResId);
        View view = View.inflate(context, R.layout.chip_act_prize_record_layout, null);
        unbinder = ButterKnife.bind(this, view);
        setContentView(view);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        AwardRecordManager recordManager = AwardRecordManager.getInstance();
        // The window's lower bound is inclusive and its upper bound is exclusive.
        long today = AwardUtils.getAwardTime(1);
        // records from today up to five days later, newest first
        List<AwardRecord> allRecords = recordManager.awardRecordDao.queryBuilder().where(
                AwardRecordDao.Properties.datelong.ge(today),
                AwardRecordDao.Properties.datelong.lt(today + 432000000L)
        ).list();
        // Reverses the query's result order in place, and the adapter receives this same list.
        Collections.reverse(allRecords);
        // The layout manager and adapter are set here, so the records are fixed at construction
        // and are not reloaded on show.
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        PrizeRecordAdapter adapter = new PrizeRecordAdapter(getContext(), allRecords);
        prizeRecordRecycler.setLayoutManager(manager);
        prizeRecordRecycler.setAdapter(adapter);
    }

    public final void showDialog() {
        super.show();
    }

    /**
     * Both ids only close the dialog.
     */
    @OnClick({R.id.prize_record_cancel_iv, R.id.prize_record_sure_iv})
    public void viewClick(View view) {
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cleared after the first unbind, so a second dismiss does not unbind again.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
