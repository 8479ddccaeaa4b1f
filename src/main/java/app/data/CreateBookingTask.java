package app.data;

import G0.j_2;

import network.ApiClient;

import com.zenledex.app.model.BookingRequest;
import com.zenledex.app.model.BookingResponse;

/**
 * Posts the request's JSON to the bookings endpoint and parses the reply; any exception from the
 * request or parsing is not caught here.
 */
public final class CreateBookingTask extends j_2 implements F0.a_2 {
    public final ApiClient $apiClient;
    public final BookingRequest $request;

    public CreateBookingTask(ApiClient apiClient, BookingRequest bookingRequest) {
        super(0);
        this.$apiClient = apiClient;
        this.$request = bookingRequest;
    }

    @Override
    public final Object a() {
        BookingResponse.Companion companion = BookingResponse.Companion;
        return companion.fromJson(this.$apiClient.requestJson("/api/v1/bookings", "POST", this.$request.toJson()));
    }
}
