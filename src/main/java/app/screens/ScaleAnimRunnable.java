/*
 * Animates a text view's scale back to 1.0, for use as an end action after it was enlarged. Kind 0
 * takes 220 ms, kind 1 takes 520 ms and any other kind takes 340 ms with deceleration. Alpha and
 * rotation are left unchanged.
 */
package app.screens;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

/** Scales a view back to its normal size; {@code kind} selects the animation duration. */
public final class ScaleAnimRunnable implements Runnable {
    public final TextView view;
    public final int kind;

    public ScaleAnimRunnable(TextView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

        @Override
    public final void run() {
        View it = this.view;
        switch (this.kind) {
            case 0:
                it.animate().scaleX(1.0f).scaleY(1.0f).setDuration(220L).start();
                break;
            case 1:
                it.animate().scaleX(1.0f).scaleY(1.0f).setDuration(520L).start();
                break;
            default:
                // BookingStatusCallback uses this branch after growing the check mark, so it slows
                // as it reaches normal size.
                it.animate().scaleX(1.0f).scaleY(1.0f).setDuration(340L).setInterpolator(new DecelerateInterpolator()).start();
                break;
        }
    }
}
