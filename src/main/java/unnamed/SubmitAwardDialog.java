/*
 * Collects a winner's delivery details in a dialog fragment and posts them to the server.
 * showSubmitDialog creates the form with the activity, prefilled values, a listener and the
 * exchange key, and showing it runs onCreateView, which fills the fields and wires the submit
 * button. Pressing submit copies the trimmed inputs into the fragment and into a SubmitRequest.
 * When the four required fields are filled, it opens a non-cancelable loading dialog and sends the
 * request as JSON under a key built from the activity and the exchange key. The request callbacks
 * close the loading dialog; on success the form also closes and the listener gets the exchange
 * key.
 */
package unnamed;

import drink.water.keep.health.R;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.CardView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.SpriteFactory;
import com.github.ybq.android.spinkit.Style;
import com.talrarel.earnmoney.huodong.activitySecond.activity.ExchangeActivity;

import java.util.HashMap;

public final class SubmitAwardDialog extends DialogFragment {

    /**
     * These are plain members, not fragment arguments. Only showSubmitDialog sets them, and award
     * must be non-null before onCreateView; award and exchangeKey are kept in the saved state, so a
     * recreated form has them too.
     */
    private String                   receiverName = "";
    private String                   extraField = "";
    private String                   phone       = "";
    private String                   qq          = "";
    private ActivityInfo             award;
    private SubmitAwardDialog.SubmitResultListener listener;
    private String                   exchangeKey;
    /**
     * The address parts are prefilled and sent, but they are not required and do not affect the
     * button label.
     */
    public String                    province = "";
    public String                    city  = "";
    public String                    district = "";

    /**
     * There is at most one at a time; it is replaced on each submit and cleared by
     * dismissLoadingDialog.
     */
    LoadingDialog loadingDialog;

    /**
     * Only adds a handle to its content view; the submit handler builds and shows it.
     */
    public final class LoadingDialog extends Dialog {
        public View contentView;
        LoadingDialog(@NonNull Context context) {
            super(context);
        }
    }

    /**
     * Brings back the activity and exchange key after recreation. The typed values return to their
     * empty defaults and listener stays null, so a recreated form reports success with a toast
     * only.
     */
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            award = JsonUtils.fromJson(savedInstanceState.getString("award"), ActivityInfo.class);
            exchangeKey = savedInstanceState.getString("exchangeKey");
        }
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("award", JsonUtils.toJson(award));
        outState.putString("exchangeKey", exchangeKey);
    }

    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater inflater,
                                   @Nullable ViewGroup container,
                                   @Nullable Bundle saveInstance) {
        // 1 is Window.FEATURE_NO_TITLE, so the dialog window has no title bar. The same variable
        // is reused below as a flag for whether any details were prefilled.
        byte feature = 1;
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            this.getDialog().requestWindowFeature(feature);
        }

        final View view = inflater.inflate(R.layout.chip_act_ex_submit_dialog, container, false);
        view.findViewById(R.id.iv_close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
                SubmitAwardDialog.this.dismiss();
            }
        });
        TextView tipView = view.findViewById(R.id.submit_tip_tv);
        String actName = this.award.actName;
        String source = this.getString(R.string.submit_tip);
        String target = "国庆有礼第二弹活动";
        // Replaces the activity name embedded in the tip resource with this activity's name; if
        // the resource lacks that text, the tip shows unchanged.
        tipView.setText(source.replace(target, actName));
        final TextView qqTipView = view.findViewById(R.id.qq_tip_tv);
        final EditText receiverEdit = view.findViewById(R.id.et_receive_person);
        final EditText phoneEdit = view.findViewById(R.id.et_phone);
        final EditText qqEdit = view.findViewById(R.id.et_qq);
        final EditText extraEdit = view.findViewById(R.id.et_3);
        //省 市 区
        final EditText provinceEdit = view.findViewById(R.id.et_sheng);
        final EditText cityEdit = view.findViewById(R.id.et_shi);
        final EditText districtEdit = view.findViewById(R.id.et_qu);

        receiverEdit.setText(this.receiverName);
        extraEdit.setText(extraField);
        phoneEdit.setText(this.phone);
        qqEdit.setText(this.qq);
        //省 市 区
        provinceEdit.setText(this.province);
        cityEdit.setText(this.city);
        districtEdit.setText(this.district);

        final TextView submitDialogView = view.findViewById(R.id.tv_submit);
        // Only the name, extra field, phone and qq count here: all four empty gives the submit
        // label, and any one prefilled gives the modify label.
        if (StringUtils.isEmpty(this.receiverName) && StringUtils.isEmpty(extraField) && StringUtils.isEmpty(this.phone) && StringUtils.isEmpty(this.qq)) {
            feature = 0;
        }
        submitDialogView.setText((feature) != 0 ? "点击修改" : "点击提交");
        submitDialogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
                SubmitRequest request = new SubmitRequest();
                // The fields are saved back before validation, so a failed attempt keeps what was
                // typed.
                SubmitAwardDialog.this.receiverName = receiverEdit.getText().toString().trim();
                SubmitAwardDialog.this.province = provinceEdit.getText().toString().trim();
                SubmitAwardDialog.this.city = cityEdit.getText().toString().trim();
                SubmitAwardDialog.this.district = districtEdit.getText().toString().trim();
                SubmitAwardDialog.this.extraField = extraEdit.getText().toString().trim();
                SubmitAwardDialog.this.phone = phoneEdit.getText().toString().trim();
                SubmitAwardDialog.this.qq = qqEdit.getText().toString().trim();
                request.receiverName = SubmitAwardDialog.this.receiverName;
                request.province = SubmitAwardDialog.this.province;
                request.city = SubmitAwardDialog.this.city;
                request.district = SubmitAwardDialog.this.district;
                request.extraField = SubmitAwardDialog.this.extraField;
                request.phone = SubmitAwardDialog.this.phone ;
                request.qq = SubmitAwardDialog.this.qq ;
                // These four must be non-empty after trimming; province, city and district may be
                // blank.
                if (!StringUtils.isEmpty(SubmitAwardDialog.this.receiverName) && !StringUtils.isEmpty(SubmitAwardDialog.this.extraField)
                        && !StringUtils.isEmpty(SubmitAwardDialog.this.phone) && !StringUtils.isEmpty(SubmitAwardDialog.this.qq)) {
                    // Drops any earlier loading dialog so a second tap does not leave two on
                    // screen.
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    LinearLayout loadingContentLayout = new LinearLayout(getContext());
                    loadingContentLayout.setOrientation(LinearLayout.VERTICAL);
                    loadingContentLayout.setGravity(Gravity.CENTER);
                    SpinKitView spinKitView = new SpinKitView(getContext());
                    spinKitView.setIndeterminateDrawable(SpriteFactory.create(Style.CUBE_GRID));
                    spinKitView.setColor(Color.WHITE);
                    loadingContentLayout.addView(spinKitView);

                    TextView loadingTextView = new TextView(getContext());
                    loadingTextView.setText("加载中");
                    loadingTextView.setTextColor(Color.WHITE);
                    loadingContentLayout.addView(loadingTextView);
                    // The params exist only after addView, which gives the child the parent's
                    // default LinearLayout params; read earlier, they would be null.
                    LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams)loadingTextView.getLayoutParams();
                    textParams.setMargins(0, AppUtils.dpToPx(getContext(), 16.0F), 0, 0);
                    final RelativeLayout loadingLayout = new RelativeLayout(getContext());
                    loadingLayout.addView(loadingContentLayout);
                    loadingLayout.setBackgroundColor(Integer.MIN_VALUE);
                    // For the same reason, addView to the RelativeLayout supplies RelativeLayout
                    // params; the rule centers the spinner and text inside the overlay.
                    RelativeLayout.LayoutParams loadingContentParams = (RelativeLayout.LayoutParams)loadingContentLayout.getLayoutParams();
                    loadingContentParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    CardView cardView = new CardView(getContext());
                    cardView.setCardBackgroundColor(Color.TRANSPARENT);
                    cardView.setCardElevation(0.0F);
                    cardView.setRadius(AppUtils.dpToPx(getContext(), 4.0F));
                    cardView.addView(loadingLayout);
                    // The overlay fills the card at first; after the dialog is shown below, it is
                    // fixed at 150 dp square.
                    loadingLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    loadingLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;

                    loadingDialog = new LoadingDialog(getContext());
                    loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    loadingDialog.setContentView(cardView);
                    loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // The user cannot close it; only the request callbacks and the form's destroy do.
                    loadingDialog.setCanceledOnTouchOutside(false);
                    loadingDialog.setCancelable(false);
                    loadingDialog.contentView = cardView;

                    LoadingDialog dialog = loadingDialog;
                    // With no context the dialog is only logged instead of shown, and the code
                    // after this still runs.
                    if (getContext() == null) {
                        Log.w("CyriRiaActivity", "Cannot display alert when Finishing");
                    } else {
                        dialog.show();
                    }
                    loadingLayout.getLayoutParams().width = AppUtils.dpToPx(getContext(), 150.0F);
                    loadingLayout.getLayoutParams().height = AppUtils.dpToPx(getContext(), 150.0F);

                    ApiClient apiClient = ApiClient.getInstance();
                    Context context = SubmitAwardDialog.this.getContext();
                    // The storage key ties the entry to this activity and exchange key, and the
                    // request becomes the stored JSON value.
                    String key = ExchangeActivity.buildAwardKey(SubmitAwardDialog.this.award, SubmitAwardDialog.this.exchangeKey);
                    String content = JsonUtils.toJson(request);
                    ApiClient.EmptyCallback callback = new ApiClient.EmptyCallback() {
                        @Override
                        public void onSuccess() {
                            super.onSuccess();
                            // The loading dialog is closed first, whether or not the form is still
                            // attached.
                            SubmitAwardDialog.this.dismissLoadingDialog();
                            // A form whose screen has gone away since the request was sent has
                            // nothing left to close or refresh.
                            if (SubmitAwardDialog.this.isAdded()) {
                                SubmitAwardDialog.this.dismissAllowingStateLoss();
                                if (SubmitAwardDialog.this.listener != null) {
                                    SubmitAwardDialog.this.listener.onExchanged(exchangeKey);
                                }
                            }
                            // The success toast shows even when the form is no longer attached.
                            ToastUtils.showToast("提交成功");
                        }

                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            super.onError(errorCode, errorMsg);
                            // The form stays open with the user's values so they can submit again;
                            // the server's message is shown as given.
                            SubmitAwardDialog.this.dismissLoadingDialog();
                            ToastUtils.showToast(errorMsg);
                        }
                    };
                    HashMap<String, String> params = new HashMap();
                    params.put("user_id", apiClient.userId);
                    params.put("key", key);
                    params.put("value", content);
                    // The client merges its common request parameters into this map, and the
                    // result is what gets posted.
                    HashMap<String, String> requestParams = apiClient.addCommonParams(context, params);
                    HttpManager.getInstance();
                    HttpManager httpManager = HttpManager.getInstance();
                    RemoteConfig.getInstance();
                    String defaultHost = "https://api.example";
                    // The host comes from remote config, falling back to a fixed default when the
                    // key is absent.
                    String hostUrl = RemoteConfig.getConfig("ap_host_url", defaultHost);
                    String requestUrl = hostUrl + "/app_login/api/v1/store_data";
                    // EmptyAdapter carries the HTTP response through to the callback above.
                    httpManager.request(requestUrl, requestParams, new EmptyAdapter(apiClient, callback));
                } else {
                    // Reveals the hint beside the qq field and shows a toast, without sending
                    // anything.
                    qqTipView.setVisibility(View.VISIBLE);
                    ToastUtils.showToast("请填写完整信息");
                }
            }
        });
        return view;
    }

    /**
     * Sizes the window each time the fragment starts.
     */
    @Override
    public final void onStart() {
        super.onStart();
        Window window = this.getDialog().getWindow();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = window.getWindowManager().getDefaultDisplay();
        display.getMetrics(displayMetrics);
        WindowManager.LayoutParams layoutParams = this.getDialog().getWindow().getAttributes();
        if (layoutParams == null) {
            layoutParams = new WindowManager.LayoutParams();
        }

        // Full width, with height fitting the content.
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // getAttributes returns the same object edited above, so passing it back applies the new
        // size and gravity.
        window.setAttributes(window.getAttributes());
    }

    /**
     * The only entry point that sets the form's data; configInfo must be non-null. exchangeKey is
     * both part of the storage key and what the listener receives on success.
     */
    public static final void showSubmitDialog(ActivityInfo configInfo,
                                        FragmentManager manager,
                                        String receiverName,
                                        String extraField,
                                        String phone,
                                        String qq,
                                        String province,
                                        String city,
                                        String district,
                                        SubmitAwardDialog.SubmitResultListener listener,
                                        String exchangeKey) {
        SubmitAwardDialog dialog = new SubmitAwardDialog();
        dialog.award = configInfo;
        dialog.receiverName = receiverName;
        dialog.extraField = extraField;
        dialog.phone = phone;
        dialog.qq = qq;
        dialog.province = province;
        dialog.city = city;
        dialog.district = district;
        dialog.listener = listener;
        dialog.exchangeKey = exchangeKey;
        // With an empty tag, callers cannot look this fragment up by tag.
        dialog.show(manager, "");
    }

    /**
     * Closes a still-open loading dialog along with the form.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        dismissLoadingDialog();
    }

    /**
     * Does nothing when no loading dialog is open, so the callbacks and onDestroy may each call
     * it.
     */
    public final void dismissLoadingDialog() {
        if (this.loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public interface SubmitResultListener {

        /**
         * Receives the exchange key that was given to showSubmitDialog.
         */
        void onExchanged(String awardId);
    }
}
