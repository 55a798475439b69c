/*
 * Handles the result of submitting one draw. Both paths first run the parent handling, then close
 * the loading dialog. On success it stores times + 1 under key, logs a lucky-box record when the
 * tag says so, and reports null. On error it reports the message.
 */
package unnamed;

public final class AwardSubmitCallback extends ApiClient.MissionSubmitCallback {
    final ConfigHelper configHelper;
    final String key;
    final int times;
    final String tag;
    final ConfigHelper.SingleResultCallback callback;
    public AwardSubmitCallback(ConfigHelper configHelper, String key, int times, String tag, ConfigHelper.SingleResultCallback callback) {
        this.configHelper = configHelper;
        this.key = key;
        this.times = times;
        this.tag = tag;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(CashResponse data) {
        super.onSuccess(data);
        LoadingDialogManager.dismiss();
        // Writes rather than increments, so times must be the count before this submission.
        PrefsUtils.putInt(key, times + 1);
        // Any tag containing LUCKY_BOX saves a 幸运礼盒 record for the current day index and this draw
        // number.
        if(tag.contains("LUCKY_BOX")) {
            AwardRecordManager.getInstance().saveRecord(configHelper.currentDayIndex(), times+1, "幸运礼盒");
        }
        if (callback != null) {
            callback.result(null);
        }
    }

    @Override
    public final void onError(int code, String message) {
        super.onError(code, message);
        LoadingDialogManager.dismiss();
        if (callback != null) {
            callback.result(message);
        }
    }

}
