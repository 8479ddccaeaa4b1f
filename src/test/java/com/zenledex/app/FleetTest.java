/*
 * Checks the fleet list, its search dialog, the car detail screen and image loading against the
 * backend stub. Tests launch the activity, change tabs through the bottom navigation, then read
 * car names from the list adapter or visible texts from the screen. The stub's unavailable set and
 * config string are shared state that a test changes before launch or before loadRemoteConfig, and
 * settle is called afterwards so queued work finishes before anything is asserted.
 */
package com.zenledex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendStub;

import coil.Coil;
import coil.RealImageLoader;
import coil.disk.DiskCache;

import com.zenledex.app.model.Car;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** The fleet, its search, a car's detail, and the images. */
@RunWith(RobolectricTestRunner.class)
public class FleetTest extends AppTestSupport {
    /**
     * Reads names from the adapter's car list rather than from row views.
     */
    private List<String> shownNames() {
        List<String> names = new ArrayList<>();
        for (Object car : shownCars().cars) {
            names.add(((Car) car).getName());
        }
        return names;
    }

    /**
     * Switches to the fleet tab so the list is filled, then opens the detail through
     * MainActivity.showCarDetail for the car whose name matches exactly; a name with no match
     * leaves the fleet tab showing.
     */
    private void openCar(String name) {
        click(activity.binding.navFleet);
        for (Object car : shownCars().cars) {
            if (((Car) car).getName().equals(name)) {
                MainActivity.showCarDetail(activity, (Car) car);
                settle();
            }
        }
    }

    @Test
    public void fleetTabShowsEveryCarAndARowOpensItsDetail() {
        launch();
        click(activity.binding.navFleet);
        assertEquals(5, shownNames().size());
        assertEquals("Notre flotte", activity.binding.title.getText().toString());
        // The name's parent is the clickable row, so clicking it must switch the title to that
        // car's name.
        click((View) find("Toyota Land Cruiser Prado").getParent());
        assertEquals("Toyota Land Cruiser Prado", activity.binding.title.getText().toString());
    }

    @Test
    public void failedLoadOffersARetryThatLoadsTheFleet() {
        // Making the cars path unavailable before launch fails the first fleet load, which the
        // home screen and the fleet tab each report in their own wording.
        BackendStub.unavailable.add("/api/v1/cars");
        launch();
        assertTrue(screen().contains("Flotte temporairement hors ligne"));
        click(activity.binding.navFleet);
        assertTrue(screen().contains("Flotte temporairement indisponible\nVérifiez votre connexion puis réessayez."));

        BackendStub.unavailable.clear();
        find("Réessayer").performClick();
        // Retry first shows the loading text; only after settle lets the request finish do the
        // five cars appear.
        assertTrue(screen().contains("La flotte se charge…"));
        settle();
        assertEquals(5, shownNames().size());
    }

    @Test
    public void searchFiltersByNameCategoryAndTagsAndShowAllRestores() {
        launch();
        click(activity.binding.navFleet);
        // Matching ignores case and surrounding spaces: VILLE matches two cars, berline one, a
        // padded prado one, and a term matching nothing leaves the list empty.
        search("VILLE");
        assertEquals(List.of("Hyundai Tucson", "Kia Picanto"), shownNames());
        search("berline");
        assertEquals(List.of("Mercedes-Benz Classe E"), shownNames());
        search("  prado ");
        assertEquals(List.of("Toyota Land Cruiser Prado"), shownNames());
        search("tracteur");
        assertTrue(shownNames().isEmpty());

        // The neutral button of the search dialog drops the filter and brings back all five cars.
        views(activity.binding.content, ImageButton.class).get(0).performClick();
        press(DialogInterface.BUTTON_NEUTRAL);
        assertEquals(5, shownNames().size());
    }

    /**
     * Each search reopens the dialog from the first ImageButton, types into the dialog's first
     * EditText and confirms with the positive button.
     */
    private void search(String query) {
        views(activity.binding.content, ImageButton.class).get(0).performClick();
        views(dialog().getWindow().getDecorView(), EditText.class).get(0).setText(query);
        press(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void detailShowsPriceStockFeaturesAndOpensWhatsApp() {
        launch();
        openCar("Toyota Land Cruiser Prado");
        List<String> detail = screen();
        // The daily price uses a space as thousands separator, and the stock line gives the unit
        // count.
        assertTrue(detail.contains("45 000 FCFA / jour"));
        assertTrue(detail.contains("Disponible • 3 unité(s) dans la flotte"));
        assertTrue(detail.contains("4x4"));
        assertTrue(find("Demander ce véhicule").isEnabled());
        click("Écrire sur WhatsApp");
        // The WhatsApp intent is checked by its host and by the decoded text query parameter,
        // which names the car and its price.
        Intent whatsapp = nextStartedActivity();
        assertEquals("wa.me", whatsapp.getData().getHost());
        assertEquals("Bonjour Sahel Auto, je suis intéressé par la Toyota Land Cruiser Prado à 45 000 FCFA par jour.",
                whatsapp.getData().getQueryParameter("text"));

        openCar("Hyundai Tucson");
        assertTrue(screen().containsAll(List.of("Confort premium", "Climatisation", "Assistance disponible")));
        // The gallery holds the main image and the one detail image.
        assertEquals(2, views(activity.binding.content, RecyclerView.class).get(0).getAdapter().getItemCount());
    }

    @Test
    public void requestButtonIsOffOutOfStockInMaintenanceOrWhenRequestsAreOff() {
        launch();
        openCar("Toyota Hilux");
        assertTrue(screen().contains("Indisponible"));
        assertFalse(find("Demander ce véhicule").isEnabled());

        // Turning bookingRequests off in the stub's config and reloading it changes the request
        // button's label as well as disabling it.
        BackendStub.config = "{\"features\": {\"bookingRequests\": false}}";
        activity.loadRemoteConfig();
        settle();
        openCar("Kia Picanto");
        assertFalse(find("Demandes temporairement indisponibles").isEnabled());
    }

    @Test
    public void imagesComeFromTheBackendAndTheFleetIsPrefetchedOnAValidatedConnection() {
        // Gives the active network the INTERNET and VALIDATED capabilities before launch, since
        // the fleet prefetch is expected only on such a connection.
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities validated = ShadowNetworkCapabilities.newInstance();
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), validated);
        launch();
        // Detail images are on no screen yet: only the prefetch asks for them.
        waitFor("the prefetch", () -> requests("GET /images/tucson-rear.png") > 0);

        RealImageLoader loader = (RealImageLoader) Coil.imageLoader(activity);
        ActivityManager memory = activity.getSystemService(ActivityManager.class);
        // The memory cache is a quarter of the memory class in bytes; with a memory class of 192
        // this is 0.25 × 192 × 1024 × 1024 = 50,331,648.
        assertEquals((int) (0.25 * memory.getMemoryClass() * 1024 * 1024), loader.getMemoryCache().getMaxSize());
        DiskCache disk = loader.getDiskCacheLazy().getValue();
        assertEquals("vehicle_images", disk.getDirectory().name());
        // The disk cache lives in a vehicle_images directory capped at 250 MiB, that is
        // 262,144,000 bytes.
        assertEquals(250L * 1024 * 1024, disk.getMaxSize());

        // The first fleet row ends up showing the Prado's image from the backend (green at its
        // centre), not the placeholder (slate).
        click(activity.binding.navFleet);
        View image = activity.binding.content.findViewById(R.id.car_image);
        waitFor("the Prado's image in its row", () -> centrePixel(image) == 0xFF2E7D32);
    }

    /**
     * Renders the view into an ARGB bitmap of its own size and samples the middle pixel; the view
     * must already be laid out, because Bitmap.createBitmap throws for a zero width or height.
     */
    private static int centrePixel(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }
}
