/*
 * Gives press feedback by scaling the touched view. On ACTION_DOWN it shrinks the view over 80 ms,
 * to 0.975 in mode 0 or 0.98 in any other mode. On ACTION_UP or ACTION_CANCEL it restores full
 * size over 170 ms. Other actions, such as moves, leave the scale alone. onTouch always returns
 * false, so the event still reaches the view's own click handling.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

public final class ScaleTouchListener implements View.OnTouchListener {
    public final int scaleMode;

    public ScaleTouchListener(int scaleMode) {
        this.scaleMode = scaleMode;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // The two branches differ only in how far the view shrinks on press.
        switch (this.scaleMode) {
            case 0: {
                int actionMasked = motionEvent.getActionMasked();
                // CANCEL must also restore the scale, or the view stays shrunk when a parent takes
                // over the gesture.
                if (actionMasked != MotionEvent.ACTION_DOWN) {
                    if (actionMasked == MotionEvent.ACTION_UP || actionMasked == MotionEvent.ACTION_CANCEL) {
                        view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(170L).start();
                    }
                } else {
                    view.animate().scaleX(0.975f).scaleY(0.975f).setDuration(80L).start();
                }
                break;
            }
            default: {
                int actionMasked2 = motionEvent.getActionMasked();
                if (actionMasked2 != MotionEvent.ACTION_DOWN) {
                    if (actionMasked2 == MotionEvent.ACTION_UP || actionMasked2 == MotionEvent.ACTION_CANCEL) {
                        view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(170L).start();
                    }
                } else {
                    view.animate().scaleX(0.98f).scaleY(0.98f).setDuration(80L).start();
                }
                break;
            }
        }
        // Returning false leaves the touch unconsumed, so the click listener set beside this one
        // still runs.
        return false;
    }
}
