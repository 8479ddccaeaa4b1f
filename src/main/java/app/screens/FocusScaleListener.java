/*
 * Grows a focused view to 101.2% of its size and returns it to normal size when focus leaves, both
 * over 180 ms.
 */
package app.screens;

import android.view.View;

/** Slightly enlarges a view while it has focus. */
public final class FocusScaleListener implements View.OnFocusChangeListener {
    @Override
    public final void onFocusChange(View view, boolean focused) {
        view.animate()
                .scaleX(focused ? 1.012f : 1.0f)
                .scaleY(focused ? 1.012f : 1.0f)
                .setDuration(180L)
                .start();
    }
}
