/*
 * First step of a two-step date and time picker. Once a date is chosen it opens a time dialog and
 * passes the picked date to TimeSetListener. TimeSetListener merges date and time into the initial
 * value and only then invokes the callback.
 */
package app.screens;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;

import com.zenledex.app.MainActivity;

import java.time.OffsetDateTime;

import kotlin.jvm.functions.Function1;

/** After a date is picked, asks for the time starting from the initial value. */
public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final Function1 callback;
    public final OffsetDateTime initial;
    public final MainActivity activity;

    public DateSetListener(MainActivity activity, OffsetDateTime initial, Function1 callback) {
        this.activity = activity;
        this.initial = initial;
        this.callback = callback;
    }

        @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        MainActivity activity = this.activity;
        OffsetDateTime initial = this.initial;
        Function1 callback = this.callback;
        // The time dialog starts at the initial value's hour and minute in 24-hour mode. The month
        // is passed on zero-based, as DatePicker reports it; TimeSetListener does the conversion.
        TimePickerDialog timePicker = new TimePickerDialog(activity, new TimeSetListener(callback, initial, year, month, dayOfMonth), initial.getHour(), initial.getMinute(), true);
        timePicker.show();
    }
}
