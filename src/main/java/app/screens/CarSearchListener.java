/*
 * Filters the activity's loaded fleet by the text typed into a search dialog and hands the matches
 * to the list adapter. It is the positive button of the dialog that RetryAction builds. The full
 * list in activity.cars is left unchanged, so it can be restored later.
 */
package app.screens;

import android.content.DialogInterface;
import android.widget.EditText;

import app.ui.CarListAdapter;
import com.zenledex.app.MainActivity;
import com.zenledex.app.model.Car;

import java.util.ArrayList;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/** Filters the fleet by the query typed in the search dialog. */
public final class CarSearchListener implements DialogInterface.OnClickListener {
    public final EditText queryField;
    public final CarListAdapter adapter;
    public final MainActivity activity;

    public CarSearchListener(EditText queryField, CarListAdapter adapter, MainActivity activity) {
        this.queryField = queryField;
        this.adapter = adapter;
        this.activity = activity;
    }

            @Override
    public final void onClick(DialogInterface dialog, int which) {
        EditText field = this.queryField;
        CarListAdapter adapter = this.adapter;
        MainActivity activity = this.activity;
        // Trimming and lowercasing with Locale.ROOT makes matching case-insensitive and
        // independent of the device language; typing " SUV " becomes "suv".
        String query = StringsKt.trim(field.getText().toString()).toString().toLowerCase(Locale.ROOT);
        Iterable cars = activity.cars;
        ArrayList matches = new ArrayList<>();
        for (Object element : cars) {
            Car car = (Car) element;
            // A blank query keeps every car
            if (!StringsKt.isBlank(query)) {
                // Name, category and comma-joined tags are searched as one string, so "suv"
                // matches a car whose category is "SUV" even if its name doesn't contain it.
                String text = car.getName() + " " + car.getCategory() + " " + CollectionsKt.joinToString(car.getTags(), ", ", "", "", -1, "...", null);
                String lowerCase = text.toLowerCase(Locale.ROOT);
                if (!StringsKt.contains(lowerCase, query, false)) {
                    continue;
                }
            }
            matches.add(element);
        }
        // The adapter's list is replaced, not merged; an empty result leaves the list empty.
        adapter.setCars(matches);
    }
}
