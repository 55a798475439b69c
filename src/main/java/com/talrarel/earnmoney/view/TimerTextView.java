/*
 * Shows a countdown as text. showCountdown cancels any running timer and hides the view when the
 * start time is not positive; otherwise it starts a CountdownTimer that ticks every second. Each
 * tick rewrites the text as padded minutes and seconds plus a suffix, and the end of the countdown
 * calls the optional listener. Detaching from the window cancels the timer, so no later tick or
 * finish call reaches the view.
 */
package com.talrarel.earnmoney.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class TimerTextView extends AppCompatTextView {

    public interface TimeOverListener {

        void timeOver();
    }

    /**
     * Holds the latest timer, and each new showCountdown call cancels the previous one so two
     * timers never write the text at once.
     */
    CountdownTimer countDownTimer;
    TimeOverListener listener;
    boolean showHours;
    String suffix;
    /**
     * Pads each field to two digits, so 5 is shown as "05".
     */
    String timeFormat = "%02d";

    public final class CountdownTimer extends CountDownTimer {

        CountdownTimer(long startTime) {
            super(startTime, 1000);
        }

        @Override
        @SuppressLint({"SetTextI18n"})
        public final void onTick(long leftTime) {
            // Converts milliseconds to whole seconds. For 3725000 ms this gives 3725, shown as
            // "02:05" because 62 minutes wraps by % 60, or as "01:02:05" when showHours is set.
            leftTime /= 1000;
            if (TimerTextView.this.showHours) {
                TimerTextView.this.setText(String.format(TimerTextView.this.timeFormat, (leftTime / 60) / 60) + ":" + String.format(TimerTextView.this.timeFormat, (leftTime / 60) % 60) + ":" + String.format(TimerTextView.this.timeFormat, leftTime % 60) + TimerTextView.this.suffix);
                return;
            }
            TimerTextView.this.setText(String.format(TimerTextView.this.timeFormat, (leftTime / 60) % 60) + ":" + String.format(TimerTextView.this.timeFormat, leftTime % 60) + TimerTextView.this.suffix);
        }

        @Override
        public final void onFinish() {
            if (TimerTextView.this.listener != null) {
                TimerTextView.this.listener.timeOver();
            }
        }
    }

    public TimerTextView(Context context) {
        this(context, null);
    }

    public TimerTextView(Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public TimerTextView(Context context, @Nullable AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    public final void showCountdown(long startTime, TimeOverListener listener, String suffix) {
        this.listener = listener;
        // Reset on every call, so countdowns started here use the minutes:seconds form.
        this.showHours = false;
        this.suffix = suffix;
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        // INVISIBLE hides the view but keeps its layout space, and no timer starts for zero or
        // negative times.
        setVisibility(startTime > 0 ? VISIBLE : INVISIBLE);
        if (startTime > 0) {
            this.countDownTimer = new CountdownTimer(startTime);
            this.countDownTimer.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }
    }
}
