package com.talrarel.earnmoney.guessidiom.dialog;

import unnamed.ApiClient;
import unnamed.ClaimCoinResponse;
import unnamed.CoinRecordManager;
import unnamed.ToastUtils;
import unnamed.UserStore;

/**
 * Handles the server's answer to the double-reward request.
 */
final class IdiomNextLevelDialog$4 extends ApiClient.ItemCallback {
    final IdiomNextLevelDialog dialog;

    IdiomNextLevelDialog$4(IdiomNextLevelDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(ClaimCoinResponse bid) {
        super.onSuccess(bid);
        // Adds rewardCoin to the coin record, then sets the stored coin and cash to the server's
        // totals.
        CoinRecordManager.getInstance().addIdiomReward(bid.data.rewardCoin);
        UserStore.updateCoinAndCash(bid.data.coin, bid.data.cash);
    }

    @Override
    public void onError(int code, String errMsg) {
        super.onError(code, errMsg);
        // A failure only shows a toast. No retry is made.
        ToastUtils.showToast("领取失败~");
    }
}
