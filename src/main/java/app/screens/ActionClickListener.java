package app.screens;

import android.view.View;

/** Runs the given action when the view is clicked. */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Both kinds run the same action. The clicked view is ignored and the action's return value is
     * discarded.
     */
    public final F0.a_2 action;
    public final int kind;

    public ActionClickListener(F0.a_2 action, int kind) {
        this.kind = kind;
        this.action = action;
    }

        @Override
    public final void onClick(View it) {
        switch (this.kind) {
            case 0:
                this.action.a();
                break;
            default:
                this.action.a();
                break;
        }
    }
}
