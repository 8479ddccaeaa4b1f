/*
 * Fetches the status of one booking. invoke builds the path
 * /api/v1/bookings/{bookingId}/status?token={token}, sends it as a GET through ApiClient and
 * parses the JSON reply into a BookingStatus. Any exception from encoding, the request or the
 * parsing leaves invoke unchanged, so the caller of this Function0 gets either the status or the
 * original throwable.
 */
package app.data;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.text.Charsets;

import app.network.ApiClient;

import com.zenledex.app.model.BookingStatus;

import java.net.URLEncoder;

public final class BookingStatusTask extends Lambda implements Function0 {
    public final String bookingId;
    public final ApiClient apiClient;
    public final String token;

    public BookingStatusTask(String bookingId, String token, ApiClient apiClient) {
        super(0);
        this.bookingId = bookingId;
        this.token = token;
        this.apiClient = apiClient;
    }

    @Override
    public final Object invoke() {
        try {
            StringBuilder sb = new StringBuilder("/api/v1/bookings/");
            // URLEncoder uses form encoding, so "a b/c" becomes "a+b%2Fc" and the id cannot add
            // extra path segments or query parameters.
            String encode = URLEncoder.encode(this.bookingId, Charsets.UTF_8.name());
            sb.append(encode);
            sb.append("/status?token=");
            sb.append(URLEncoder.encode(this.token, Charsets.UTF_8.name()));
            // GET carries no body, hence null; the path already holds both encoded values.
            return BookingStatus.Companion.fromJson(this.apiClient.requestJson(sb.toString(), "GET", null));
        } catch (Throwable e) {
            // Lets checked exceptions leave invoke(), which declares none, without wrapping them.
            throw rethrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
