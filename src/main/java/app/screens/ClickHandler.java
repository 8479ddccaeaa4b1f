/*
 * Serves several kinds of click with one OnClickListener class: onClick switches on kind, and
 * target and action hold objects whose types depend on that kind. Kind 0 opens payment for a
 * booking with an empty second argument. Kinds 1 and 2 give haptic feedback on an ImageButton or a
 * Button, then run a no-argument lambda. Kind 3 and any other value pass a Car to the
 * CarSelectHandler stored in a CarListAdapter's carActions. The two typed constructors fix kinds 1
 * and 2; the general constructor accepts any kind.
 */
package app.screens;

import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.zenledex.app.MainActivity;
import com.zenledex.app.model.Car;
import com.zenledex.app.model.StoredBooking;

import app.ui.CarListAdapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ClickHandler implements android.view.View.OnClickListener {
    public final Object target;
    public final Object action;
    public final int kind;

    public ClickHandler(Button button, Function0 action) {
        this.kind = 2;
        this.target = button;
        // The cast rejects an action that is not a Lambda at construction rather than at click
        // time.
        this.action = (Lambda) action;
    }

    public ClickHandler(ImageButton button, Function0 action) {
        this.kind = 1;
        this.target = button;
        this.action = (Lambda) action;
    }

    /**
     * Nothing is checked here: a target or action of the wrong type for the given kind fails only
     * when onClick casts it.
     */
    public ClickHandler(Object target, int kind, Object action) {
        this.kind = kind;
        this.target = target;
        this.action = action;
    }

    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                MainActivity activity = (MainActivity) target;
                StoredBooking booking = (StoredBooking) action;
                activity.showPayment(booking, "");
                return;
            }
            case 1: {
                ImageButton button = (ImageButton) target;
                Lambda action = (Lambda) this.action;
                button.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                ((Function0) action).invoke();
                return;
            }
            case 2: {
                Button button = (Button) target;
                Lambda action = (Lambda) this.action;
                button.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                ((Function0) action).invoke();
                return;
            }
            case 3: {
                CarListAdapter adapter = (CarListAdapter) target;
                Car car = (Car) action;
                ((CarSelectHandler) adapter.carActions).invoke(car);
                return;
            }
            default: {
                CarListAdapter adapter = (CarListAdapter) target;
                Car car = (Car) action;
                ((CarSelectHandler) adapter.carActions).invoke(car);
                return;
            }
        }
    }
}
