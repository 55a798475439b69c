/*
 * Shows a full-screen modal message dialog with a transparent background, inflated from a layout,
 * whose title style depends on the integer type given at construction. The constructor inflates
 * and binds the views and sets up the title. Callers then chain setContent and
 * setDoneClickListener on the returned instance. Back presses and outside touches do not cancel
 * it, so the done button is the way it closes here.
 */
package com.talrarel.earnmoney.view.alert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import drink.water.keep.health.R;

public class MessageDialog extends Dialog {

    @BindView(R.id.alert_message_title_text)
    TextView titleText;
    @BindView(R.id.alert_message_content_text)
    TextView contentText;
    @BindView(R.id.alert_message_done_btn)
    public Button doneBtn;
    /**
     * Selects the title style. 0 sets a fixed title text, 1 and 2 set a background drawable, and
     * any other value leaves the title as the layout defines it.
     */
    int type;

    public MessageDialog(@NonNull Context context, int type) {
        this(context, R.style.dialogNoBg,type);
    }

    private MessageDialog(@NonNull Context context, int themeResId, int type) {
        super(context, themeResId);
        this.type = type;
        View view = LayoutInflater.from(context).inflate(R.layout.alert_message_dialog, null);
        setContentView(view);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Binding has to run before the type branch below, because it is what fills titleText,
        // contentText and doneBtn.
        ButterKnife.bind(this, view);

        if (this.type == 0) {
            titleText.setText("错误");
        }else if (this.type ==1){
            titleText.setBackgroundResource(R.drawable.icon_withdraw_fail);
        }else if (this.type == 2){
            titleText.setBackgroundResource(R.drawable.icon_withdraw_success);
        }



        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // By default the button only dismisses the dialog. setDoneClickListener replaces this
        // listener.
        doneBtn.setOnClickListener(this::dismissOnClick);
    }

    private void dismissOnClick(View view){
        dismiss();
    }

    public final MessageDialog setContent(String content){
        contentText.setText(content);
        return this;
    }

    public final MessageDialog setDoneClickListener(View.OnClickListener onClickListener){
        // The dialog is dismissed before the caller's listener runs. A null listener still
        // dismisses it.
        doneBtn.setOnClickListener(v -> performDoneClick(onClickListener, v));
        return this;
    }

    private void performDoneClick(View.OnClickListener onClickListener, View v){
        dismiss();
        if (onClickListener != null){
            onClickListener.onClick(v);
        }
    }
}
