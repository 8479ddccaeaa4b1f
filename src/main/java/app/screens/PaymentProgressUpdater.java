/*
 * Polls a booking's status while the payment screen is open by posting itself back to the
 * activity's handler. Each run checks the current screen and the attempt count, then increments
 * the shared counter. It refreshes the progress bar and the three text views through
 * MainActivity.refreshBookingStatus, then schedules the next run.
 */
package app.screens;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenledex.app.MainActivity;
import com.zenledex.app.model.StoredBooking;

import kotlin.jvm.internal.Ref;

public final class PaymentProgressUpdater implements Runnable {
    public final MainActivity activity;
    /**
     * Held by reference, so the count carries over from one run to the next and is shared with
     * whoever created it.
     */
    public final Ref.IntRef attemptCounter;
    public final StoredBooking booking;
    public final TextView titleView;
    public final TextView priceView;
    public final TextView dateView;
    public final ProgressBar progressBar;

    public PaymentProgressUpdater(MainActivity activity, Ref.IntRef attemptCounter,
                                  StoredBooking booking, TextView titleView,
                                  TextView priceView, TextView dateView,
                                  ProgressBar progressBar) {
        this.activity = activity;
        this.attemptCounter = attemptCounter;
        this.booking = booking;
        this.titleView = titleView;
        this.priceView = priceView;
        this.dateView = dateView;
        this.progressBar = progressBar;
    }

    // Polls at most 36 times, every 5 seconds, while the payment screen is shown.
    @Override
    public void run() {
        // Once the payment screen is left, nothing is posted again, so the chain of runs stops.
        if (activity.currentScreen != Screen.PAYMENT) return;
        if (attemptCounter.element >= 36) return;

        attemptCounter.element++;
        MainActivity.refreshBookingStatus(progressBar, titleView, priceView, dateView, activity, booking);
        activity.handler.postDelayed(this, 5000L);
    }
}
