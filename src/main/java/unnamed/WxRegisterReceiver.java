/*
 * Registers the WeChat app id again on the shared AppManager.wxApi for any intent it receives;
 * AppManager registers this receiver for WeChat's refresh action.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class WxRegisterReceiver extends BroadcastReceiver {
    final AppManager appManager;

    public WxRegisterReceiver(AppManager appManager) {
        super();
        this.appManager = appManager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        AppManager.wxApi.registerApp(AppManager.WX_APP_ID);
    }
}
