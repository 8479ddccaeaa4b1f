/*
 * Submits the contact form in two stages held in one class and chosen by caseIndex. Stage 0 takes
 * the three fields and the activity. It rejects blank input, turns loading on, copies the field
 * texts, and passes apiClient.enqueue a FleetLoadCallback together with a new stage-1 instance.
 * Stage 1 holds the ApiClient and the three strings. It posts them as JSON to the contact endpoint
 * and returns the server's message field or a default text. The four generic fields change meaning
 * between stages, as the casts in each branch show.
 */
package app.screens;

import android.widget.EditText;

import com.zenledex.app.MainActivity;

import app.network.ApiClient;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import org.json.JSONObject;

public final class ContactFormSubmitLambda extends Lambda implements Function0 {
    public final int caseIndex;
    public final Object target;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;

    public ContactFormSubmitLambda(Object target, Object secondArg, Object thirdArg, Object fourthArg, int caseIndex) {
        super(0);
        this.caseIndex = caseIndex;
        this.target = target;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
    }

    public final Object invoke() {
        switch (caseIndex) {
            case 0: {
                EditText nameField = (EditText) target;
                EditText emailField = (EditText) secondArg;
                EditText messageField = (EditText) thirdArg;
                MainActivity activity = (MainActivity) fourthArg;
                // If any field is blank, a toast is shown and loading is never turned on.
                if (StringsKt.isBlank(nameField.getText()) || StringsKt.isBlank(emailField.getText()) ||
                        StringsKt.isBlank(messageField.getText())) {
                    activity.showToast("Complétez le formulaire.");
                    return Unit.INSTANCE;
                }
                activity.setLoading(true);

                ApiClient apiClient = activity.apiClient;
                if (apiClient == null) Intrinsics.throwUninitializedPropertyAccessException("apiClient");

                // The texts are copied into Strings now, so stage 1 sends what the fields held at
                // submit time and never reads the views itself.
                String name = nameField.getText().toString();
                String email = emailField.getText().toString();
                String message = messageField.getText().toString();

                FleetLoadCallback callback = new FleetLoadCallback(activity, messageField, 1);

                apiClient.enqueue(callback, new ContactFormSubmitLambda(apiClient, name, email, message, 1));
                return Unit.INSTANCE;
            }
            default: {
                try {
                    String name = (String) secondArg;
                    String email = (String) thirdArg;
                    String message = (String) fourthArg;
                    ApiClient apiClient = (ApiClient) target;

                    JSONObject body = new JSONObject()
                            .put("name", name)
                            .put("email", email)
                            .put("message", message);
                    JSONObject response = apiClient.requestJson(
                            "/api/v1/contact",
                            "POST",
                            body
                    );
                    // optString returns the default text when the response has no message key.
                    return response.optString("message", "Message envoyé.");
                } catch (Exception e) {
                    // Checked exceptions from the JSON and request calls leave unwrapped, so the
                    // code that invokes this stage sees the original exception rather than a
                    // wrapper.
                    throw ContactFormSubmitLambda.<RuntimeException>sneakyThrow(e);
                }
            }
        }
    }

    // Rethrows the exception unchanged, without wrapping checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
