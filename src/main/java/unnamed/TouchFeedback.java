/*
 * Gives a view press feedback: it shrinks to 85% on touch down and grows back on release or
 * cancel, and a tap is turned into performClick when the grow-back ends. Per-view state lives in a
 * ViewState stored as the view's tag and created on first use by getViewState: the gesture
 * detector, both animations and a clicked flag. The listener reacts only for enabled, clickable
 * views and reports an event consumed only when the detector handles it.
 */
package unnamed;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public final class TouchFeedback {
    public static void setTouchFeedback(final View view) {
        if (view == null) {
            Log.e("LSH", "view is null ");
            return;
        }
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View touchedView, MotionEvent motionEvent) {
                // For other views, no animation runs and false leaves the event to the view
                // itself.
                if (touchedView.isEnabled() && touchedView.isClickable()) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        ViewState viewState = getViewState(touchedView);
                        // getViewState never returns null, so these checks always pick the stored
                        // animation.
                        touchedView.startAnimation(viewState == null ? null : viewState.pressAnim);
                    } else if (motionEvent.getAction()==MotionEvent.ACTION_UP || motionEvent.getAction()==MotionEvent.ACTION_CANCEL) {
                        ViewState viewState = getViewState(touchedView);
                        touchedView.startAnimation(viewState == null ? null : viewState.releaseAnim);
                    }
                    ViewState viewState = getViewState(touchedView);
                    GestureDetector detector = viewState == null ? null : viewState.detector;
                    // On the up event of a single tap the detector returns true. The view's own
                    // handler then misses that up, and the click comes from the release
                    // animation's end listener.
                    if (detector != null && detector.onTouchEvent(motionEvent)) {
                        Log.e("LSH", "detector != null");
                        return true;
                    }
                    Log.e("LSH", "false");
                    return false;
                }
                Log.e("LSH", "view is !isEnabled || !isClickable");
                return false;
            }
        });
    }

    /**
     * Uses the view's plain tag. Another object already there makes the cast throw, and a null tag
     * is replaced with new state.
     */
    static ViewState getViewState(View view) {
        ViewState viewState = (ViewState) view.getTag();
        if (viewState == null) {
            viewState = new ViewState(view);
            view.setTag(viewState);
        }
        return viewState;
    }

    public static final class ViewState {
        /**
         * Set on a single tap up, then read and cleared when the release animation ends.
         */
        boolean clicked;
        GestureDetector detector;
        Animation releaseAnim;
        Animation pressAnim;

        public ViewState(final View view) {
            detector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
                public final boolean onSingleTapUp(MotionEvent motionEvent) {
                    clicked = true;
                    return true;
                }
            });
            // Grows from 85% to full size about the center in 100 ms, and fillAfter holds the
            // final scale.
            Animation scaleAnim = new ScaleAnimation(0.85f, 1.0f, 0.85f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnim.setFillAfter(true);
            scaleAnim.setDuration(100);
            scaleAnim.setAnimationListener(new Animation.AnimationListener() {
                public final void onAnimationEnd(Animation animation) {
                    ViewState viewState = getViewState(view);
                    // Clearing the flag before performClick gives one click per tap, even if a
                    // later cancel replays this animation.
                    if (viewState != null ? viewState.clicked : false) {
                        ViewState viewState2 = getViewState(view);
                        if (viewState2 != null) {
                            viewState2.clicked = false;
                        }
                        view.performClick();
                    }
                }

                public final void onAnimationStart(Animation animation) {
                }

                public final void onAnimationRepeat(Animation animation) {
                }
            });
            releaseAnim = scaleAnim;
            // Shrinks from full size to 85% in 100 ms, and fillAfter holds it there until the
            // release animation starts.
            scaleAnim = new ScaleAnimation(1.0f, 0.85f, 1.0f, 0.85f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnim.setFillAfter(true);
            scaleAnim.setDuration(100);
            pressAnim = scaleAnim;
        }
    }
}
