package com.talrarel.earnmoney.huodong.activitySecond.activity;

import unnamed.ApiClient;
import unnamed.AnalyticsHub;
import unnamed.ToastUtils;
import unnamed.User;
import unnamed.UserStore;

/**
 * Result of binding WeChat. It closes the bind dialog in both outcomes.
 */
final class WxBindCallback extends ApiClient.BindCallback {
    final ExchangeActivity activity;

    WxBindCallback(ExchangeActivity paramExchangeActivity) {
      this.activity = paramExchangeActivity;
    }


    @Override
    public final void onSuccess(User paramUser) {
      super.onSuccess(paramUser);
      this.activity.dismissLoading();
      AnalyticsHub.getInstance().trackEvent("nation_wechat_link_success");
      ToastUtils.showToast("微信绑定成功");
      // Saving the user lets the next click pass the WeChat check in onViewClicked.
      UserStore.saveUser(paramUser);
      // The dialog is not dismissed once the activity is finishing.
      if (this.activity.dialog != null && !this.activity.isFinishing())
        this.activity.dialog.dismiss();
    }

    @Override
    public final void onError(int paramInt, String paramString) {
      super.onError(paramInt, paramString);
      this.activity.dismissLoading();
      if (this.activity.dialog != null && !this.activity.isFinishing())
        this.activity.dialog.dismiss();
      // Codes -19 and -18 get their own messages. Other codes show the server message.
      if (paramInt == -19) {
        ToastUtils.showToast("绑定失败, 此设备已经绑定了其他微信, 请使用正确的微信账号进行绑定");
        return;
      }
      if (paramInt == -18) {
        ToastUtils.showToast("绑定失败, 此微信已经绑定了其他设备");
        return;
      }
      ToastUtils.showToast("微信绑定失败:" + paramString);
    }
}
