/*
 * Loads the car catalogue. invoke GETs /api/v1/cars, reads the raw reply as a JSON array and turns
 * each element into a Car. The cars are returned in server order as an unmodifiable list. Unlike
 * the booking store, one bad element fails the whole task, and the throwable is passed on
 * unchanged.
 */
package app.data;

import app.network.ApiClient;

import com.zenledex.app.model.Car;

import java.util.ArrayList;
import java.util.Collections;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CarListTask extends Lambda implements Function0 {
    public final ApiClient apiClient;

    public CarListTask(ApiClient apiClient) {
        super(0);
        this.apiClient = apiClient;
    }

    @Override
    public final Object invoke() {
        try {
            ArrayList builder = new ArrayList();
            // A reply that is not a JSON array throws here, before any Car is built.
            JSONArray jsonArray = new JSONArray(this.apiClient.requestRaw("/api/v1/cars", "GET", null));
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Intrinsics.checkNotNullExpressionValue(jsonObject, "getJSONObject(...)");
                Car car = Car.Companion.fromJson(jsonObject);
                builder.add(car);
            }
            // An empty array gives an empty list, not an error.
            return Collections.unmodifiableList(builder);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
