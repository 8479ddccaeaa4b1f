/*
 * Calls each request task's invoke directly on the test thread, so replies come back
 * synchronously, without enqueue or the main looper. Checks the parsed models, the IOException
 * that error statuses raise, and the rules for image URLs.
 */
package com.zenledex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.data.BookingStatusTask;
import app.data.CarListTask;
import app.data.CreateBookingTask;
import app.data.RemoteConfigTask;
import app.network.ApiClient;

import com.zenledex.app.model.BookingRequest;
import com.zenledex.app.model.BookingResponse;
import com.zenledex.app.model.BookingStatus;
import com.zenledex.app.model.Car;
import com.zenledex.app.model.RemoteConfig;

import java.io.IOException;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The request tasks against the backend stand-in, through the client that onCreate sets up. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest extends AppTestSupport {
    /**
     * Only the key and the email vary, so each call can send its own key and a test can pick a
     * valid or an invalid address.
     */
    private static BookingRequest request(String key, String email) {
        return new BookingRequest(3, "2027-01-10T09:00+01:00", "2027-01-13T10:00+01:00", "Awa", "650", email,
                "whatsapp_request", key);
    }

    @Test
    public void tasksReturnParsedModels() {
        ApiClient client = launch().apiClient;
        // invoke returns Object, so each result is cast to its model.
        RemoteConfig config = (RemoteConfig) new RemoteConfigTask(client).invoke();
        assertEquals("237600000000", config.getWhatsappNumber());
        assertTrue(config.featureEnabled("bookingRequests", false));

        List<?> cars = (List<?>) new CarListTask(client).invoke();
        Car prado = (Car) cars.get(0);
        assertEquals(5, cars.size());
        assertEquals(45000, prado.getDailyAmount());
        assertEquals(List.of("/images/prado-interior.png"), prado.getDetails());

        // The chosen payment method travels with the request.
        assertEquals("card", new BookingRequest(3, "2027-01-10T09:00+01:00", "2027-01-13T10:00+01:00", "Awa", "650",
                "awa@example.cm", "card", "k2").toJson().optString("payment_method"));
        // A JSON null payment URL reads back as no URL, not as the text "null".
        BookingResponse made = (BookingResponse) new CreateBookingTask(client, request("k1", "awa@example.cm")).invoke();
        assertEquals("CR-00001", made.getReference());
        assertEquals(null, made.getPaymentUrl());
        assertTrue(made.getWhatsappUrl().startsWith("https://wa.me/237600000000?text="));

        // Tracking needs both the reference and the status token from the create reply.
        BookingStatus status = (BookingStatus) new BookingStatusTask(made.getReference(), made.getStatusToken(), client).invoke();
        assertEquals("pending", status.getBookingStatus());
        assertEquals("Hyundai Tucson", status.getCarName());
        assertEquals(null, status.getProviderStatus());
    }

    @Test
    public void rejectedRequestsThrowTheServerMessage() {
        ApiClient client = launch().apiClient;
        // The address has no @ and the task is invoked directly, so the server is what refuses it.
        // requestRaw reads the error body and throws its message.
        assertMessage("Adresse email invalide.", () -> new CreateBookingTask(client, request("k3", "awa")).invoke());
        assertMessage("Réservation introuvable.", () -> new BookingStatusTask("CR-404", "t", client).invoke());
        // Even an unknown path yields the server's own message rather than the HTTP status
        // fallback, because the error body carries one.
        assertMessage("Ressource introuvable.", () -> client.requestRaw("/api/v1/nothing", "GET", null));
    }

    /**
     * fail throws an AssertionError, which catch (Exception) lets through, so a call that does not
     * throw still fails the test. The tasks throw IOException unchecked through rethrow, which is
     * why a Runnable can call them.
     */
    private static void assertMessage(String message, Runnable call) {
        try {
            call.run();
            fail("No error for " + message);
        } catch (Exception e) {
            assertTrue(e instanceof IOException);
            assertEquals(message, e.getMessage());
        }
    }

    @Test
    public void imagePathsResolveAgainstTheBaseUrl() {
        ApiClient client = launch().apiClient;
        // A leading slash is kept, a missing one is added, and a full URL comes back unchanged.
        assertEquals("https://carhire.example/images/a.png", client.resolveImageUrl("/images/a.png"));
        assertEquals("https://carhire.example/images/a.png", client.resolveImageUrl("images/a.png"));
        assertEquals("https://cdn.example/a.png", client.resolveImageUrl("https://cdn.example/a.png"));
    }
}
