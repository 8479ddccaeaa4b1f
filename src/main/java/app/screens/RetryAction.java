/*
 * Packs one of three activity actions into a no-argument Kotlin function; kind decides how the
 * payload is cast. Kind 0 opens the Android store URL from a RemoteConfig. Kind 1 reloads the
 * fleet and passes its payload on as the follow-up action. Any other kind builds the vehicle
 * search dialog for a CarListAdapter.
 */
package app.screens;

import android.text.InputType;
import android.widget.EditText;

import app.ui.CarListAdapter;
import com.zenledex.app.MainActivity;
import com.zenledex.app.model.RemoteConfig;

import androidx.appcompat.app.AlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Deferred action: {@code kind} 0 opens the store page, 1 reloads the fleet, any other value
 * shows the vehicle search dialog.
 */
public final class RetryAction extends Lambda implements Function0 {
    public final MainActivity activity;
    public final Object payload;
    public final int kind;

    public RetryAction(MainActivity activity, Object payload, int kind) {
        super(0);
        this.kind = kind;
        this.activity = activity;
        this.payload = payload;
    }

        @Override
    public final Object invoke() {
        Object payload = this.payload;
        MainActivity mainActivity = this.activity;
        switch (this.kind) {
            case 0:
                RemoteConfig config = (RemoteConfig) payload;
                String storeUrl = config.getAndroid().getStoreUrl();
                mainActivity.openUrl(storeUrl);
                return Unit.INSTANCE;
            case 1:
                // FleetLoadCallback creates this kind on a failed load with the same follow-up, so
                // each retry carries the original action forward.
                mainActivity.loadCars((Function0) payload);
                return Unit.INSTANCE;
            default:
                CarListAdapter adapter = (CarListAdapter) payload;
                EditText field = mainActivity.createInputField("Modèle ou catégorie");
                field.setInputType(InputType.TYPE_CLASS_TEXT);
                // A single-line text field means Enter doesn't add new lines to the query.
                field.setSingleLine(true);
                AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
                builder.setTitle("Rechercher un véhicule");
                builder.setView(field);
                // The search and show-all handlers share one adapter, so the show-all button
                // restores the same list the search filters.
                CarSearchListener searchListener = new CarSearchListener(field, adapter, mainActivity);
                builder.setPositiveButton("Rechercher", searchListener);
                DialogClickHandler showAllHandler = new DialogClickHandler(adapter, 1, mainActivity);
                builder.setNeutralButton("Tout afficher", showAllHandler);
                // A null listener for cancel simply dismisses the dialog without changing the
                // list.
                builder.setNegativeButton("Annuler", null);
                builder.create().show();
                return Unit.INSTANCE;
        }
    }
}
