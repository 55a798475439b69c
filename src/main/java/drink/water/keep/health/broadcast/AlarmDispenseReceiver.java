/*
 * Forwards every broadcast it receives as an AlarmEvent on the default EventBus, so subscribers
 * react without their own receiver. The intent's extras and action are never read.
 */
package drink.water.keep.health.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;

import unnamed.AlarmEvent;

public class AlarmDispenseReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Each broadcast sends one new AlarmEvent.
        EventBus.getDefault().post(new AlarmEvent());
    }
}
