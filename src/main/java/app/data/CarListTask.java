package app.data;

import G0.i_2;
import G0.j_2;

import network.ApiClient;

import com.zenledex.app.model.Car;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the full car list from one GET.
 */
public final class CarListTask extends j_2 implements F0.a_2 {
    public final ApiClient $apiClient;

    public CarListTask(ApiClient apiClient) {
        super(0);
        this.$apiClient = apiClient;
    }

    @Override
    public final Object a() {
        try {
            v0.b_2 builder = new v0.b_2();
            // The body must be a top-level JSON array of objects. One bad element fails the whole
            // load, unlike BookingStore, which skips bad entries.
            JSONArray jsonArray = new JSONArray(this.$apiClient.requestRaw("/api/v1/cars", "GET", null));
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                Car.Companion companion = Car.Companion;
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                i_2.d(jsonObject, "getJSONObject(...)");
                Car car = companion.fromJson(jsonObject);
                builder.add(car);
            }
            return n0.a_2.a(builder);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
