/*
 * Settings screen that shows a fixed version label, a round user avatar and an account row, and
 * sends every tapped row through one onClick switch. Rows open the service and privacy pages, the
 * account and coin screens, or feedback, or run an upgrade check through Bugly's Beta. Tapping the
 * login image starts WeChat authorization. On success the shared refreshAccountUi redraws the
 * avatar and account row, and onResume runs the same refresh each time the screen comes back to
 * the front.
 */
package drink.water.keep.health.module.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrarel.earnmoney.activities.CoinStrategyActivity;
import com.talrarel.earnmoney.activities.CommonWebActivity;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.bugly.beta.Beta;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import drink.water.keep.health.R;
import drink.water.keep.health.base.BaseActivity;

import unnamed.AppManager;
import unnamed.FeedbackHelper;
import unnamed.ImageLoader;
import unnamed.ToastUtils;
import unnamed.User;
import unnamed.UserStore;
import unnamed.WxLoginHelper;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.about_account)
    RelativeLayout aboutAccount;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.about_version_rl)
    RelativeLayout aboutVersionRl;
    @BindView(R.id.about_user_service_rl)
    RelativeLayout aboutUserServiceRl;
    @BindView(R.id.about_privacy_rl)
    RelativeLayout aboutPrivacyRl;
    @BindView(R.id.about_version_tv)
    TextView aboutVersionTv;
    @BindView(R.id.app_icon_iv)
    ImageView appIconImg;
    @BindView(R.id.img_login)
    ImageView imgLogin;
    /**
     * Created anew on each login tap; the field keeps the helper reachable after the click handler
     * returns.
     */
    private WxLoginHelper loginHelper;

    @Override
    public final void initListener() {

    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public final void initView() {

    }

    @Override
    public final void initData() {
        // The label comes from a literal, not from the package info, so it changes only when this
        // string is edited.
        aboutVersionTv.setText("1.0.8");
    }

    @OnClick({R.id.back_iv, R.id.about_version_rl, R.id.about_user_service_rl, R.id.about_privacy_rl,
            R.id.about_strategy_coin,R.id.about_account, R.id.img_login,R.id.about_feed_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.about_version_rl:
                //启动升级检查,启动sdk的默认检查
                if (Beta.getUpgradeInfo() != null && Beta.getUpgradeInfo().versionCode > 10008) {
                    // Upgrade info is non-null only once the SDK has fetched it. The dialog opens
                    // only when the reported versionCode is above 10008; otherwise, including when
                    // no info has arrived, the up-to-date toast shows instead. Here the first
                    // argument marks the check as user-started and the second asks for a
                    // non-silent check.
                    Beta.checkUpgrade(true, false);
                }else {
                    ToastUtils.showToast("已经是最新版本了");
                }
                break;
            case R.id.about_user_service_rl:
                // Both agreement pages are local asset HTML files, opened in the shared web screen
                // under the given title.
                CommonWebActivity.start(this, "服务协议", "file:///android_asset/user_service.html");
                break;
            case R.id.about_privacy_rl:
                CommonWebActivity.start(this, "隐私协议", "file:///android_asset/user_policy.html");
                break;
            case R.id.about_account:
                startActivity(new Intent(this, AccountActivity.class));
                break;
            case R.id.about_strategy_coin:
                startActivity(new Intent(this, CoinStrategyActivity.class));
                break;
            case R.id.img_login:
                //绑定微信
                loginHelper = new WxLoginHelper(this, "login");
                loginHelper.start();
                // Without WeChat installed the click ends here: no auth request is sent and no
                // callback is registered.
                if (!AppManager.wxApi.isWXAppInstalled()) {
                    ToastUtils.showToast("未检测到微信, 请下载并安装最新版微信");
                    return;
                }
                // The snsapi_userinfo scope asks WeChat for a code that also grants profile
                // access, and state is echoed back in WeChat's reply.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                AppManager.wxApi.sendReq(req);
                // sendReq hands control to WeChat, so the reply arrives only after this handler
                // has returned; the callback reports one of four outcomes.
                loginHelper.setLoginCallback(new WxLoginHelper.LoginCallback() {
                    @Override
                    public void onCodeInvalid(String message) {
                        ToastUtils.showToast(message);
                    }

                    @Override
                    public void onFailed(String message) {
                        ToastUtils.showToast(message);
                    }

                    @Override
                    public void onSuccess() {
                        ToastUtils.showToast("您已成功绑定微信咯~");
                        // View updates are skipped once the activity is finishing. INVISIBLE hides
                        // the bind button but keeps its layout space.
                        if (!SettingActivity.this.isFinishing()) {
                            refreshAccountUi();
                            imgLogin.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onDenied(String message) {
                        ToastUtils.showToast(message);
                    }
                });
                break;
            case R.id.about_feed_back:
                User user = UserStore.loadUser();
                if (user != null) {
                    FeedbackHelper.openFeedback(user.userId);
                }
                FeedbackHelper.openFeedback();
                break;
        }
    }

    /**
     * Reloads the stored user on every call. The avatar request is skipped when there is no user
     * or the activity is destroyed or finishing, which leaves the previous image in place.
     */
    final void refreshAccountUi() {
        User user = UserStore.loadUser();

        RequestOptions options;
        // CenterCrop fills the square first, then CircleCrop cuts it round; the logo shows both
        // while loading and on failure.
        options = new RequestOptions()
                .transforms(new CenterCrop(), new CircleCrop());
        if (user != null && !isDestroyed() && !isFinishing()) {
            ImageLoader.with(this).load(user.avatarUrl)
                    .apply(options.placeholder(R.drawable.icon_setting_logo).error(R.drawable.icon_setting_logo))
                    .into(appIconImg);//加载头像
        }
        // The account row shows only for a stored user with a WeChat open id. With no user, or a
        // user without one, GONE hides it and frees its space.
        if (user != null && user.wechatOpenId!=null) {
            aboutAccount.setVisibility(View.VISIBLE);
        } else {
            aboutAccount.setVisibility(View.GONE);
        }
    }

    /**
     * Also runs on the first resume after creation, so the avatar and account row match the stored
     * user every time the screen is shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        //刷新一下界面
        refreshAccountUi();
    }

}
