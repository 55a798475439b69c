/*
 * Runs the withdrawal screen. It shows the user's coins and their cash value, lets the user pick
 * one of three amounts (100, 150 or 200), set up or authorize a WeChat payout account, and submit
 * a withdrawal with real name, ID number and phone. An account tap sends a WeChat SDK auth request
 * and stores a WeChatCodeCallback. The returned code arrives later as a TextWrapper event on the
 * main thread, which hands it to that stored callback. The withdraw button validates its inputs
 * and opens WithDrawCheckDialogFragment, and the request itself is sent from onPhoneVerified using
 * the name and ID the button handler saved. Flags set in initViews and in the WeChat callbacks
 * decide which account branch runs and whether withdrawal is allowed.
 */
package com.talrarel.earnmoney.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrarel.earnmoney.view.WithDrawCheckDialogFragment;
import com.talrarel.earnmoney.view.alert.MessageDialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.Arrays;
import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import unnamed.AnalyticsHub;
import unnamed.ApiClient;
import unnamed.CoinRecordManager;
import unnamed.CoinResponse;
import org.greenrobot.eventbus.Subscribe;
import unnamed.HttpManager;
import unnamed.InfoAdapter;
import unnamed.LinkTextBuilder;
import unnamed.RegexUtils;
import unnamed.RemoteConfig;
import unnamed.ResponseAdapter;
import drink.water.keep.health.R;
import unnamed.StringUtils;
import unnamed.TextWrapper;
import unnamed.ToastUtils;
import unnamed.User;
import unnamed.UserStore;

/**
 * Screen controller whose onPhoneVerified, from the PhoneVerifiedListener contract, is where the
 * withdrawal request is actually sent once a phone number has been verified.
 */
public class WithDrawActivity extends BaseActivity implements WithDrawCheckDialogFragment.PhoneVerifiedListener {


    /**
     * Agreement checkbox image; its drawable is swapped in step with agreedToTerms on each tap.
     */
    @BindView(R.id.check_box_iv)
    ImageView checkBoxIv;
    /**
     * Amount options: coupon_20, coupon_50 and coupon_100 select 100, 150 and 200 through
     * selectCoupon, and the selected one is drawn 10% larger than the others.
     */
    @BindView(R.id.coupon_20)
    ImageView coupon20;
    @BindView(R.id.coupon_50)
    ImageView coupon50;
    @BindView(R.id.coupon_100)
    ImageView coupon100;
    /**
     * Account status texts, written by initViews and rewritten after a successful bind or
     * authorization.
     */
    @BindView(R.id.withdraw_bind_weChat_status)
    TextView withdrawBindWeChatStatusText;
    @BindView(R.id.withdraw_bind_weChat)
    TextView withdrawBindWeChat;
    @BindView(R.id.withdraw_coin_number)
    TextView myCoinTextView;
    @BindView(R.id.withdraw_real_money)
    TextView myCashTextView;
    /**
     * Name and ID inputs; their contents are read, with spaces removed, only when the withdraw
     * button is pressed.
     */
    @BindView(R.id.withdraw_name_input)
    EditText nameInput;
    @BindView(R.id.withdraw_idcard_input)
    EditText idCardInput;
    @BindView(R.id.withdraw_money)
    TextView withdrawMoney;
    @BindView(R.id.settlement_agreement_tv2)
    TextView settlementAgreementTv2;
    private String statusMessage = "";
    /**
     * 描述: 提现金额(元)
     */
    private int withdrawAmount = 100;
    /**
     * 描述: 是否需要绑定微信
     */
    private boolean needsWeChatBind = false;
    /**
     * 描述: 是否已经授权
     */
    boolean weChatAuthorized = false;
    /**
     * 描述: 是否已经绑定
     */
    private boolean weChatAccountBound = false;
    /**
     * 描述: 微信回调
     */
    private WeChatCodeCallback wechatCallback = null;
    /**
     * 描述: 是否同意协议
     */
    private boolean agreedToTerms;
    /**
     * 描述: 姓名
     */
    private String realName;
    /**
     * 描述:  身份证号码
     */
    private String idCardNumber;

    @Override
    public final int getLayoutId() {
        return R.layout.withdraw_layout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册事件订阅
        EventBus.getDefault().register(this);
        // 获取用户的金币并且显示
        int coin = UserStore.getCoin();

        // Fills the coin and cash texts at creation; it is called again after a successful
        // withdrawal.
        updateBalanceDisplay();
        // Analytics failures are caught so they cannot stop the screen from being set up; the coin
        // count is sent in whole thousands, e.g. 2500 coins gives "2K".
        try {
            HashMap<String, String> data = new HashMap<>();
            data.put("coin", coin / 1000 + "K");
            AnalyticsHub.getInstance().trackEventWithParams("WithdrawShow", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Below 1,000,000 coins the name and ID fields are made unfocusable, so nothing can be
        // typed and a tap only shows the insufficient-balance toast.
        if (coin < 1000000) {
            nameInput.setOnClickListener(WithDrawActivity::onNameInputClicked);
            idCardInput.setOnClickListener(WithDrawActivity::onIdCardInputClicked);
            nameInput.setFocusable(false);
            idCardInput.setFocusable(false);
        }
        // 设置协议的点击事件
        settlementAgreementTv2.setText(LinkTextBuilder.buildLinkText("我已阅读，理解并同意成语小金库结算协议", Color.parseColor("#FFF9B234"), this::openAgreement, "结算协议"));
        // LinkMovementMethod is what lets the clickable span built above receive taps and open the
        // agreement.
        settlementAgreementTv2.setMovementMethod(LinkMovementMethod.getInstance());

    }


    /**
     * Single dispatcher for all clickable views, branching on the view id. For the withdraw button
     * the checks run in a fixed order and the first failure shows a message and stops: agreement,
     * WeChat authorization, name, ID format, balance.
     */
    @OnClick({R.id.coupon_20, R.id.coupon_50, R.id.coupon_100, R.id.withdraw_back, R.id.withdrawal_button, R.id.record_withdraw_rl, R.id.check_box_iv, R.id.account_rl})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.coupon_20) {
            selectCoupon(0);
        } else if (id == R.id.coupon_50) {
            selectCoupon(1);
        } else if (id == R.id.coupon_100) {
            selectCoupon(2);
        } else if (id == R.id.withdraw_back) {
            finish();
        } else if (id == R.id.withdrawal_button) {

            // 如果没有同意结算协议
            if (!agreedToTerms) {
                ToastUtils.showToast("请先同意用户服务协议,隐私政策以及结算协议");
                return;
            }

            // 如果用户还没有进行授权
            if (!weChatAuthorized) {
                // 提示用户
                ToastUtils.showToast("请先去微信授权");
                return;
            }

            // Spaces are stripped before validation, and the results are kept in fields because
            // onPhoneVerified reads them later, after the confirmation dialog.
            this.realName = nameInput.getText().toString().replace(" ", "");
            // 姓名为空
            if (StringUtils.isEmpty(realName)) {
                ToastUtils.showToast("请输入您的实名姓名");
                return;
            }
            // 身份证为空
            this.idCardNumber = idCardInput.getText().toString().replace(" ", "");
            if (StringUtils.isEmpty(idCardNumber)) {
                ToastUtils.showToast("请输入您的身份证号码");
                return;
            }

            // 如果身份证是无效的
            if (!RegexUtils.matchesRegex(idCardNumber, "(^\\d{15}$)|(^\\d{18}$)|(^\\d{17}(\\d|X|x|Y|y)$)")) {
                ToastUtils.showToast("请输入有效的身份证号码");
                return;
            }

            // 余额不足, 不能提现
            float cash = UserStore.getCoin() / ((float) RemoteConfig.getInstance().getCoinPolicy().exchangeRate);
            // Cash is coins divided by the remote exchange rate as a float; e.g. 150000 coins at a
            // rate of 1000 gives 150.0, so a 150 withdrawal passes (equal is allowed) while 200 is
            // refused.
            if (withdrawAmount > cash) {
                Toast.makeText(this, "余额不足，无法提现", Toast.LENGTH_SHORT).show();
                return;
            }

            // 弹出提现确认对话框
            new WithDrawCheckDialogFragment().show(getSupportFragmentManager(), "withDrawCheckDialogFragment");


        } else if (id == R.id.record_withdraw_rl) {
            // 跳转到提现记录页面
            WithdrawRecordsActivity.start(this);
        } else if (id == R.id.check_box_iv) {
            // The image is chosen from the old state before the flag flips, so the checked
            // drawable appears when agreement goes from false to true.
            if (agreedToTerms) {
                checkBoxIv.setImageResource(R.drawable.checkbox_uncheck);
            } else {
                checkBoxIv.setImageResource(R.drawable.checkbox_check);
            }
            agreedToTerms = !agreedToTerms;
        } else if (id == R.id.account_rl) {

            // 没有同意用户协议, 提示用户
            if (!agreedToTerms) {
                // Account setup also requires the agreement first; without it no WeChat request is
                // sent.
                Toast.makeText(this, "请先同意结算协议", Toast.LENGTH_LONG).show();
                return;
            }

            // 跳转到微信授权页面
            if (needsWeChatBind) {
                // No WeChat open id on record: request an auth code from WeChat and, once it
                // arrives, bind the account through ApiClient.bindWechat.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                AnalyticsHub.getInstance().getWechatApi().sendReq(req);
                // Stored rather than called: the auth code comes back later through
                // onWXLoginCodeRetrieved, which forwards it to whichever callback is stored at
                // that moment.
                wechatCallback = new WeChatCodeCallback() {
                    @Override
                    public void onCodeReceived(String code) {
                        // The code can arrive after the screen has begun closing; nothing is sent
                        // then.
                        if (isFinishing()) {
                            return;
                        }
                        showLoading("正在绑定微信");
                        // The bind request carries the received code and the app id; its
                        // BindCallback receives the updated User on success.
                        ApiClient.getInstance().bindWechat(WithDrawActivity.this, "YOUR_WECHAT_APP_ID", code,
                                new ApiClient.BindCallback() {
                                    @Override
                                    public void onSuccess(User user) {
                                        super.onSuccess(user);
                                        dismissLoading();
                                        AnalyticsHub.getInstance().trackEvent("user_bind_wechat_succ");
                                        //说明绑定了
                                        UserStore.saveUser(user);
                                        // Binding also counts as authorization, so the withdraw
                                        // button's authorization check passes from now on without
                                        // a second step.
                                        weChatAuthorized = true;
                                        // The callback runs after a network round trip, so the
                                        // bound views are checked for null before being updated.
                                        if (withdrawBindWeChatStatusText != null) {
                                            withdrawBindWeChatStatusText.setText("授权微信");
                                        }
                                        if (withdrawBindWeChat != null) {
                                            withdrawBindWeChat.setText("已授权");
                                        }
                                    }

                                    @Override
                                    public void onError(int code, String error) {
                                        super.onError(code, error);
                                        AnalyticsHub.getInstance().trackStringEvent("BindWeChat", "fail: " + error + ",  userId: " + ApiClient.getInstance().userId);
                                        dismissLoading();
                                        ToastUtils.showToast("微信绑定失败:" + error);
                                    }
                                });
                    }
                };
            } else {
                // Open id already on record but not yet authorized on this screen instance: get a
                // fresh auth code and confirm it with the bind_check endpoint. When already
                // authorized, the tap does nothing further.
                if (weChatAccountBound && !weChatAuthorized) {
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test";
                    AnalyticsHub.getInstance().getWechatApi().sendReq(req);
                    wechatCallback = new WeChatCodeCallback() {
                        @Override
                        public void onCodeReceived(String code) {
                            showLoading("正在授权");
                            ApiClient apiClient = ApiClient.getInstance();
                            // Request body: user id, bind type, the WeChat code and app id, plus
                            // the common parameters ApiClient adds.
                            HashMap<String, String> params = new HashMap<>();
                            params.put("user_id", apiClient.userId);
                            params.put("bind_type", "wechat");
                            params.put("bind_code", code);
                            params.put("app_id", "YOUR_WECHAT_APP_ID");
                            HashMap<String, String> data = apiClient.addCommonParams(WithDrawActivity.this, params);
                            HttpManager httpManager = HttpManager.getInstance();
                            RemoteConfig config = RemoteConfig.getInstance();
                            // Host comes from the remote config key ap_host_url, falling back to
                            // the given default.
                            String domain = RemoteConfig.getConfig("ap_host_url", "https://api.app.example");
                            String loginService = "/app_login/api/v1/bind_check";
                            // On success the ResponseCallback gets a User, and the handling
                            // mirrors the bind path: save the user, set the authorized flag,
                            // update the status texts.
                            httpManager.request(domain + loginService, data, new ResponseAdapter(apiClient, new ApiClient.ResponseCallback() {
                                @Override
                                public void onSuccess(User user) {
                                    super.onSuccess(user);
                                    dismissLoading();
                                    AnalyticsHub.getInstance().trackStringEvent("ShouQuanWeChat", "success");
                                    UserStore.saveUser(user);
                                    weChatAuthorized = true;
                                    if (withdrawBindWeChatStatusText != null) {
                                        withdrawBindWeChatStatusText.setText("授权微信");
                                    }
                                    if (withdrawBindWeChat != null) {
                                        withdrawBindWeChat.setText("已授权");
                                    }
                                }

                                @Override
                                public void onError(int code, String msg) {
                                    super.onError(code, msg);
                                    AnalyticsHub.getInstance().trackStringEvent("ShouQuanWeChat", "fail: " + msg + ",  userId: " + ApiClient.getInstance().userId);
                                    dismissLoading();
                                    ToastUtils.showToast("授权失败: " + msg);
                                }
                            }));
                        }
                    };
                }
            }
        }
    }

    /**
     * Tap handlers for the locked ID and name fields, attached in onCreate only when the balance
     * is below 1,000,000 coins.
     */
    private static void onIdCardInputClicked(View view) {
        ToastUtils.showToast("余额不足,无法提现");
    }

    private static void onNameInputClicked(View view) {
        ToastUtils.showToast("余额不足,无法提现");
    }

    /**
     * 描述: 打开结算协议的activity
     *
     * @param view view
     */
    private void openAgreement(View view) {
        // Opens the agreement page bundled in the app's assets in the shared web screen.
        CommonWebActivity.start(WithDrawActivity.this, "结算协议", "file:///android_asset/withdraw_agreement.html");
    }

    /**
     * 描述: 选择优惠券的方法
     *
     * @param pos 哪个被选中了
     */
    private void selectCoupon(int pos) {
        ViewGroup.LayoutParams coupon20LP = coupon20.getLayoutParams();
        ViewGroup.LayoutParams coupon50LP = coupon50.getLayoutParams();
        ViewGroup.LayoutParams coupon100LP = coupon100.getLayoutParams();
        // The base size is taken from whichever of coupon_20 and coupon_50 is shorter, since one
        // of them may already be enlarged by an earlier selection; e.g. coupon_20 at 110x110 and
        // coupon_50 at 100x100 gives a base of 100x100.
        int h = coupon20LP.height;
        int w = coupon20LP.width;
        if (coupon20LP.height > coupon50LP.height) {
            h = coupon50LP.height;
            w = coupon50LP.width;
        }
        // Exactly one option is enlarged by 1.1 and the other two are reset to the base, so
        // repeated taps do not compound the growth; 100 px becomes (int) 110.0 = 110.
        if (pos == 0) {
            withdrawMoney.setText("¥100");
            withdrawAmount = 100;
            coupon20LP.height = (int) (h * 1.1);
            coupon20LP.width = (int) (w * 1.1);
            coupon20.setLayoutParams(coupon20LP);

            coupon50LP.height = h;
            coupon50LP.width = w;
            coupon50.setLayoutParams(coupon50LP);

            coupon100LP.height = h;
            coupon100LP.width = w;
            coupon100.setLayoutParams(coupon100LP);
            // Without this return the 0 case would fall through to the else below and be
            // overwritten with 200.
            return;
        }
        if (1 == pos) {
            withdrawMoney.setText("¥150");
            withdrawAmount = 150;
            coupon20LP.height = h;
            coupon20LP.width = w;
            coupon20.setLayoutParams(coupon20LP);

            coupon50LP.height = (int) (h * 1.1);
            coupon50LP.width = (int) (w * 1.1);
            coupon50.setLayoutParams(coupon50LP);

            coupon100LP.height = h;
            coupon100LP.width = w;
            coupon100.setLayoutParams(coupon100LP);

        } else {
            // Reached for any pos other than 0 and 1, so an unexpected value selects 200.
            withdrawMoney.setText("¥200");
            withdrawAmount = 200;
            coupon20LP.height = h;
            coupon20LP.width = w;
            coupon20.setLayoutParams(coupon20LP);

            coupon50LP.height = h;
            coupon50LP.width = w;
            coupon50.setLayoutParams(coupon50LP);

            coupon100LP.height = (int) (h * 1.1);
            coupon100LP.width = (int) (w * 1.1);
            coupon100.setLayoutParams(coupon100LP);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it EventBus would keep holding, and
        // delivering code events to, a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 根据登录和微信绑定状态初始化界面
     */
    @Override
    public final void initViews() {
        super.initViews();
        // 获取用户的基本信息
        User user = UserStore.loadUser();
        // Not logged in: confirming the dialog finishes the screen, and both account flags stay
        // false.
        if (user == null) {
            // 弹出一个对话框提示用户去登陆
            new MessageDialog(this, 0).setContent("您还未登录, 请先登录")
                    .setDoneClickListener(this::onDialogConfirmed).show();
            return;
        }

        // These two flags are set only here: an empty open id means the account must be bound
        // first, otherwise it only needs authorizing.
        if (StringUtils.isEmpty(user.wechatOpenId)) {
            withdrawBindWeChatStatusText.setText("尚未设置微信提现账户");
            withdrawBindWeChat.setText("去设置");
            needsWeChatBind = true;
        } else {
            withdrawBindWeChatStatusText.setText("授权微信");
            withdrawBindWeChat.setText("去授权");
            weChatAccountBound = true;
        }
    }


    private void onDialogConfirmed(View view) {
        // 如果未登录, 弹窗之后直接关闭该页面
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * 用来更新用户金币和余额的显示
     */
    final void updateBalanceDisplay() {
        // Reads the coin count fresh from UserStore, so calling this after updateCoinAndCash shows
        // the new balance.
        int coin = UserStore.getCoin();
        if (myCoinTextView != null) {
            myCoinTextView.setText(String.valueOf(coin));
        }
        // 按金币兑换比例换算成现金
        float cashValue = coin / ((float) RemoteConfig.getInstance().getCoinPolicy().exchangeRate);
        // Shown with two decimals, e.g. 12340 coins at a rate of 1000 display as 约12.34元.
        if (myCashTextView != null) {
            myCashTextView.setText(String.format("约%.2f元", cashValue));
        }
    }

    /**
     * Called with the verified phone number after the confirmation dialog; relies on realName,
     * idCardNumber and withdrawAmount set earlier by the click handlers.
     */
    @Override
    public final void onPhoneVerified(String phoneNumber) {
        // 输入的姓名
        String realName = this.realName;
        String idCardNumber = this.idCardNumber;
        // The amount maps to a mission id; any amount other than 150 or 200 keeps the 100 id.
        String missionId = "no_limit_100";
        if (withdrawAmount == 100) {
            missionId = "no_limit_100";
        } else if (withdrawAmount == 150) {
            missionId = "no_limit_150";
        } else if (withdrawAmount == 200) {
            missionId = "no_limit_200";
        }
        showLoading("正在提现");
        ApiClient apiClient = ApiClient.getInstance();
        HashMap<String, String> data = new HashMap<>();
        data.put("user_id", apiClient.userId);
        data.put("mission_id", missionId);
        data.put("real_name", realName);
        data.put("id_card", idCardNumber);
        data.put("pay_remark", "无门槛红包提现");
        data.put("phone_no", phoneNumber);
        // Analytics gets a copy with the name, ID number and phone removed; the request itself
        // still carries them.
        HashMap<String, String> eventData = new HashMap<>(data);
        eventData.keySet().removeAll(Arrays.asList("real_name", "id_card", "phone_no"));
        AnalyticsHub.getInstance().trackEventCustom("", eventData);
        // ApiClient adds its common parameters to the full data before sending.
        HashMap<String, String> realData = apiClient.addCommonParams(this, data);
        HttpManager httpManager = HttpManager.getInstance();
        RemoteConfig config = RemoteConfig.getInstance();
        String domain = RemoteConfig.getConfig("ap_host_url", "https://api.app.example");
        String withDrawService = "/withdraw/api/v1/request_withdraw";

        // InfoAdapter delivers a CoinResponse whose data holds the coin change and the new coin
        // and cash balances.
        InfoAdapter callback = new InfoAdapter(apiClient, new ApiClient.InfoCallback() {
            @Override
            public void onSuccess(CoinResponse response) {
                super.onSuccess(response);
                dismissLoading();
                AnalyticsHub.getInstance().trackEvent("user_withdraw_succeed");
                // The deducted coinDelta is recorded as a negative entry, and the stored balances
                // are replaced with the server's values before the display is refreshed.
                CoinRecordManager.getInstance().recordCoins(-response.data.coinDelta, 514);
                UserStore.updateCoinAndCash(response.data.coinBalance, response.data.cashBalance);
                // The success dialog is shown only while the activity is not finishing; the
                // balance display is refreshed either way.
                if (!isFinishing()) {
                    new MessageDialog(WithDrawActivity.this, 2)
                            .setContent("恭喜您提现成功, 金币提现款项会在10个工作日内通过微信发放，请及时领取，如果因领取不及时而导致款项退回，不会进行二次打款")
                            .show();
                }
                updateBalanceDisplay();
            }

            //失败的回调
            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                dismissLoading();
                AnalyticsHub.getInstance().trackStringEvent("WithDraw", "fail: " + msg + ",  userId: " + ApiClient.getInstance().userId);
                if (isFinishing()) {
                    return;
                }
                // Code -7 gets the dialog saying this amount has already been withdrawn; every
                // other error code gets the generic real-name failure message.
                if (code == -7) {
                    new MessageDialog(WithDrawActivity.this, 1).setContent("你已经完成过此提现, 去尝试其他额度的提现吧").show();
                } else {
                    new MessageDialog(WithDrawActivity.this, 1).setContent("提现失败, 请检查您填写的实名信息, 如果信息无误, 请联系客服. 提现失败不会扣除您的金币").show();
                }
            }
        });
        // 提现的请求
        httpManager.request(domain + withDrawService, realData, callback);
    }

    /**
     * Receives the WeChat auth code on the main thread. Empty text means the user did not
     * authorize; a non-empty code goes to the stored callback and is dropped if no account tap has
     * set one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWXLoginCodeRetrieved(TextWrapper textWrapper) {
        if (StringUtils.isEmpty(textWrapper.text)) {
            ToastUtils.showToast("未授权");
            return;
        }
        if (wechatCallback != null) {
            wechatCallback.onCodeReceived(textWrapper.text);
        }
    }

    /**
     * The private constructor limits subclasses to code inside WithDrawActivity, such as the
     * anonymous callbacks built in onViewClicked.
     */
    abstract static class WeChatCodeCallback {
        private WeChatCodeCallback() {
        }

        /**
         * Receives a non-empty auth code, forwarded by onWXLoginCodeRetrieved.
         */
        public abstract void onCodeReceived(String code);
    }
}
