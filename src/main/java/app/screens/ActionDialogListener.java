package app.screens;

import android.content.DialogInterface;

/** Runs the given action when a dialog button is pressed. */
public final class ActionDialogListener implements DialogInterface.OnClickListener {
    public final F0.a_2 action;

    public ActionDialogListener(F0.a_2 action) {
        this.action = action;
    }

        @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is ignored, so every button runs the same action.
        this.action.a();
    }
}
