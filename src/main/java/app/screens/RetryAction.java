package app.screens;

import android.widget.EditText;

import app.ui.CarListAdapter;
import com.zenledex.app.MainActivity;
import com.zenledex.app.model.RemoteConfig;

/**
 * Deferred action: {@code kind} 0 opens the store page, 1 reloads the fleet, any other value
 * shows the vehicle search dialog.
 */
public final class RetryAction extends G0.j_2 implements F0.a_2 {
    /**
     * The payload type depends on kind: RemoteConfig for 0, a load callback (possibly null) for 1,
     * and CarListAdapter otherwise. A mismatch throws ClassCastException.
     */
    public final MainActivity activity;
    public final Object payload;
    public final int kind;

    public RetryAction(MainActivity activity, Object payload, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.payload = payload;
        super(0);
    }

        @Override
    public final Object a() {
        Object payload = this.payload;
        MainActivity mainActivity = this.activity;
        switch (this.kind) {
            case 0:
                RemoteConfig config = (RemoteConfig) payload;
                String str = config.getAndroid().getStoreUrl();
                mainActivity.openUrl(str);
                return t0.h.c;
            case 1:
                mainActivity.loadCars((F0.a_2) payload);
                return t0.h.c;
            default:
                CarListAdapter adapter = (CarListAdapter) payload;
                EditText field = mainActivity.createInputField("Modèle ou catégorie");
                // The query is entered as plain text on a single line.
                field.setInputType(1);
                field.setSingleLine(true);
                A.c_2 builder = new A.c_2(mainActivity);
                g.c_2 params = (g.c_2) builder.b;
                params.d = "Rechercher un véhicule";
                params.q = field;
                CarSearchListener searchListener = new CarSearchListener(field, adapter, mainActivity);
                params.g = "Rechercher";
                params.h = searchListener;
                // "Tout afficher" restores the whole fleet through DialogClickHandler kind 1.
                DialogClickHandler showAllHandler = new DialogClickHandler(adapter, 1, mainActivity);
                params.k = "Tout afficher";
                params.l = showAllHandler;
                params.i = "Annuler";
                // Cancel has no listener, so the current list is left unchanged.
                params.j = null;
                builder.f().show();
                return t0.h.c;
        }
    }
}
