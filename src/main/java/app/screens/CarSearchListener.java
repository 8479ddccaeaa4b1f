package app.screens;

import android.content.DialogInterface;
import android.widget.EditText;

import app.ui.CarListAdapter;
import com.zenledex.app.MainActivity;
import com.zenledex.app.model.Car;

import java.util.ArrayList;
import java.util.Locale;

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
        // The query and the searched text are both lowercased with Locale.ROOT, so matching
        // ignores case the same way on every device locale.
        String query = N0.f_2.p0(field.getText().toString()).toString().toLowerCase(Locale.ROOT);
        Iterable cars = activity.cars;
        ArrayList matches = new ArrayList<>();
        for (Object element : cars) {
            Car car = (Car) element;
            // A blank query keeps every car
            if (!N0.n_2.S(query)) {
                // Name, category and tags are joined by spaces, so a query can match inside any of
                // them.
                String text = car.getName() + " " + car.getCategory() + " " + u0.g_2.C(car.getTags(), null, null, null, null, 63);
                String lowerCase = text.toLowerCase(Locale.ROOT);
                if (!N0.f_2.Y(lowerCase, query)) {
                    continue;
                }
            }
            matches.add(element);
        }
        // Matches keep fleet order. No match gives the adapter an empty list.
        adapter.setCars(matches);
    }
}
