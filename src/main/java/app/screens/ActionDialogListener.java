package app.screens;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

/** Runs the given action when a dialog button is pressed. */
public final class ActionDialogListener implements DialogInterface.OnClickListener {
    public final Function0 action;

    public ActionDialogListener(Function0 action) {
        this.action = action;
    }

        @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is ignored, so every button runs the same action.
        this.action.invoke();
    }
}
