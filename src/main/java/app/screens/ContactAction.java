package app.screens;

import com.zenledex.app.MainActivity;

/** Deferred navigation or contact action; {@code kind} selects what it does. */
public final class ContactAction extends G0.j_2 implements F0.a_2 {
    /**
     * Kinds 1, 2, 4 and 8 all show the fleet. Kind 6 and any unlisted kind show bookings.
     */
    public final MainActivity activity;
    public final int kind;

    public ContactAction(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
        super(0);
    }

        @Override
    public final Object a() {
        MainActivity mainActivity = this.activity;
        switch (this.kind) {
            case 0:
                mainActivity.loadRemoteConfig();
                return t0.h.c;
            case 1:
                mainActivity.showFleet();
                return t0.h.c;
            case 2:
                mainActivity.showFleet();
                return t0.h.c;
            case 3:
                MainActivity.openWhatsApp(mainActivity, "Bonjour Sunline Cars, je souhaite obtenir des informations.");
                return t0.h.c;
            case 4:
                mainActivity.showFleet();
                return t0.h.c;
            case 5:
                // The old error is cleared before the fleet screen is redrawn. Once the reload
                // succeeds, kind 4 shows the fleet again.
                mainActivity.loadError = null;
                mainActivity.showFleet();
                mainActivity.loadCars(new ContactAction(mainActivity, 4));
                return t0.h.c;
            case 6:
                mainActivity.showBookings();
                return t0.h.c;
            case 7:
                // Reloads with no follow-up action.
                mainActivity.loadCars(null);
                return t0.h.c;
            case 8:
                mainActivity.showFleet();
                return t0.h.c;
            default:
                mainActivity.showBookings();
                return t0.h.c;
        }
    }
}
