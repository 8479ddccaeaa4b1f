/*
 * Reads saved bookings back from a private SharedPreferences file. loadBookings parses the JSON
 * array stored under "items" and converts each element into a StoredBooking. Each element is
 * handled on its own, so one bad entry is dropped without losing the rest. The result is an
 * unmodifiable list that is then sorted by StoredBookingComparator.
 */
package app.data;

import app.network.TaskResult;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenledex.app.MainActivity;
import com.zenledex.app.model.StoredBooking;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BookingStore {
    public final SharedPreferences prefs;

    public BookingStore(MainActivity mainActivity) {
        // Bookings use a prefs file separate from the remote config.
        this.prefs = mainActivity.getSharedPreferences("douala_drive_bookings", Context.MODE_PRIVATE);
    }

    public final List loadBookings() {
        Object result;
        try {
            // The default "[]" makes a store with no bookings yield an empty list rather than a
            // parse error.
            result = new JSONArray(this.prefs.getString("items", "[]"));
        } catch (Throwable e) {
            result = TaskResult.failure(e);
        }
        // A stored string that fails to parse is swapped for an empty array, so the cast below
        // always sees a JSONArray.
        if (TaskResult.exceptionOrNull(result) != null) {
            result = new JSONArray();
        }
        JSONArray jsonArray = (JSONArray) result;
        ArrayList builder = new ArrayList();
        int length = jsonArray.length();
        for (int i = 0; i < length; i++) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Intrinsics.checkNotNullExpressionValue(jsonObject, "getJSONObject(...)");
                result = StoredBooking.Companion.fromJson(jsonObject);
            } catch (Throwable e) {
                result = TaskResult.failure(e);
            }
            // Elements that are not objects, or that StoredBooking rejects, become null and are
            // skipped below.
            if (TaskResult.exceptionOrNull(result) != null) {
                result = null;
            }
            StoredBooking storedBooking = (StoredBooking) result;
            if (storedBooking != null) {
                builder.add(storedBooking);
            }
        }
        // sortedWith returns a new sorted list, so the unmodifiable wrapper is only the input to
        // the sort.
        return CollectionsKt.sortedWith(Collections.unmodifiableList(builder), new StoredBookingComparator(2));
    }
}
