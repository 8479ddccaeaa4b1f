package app.data;

import com.zenledex.app.model.StoredBooking;

import java.util.Comparator;

/** Orders stored bookings; kind 2, the one BookingStore uses, puts the newest savedAt first. */
public final class StoredBookingComparator implements Comparator {
    public final int kind;

    public StoredBookingComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        return Long.compare(((StoredBooking) second).getSavedAt(), ((StoredBooking) first).getSavedAt());
    }
}
