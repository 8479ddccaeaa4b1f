/*
 * Packs one of several activity actions into a no-argument Kotlin function, so it can be handed to
 * buttons or passed as a callback. The kind value picks the action: reload remote config, show the
 * fleet, show bookings, open WhatsApp with a preset greeting, reload cars, or clear the error and
 * then reload.
 */
package app.screens;

import com.zenledex.app.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** Deferred navigation or contact action; {@code kind} selects what it does. */
public final class ContactAction extends Lambda implements Function0 {
    public final MainActivity activity;
    public final int kind;

    public ContactAction(MainActivity activity, int kind) {
        super(0);
        this.kind = kind;
        this.activity = activity;
    }

        @Override
    public final Object invoke() {
        MainActivity mainActivity = this.activity;
        // Kinds 1, 2, 4 and 8 all show the fleet; kind 6 and unknown kinds show bookings.
        switch (this.kind) {
            case 0:
                mainActivity.loadRemoteConfig();
                return Unit.INSTANCE;
            case 1:
                mainActivity.showFleet();
                return Unit.INSTANCE;
            case 2:
                mainActivity.showFleet();
                return Unit.INSTANCE;
            case 3:
                MainActivity.openWhatsApp(mainActivity, "Bonjour Sunline Cars, je souhaite obtenir des informations.");
                return Unit.INSTANCE;
            case 4:
                mainActivity.showFleet();
                return Unit.INSTANCE;
            case 5:
                // The old error is cleared before the fleet screen is shown, so that screen does
                // not show a stale failure during the reload.
                mainActivity.loadError = null;
                mainActivity.showFleet();
                // A kind-4 action is passed to loadCars, so the fleet screen can be shown again
                // once the reload finishes.
                mainActivity.loadCars(new ContactAction(mainActivity, 4));
                return Unit.INSTANCE;
            case 6:
                mainActivity.showBookings();
                return Unit.INSTANCE;
            case 7:
                // A null argument reloads the cars with no follow-up action.
                mainActivity.loadCars(null);
                return Unit.INSTANCE;
            case 8:
                mainActivity.showFleet();
                return Unit.INSTANCE;
            default:
                mainActivity.showBookings();
                return Unit.INSTANCE;
        }
    }
}
