/*
 * Finishes the WeChat bind started from the exchange screen. Both outcomes hide the loading
 * indicator and close the bind dialog unless the screen is finishing. Failures map codes -19 and
 * -18 to their own messages and show any other code's message after a generic prefix.
 */
package com.talrarel.earnmoney.huodong.activitySecond.activity;

import unnamed.ApiClient;
import unnamed.AnalyticsHub;
import unnamed.ToastUtils;
import unnamed.User;
import unnamed.UserStore;

final class WxBindCallback extends ApiClient.BindCallback {
    final ExchangeActivity activity;

    WxBindCallback(ExchangeActivity activity) {
      this.activity = activity;
    }


    @Override
    public final void onSuccess(User user) {
      super.onSuccess(user);
      this.activity.dismissLoading();
      AnalyticsHub.getInstance().trackEvent("nation_wechat_link_success");
      ToastUtils.showToast("微信绑定成功");
      // Saving the user is what lets the next exchange tap pass, because onViewClicked reloads the
      // user from UserStore each time.
      UserStore.saveUser(user);
      if (this.activity.dialog != null && !this.activity.isFinishing())
        this.activity.dialog.dismiss();
    }

    @Override
    public final void onError(int code, String msg) {
      super.onError(code, msg);
      this.activity.dismissLoading();
      if (this.activity.dialog != null && !this.activity.isFinishing())
        this.activity.dialog.dismiss();
      if (code == -19) {
        ToastUtils.showToast("绑定失败, 此设备已经绑定了其他微信, 请使用正确的微信账号进行绑定");
        return;
      }
      if (code == -18) {
        ToastUtils.showToast("绑定失败, 此微信已经绑定了其他设备");
        return;
      }
      ToastUtils.showToast("微信绑定失败:" + msg);
    }
}
