/*
 * Receives the date chosen in the picker opened by BookingButtonClick. It writes that date into
 * the shared date reference, relabels the matching button and recomputes the price estimate. Kind
 * 0 treats the edited reference as the start and the other reference as the end. Any other kind
 * treats it as the end, so the arguments to estimateRentalText are swapped to keep start before
 * end.
 */
package app.screens;

import android.widget.Button;
import android.widget.TextView;

import com.zenledex.app.MainActivity;
import com.zenledex.app.model.Car;

import java.time.OffsetDateTime;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class DatePickCallback extends Lambda implements Function1 {
    public final Car car;
    public final Ref.ObjectRef endDate;
    public final TextView priceView;
    public final Ref.ObjectRef startButton;
    public final int kind;
    public final Ref.ObjectRef startDate;

    public DatePickCallback(int kind, Ref.ObjectRef dateRef, Ref.ObjectRef buttonRef, Ref.ObjectRef otherDateRef, TextView priceView, MainActivity mainActivity, Car car) {
        super(1);
        this.kind = kind;
        startDate = dateRef;
        startButton = buttonRef;
        this.priceView = priceView;
        this.car = car;
        endDate = otherDateRef;
    }

    @Override
    public final Object invoke(Object date) {
        Ref.ObjectRef otherDateRef = endDate;
        Car car = this.car;
        Ref.ObjectRef buttonRef = startButton;
        Ref.ObjectRef dateRef = startDate;
        switch (kind) {
            case 0:
                OffsetDateTime offsetDateTime = (OffsetDateTime) date;
                Intrinsics.checkNotNullParameter(offsetDateTime, "it");
                // Writing into the shared reference makes the new date visible to
                // BookingSubmitAction, which reads the same holder at submit time.
                dateRef.element = offsetDateTime;
                Object button = buttonRef.element;
                if (button == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("startButton");
                    throw null;
                }
                ((Button) button).setText("Départ • " + MainActivity.formatDateTime(offsetDateTime));
                // The estimate uses both current values on each pick; the period itself is
                // validated only when the form is submitted.
                priceView.setText(MainActivity.estimateRentalText(car, (OffsetDateTime) dateRef.element, (OffsetDateTime) otherDateRef.element));
                return Unit.INSTANCE;
            default:
                OffsetDateTime pickedDate = (OffsetDateTime) date;
                Intrinsics.checkNotNullParameter(pickedDate, "it");
                dateRef.element = pickedDate;
                Object endButton = buttonRef.element;
                if (endButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("endButton");
                    throw null;
                }
                ((Button) endButton).setText("Retour • " + MainActivity.formatDateTime(pickedDate));
                // Here otherDateRef holds the start, so it goes first.
                priceView.setText(MainActivity.estimateRentalText(car, (OffsetDateTime) otherDateRef.element, (OffsetDateTime) dateRef.element));
                return Unit.INSTANCE;
        }
    }
}
