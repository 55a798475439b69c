/*
 * Registers the test itself on the default EventBus, sends an explicit broadcast to
 * AlarmDispenseReceiver, and checks that exactly one AlarmEvent reaches the subscriber.
 */
package drink.water.keep.health.broadcast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.TestBackend;
import unnamed.AlarmEvent;

@RunWith(RobolectricTestRunner.class)
public class ShellAlarmReceiverTest extends TestBackend {
    /**
     * Counts AlarmEvents delivered to onAlarm; each test gets a fresh instance, so it starts at
     * zero.
     */
    private int received;

    @Subscribe
    public void onAlarm(AlarmEvent event) {
        received++;
    }

    @Test
    public void alarmBroadcastPostsTheEvent() {
        Application app = RuntimeEnvironment.getApplication();
        EventBus.getDefault().register(this);
        try {
            app.sendBroadcast(new Intent(app, AlarmDispenseReceiver.class));
            // Robolectric delivers the broadcast through the main looper, which is idled before
            // counting.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, received);
        } finally {
            // Unregistering in finally keeps this instance off the shared default bus for later
            // tests.
            EventBus.getDefault().unregister(this);
        }
    }
}
