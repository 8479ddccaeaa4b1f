/*
 * Holds the activity layout's views in final fields, each set from the matching constructor
 * argument, so other code reaches views through the binding instead of looking them up. The three
 * decor views feed the drift animation, and content is the frame whose visible texts the tests
 * read.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** View binding of the activity layout, filled by MainActivity.onCreate. */
public final class ActivityMainBinding {
    public final FrameLayout root;
    public final FrameLayout content;
    public final TextView brandText;
    /**
     * IndexedRunnable kind 6 animates these three views in this order. Their drift periods are
     * 4200, 5100 and 6000 ms, and their depths are dp(14), dp(20) and dp(26).
     */
    public final View firstDecor;
    public final View secondDecor;
    public final View thirdDecor;
    public final TextView subtitle;
    public final TextView title;
    public final TextView navBookings;
    public final TextView navContact;
    public final TextView navFleet;
    public final TextView navHome;
    public final ProgressBar progress;
    /** The dot that RemoteConfigCallback tints green online and red offline. */
    public final View statusIndicator;

    public ActivityMainBinding(FrameLayout root, FrameLayout content, TextView brandText, View firstDecor,
            View secondDecor, View thirdDecor, TextView subtitle, TextView title, TextView navBookings,
            TextView navContact, TextView navFleet, TextView navHome, ProgressBar progress, View statusIndicator) {
        this.root = root;
        this.content = content;
        this.brandText = brandText;
        this.firstDecor = firstDecor;
        this.secondDecor = secondDecor;
        this.thirdDecor = thirdDecor;
        this.subtitle = subtitle;
        this.title = title;
        this.navBookings = navBookings;
        this.navContact = navContact;
        this.navFleet = navFleet;
        this.navHome = navHome;
        this.progress = progress;
        this.statusIndicator = statusIndicator;
    }
}
