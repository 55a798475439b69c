/*
 * Checks under Robolectric that a loading dialog shown over a running SettingActivity is showing
 * at first, and is no longer showing once that activity is finished and taken through pause, stop
 * and destroy.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.TestBackend;
import drink.water.keep.health.module.activitys.SettingActivity;

@RunWith(RobolectricTestRunner.class)
public class ShellLoadingDialogTest extends TestBackend {

    @Test
    public void loadingDialogIsDismissedWhenItsActivityIsDestroyed() {
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        LoadingDialogManager.show(controller.get(), "正在加载中~");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // A closing screen is finishing by the time onDestroy runs.
        controller.get().finish();
        // setup() left the activity resumed, so the lifecycle is walked back in order, and
        // destroy() is the step that runs onDestroy.
        controller.pause().stop().destroy();
        assertFalse(dialog.isShowing());
    }
}
