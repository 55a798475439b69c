/*
 * Handles the server's reply for one award's stored exchange order. On every outcome it hides the
 * exchange screen's loading indicator and opens the submit-award dialog for that award. A reply
 * that parses into a SubmitRequest fills the form with its receiver, extra field, phone, qq and
 * address. An unparseable reply or an error opens an empty form. The screen's submitListener goes
 * to the dialog, so a submission re-reads that award's row.
 */
package com.talrarel.earnmoney.huodong.activitySecond.activity;

import android.util.Log;

import unnamed.ApiClient;
import unnamed.SubmitAwardDialog;
import unnamed.SubmitRequest;
import unnamed.JsonUtils;

final class AwardExchangeCallback extends ApiClient.DataCallback{
    final ExchangeActivity activity;
    final String awardId;

    AwardExchangeCallback(ExchangeActivity activity, String awardId) {
      this.activity = activity;
      this.awardId = awardId;
    }

    @Override
    public final void onSuccess(String value) {
      super.onSuccess(value);
      Log.d("=devtrace=", "onSuccess: exchange cache value=" + value);
      SubmitRequest submitRequest = JsonUtils.fromJson(value, SubmitRequest.class);
      // Loading is hidden before either branch, so the indicator is gone by the time the form
      // shows.
      this.activity.dismissLoading();
      // A null parse result is handled like onError: the user starts from a blank form.
      if (submitRequest == null) {
        SubmitAwardDialog.showSubmitDialog(this.activity.activityConfig, this.activity.getSupportFragmentManager(), null, null, null, null, null, null, null, this.activity.submitListener, this.awardId);
        return;
      }
      SubmitAwardDialog.showSubmitDialog(this.activity.activityConfig, this.activity.getSupportFragmentManager(), submitRequest.receiverName, submitRequest.extraField, submitRequest.phone, submitRequest.qq, submitRequest.province, submitRequest.city, submitRequest.district, this.activity.submitListener, this.awardId);
    }

    @Override
    public final void onError(int code, String msg) {
      super.onError(code, msg);
      this.activity.dismissLoading();
      SubmitAwardDialog.showSubmitDialog(this.activity.activityConfig, this.activity.getSupportFragmentManager(), null, null, null, null, null, null, null, this.activity.submitListener, this.awardId);
    }
  
}
