/*
 * Turns one booking-status poll result into text on the payment screen. It captures the progress
 * bar, three text views, the activity and the stored booking. A successful result is read as a
 * BookingStatus and routed by payment method: WhatsApp requests, paid bookings, failed payments
 * and still-pending payments each get their own text. Paid, failed and final WhatsApp states hide
 * the bar or cancel the spinner and call stopPaymentPolling, which ends further polls. A failed
 * result only replaces the message.
 */
package app.screens;

import android.animation.Animator;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.network.TaskFailure;
import app.network.TaskResult;

import com.zenledex.app.MainActivity;
import com.zenledex.app.R;
import com.zenledex.app.model.BookingStatus;
import com.zenledex.app.model.StoredBooking;

import androidx.core.content.ContextCompat;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/** Updates the booking status screen from a status poll result. */
public final class BookingStatusCallback extends Lambda implements Function1 {
    public final MainActivity activity;
    public final ProgressBar bar;
    public final TextView statusView;
    public final TextView messageView;
    public final TextView paymentView;
    public final StoredBooking booking;

    public BookingStatusCallback(ProgressBar bar, TextView statusView, TextView messageView, TextView paymentView, MainActivity activity, StoredBooking booking) {
        super(1);
        this.booking = booking;
        this.bar = bar;
        this.statusView = statusView;
        this.messageView = messageView;
        this.activity = activity;
        this.paymentView = paymentView;
    }

        @Override
    public final Object invoke(Object result) {
        // The result wraps either a BookingStatus or a TaskFailure; the instanceof check below
        // picks the branch.
        Object status = ((TaskResult) result).value;
        boolean failed = status instanceof TaskFailure;
        TextView message = this.messageView;
        if (!failed) {
            BookingStatus current = (BookingStatus) status;
            // WhatsApp requests are judged only by booking status, never by payment fields,
            // because no online payment takes place.
            boolean isWhatsAppRequest = Intrinsics.areEqual(this.booking.getPaymentMethod(), "whatsapp_request");
            ProgressBar progressBar = this.bar;
            TextView title = this.statusView;
            MainActivity mainActivity = this.activity;
            if (isWhatsAppRequest) {
                // The bar is hidden for every WhatsApp request state.
                progressBar.setVisibility(View.GONE);
                String bookingStatus = current.getBookingStatus();
                // Confirmed and cancelled get their own titles; any other booking status,
                // including null, falls through to the pending title.
                title.setText(Intrinsics.areEqual(bookingStatus, "confirmed") ? "Réservation confirmée par l’équipe" : Intrinsics.areEqual(bookingStatus, "cancelled") ? "Demande annulée" : "Demande en attente de traitement");
                message.setText(Intrinsics.areEqual(current.getBookingStatus(), "confirmed") ? "Votre demande a été validée par notre équipe." : "Contactez l’équipe sur WhatsApp avec votre référence.");
                // Stop polling once the request reached a final state
                if (CollectionsKt.listOf(new String[]{"confirmed", "cancelled"}).contains(current.getBookingStatus())) {
                    mainActivity.stopPaymentPolling();
                }
            } else if (current.getPaid()) {
                // The spinner animator may not exist yet, so it is cancelled only when it is set.
                Animator animator = mainActivity.spinnerAnimator;
                if (animator != null) {
                    animator.cancel();
                }
                title.setText("Réservation confirmée");
                message.setText("Paiement reçu. Votre véhicule est réservé. Notre équipe peut maintenant vous contacter.");
                TextView icon = this.paymentView;
                icon.setText("✓");
                icon.setTextColor(ContextCompat.getColor(mainActivity, R.color.status_online));
                icon.setRotation(0.0f);
                icon.setScaleX(0.72f);
                icon.setScaleY(0.72f);
                icon.setAlpha(0.4f);
                // The check mark starts small and faint, grows to 1.28 over 260 ms, then
                // ScaleAnimRunnable kind 2 settles it back to 1.0 over 340 ms with deceleration.
                icon.animate().alpha(1.0f).scaleX(1.28f).scaleY(1.28f).setDuration(260L).withEndAction(new ScaleAnimRunnable(icon, 2)).start();
                progressBar.setVisibility(View.GONE);
                mainActivity.stopPaymentPolling();
            } else if (Intrinsics.areEqual(current.getPaymentStatus(), "failed") || Intrinsics.areEqual(current.getProviderStatus(), "FAILED")) {
                Animator animator2 = mainActivity.spinnerAnimator;
                if (animator2 != null) {
                    animator2.cancel();
                }
                title.setText("Paiement non validé");
                message.setText("Le paiement a été refusé ou annulé. Vous pouvez recommencer depuis une nouvelle réservation.");
                TextView icon = this.paymentView;
                icon.setText("!");
                icon.setTextColor(ContextCompat.getColor(mainActivity, R.color.status_offline));
                progressBar.setVisibility(View.GONE);
                mainActivity.stopPaymentPolling();
            } else {
                String paymentStatus = current.getPaymentStatus();
                // Still pending, so the title, bar and polling are left as they are.
                // checkout_created and awaiting_customer_approval get tailored hints; any other
                // status shows the provider status in parentheses, or our payment status when the
                // provider has none.
                message.setText(Intrinsics.areEqual(paymentStatus, "checkout_created") ? "Finalisez le paiement dans la page sécurisée, puis revenez ici." : Intrinsics.areEqual(paymentStatus, "awaiting_customer_approval") ? "Validez la demande reçue sur votre téléphone." : "Paiement en cours de vérification (" + (current.getProviderStatus() == null ? current.getPaymentStatus() : current.getProviderStatus()) + ").");
            }
        }
        // Runs only for a failed result; a successful one yields no exception here.
        Throwable exception = TaskResult.exceptionOrNull(status);
        if (exception != null) {
            String error = exception.getMessage();
            if (error == null) {
                // A failure without a message falls back to a generic "temporarily unavailable"
                // text, so the view never shows null.
                error = "Vérification temporairement indisponible.";
            }
            message.setText(error);
        }
        return Unit.INSTANCE;
    }
}
