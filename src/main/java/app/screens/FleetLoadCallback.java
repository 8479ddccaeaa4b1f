/*
 * Handles the result of two background tasks, chosen by kind. For kind 0 it handles the fleet
 * load. It ends the loading state and stores the cars. On a validated internet connection it
 * prefetches every car image into Coil's caches, then runs the caller's follow-up and refreshes
 * the home screen. On failure it records the error and either redraws home or shows an error with
 * a retry. Any other kind handles the contact form result: it shows the server text and clears the
 * captured field, or shows the error in a toast.
 */
package app.screens;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.util.Log;
import android.widget.EditText;

import app.network.ApiClient;
import app.network.TaskFailure;
import app.network.TaskResult;
import com.zenledex.app.MainActivity;
import com.zenledex.app.model.Car;

import coil.Coil;
import coil.ImageLoader;
import coil.request.CachePolicy;
import coil.request.ImageRequest;
import coil.size.Dimension;
import coil.size.RealSizeResolver;
import coil.size.Size;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

/** Result callback: {@code kind} 0 handles the fleet load, any other value the contact form submission. */
public final class FleetLoadCallback extends Lambda implements Function1 {
    public final MainActivity activity;
    public final Object target;
    public final int kind;

    public FleetLoadCallback(MainActivity activity, Object target, int kind) {
        super(1);
        this.kind = kind;
        this.activity = activity;
        this.target = target;
    }

        @Override
    public final Object invoke(Object result) {
        Object captured = this.target;
        MainActivity mainActivity = this.activity;
        switch (this.kind) {
            case 0:
                Object data = ((TaskResult) result).value;
                // Loading is turned off before the result is checked, so the indicator stops on
                // success and on failure.
                mainActivity.setLoading(false);
                boolean failed = data instanceof TaskFailure;
                Screen homeScreen = Screen.HOME;
                // For kind 0 the target is an optional follow-up action; it may be null.
                Function0 onLoaded = (Function0) captured;
                if (!failed) {
                    // On success the value is the car list and replaces the previous one.
                    mainActivity.cars = (List) data;
                    ConnectivityManager connectivityManager = mainActivity.getSystemService(ConnectivityManager.class);
                    Network network = connectivityManager.getActiveNetwork();
                    NetworkCapabilities capabilities = network == null ? null : connectivityManager.getNetworkCapabilities(network);
                    // Prefetch the fleet images only on a validated internet connection
                    if (capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                        List cars = mainActivity.cars;
                        ArrayList<String> paths = new ArrayList<>();
                        for (Object element : (Iterable) cars) {
                            Car car = (Car) element;
                            // Each car adds its main image followed by its detail images, so a car
                            // with one image and two details adds three paths.
                            CollectionsKt.addAll(paths, CollectionsKt.plus(CollectionsKt.listOf(car.getImage()), car.getDetails()));
                        }
                        ArrayList nonBlank = new ArrayList();
                        for (Object path : paths) {
                            // Blank paths are dropped so no request is made for a car without an
                            // image.
                            if (!StringsKt.isBlank((String) path)) {
                                nonBlank.add(path);
                            }
                        }
                        ApiClient apiClient = mainActivity.apiClient;
                        if (apiClient == null) {
                            // apiClient is a late-initialized property; reaching this before it is
                            // assigned throws the property-access exception instead of a null
                            // pointer.
                            Intrinsics.throwUninitializedPropertyAccessException("apiClient");
                            throw null;
                        }
                        ArrayList urls = new ArrayList(CollectionsKt.collectionSizeOrDefault(nonBlank, 10));
                        for (String path : (ArrayList<String>) nonBlank) {
                            urls.add(apiClient.resolveImageUrl(path));
                        }
                        // URLs are made distinct after resolving, so two cars sharing the same
                        // image make one request, not two.
                        for (String url : (List<String>) CollectionsKt.distinct(urls)) {
                            Context context = mainActivity.getApplicationContext();
                            ImageLoader imageLoader = Coil.imageLoader(context);
                            ImageRequest.Builder imageRequest = new ImageRequest.Builder(context);
                            imageRequest.data(url);
                            // Each request asks for 1280 by 960 pixels with memory, disk and
                            // network caching enabled, so later screens can load the images from
                            // cache.
                            Dimension.Pixels width = new Dimension.Pixels(1280);
                            Dimension.Pixels height = new Dimension.Pixels(960);
                            Size size = new Size(width, height);
                            imageRequest.size(new RealSizeResolver(size));
                            CachePolicy cachePolicy = CachePolicy.ENABLED;
                            imageRequest.memoryCachePolicy(cachePolicy);
                            imageRequest.diskCachePolicy(cachePolicy);
                            imageRequest.networkCachePolicy(cachePolicy);
                            imageLoader.enqueue(imageRequest.build());
                        }
                    }
                    // The error is cleared and the follow-up runs before home is redrawn, so the
                    // redraw sees the new state.
                    mainActivity.loadError = null;
                    if (onLoaded != null) {
                        onLoaded.invoke();
                    }
                    // Only the home screen is refreshed here; any other screen is left for the
                    // follow-up action to update.
                    if (mainActivity.currentScreen == homeScreen) {
                        mainActivity.showHome();
                    }
                }
                Throwable exception = TaskResult.exceptionOrNull(data);
                if (exception != null) {
                    Log.e("SunlineCars", "Impossible de charger la flotte", exception);
                    // The message is stored on the activity even when null, so the home screen can
                    // tell that the load failed.
                    mainActivity.loadError = exception.getMessage();
                    if (mainActivity.currentScreen == homeScreen) {
                        mainActivity.showHome();
                    } else {
                        String message = exception.getMessage();
                        // The retry reloads with the same follow-up action, so a successful retry
                        // continues as the first attempt would have.
                        RetryAction retryAction = new RetryAction(mainActivity, onLoaded, 1);
                        if (mainActivity.currentScreen != homeScreen || mainActivity.cars.isEmpty()) {
                            // Reached only off the home screen, so the error view appears whether
                            // or not cars were loaded earlier. A null message leaves only the
                            // fixed first line.
                            mainActivity.showError("Impossible de charger la flotte\n" + (message != null ? message : ""), retryAction);
                        }
                    }
                }
                break;
            default:
                // Kind 1 and above: the target is the EditText to clear after a successful send.
                Object data2 = ((TaskResult) result).value;
                mainActivity.setLoading(false);
                if (!(data2 instanceof TaskFailure)) {
                    // On success the value is a string from the server and is shown as a toast as
                    // it is.
                    mainActivity.showToast((String) data2);
                    ((EditText) captured).getText().clear();
                }
                Throwable exception2 = TaskResult.exceptionOrNull(data2);
                if (exception2 != null) {
                    String message = exception2.getMessage();
                    if (message == null) {
                        // A failure without a message falls back to a generic "sending impossible"
                        // toast.
                        message = "Envoi impossible.";
                    }
                    mainActivity.showToast(message);
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
