/*
 * Forwards each touch on a view to MainActivity's static press-scale handler, which animates the
 * view as it is pressed. Every kind value takes the same call.
 */
package app.screens;

import android.view.MotionEvent;
import android.view.View;

import com.zenledex.app.MainActivity;

/** Applies the press scale effect without consuming the touch event. */
public final class ActivityTouchListener implements View.OnTouchListener {
    public final MainActivity activity;
    public final int kind;

    public ActivityTouchListener(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

        @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (this.kind) {
            case 0:
                MainActivity.handlePressScale(view, event);
                break;
            case 1:
                MainActivity.handlePressScale(view, event);
                break;
            default:
                MainActivity.handlePressScale(view, event);
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // receives the touch after the scale effect has run.
        return false;
    }
}
