/*
 * Handles dialog button presses in three ways chosen by kind. The receiver and argument are cast
 * according to that kind: a preference store and key, a list adapter and the activity, or the
 * activity and the remote config. A receiver or argument of the wrong type fails with a
 * ClassCastException when the button is pressed.
 */
package app.screens;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import app.ui.CarListAdapter;
import com.zenledex.app.MainActivity;
import com.zenledex.app.model.RemoteConfig;

/**
 * Dialog button handler. {@code kind} 0 marks a preference key as set, 1 shows the full fleet
 * in the adapter, any other value opens the store page.
 */
public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object receiver;
    public final Object argument;

    public DialogClickHandler(Object receiver, int kind, Object argument) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

        @Override
    public final void onClick(DialogInterface dialog, int which) {
        Object receiver = this.receiver;
        Object argument = this.argument;
        switch (this.kind) {
            case 0:
                // Kind 0 stores true under the given key; apply writes it to disk in the
                // background without blocking the click.
                String key = (String) argument;
                ((SharedPreferences) receiver).edit().putBoolean(key, true).apply();
                break;
            case 1:
                CarListAdapter adapter = (CarListAdapter) receiver;
                MainActivity activity = (MainActivity) argument;
                // Kind 1 puts the activity's full car list back into the adapter, undoing an
                // earlier search filter.
                adapter.setCars(activity.cars);
                break;
            default:
                MainActivity mainActivity = (MainActivity) receiver;
                RemoteConfig config = (RemoteConfig) argument;
                // Any other kind opens the Android store URL from the remote config.
                mainActivity.openUrl(config.getAndroid().getStoreUrl());
                break;
        }
    }
}
