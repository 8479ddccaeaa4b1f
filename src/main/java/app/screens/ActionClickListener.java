/*
 * Wraps a no-argument Kotlin action as a view click listener; every click invokes the action
 * exactly once, whatever kind value was stored at construction.
 */
package app.screens;

import android.view.View;

import kotlin.jvm.functions.Function0;

/** Runs the given action when the view is clicked. */
public final class ActionClickListener implements View.OnClickListener {
    public final Function0 action;
    public final int kind;

    public ActionClickListener(Function0 action, int kind) {
        this.kind = kind;
        this.action = action;
    }

        @Override
    public final void onClick(View it) {
        // Both branches make the same call, so any kind value gives the same behavior.
        switch (this.kind) {
            case 0:
                this.action.invoke();
                break;
            default:
                this.action.invoke();
                break;
        }
    }
}
