/*
 * Second step of the picker started by DateSetListener. It combines the picked date and time into
 * a copy of the initial value and hands the result to the callback.
 */
package app.screens;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.time.OffsetDateTime;

import kotlin.jvm.functions.Function1;

/** Combines the picked date and time and hands the result to the callback. */
public final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final Function1 callback;
    public final OffsetDateTime initial;
    public final int year;
    public final int month;
    public final int day;

    public TimeSetListener(Function1 callback, OffsetDateTime initial, int year, int month, int day) {
        this.callback = callback;
        this.initial = initial;
        this.year = year;
        this.month = month;
        this.day = day;
    }

        @Override
    public final void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        Function1 callback = this.callback;
        OffsetDateTime initial = this.initial;
        // The date picker reports zero-based months
        OffsetDateTime date = initial.withYear(this.year).withMonth(this.month + 1).withDayOfMonth(this.day).withHour(hourOfDay).withMinute(minute);
        callback.invoke(date);
    }
}
