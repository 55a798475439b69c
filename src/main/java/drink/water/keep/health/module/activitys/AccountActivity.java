/*
 * Account screen. After BaseActivity binds the layout, initData fills the avatar, nickname, a
 * Base64 form of the ApiClient user id and a binding label from the stored user. Clicks on the
 * back and logout views arrive through the bound onClick: back finishes the screen and logout
 * opens a LogoutDialog. initView and initListener do nothing.
 */
package drink.water.keep.health.module.activitys;

import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import drink.water.keep.health.R;
import drink.water.keep.health.base.BaseActivity;

import unnamed.ApiClient;
import unnamed.ImageLoader;
import unnamed.LogoutDialog;
import unnamed.User;
import unnamed.UserStore;

public class AccountActivity extends BaseActivity {
    @BindView(R.id.account_avatar_iv)
    ImageView accountAvatarIv;
    @BindView(R.id.account_name_tv)
    TextView accountNameTv;
    @BindView(R.id.account_invite_code_tv)
    TextView accountInviteCodeTv;
    @BindView(R.id.account_logout_tv)
    TextView accountLogoutTv;

    @Override
    public void initView(){}

    @Override
    public int getLayoutId() {
        return R.layout.activity_account;
    }

    @BindView(R.id.tv_user_id)
    TextView tvUserId;
    @BindView(R.id.tv_bind_wechat)
    TextView tvBindWehcat;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.copy_tv_user_id)
    TextView copyTvUserId;


    private String encodedUserId;



    @Override
    public void initData() {
        User user = UserStore.loadUser();
        // With no stored user every view keeps its layout content.
        if (user != null) {
            // Any exception, such as a null userId at getBytes, stops the remaining steps and is
            // only printed. Views filled before it keep their new content.
            try {
                ImageLoader.with(this)
                    .load(user.avatarUrl)
                    .into(accountAvatarIv);
                accountNameTv.setText(user.nickname);
                // Encodes the userId bytes in the platform default charset. NO_WRAP keeps the
                // result on one line, so "abc" becomes "YWJj".
                encodedUserId = Base64.encodeToString(ApiClient.getInstance().userId.getBytes(), Base64.NO_WRAP);
                // The encoded id is also kept in encodedUserId after it is shown here with its
                // fixed prefix.
                tvUserId.setText("V1.0.8:" + encodedUserId);
                // The label changes only when wechatOpenId is set; otherwise the layout text
                // stays.
                if (user.wechatOpenId != null) {
                    tvBindWehcat.setText("已绑定");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initListener(){}

    @OnClick({R.id.back, R.id.account_logout_tv})
    public void onClick(View view) {
        // Both ids reach this method only through the click listeners set in the binding.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.account_logout_tv:
                new LogoutDialog(this).show();
                break;
            default:
                break;
        }
    }
}
