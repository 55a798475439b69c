/*
 * Checks TimerTextView's countdown on Robolectric's paused main looper: its text format, the ticks
 * as virtual time advances, the single call to the end listener, and the hidden state for a zero
 * start.
 */
package com.talrarel.earnmoney.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class EarnTimerTextViewTest extends TestBackend {

    @Test
    public void countsDownInMinutesAndSecondsAndCallsTheListenerAtZero() {
        TimerTextView timer = new TimerTextView(RuntimeEnvironment.getApplication());
        int[] over = {0};
        // 125000 ms is 2 minutes 5 seconds, so the first text is 02:05 followed by the suffix; 65
        // seconds later it reads 01:00.
        timer.showCountdown(125000, () -> over[0]++, "后恢复");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("02:05后恢复", timer.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
        assertEquals("01:00后恢复", timer.getText().toString());
        // Another 61 seconds carries the count past zero; the one-element array lets the lambda
        // count how often the end listener fired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(1, over[0]);

        // A zero duration leaves the view INVISIBLE rather than GONE.
        timer.showCountdown(0, () -> over[0]++, "");
        assertEquals(View.INVISIBLE, timer.getVisibility());
    }
}
