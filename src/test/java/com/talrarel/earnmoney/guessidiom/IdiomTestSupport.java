package com.talrarel.earnmoney.guessidiom;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.TestBackend;

/** Shared steps of the idiom tests. */
final class IdiomTestSupport {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static GuessIdiomActivity openGame() {
        TestBackend.newVisitor();
        return start(GuessIdiomActivity.class);
    }

    private static final List<ActivityController<?>> started = new ArrayList<>();

    static <T extends Activity> T start(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        started.add(controller);
        idle();
        return controller.get();
    }

    /** Destroys the test's activities, which would otherwise stay registered on the EventBus. */
    static void destroyStarted() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        started.clear();
    }

    static String word(GuessIdiomActivity activity) {
        return ReflectionHelpers.getField(activity, "currentWord");
    }

    static TextView option(GuessIdiomActivity activity, boolean right) {
        String word = word(activity);
        for (TextView view : activity.guessIdiomView.answerViews) {
            if (view.getText().toString().equals(word) == right) {
                return view;
            }
        }
        throw new AssertionError("no such option");
    }

    /** Taps an option; the game ignores taps less than 500 ms apart, so that clock is reset. */
    static void answer(GuessIdiomActivity activity, boolean right) {
        ReflectionHelpers.setStaticField(GuessIdiomActivity.class, "lastClickTime", -1L);
        option(activity, right).performClick();
        idle();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The last shown dialog of a type; the home screen may show others after it. */
    static <T extends Dialog> T shown(Class<T> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (type.isInstance(dialogs.get(i))) {
                return type.cast(dialogs.get(i));
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " among " + dialogs);
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Waits out a dialog's 3 s close countdown and taps its close button. */
    static void close(Dialog dialog, int closeId) {
        advance(4500);
        dialog.findViewById(closeId).performClick();
        idle();
    }
}
