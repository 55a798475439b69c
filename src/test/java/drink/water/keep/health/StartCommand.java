/*
 * Walks through up to four screens by following each activity the app itself starts after the
 * first one. The main looper is polled in short slices of virtual time plus a small real sleep.
 * The static answered field carries the last permission request between polls, so each request is
 * granted once. Printing and PNG rendering share the texts helper, which walks the view tree depth
 * first.
 */
package drink.water.keep.health;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.TestBackend;

/**
 * The start command (README): runs the app as a device would. It starts the backend stand-in, points
 * ap_host_url at it, launches the manifest's launcher activity with the launcher intent, answers the
 * permission request as a user who grants it, lets the app's own flow run, prints each screen reached
 * with its visible texts and saves a PNG of each under target/.
 * Run: mvn -B test -Dtest=StartCommand -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartCommand {
    /**
     * Holds the last permission request already granted; it is compared by identity, so a request
     * the shadow still reports on later polls is not answered twice.
     */
    private static Object answered;

    @BeforeClass
    public static void backend() {
        System.out.println("backend stand-in at " + TestBackend.useLocalBackend());
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // This is null when the manifest has no activity with the launcher category.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no launcher activity", launch);
        Activity screen = show(1, launch);
        // Steps 2 to 4 each wait for the next screen, and the loop ends early if none appears.
        for (int step = 2; step <= 4; step++) {
            Intent next = null;
            // 40 polls of 250 ms virtual time plus a 50 ms real sleep give each screen about ten
            // virtual seconds; the real sleep lets background threads such as network calls make
            // progress.
            for (int i = 0; i < 40 && next == null; i++) {
                grantRequestedPermissions(screen);
                shadowOf(Looper.getMainLooper()).idleFor(250, TimeUnit.MILLISECONDS);
                Thread.sleep(50);
                next = shadowOf(app).getNextStartedActivity();
                // An intent without a component targets something outside the app, so it is
                // printed and skipped, and polling goes on.
                if (next != null && next.getComponent() == null) {
                    System.out.println("  (started outside the app: " + next + ")");
                    next = null;
                }
            }
            if (next == null) {
                break;
            }
            screen = show(step, next);
        }
        // Twenty more polls, five virtual seconds, let the last screen settle before the final
        // print.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(250, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        print("final", screen);
    }

    private static Activity show(int step, Intent intent) throws Exception {
        // The activity class is loaded by name; asSubclass throws ClassCastException if it is not
        // an Activity.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, postCreate, resume and visible, so the screen is attached to a
        // window before it is printed.
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        print("screen " + step, activity);
        return activity;
    }

    private static void grantRequestedPermissions(Activity activity) {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request =
                shadowOf(activity).getLastRequestedPermission();
        // With no request yet, or the same request as last time, there is nothing new to answer.
        if (request == null || request == answered) {
            return;
        }
        answered = request;
        // Permissions are granted on the shadow application so later permission checks pass; the
        // result callback is then called directly, as the system would after the user answers.
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        System.out.println("  (user grants " + String.join(", ", request.requestedPermissions) + ")");
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    private static void print(String label, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + label + ": " + activity.getClass().getSimpleName()
                + (activity.isFinishing() ? " (finishing)" : "") + " texts: " + texts(root));
        // getLatestDialog returns the most recently created dialog, which may belong to an earlier
        // screen, so only a showing one is printed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("   dialog " + dialog.getClass().getSimpleName() + " texts: "
                    + texts(dialog.getWindow().getDecorView()));
        }
        // A view that was never laid out has zero size, and createBitmap rejects zero dimensions,
        // so no PNG is written in that case.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // Spaces in the label become dashes: for example, label "screen 2" on MainActivity
            // gives target/start-screen-2-MainActivity.png.
            File png = new File("target", "start-" + label.replace(' ', '-') + "-" + activity.getClass().getSimpleName() + ".png");
            // mkdirs creates the target folder if the run has none yet.
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   saved " + png.getPath());
        }
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Only shown TextViews with non-empty text count; isShown also needs every ancestor
        // visible. Buttons extend TextView, so their labels appear too.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            // Children are visited in order, so texts come out in depth-first pre-order of the
            // tree.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
