package drink.water.keep.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.work.WorkManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.TestBackend;
import unnamed.ApiClient;
import unnamed.AppManager;
import unnamed.AppUtils;
import unnamed.UserStore;

@RunWith(RobolectricTestRunner.class)
public class ShellStartupTest {

    @BeforeClass
    public static void backend() {
        TestBackend.useLocalBackend();
    }

    @Test
    public void manifestApplicationRunsTheStartUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof WaterApplication);
        AppManager manager = AppManager.getInstance();
        assertSame(app, manager.context);
        assertSame(app, manager.application);
        // The channel reader finds no packed channel, so the default applies.
        assertEquals("bytedance", manager.channel);
        assertEquals(10008, manager.versionCode);
        assertEquals("1.0.8", manager.versionName);
        assertNotNull(AppManager.wxApi);
        assertTrue(AppUtils.getFirstLaunchTime(app) > 0);
        assertNotNull(WorkManager.getInstance());
        // A fresh install registers a visitor with the backend and keeps it.
        ShellTestSupport.awaitLogin();
        assertNotNull(UserStore.loadUser().userId);
        assertEquals(UserStore.loadUser().userId, ApiClient.getInstance().userId);
    }
}
