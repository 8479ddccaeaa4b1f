/*
 * Click handler shared by three kinds of button, chosen by kind. Kinds 0 and 1 open the activity's
 * date picker, seeded with the date held in the first reference, and pass a DatePickCallback that
 * carries the same references. Any other kind refreshes a stored booking's status. The second
 * constructor always sets kind 2 and packs the progress bar, text views and booking into the same
 * generic Object fields, so each field's real type depends on kind and the casts in invoke must
 * match the constructor used.
 */
package app.screens;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenledex.app.MainActivity;
import com.zenledex.app.model.Car;
import com.zenledex.app.model.StoredBooking;

import java.time.OffsetDateTime;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class BookingButtonClick extends Lambda implements Function0 {
    public final MainActivity activity;
    public final Object car;
    public final Object endDate;
    public final int kind;
    public final TextView label;
    public final Object otherDate;
    public final Object startDate;

    /**
     * Keeps the reference order DatePickCallback expects: dateRef is the date being edited,
     * buttonRef holds that date's button and otherDateRef holds the opposite end of the period,
     * passed through in the same order in invoke.
     */
    public BookingButtonClick(int kind, Ref.ObjectRef dateRef, Ref.ObjectRef buttonRef, Ref.ObjectRef otherDateRef, TextView label, MainActivity mainActivity, Car car) {
        super(0);
        this.kind = kind;
        activity = mainActivity;
        startDate = dateRef;
        otherDate = buttonRef;
        this.label = label;
        this.car = car;
        endDate = otherDateRef;
    }

    public BookingButtonClick(ProgressBar progressBar, TextView titleView, TextView messageView, TextView iconView, MainActivity mainActivity, StoredBooking storedBooking) {
        super(0);
        kind = 2;
        activity = mainActivity;
        startDate = storedBooking;
        label = titleView;
        otherDate = messageView;
        endDate = iconView;
        car = progressBar;
    }

    @Override
    public final Object invoke() {
        MainActivity mainActivity = activity;
        switch (kind) {
            case 0:
                // The current value becomes the picker's starting date; a null element throws here
                // before any dialog appears.
                OffsetDateTime offsetDateTime = (OffsetDateTime) ((Ref.ObjectRef) startDate).element;
                Intrinsics.checkNotNullExpressionValue(offsetDateTime, "element");
                MainActivity.showDatePicker(mainActivity, offsetDateTime, new DatePickCallback(0, (Ref.ObjectRef) startDate, (Ref.ObjectRef) otherDate, (Ref.ObjectRef) endDate, label, mainActivity, (Car) car));
                return Unit.INSTANCE;
            case 1:
                OffsetDateTime currentDate = (OffsetDateTime) ((Ref.ObjectRef) startDate).element;
                Intrinsics.checkNotNullExpressionValue(currentDate, "element");
                // Differs from kind 0 only in the kind forwarded, which makes the callback treat
                // this reference as the end date.
                MainActivity.showDatePicker(mainActivity, currentDate, new DatePickCallback(1, (Ref.ObjectRef) startDate, (Ref.ObjectRef) otherDate, (Ref.ObjectRef) endDate, label, mainActivity, (Car) car));
                return Unit.INSTANCE;
            default:
                // Reached only with kind 2 from the second constructor, so car holds the progress
                // bar and startDate the stored booking.
                MainActivity.refreshBookingStatus((ProgressBar) car, label, (TextView) otherDate, (TextView) endDate, mainActivity, (StoredBooking) startDate);
                return Unit.INSTANCE;
        }
    }
}
