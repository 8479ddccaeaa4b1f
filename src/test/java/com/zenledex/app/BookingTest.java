/*
 * Drives MainActivity through the request form, the tracking screen and the bookings list against
 * BackendStub. Server hits are counted with requests(), and the device's bookings are read through
 * bookingStore. Tests seed the store by writing its prefs directly and change a booking's server
 * state with BackendStub.setState. advance moves the screen clock so that status polls can be
 * counted.
 */
package com.zenledex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.Button;

import app.data.CreateBookingTask;
import app.screens.Screen;

import backend.BackendStub;

import com.zenledex.app.model.BookingRequest;
import com.zenledex.app.model.BookingResponse;
import com.zenledex.app.model.Car;
import com.zenledex.app.model.StoredBooking;

import java.time.Duration;
import java.time.OffsetDateTime;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The booking request, its tracking, and the bookings kept on the device. */
@RunWith(RobolectricTestRunner.class)
public class BookingTest extends AppTestSupport {
    /**
     * The status request line for reference CR-00001, which the first booking made in these tests
     * receives.
     */
    private static final String STATUS = "GET /api/v1/bookings/CR-00001/status";

    /**
     * Opens the first loaded car's detail directly instead of going through the fleet list, then
     * opens the request form.
     */
    private void openRequestForm() {
        MainActivity.showCarDetail(activity, (Car) activity.cars.get(0));
        click("Demander ce véhicule");
    }

    /**
     * The name carries outer spaces; only the email changes between tests.
     */
    private void fillForm(String email) {
        type("Nom complet", " Awa Ndiaye ");
        type("Téléphone WhatsApp (+237…)", "+237 650 00 00 00");
        type("Adresse email", email);
    }

    private List<StoredBooking> stored() {
        return (List<StoredBooking>) activity.bookingStore.loadBookings();
    }

    /**
     * Replaces the whole stored list under the "items" key. commit writes at once, so the next
     * load sees it. Items can be any JSON value, which lets a test put a corrupt entry in the
     * list.
     */
    private void store(Object... items) {
        activity.bookingStore.prefs.edit().putString("items", new JSONArray(List.of(items)).toString()).commit();
    }

    /**
     * Only reference, token, method, payment URL and savedAt vary. savedAt sets the order, since
     * BookingStore sorts newest first.
     */
    private StoredBooking booking(String reference, String token, String method, String paymentUrl, long savedAt) {
        return new StoredBooking(reference, token, "Kia Picanto", "/images/picanto.png", 40000,
                "2027-01-10T09:00+01:00", "2027-01-12T09:00+01:00", method, paymentUrl, null, savedAt);
    }

    /** A booking made at the stand-in, kept on the device as if paid for by card. */
    private StoredBooking cardBooking() {
        // Made through the task so that the server knows the reference and the token matches.
        BookingResponse made = (BookingResponse) new CreateBookingTask(activity.apiClient, new BookingRequest(5,
                "2027-01-10T09:00+01:00", "2027-01-12T09:00+01:00", "Awa", "650", "awa@example.cm",
                "card", "key-1")).invoke();
        // The stored copy takes the test's payment URL and a savedAt of 1, not values from the
        // server's reply.
        return booking(made.getReference(), made.getStatusToken(), "card", "https://pay.example/checkout/1", 1);
    }

    @Test
    public void requestIsSentSavedAndTrackedAndAnIdenticalResubmitKeepsOneBooking() {
        launch();
        openRequestForm();
        fillForm("awa@example.cm");
        click("Enregistrer ma demande");
        assertEquals(Screen.PAYMENT, activity.currentScreen);
        assertEquals("Suivi de la demande", activity.binding.title.getText().toString());
        assertEquals("CR-00001", activity.binding.subtitle.getText().toString());
        assertTrue(screen().contains(MainActivity.formatPrice(90000)));
        assertEquals("CR-00001", stored().get(0).getReference());

        // The same request again, the email with the trailing space that a keyboard leaves.
        openRequestForm();
        fillForm("awa@example.cm ");
        click("Enregistrer ma demande");
        // Both POSTs reach the server, yet the reference is unchanged and the store still holds
        // one entry. So the resubmit was taken as the same booking.
        assertEquals(2, requests("POST /api/v1/bookings"));
        assertEquals("CR-00001", activity.binding.subtitle.getText().toString());
        assertEquals(1, stored().size());
    }

    @Test
    public void invalidFormsAreStoppedWithAToast() {
        launch();
        openRequestForm();
        click("Enregistrer ma demande");
        assertEquals("Complétez toutes les informations.", toast());
        fillForm("awa-at-example");
        click("Enregistrer ma demande");
        // The address without an @ is refused on the device: the count of booking POSTs checked at
        // the end stays 0.
        assertEquals("Adresse email invalide.", toast());

        // A return before the start, picked as a user would: the day, then the hour.
        OffsetDateTime start = OffsetDateTime.now().plusDays(1);
        // views lists visible buttons in screen order, so index 2 is the third Button in the form.
        click((Button) views(activity.binding.content, Button.class).get(2));
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from 0, hence the minus one.
        datePicker.updateDate(start.getYear(), start.getMonthValue() - 1, start.getDayOfMonth());
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // settle lets the date choice open the time picker, which then becomes the latest dialog.
        settle();
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        timePicker.updateTime(8, 0);
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(screen().contains("Estimation • 1 jour(s) • " + MainActivity.formatPrice(45000)));
        fillForm("awa@example.cm");
        click("Enregistrer ma demande");
        assertEquals("Vérifiez la période demandée.", toast());
        // None of the three refused attempts reached the server.
        assertEquals(0, requests("POST /api/v1/bookings"));
    }

    @Test
    public void rejectedRequestToastsTheServerMessageAndCanBeSentAgain() {
        // Marking the path unavailable before launch makes the server refuse the booking with its
        // message.
        BackendStub.unavailable.add("/api/v1/bookings");
        launch();
        openRequestForm();
        fillForm("awa@example.cm");
        click("Enregistrer ma demande");
        assertEquals("Service temporairement indisponible.", toast());
        // After the failure the save button is enabled again and nothing is stored, so the request
        // can be sent again.
        assertTrue(find("Enregistrer ma demande").isEnabled());
        assertTrue(stored().isEmpty());
    }

    @Test
    public void trackingPollsEveryFiveSecondsUntilTheTeamAnswers() {
        launch();
        openRequestForm();
        fillForm("awa@example.cm");
        click("Enregistrer ma demande");
        // settle runs until the first status poll has come back, so exactly one check follows the
        // save.
        assertEquals(1, requests(STATUS));
        assertTrue(screen().contains("Demande en attente de traitement"));
        advance(Duration.ofSeconds(5));
        assertEquals(2, requests(STATUS));

        click("Continuer sur WhatsApp");
        assertEquals("/237600000000", nextStartedActivity().getData().getPath());
        BackendStub.setState("CR-00001", "confirmed", "not_required", null, false);
        advance(Duration.ofSeconds(5));
        assertTrue(screen().contains("Réservation confirmée par l’équipe"));
        // Once the team confirms, polling ends: twenty more seconds add no request.
        long polls = requests(STATUS);
        advance(Duration.ofSeconds(20));
        assertEquals(polls, requests(STATUS));
    }

    @Test
    public void pollingStopsOnLeavingResumesOnReturnAndEndsAfterThirtySixChecks() {
        launch();
        openRequestForm();
        fillForm("awa@example.cm");
        click("Enregistrer ma demande");
        // Leaving for home stops the chain: fifteen seconds bring no poll.
        click(activity.binding.navHome);
        advance(Duration.ofSeconds(15));
        assertEquals(1, requests(STATUS));

        click((android.view.View) views(activity.binding.content, Button.class).get(0).getParent());
        click(activity.binding.navBookings);
        click((android.view.View) find("CR-00001").getParent());
        // Reopening the booking from the list polls at once.
        assertEquals(2, requests(STATUS));
        // A pause and resume on the tracking screen sends one more poll straight away.
        controller.pause();
        controller.resume();
        settle();
        assertEquals(3, requests(STATUS));
        // The return takes the place of the queued poll: one chain goes on, not two.
        advance(Duration.ofSeconds(5));
        assertEquals(4, requests(STATUS));

        // Two hundred seconds in five-second steps would allow forty more polls. Yet the total
        // stops at 37: the first visit's single poll plus 36 since the return. So the count of
        // checks, not the time, ends polling.
        advance(Duration.ofSeconds(200));
        assertEquals(1 + 36, requests(STATUS));
    }

    @Test
    public void paymentStatesShowTheirTexts() {
        launch();
        store(cardBooking().toJson());
        click(activity.binding.navBookings);
        click((android.view.View) find("CR-00001").getParent());
        find("Paiement en cours");
        String[][] states = {
                {"pending", "checkout_created", null, "Finalisez le paiement dans la page sécurisée, puis revenez ici."},
                {"pending", "awaiting_customer_approval", null, "Validez la demande reçue sur votre téléphone."},
                {"pending", "processing", "PENDING", "Paiement en cours de vérification (PENDING)."},
                {"pending", "failed", null, "Le paiement a été refusé ou annulé. Vous pouvez recommencer depuis une nouvelle réservation."},
                {"confirmed", "paid", "SUCCESSFUL", "Paiement reçu. Votre véhicule est réservé. Notre équipe peut maintenant vous contacter."}};
        // Each row sets the booking state, payment state and provider status at the server. It
        // then forces a check with the refresh button and looks for the row's text. The last flag
        // is true only for the paid row.
        for (String[] state : states) {
            BackendStub.setState("CR-00001", state[0], state[1], state[2], state[1].equals("paid"));
            click("Actualiser maintenant");
            assertTrue(state[1], screen().contains(state[3]));
        }
        assertTrue(screen().contains("Réservation confirmée"));
        // Once paid, tracking drops its poller.
        assertNull(activity.paymentPoller);
        // The reopen button opens the payment URL stored on the device.
        click("Rouvrir la page de paiement");
        assertEquals("https://pay.example/checkout/1", nextStartedActivity().getDataString());
    }

    @Test
    public void aRefusedStatusCheckShowsTheServerMessage() {
        launch();
        StoredBooking made = cardBooking();
        // Same reference, wrong token: the server refuses the status check, and its message
        // appears on the tracking screen.
        store(booking(made.getReference(), "not-the-token", "card", null, 1).toJson());
        click(activity.binding.navBookings);
        click((android.view.View) find("CR-00001").getParent());
        assertTrue(screen().contains("Jeton de suivi invalide."));
    }

    @Test
    public void myBookingsListNewestFirstSkipTheCorruptAndOpenTracking() {
        launch();
        click(activity.binding.navBookings);
        assertTrue(screen().contains("Aucune réservation"));
        click("Découvrir la flotte");
        assertEquals(Screen.FLEET, activity.currentScreen);

        // The corrupt text sits between two valid entries stored oldest first, so the list must
        // both reorder them and skip it.
        store(booking("CR-OLD", "t", "whatsapp_request", null, 100).toJson(), "not a booking",
                booking("CR-NEW", "t", "whatsapp_request", null, 200).toJson());
        click(activity.binding.navBookings);
        // Both bookings, newest first, and nothing else: the corrupt entry neither stops nor joins the list.
        assertEquals(List.of("CR-NEW", "CR-OLD"), screen().stream().filter(text -> text.startsWith("CR-")).toList());
        click((android.view.View) find("CR-OLD").getParent());
        assertEquals("CR-OLD", activity.binding.subtitle.getText().toString());
    }

    @Test
    public void aNewBookingGoesFirstAndTheListKeepsFifty() {
        launch();
        Object[] fifty = new Object[50];
        for (int i = 0; i < 50; i++) {
            // savedAt runs from 1000 down to 951, so CR-OLD-49 is the oldest entry.
            fifty[i] = booking("CR-OLD-" + i, "t", "whatsapp_request", null, 1000 - i).toJson();
        }
        store(fifty);
        openRequestForm();
        fillForm("awa@example.cm");
        click("Enregistrer ma demande");
        List<StoredBooking> kept = stored();
        // The new booking goes first and the cap of 50 drops CR-OLD-49, leaving CR-OLD-48 last.
        assertEquals(50, kept.size());
        assertEquals("CR-00001", kept.get(0).getReference());
        assertEquals("CR-OLD-48", kept.get(49).getReference());
    }
}
