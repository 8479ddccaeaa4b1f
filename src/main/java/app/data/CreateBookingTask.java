/*
 * Creates a booking by POSTing the request's JSON to /api/v1/bookings and parsing the reply into a
 * BookingResponse. There is no catch, so any failure from serialising, sending or parsing leaves
 * invoke unchanged.
 */
package app.data;

import app.network.ApiClient;

import com.zenledex.app.model.BookingRequest;
import com.zenledex.app.model.BookingResponse;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CreateBookingTask extends Lambda implements Function0 {
    public final ApiClient apiClient;
    public final BookingRequest request;

    public CreateBookingTask(ApiClient apiClient, BookingRequest bookingRequest) {
        super(0);
        this.apiClient = apiClient;
        this.request = bookingRequest;
    }

    @Override
    public final Object invoke() {
        return BookingResponse.Companion.fromJson(this.apiClient.requestJson("/api/v1/bookings", "POST", this.request.toJson()));
    }
}
