/*
 * Shows the current user's withdrawal history. initViews sets up a vertical list, shows a loading
 * indicator and posts the user id plus common params to a host taken from remote config. On
 * success the records go to RecordAdapter; on error a dialog appears whose button closes the
 * screen. Each row shows the amount, the requested day and a coloured status label. A tap on the
 * label opens StatusInfoDialog with the stored comment, but only for rejected or failed records
 * that have one.
 */
package com.talrarel.earnmoney.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrarel.earnmoney.view.alert.MessageDialog;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ApiClient;
import unnamed.BizAdapter;
import unnamed.HttpManager;
import unnamed.RemoteConfig;
import drink.water.keep.health.R;
import unnamed.StringUtils;
import unnamed.WithdrawRecord;
import unnamed.WithdrawRecordResponse;

public class WithdrawRecordsActivity extends BaseActivity {

    @BindView(R.id.withdraw_record_list)
    public RecyclerView withdrawRecordListView;

    private RecordAdapter recordAdapter;

    /**
     * Starts this screen with no extras; everything it shows comes from the request made in
     * initViews.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, WithdrawRecordsActivity.class));
    }

    @OnClick(R.id.withdraw_record_nav_back)
    void onNavBackClicked() {
        finish();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.act_withdraw_record_layout;
    }

    @Override
    public final void initViews() {
        super.initViews();

        //listview
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        withdrawRecordListView.setLayoutManager(layoutManager);

        // The adapter starts with no records, so getItemCount reports 0 and the list stays empty
        // until the request succeeds.
        recordAdapter = new RecordAdapter(this);
        withdrawRecordListView.setAdapter(recordAdapter);
        // Both callbacks call dismissLoading, so each outcome must keep that call or the indicator
        // stays on screen.
        showLoading("正在获取提现记录");
        ApiClient apiClient = ApiClient.getInstance();
        ApiClient.BizCallback callback = new ApiClient.BizCallback() {
            @Override
            public final void onSuccess(WithdrawRecordResponse data) {
                super.onSuccess(data);
                dismissLoading();
                // The response list replaces the adapter's list as is; a null list just leaves the
                // screen empty, because getItemCount treats null as zero.
                recordAdapter.updateRecords(data.data.records);
            }

            @Override
            public final void onError(int code, String errorMessage) {
                super.onError(code, errorMessage);
                dismissLoading();
                // If the activity is already finishing, only the loading indicator is dismissed
                // and no dialog is created for it.
                if (isFinishing()) {
                    return;
                }
                // The message says the records could not be fetched and to try again later; its
                // only button, labelled OK, finishes the activity, so a failed fetch leaves the
                // screen rather than showing an empty list.
                MessageDialog dlg = new MessageDialog(WithdrawRecordsActivity.this, 1)
                        .setContent("未能获取到提现记录, 请稍后再试");
                dlg.doneBtn.setText("好的");
                dlg.setDoneClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        finish();
                    }
                });
                dlg.show();
            }
        };
        // Request the user's withdraw records from the configured API host
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", apiClient.userId);
        // The map returned by addCommonParams is what gets sent, so whatever it adds travels along
        // with user_id.
        HashMap requestParams = apiClient.addCommonParams(this, params);
        HttpManager httpManager = HttpManager.getInstance();
        RemoteConfig.getInstance();
        // The base URL is read from remote config under ap_host_url, with a default passed as the
        // second argument; the get_info path is appended to whichever value comes back.
        httpManager.request(RemoteConfig.getConfig("ap_host_url", "https://api.example") + "/withdraw/api/v1/get_info",
                requestParams, new BizAdapter(apiClient, callback));
        setStatusBarColor(Color.parseColor("#22bcc8"));
    }

    /**
     * Holds the list reference it is given, and the context used both to inflate rows and to build
     * the reason dialog.
     */
    final static class RecordAdapter extends RecyclerView.Adapter {

        private Context context;
        ArrayList<WithdrawRecord> records;

        public RecordAdapter(Context context) {
            this.context = context;
        }

        void updateRecords(ArrayList<WithdrawRecord> records) {
            this.records = records;
            // The whole list may have changed, so every row is rebound rather than a single range.
            notifyDataSetChanged();
        }

        private void showReasonDialog(WithdrawRecord record, View v) {

            // Only status 5 (failed) or 3 (rejected) with a non-empty statusComment opens the
            // dialog; taps on any other label do nothing.
            if ((record.status == 5 || record.status == 3) && !StringUtils.isEmpty(record.statusComment)) {
                StatusInfoDialog dialog = new StatusInfoDialog(context);
                dialog.updateReasonView(record);

                dialog.show();
            }
        }

        @NonNull
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // The row is inflated against parent with attachToRoot false, so it takes the parent's
            // layout params while the RecyclerView attaches it itself.
            View recordView = LayoutInflater.from(context)
                    .inflate(R.layout.withdraw_record_item_layout, parent, false);
            return new RecordViewHolder(recordView);
        }

        @Override
        public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            RecordViewHolder viewHolder = ((RecordViewHolder) holder);
            // position is below getItemCount, which is non-zero only when records is non-null, so
            // records can be read here.
            WithdrawRecord record = records.get(position);

            // The amount is shown with one decimal, for example 10 becomes +10.0 and 0.25 is
            // rounded to one digit, after a label meaning cash withdrawal.
            viewHolder.titleText.setText("现金提现 +" + String.format("%.1f", record.amount));
            viewHolder.timeText.setText(record.requestedDay);
            // The labels read: 1 awaiting review, 2 approved, 3 rejected, 4 paying out, 5 failed,
            // 100 succeeded, and any other value processing.
            viewHolder.statusText.setText(record.status == 1 ? "等待审核"
                    : record.status == 2 ? "审核通过"
                    : record.status == 3 ? "审核驳回"
                    : record.status == 4 ? "正在打款"
                    : record.status == 5 ? "提现失败"
                    : record.status == 100 ? "提现成功"
                    : "正在处理");
            // Rejected and failed are red, 100 is orange, and every other status, including
            // unknown ones, is blue.
            viewHolder.statusText.setBackgroundColor(record.status == 3 || record.status == 5
                    ? Color.parseColor("#FC574F")
                    : record.status == 100
                    ? Color.parseColor("#FDA729")
                    : Color.parseColor("#1993FB"));
            // 提现失败和提现驾回如果填写了理由, 则加上一个查看原因的点击事件
            viewHolder.statusText.setOnClickListener(
                    v -> showReasonDialog(record, v)
            );
        }

        @Override
        public final int getItemCount() {
            // records is null until the first successful response.
            return records == null ? 0 : records.size();
        }

        /**
         * Looks up the three text views once per inflated row, so binding only sets text and
         * colours.
         */
        final class RecordViewHolder extends RecyclerView.ViewHolder {
            View rootView;
            TextView titleText;
            TextView timeText;
            TextView statusText;

            private RecordViewHolder(View itemView) {
                super(itemView);
                rootView = itemView;
                titleText = rootView.findViewById(R.id.withdraw_record_item_title);
                timeText = rootView.findViewById(R.id.withdraw_record_item_time);
                statusText = rootView.findViewById(R.id.withdraw_record_item_status);
            }
        }
    }

    /**
     * A full-screen dialog that shows the review comment of a rejected or failed withdrawal.
     */
    final static class StatusInfoDialog extends Dialog {
        ViewGroup reasonLayout;
        TextView reasonText;

        public StatusInfoDialog(@NonNull Context context) {
            this(context, R.style.dialogNoBg);
        }

        private StatusInfoDialog(@NonNull Context context, int themeResId) {
            super(context, themeResId);

            View rootView = LayoutInflater.from(context)
                    .inflate(R.layout.alert_withdraw_status_info_dialog, null);

            setContentView(rootView);
            // A transparent window background plus a MATCH_PARENT size lets the inflated layout
            // cover the screen and draw its own backdrop.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT
            );
            ButterKnife.bind(this, rootView);
            // Outside touches and the back key are both disabled, so the acknowledge view's
            // dismiss is the only way to close it.
            setCanceledOnTouchOutside(false);
            setCancelable(false);

            reasonLayout = rootView.findViewById(R.id.alert_withdraw_status_info_my_reason_layout);
            reasonText = rootView.findViewById(R.id.alert_withdraw_status_info_my_reason_tv);

            rootView.findViewById(R.id.alert_withdraw_status_info_iknow_tv)
                    .setOnClickListener(this::onKnowClicked);
        }

        private void onKnowClicked(View view) {
            dismiss();
        }

        void updateReasonView(WithdrawRecord record) {
            String reason = record.statusComment;
            // An empty comment hides the whole reason row rather than showing a blank label.
            if (StringUtils.isEmpty(reason)) {
                reasonLayout.setVisibility(View.GONE);
            } else {
                reasonText.setText(reason);
                reasonLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
