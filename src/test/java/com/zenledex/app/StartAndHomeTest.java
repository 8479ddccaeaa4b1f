/*
 * Covers the home screen, tab navigation, back navigation and the activity lifecycle. Each test
 * launches through AppTestSupport and then reads the activity's fields directly: its current
 * screen, bindings, carousel, animators and API client. Lifecycle steps go through the shared
 * controller, and the main looper is idled or time advanced so posted carousel work runs.
 */
package com.zenledex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.screens.Screen;

import com.zenledex.app.model.StoredBooking;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Start and home; navigation and lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class StartAndHomeTest extends AppTestSupport {
    @Test
    public void homeShowsTheFleetFromTheBackendAndTheCarouselAdvances() {
        launch();
        assertEquals("CITY RIDE", activity.binding.title.getText().toString());
        List<String> home = screen();
        // Car names on home are upper-cased and stock reads as remaining units; the first check's
        // message lists every screen text if it fails.
        assertTrue(home.toString(), home.contains("TOYOTA LAND CRUISER PRADO"));
        assertTrue(home.contains("3 RESTANTS"));
        assertTrue(home.contains("“Rapide et très simple.”"));
        assertEquals(5, shownCars().getItemCount());
        assertEquals(4, activity.carouselFlipper.getChildCount());
        // onStart: the brand pulse and the three decor animations run.
        assertTrue(activity.loadingAnimator.isStarted());
        assertEquals(3, activity.animators.size());

        // Advancing the clock by 7 s lets the carousel's posted step run, so the first visible
        // item becomes position 1.
        advance(Duration.ofMillis(7000));
        LinearLayoutManager carousel = (LinearLayoutManager) activity.carouselRecycler.getLayoutManager();
        assertEquals(1, carousel.findFirstVisibleItemPosition());
    }

    @Test
    public void tabsSwitchScreensAndHighlightTheActiveOne() {
        launch();
        click(activity.binding.navBookings);
        assertEquals(Screen.BOOKINGS, activity.currentScreen);
        // The active tab is marked by a background, and switching away removes it.
        assertNotNull(activity.binding.navBookings.getBackground());
        assertNull(activity.binding.navHome.getBackground());
        click(activity.binding.navContact);
        assertEquals("Nous contacter", activity.binding.title.getText().toString());
        click(activity.binding.navHome);
        assertEquals(Screen.HOME, activity.currentScreen);
        assertNull(activity.binding.navContact.getBackground());
    }

    @Test
    public void backFromDetailAndPaymentGoesToTheFleet() {
        launch();
        // Back from a car detail returns to the fleet rather than home; the same holds for
        // payment, reached here with a stored booking and a settle.
        MainActivity.showCarDetail(activity, (com.zenledex.app.model.Car) activity.cars.get(0));
        activity.onBackPressed();
        assertEquals(Screen.FLEET, activity.currentScreen);

        activity.showPayment(new StoredBooking("CR-1", "t", "Kia Picanto", "/images/picanto.png", 40000,
                "2027-01-10T09:00+01:00", "2027-01-12T09:00+01:00", "whatsapp_request", null, null, 1), "");
        settle();
        assertEquals(Screen.PAYMENT, activity.currentScreen);
        activity.onBackPressed();
        assertEquals(Screen.FLEET, activity.currentScreen);
    }

    @Test
    public void stopPausesTheHomeMotionAndStartResumesIt() {
        launch();
        // Stopping removes the carousel runnable, stops the flipper, empties the animator list and
        // stops the loading pulse.
        controller.pause().stop();
        assertNull(activity.carouselRunnable);
        assertFalse(activity.carouselFlipper.isFlipping());
        assertTrue(activity.animators.isEmpty());
        assertFalse(activity.loadingAnimator.isStarted());

        controller.start().resume();
        // Idling the main looper runs the work posted on start before the carousel and animators
        // are checked.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.carouselRunnable);
        assertTrue(activity.carouselFlipper.isFlipping());
        assertEquals(3, activity.animators.size());

        controller.pause().stop().destroy();
        // Destroying the activity shuts down the API client's executor.
        assertTrue(((ExecutorService) activity.apiClient.executor).isShutdown());
    }
}
