/*
 * Handles the completion of a create-booking task. The submit button is re-enabled and relabelled
 * first, whatever the outcome. A successful result becomes a StoredBooking built from the server
 * response, the car and the original request; it is merged into the locally saved list and shown
 * on the payment screen. A failure shows its message as a toast. The saved list is a JSON array
 * kept under the items key of the booking store's preferences.
 */
package app.screens;

import android.widget.Button;

import app.data.BookingStore;
import app.network.TaskFailure;
import app.network.TaskResult;
import com.zenledex.app.MainActivity;
import com.zenledex.app.model.BookingRequest;
import com.zenledex.app.model.BookingResponse;
import com.zenledex.app.model.Car;
import com.zenledex.app.model.StoredBooking;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import org.json.JSONArray;

public final class BookingSubmitCallback extends Lambda implements Function1 {
    public final MainActivity activity;
    public final Car car;
    public final Ref.ObjectRef submit;
    public final BookingRequest request;

    public BookingSubmitCallback(Ref.ObjectRef submitRef, Car car, BookingRequest bookingRequest, MainActivity mainActivity) {
        super(1);
        submit = submitRef;
        this.car = car;
        request = bookingRequest;
        activity = mainActivity;
    }

    @Override
    public final Object invoke(Object result) {
        Object outcome = ((TaskResult) result).value;
        Object submitButton = submit.element;
        if (submitButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("submit");
            throw null;
        }
        Button button = (Button) submitButton;
        button.setEnabled(true);
        // Restoring the label undoes the saving text set by BookingSubmitAction before it queued
        // the request.
        button.setText("Enregistrer ma demande");
        // Any outcome that is not a TaskFailure is cast to BookingResponse.
        boolean failed = outcome instanceof TaskFailure;
        MainActivity mainActivity = activity;
        if (!failed) {
            BookingResponse bookingResponse = (BookingResponse) outcome;
            Car car = this.car;
            BookingRequest bookingRequest = request;
            // Reference, status token and amount come from the server response, the dates come
            // from the request as sent, and the creation time is taken when the result arrives.
            StoredBooking booking = new StoredBooking(bookingResponse.getReference(), bookingResponse.getStatusToken(), car.getName(), car.getImage(), bookingResponse.getAmount(), bookingRequest.getStartDate(), bookingRequest.getEndDate(), "whatsapp_request", null, bookingResponse.getWhatsappUrl(), System.currentTimeMillis());
            BookingStore bookingStore = mainActivity.bookingStore;
            if (bookingStore == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bookingStore");
                throw null;
            }
            Iterable items = bookingStore.loadBookings();
            ArrayList others = new ArrayList();
            // Entries sharing the new booking's reference are dropped, so that reference appears
            // only once in the saved list.
            for (Object item : items) {
                if (!Intrinsics.areEqual(((StoredBooking) item).getReference(), booking.getReference())) {
                    others.add(item);
                }
            }
            ArrayList bookings = (ArrayList) CollectionsKt.toMutableList(others);
            // Newest first, then capped at 50: with 50 stored entries and a new reference, the
            // oldest entry at the end falls off.
            bookings.add(0, booking);
            JSONArray jsonArray = new JSONArray();
            Iterator it = CollectionsKt.take(bookings, 50).iterator();
            while (it.hasNext()) {
                jsonArray.put(((StoredBooking) it.next()).toJson());
            }
            // apply writes asynchronously, unlike the commit used for the request key.
            bookingStore.prefs.edit().putString("items", jsonArray.toString()).apply();
            mainActivity.showPayment(booking, "Demande enregistrée. Continuez sur WhatsApp pour envoyer votre message à l’équipe.");
        }
        // An error without a message falls back to a generic retry prompt.
        Throwable error = TaskResult.exceptionOrNull(outcome);
        if (error != null) {
            String message = error.getMessage();
            if (message == null) {
                message = "Enregistrement impossible. Vous pouvez réessayer.";
            }
            mainActivity.showToast(message);
        }
        return Unit.INSTANCE;
    }
}
