package drink.water.keep.health.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.AlarmEvent;
import unnamed.ConfigHolder;
import unnamed.EventDispatcher;

public class AlarmDispenseReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Creates the shared dispatcher on first use, so alarms still dispatch if nothing set it
        // earlier. Each broadcast sends one new AlarmEvent.
        if(ConfigHolder.delegate == null) { ConfigHolder.delegate = new EventDispatcher(); }
        ConfigHolder.delegate.dispatch(new AlarmEvent());
    }
}
