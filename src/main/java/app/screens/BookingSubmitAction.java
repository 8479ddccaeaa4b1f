/*
 * Validates the booking form and, if it passes, sends a create-booking request through the
 * activity's API client. The checks run in order: all three fields non-blank, then a valid period,
 * then an email pattern match; the first failure shows one toast and stops. On success, a JSON
 * signature of the trimmed inputs decides which request key is stored in SharedPreferences. The
 * submit button is then disabled and relabelled, and BookingSubmitCallback handles the task's
 * result.
 */
package app.screens;

import android.content.SharedPreferences;
import android.util.Patterns;
import android.widget.Button;
import android.widget.EditText;

import app.data.CreateBookingTask;
import app.network.ApiClient;
import com.zenledex.app.MainActivity;
import com.zenledex.app.model.BookingRequest;
import com.zenledex.app.model.Car;

import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import org.json.JSONObject;

public final class BookingSubmitAction extends Lambda implements Function0 {
    public final MainActivity activity;
    public final Car car;
    public final SharedPreferences preferences;
    public final EditText email;
    public final Ref.ObjectRef endDate;
    public final EditText name;
    public final EditText phone;
    public final Ref.ObjectRef startDate;
    public final Ref.ObjectRef submit;

    public BookingSubmitAction(EditText nameField, EditText phoneField, EditText emailField, MainActivity mainActivity, Ref.ObjectRef endDateRef, Ref.ObjectRef startDateRef, Car car, SharedPreferences sharedPreferences, Ref.ObjectRef submitRef) {
        super(0);
        name = nameField;
        phone = phoneField;
        email = emailField;
        activity = mainActivity;
        endDate = endDateRef;
        startDate = startDateRef;
        this.car = car;
        preferences = sharedPreferences;
        submit = submitRef;
    }

    @Override
    public final Object invoke() {
        try {
            String requestKey;
            // Blank means empty or whitespace only, so a field holding just spaces is rejected.
            if (StringsKt.isBlank(name.getText()) || StringsKt.isBlank(phone.getText()) || StringsKt.isBlank(email.getText())) {
                activity.showToast("Complétez toutes les informations.");
            } else if (!((OffsetDateTime) endDate.element).isAfter((OffsetDateTime) startDate.element) || ((OffsetDateTime) startDate.element).isBefore(OffsetDateTime.now())) {
                // Reached when the end is not strictly after the start (an equal end also fails)
                // or the start is already past by the device clock at tap time.
                activity.showToast("Vérifiez la période demandée.");
            } else if (!Patterns.EMAIL_ADDRESS.matcher(StringsKt.trim(email.getText().toString()).toString()).matches()) {
                // The email is trimmed before it is matched against Android's EMAIL_ADDRESS
                // pattern.
                activity.showToast("Adresse email invalide.");
            } else {
                // The signature covers car id, both dates and the trimmed contact fields, so
                // changing any single one of them yields a different string.
                String signature = new JSONObject().put("car", car.getId()).put("start", ((OffsetDateTime) startDate.element).toString()).put("end", ((OffsetDateTime) endDate.element).toString()).put("name", StringsKt.trim(name.getText().toString()).toString()).put("phone", StringsKt.trim(phone.getText().toString()).toString()).put("email", StringsKt.trim(email.getText().toString()).toString()).toString();
                Intrinsics.checkNotNullExpressionValue(signature, "toString(...)");
                // Reuse the previous key when the same request data is submitted again.
                String savedSignature = preferences.getString("signature", null);
                // Example: submitting twice with unchanged data finds the stored signature equal
                // and reuses the stored key, so both requests carry one key; editing the phone
                // makes the signatures differ and a new UUID is drawn.
                if (savedSignature == null || !Intrinsics.areEqual(savedSignature, signature)) {
                    requestKey = UUID.randomUUID().toString();
                } else {
                    String savedKey = preferences.getString("key", null);
                    // A matching signature with no saved key still gets a fresh UUID.
                    requestKey = savedKey == null ? UUID.randomUUID().toString() : savedKey;
                }
                Intrinsics.checkNotNull(requestKey);
                // commit writes synchronously, so the signature and key are persisted before the
                // request is queued.
                preferences.edit().putString("signature", signature).putString("key", requestKey).commit();
                // Dates go out in ISO offset form, keeping the offset of the picked values.
                BookingRequest bookingRequest = new BookingRequest(car.getId(), ((OffsetDateTime) startDate.element).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME), ((OffsetDateTime) endDate.element).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME), StringsKt.trim(name.getText().toString()).toString(), StringsKt.trim(phone.getText().toString()).toString(), StringsKt.trim(email.getText().toString()).toString(), "whatsapp_request", requestKey);
                // The button is disabled and relabelled before queueing, so further taps cannot
                // start another request until the callback re-enables it.
                Object submitButton = submit.element;
                if (submitButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("submit");
                    throw null;
                }
                ((Button) submitButton).setEnabled(false);
                Button button = (Button) submitButton;
                button.setText("Enregistrement…");
                ApiClient apiClient = activity.apiClient;
                if (apiClient == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("apiClient");
                    throw null;
                }
                apiClient.enqueue(new BookingSubmitCallback(submit, car, bookingRequest, activity), new CreateBookingTask(apiClient, bookingRequest));
            }
            return Unit.INSTANCE;
        } catch (Throwable throwable) {
            // Any failure above, such as a JSONException from put, reaches the caller unchanged.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions such as JSONException without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
