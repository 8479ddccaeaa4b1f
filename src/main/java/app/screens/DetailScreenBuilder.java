/*
 * Builds the booking request screen for one car when hasFullAccess is true. Start and end dates
 * live in Ref.ObjectRef holders shared by the date buttons, the price estimate and the submit
 * action, so a later pick is seen by all of them without rebuilding the screen. Each button is
 * created with a reference to its own holder, which is filled only after creation, so its handler
 * can use it only once the screen exists. Views are added to a column in display order, and the
 * column is then shown in a scrolling container.
 */
package app.screens;

import android.content.Context;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenledex.app.MainActivity;
import com.zenledex.app.model.Car;

import java.time.OffsetDateTime;
import java.time.ZoneId;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class DetailScreenBuilder extends Lambda implements Function0 {
    public final boolean hasFullAccess;
    public final MainActivity activity;
    public final Car car;

    public DetailScreenBuilder(boolean hasFullAccess, MainActivity mainActivity, Car car) {
        super(0);
        this.hasFullAccess = hasFullAccess;
        activity = mainActivity;
        this.car = car;
    }

    @Override
    public final Object invoke() {
        // When false, nothing is drawn and showScreen is not called, so the current screen stays
        // as it was.
        if (this.hasFullAccess) {
            MainActivity mainActivity = activity;
            Car car = this.car;
            mainActivity.showScreen(Screen.DETAIL, "Demander " + car.getName(), "Traitement par notre équipe");
            LinearLayout column = mainActivity.createColumn();
            // Kind 0 of CarRequestAction returns to this car's detail screen.
            column.addView(mainActivity.createTextButton("← Retour au véhicule", new CarRequestAction(mainActivity, car, 0)));
            TextView title = mainActivity.createTitle("Votre demande", 27.0f);
            column.addView(title);
            column.addView(mainActivity.createBodyText("Choisissez une période. Notre équipe confirmera la disponibilité et les conditions sur WhatsApp."));
            Ref.ObjectRef startDate = new Ref.ObjectRef();
            // The default start is tomorrow at 09:00:00 in the device's zone, with nanoseconds
            // cleared on the next line, so opening the screen at any hour proposes tomorrow
            // morning.
            OffsetDateTime startTime = OffsetDateTime.now(ZoneId.systemDefault()).plusDays(1L).withHour(9).withMinute(0).withSecond(0);
            startDate.element = startTime.withNano(0);
            Ref.ObjectRef endDate = new Ref.ObjectRef();
            // The default period is two days, so the initial end is the day after tomorrow at the
            // same hour.
            endDate.element = ((OffsetDateTime) startDate.element).plusDays(2L);
            Object startValue = startDate.element;
            Intrinsics.checkNotNullExpressionValue(startValue, "element");
            OffsetDateTime start = (OffsetDateTime) startValue;
            Object endValue = endDate.element;
            Intrinsics.checkNotNullExpressionValue(endValue, "element");
            TextView priceView = mainActivity.createHeading(MainActivity.estimateRentalText(car, start, (OffsetDateTime) endValue));
            Ref.ObjectRef startButton = new Ref.ObjectRef();
            Ref.ObjectRef endButton = new Ref.ObjectRef();
            Object startLabelDate = startDate.element;
            Intrinsics.checkNotNullExpressionValue(startLabelDate, "element");
            // The start button's handler gets startDate as the edited date and endDate as the
            // other one; the end button below swaps them, which tells DatePickCallback which end
            // to update.
            startButton.element = mainActivity.createOutlinedButton("Départ • " + MainActivity.formatDateTime((OffsetDateTime) startLabelDate), new BookingButtonClick(0, startDate, startButton, endDate, priceView, mainActivity, car));
            Object endLabelDate = endDate.element;
            Intrinsics.checkNotNullExpressionValue(endLabelDate, "element");
            endButton.element = mainActivity.createOutlinedButton("Retour • " + MainActivity.formatDateTime((OffsetDateTime) endLabelDate), new BookingButtonClick(1, endDate, endButton, startDate, priceView, mainActivity, car));
            Object startButtonView = startButton.element;
            if (startButtonView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("startButton");
                throw null;
            }
            mainActivity.setMarginsDp((Button) startButtonView, 0, 18, 0, 0);
            column.addView((Button) startButtonView);
            Object endButtonView = endButton.element;
            if (endButtonView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("endButton");
                throw null;
            }
            mainActivity.setMarginsDp((Button) endButtonView, 0, 10, 0, 0);
            column.addView((Button) endButtonView);
            EditText nameField = mainActivity.createInputField("Nom complet");
            EditText phoneField = mainActivity.createInputField("Téléphone WhatsApp (+237…)");
            // Input types only choose the soft keyboard; the content is still checked at submit.
            phoneField.setInputType(InputType.TYPE_CLASS_PHONE);
            EditText emailField = mainActivity.createInputField("Adresse email");
            emailField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            mainActivity.setMarginsDp(nameField, 0, 20, 0, 0);
            column.addView(nameField);
            mainActivity.setMarginsDp(phoneField, 0, 10, 0, 0);
            column.addView(phoneField);
            mainActivity.setMarginsDp(emailField, 0, 10, 0, 0);
            column.addView(emailField);
            mainActivity.setMarginsDp(priceView, 0, 20, 0, 0);
            column.addView(priceView);
            column.addView(mainActivity.createBodyText("Montant indicatif, vérifié par le serveur lors de l’enregistrement."));
            Ref.ObjectRef submit = new Ref.ObjectRef();
            // A private preferences file keeps the last request signature and key across launches,
            // letting a resubmission reuse its key.
            Button submitButton = mainActivity.createPrimaryButton("Enregistrer ma demande", new BookingSubmitAction(nameField, phoneField, emailField, mainActivity, endDate, startDate, car, mainActivity.getSharedPreferences("douala_request_drafts", Context.MODE_PRIVATE), submit));
            // The holder is filled after the button exists because the button's own action reads
            // it to disable and relabel the button.
            submit.element = submitButton;
            mainActivity.setMarginsDp(submitButton, 0, 22, 0, 30);
            column.addView(submitButton);
            mainActivity.showScrollableContent(column);
        }
        return Unit.INSTANCE;
    }
}
