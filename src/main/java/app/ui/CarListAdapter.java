/*
 * Shows a list of cars in a RecyclerView in one of two modes, fixed by the constructor used: plain
 * car rows or status cards. onCreateViewHolder inflates the layout for the mode and checks that
 * every required child view exists. onBindViewHolder fills in the texts, starts a Coil image load,
 * plays an entry animation and installs press-scale and click listeners. In status mode,
 * onViewRecycled stops the holder's endless pulse and any running animations. setCars replaces the
 * contents and rebinds everything. The casts in the bind and recycle code assume the holders came
 * from this adapter's own onCreateViewHolder, because the holder type follows the mode.
 */
package app.ui;

import app.network.ApiClient;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.util.Property;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.screens.CarSelectHandler;
import app.screens.ClickHandler;

import com.zenledex.app.R;
import com.zenledex.app.model.Car;

import app.databinding.CarStatusBinding;
import app.databinding.ItemCarBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;
import coil.target.ImageViewTarget;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class CarListAdapter extends RecyclerView.Adapter {
    // 0 binds plain car rows, 1 binds car status cards.
    public final int mode;
    public final ApiClient apiClient;
    /**
     * Holds the handler passed to either constructor. The assignment compiles because
     * CarSelectHandler is a FunctionReferenceImpl subtype.
     */
    public final FunctionReferenceImpl carActions;
    /**
     * Replaced wholesale by setCars. Positions given to onBindViewHolder index straight into it.
     */
    public final ArrayList cars;

    public CarListAdapter(ApiClient apiClient, CarSelectHandler carActions) {
        super();
        this.mode = 0;
        // The client is used only to turn each car's image reference into a loadable URL.
        this.apiClient = apiClient;
        this.carActions = carActions;
        this.cars = new ArrayList();
    }

    /**
     * The byte parameter only picks this overload and sets mode 1; its value is never read.
     */
    public CarListAdapter(ApiClient apiClient, CarSelectHandler carActions, byte statusCards) {
        super();
        this.mode = 1;
        this.apiClient = apiClient;
        this.carActions = carActions;
        this.cars = new ArrayList();
    }

    /**
     * The count comes from the same list that binding indexes, so every position RecyclerView asks
     * for is in range.
     */
    @Override
    public final int getItemCount() {
        return this.cars.size();
    }

    /**
     * Casts the holder to the type onCreateViewHolder creates for the current mode, then binds
     * cars[i].
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        switch (this.mode) {
            case 0: {
                CarViewHolder carViewHolder = (CarViewHolder) holder;
                Car car = (Car) this.cars.get(i);
                // Throws if the list contains a null entry.
                Intrinsics.checkNotNullParameter(car, "car");
                ItemCarBinding binding = carViewHolder.binding;
                binding.name.setText(car.getName());
                TextView textView = binding.category;
                // Locale.ROOT keeps the upper-casing the same on every device, so a Turkish locale
                // cannot turn "i" into a dotted capital.
                String upperCase = car.getCategory().toUpperCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
                textView.setText(upperCase);
                binding.price.setText(car.getPrice());
                ImageView imageView = binding.image;
                CarListAdapter adapter = carViewHolder.adapter;
                // Image URLs are resolved on every bind, so a recycled row always starts its own
                // load for the car it now shows.
                String imageUrl = adapter.apiClient.resolveImageUrl(car.getImage());
                ImageLoader imageLoader = Coil.imageLoader(imageView.getContext());
                ImageRequest.Builder request = new ImageRequest.Builder(imageView.getContext());
                request.data(imageUrl);
                request.target(new ImageViewTarget(imageView));
                request.crossfade(true);
                // The placeholder covers both the loading time and a failed load, so a row never
                // shows a previous car's image.
                request.placeholder(R.drawable.car_placeholder);
                request.error(R.drawable.car_placeholder);
                imageLoader.enqueue(request.build());
                LinearLayout linearLayout = binding.root;
                linearLayout.setAlpha(0.0f);
                // The offset is 18 dp converted to pixels. Example: at density 2.0 the row starts
                // 36 px below its final place.
                linearLayout.setTranslationY(18.0f * linearLayout.getResources().getDisplayMetrics().density);
                ViewPropertyAnimator animator = linearLayout.animate().alpha(1.0f).translationY(0.0f);
                // Position of the holder in this adapter, or -1 when it is not bound to it.
                int position = carViewHolder.getBindingAdapterPosition();
                // The stagger repeats every six rows. Position 5 waits 275 ms and position 7 waits
                // 55 ms. A position of -1 is clamped to 0, so there is no negative delay.
                animator.setStartDelay((position < 0 ? 0 : position) % 6 * 55L).setDuration(380L).setInterpolator(new DecelerateInterpolator()).start();
                // Mode 0 listener: presses shrink the row to 97.5%. The listener returns false, so
                // the click listener still fires.
                linearLayout.setOnTouchListener(new ScaleTouchListener(0));
                // A new listener is built on every bind and captures this car, so a recycled row
                // reports the car it currently shows.
                linearLayout.setOnClickListener(new ClickHandler(adapter, 3, car));
                return;
            }
            // Any mode other than 0 binds a status card.
            default: {
                CarStatusViewHolder statusHolder = (CarStatusViewHolder) holder;
                Car car = (Car) this.cars.get(i);
                Intrinsics.checkNotNullParameter(car, "car");
                // Example: a quantity of 1 gives "1 RESTANT"; 0 or 3 give "0 RESTANTS" and "3
                // RESTANTS".
                String plural = car.getQuantity() == 1 ? "" : "S";
                CarStatusBinding binding = statusHolder.binding;
                binding.remaining.setText(car.getQuantity() + " RESTANT" + plural);
                // Only a quantity above zero counts as available, so zero and negative counts both
                // show unavailable.
                String availability = car.getQuantity() > 0 ? "\u25cf DISPONIBLE" : "\u25cf INDISPONIBLE";
                TextView availabilityView = binding.availability;
                availabilityView.setText(availability);
                View root = binding.root;
                // The colour uses the same test as the text, so label and colour always agree.
                availabilityView.setTextColor(root.getContext().getColor(car.getQuantity() > 0 ? R.color.status_online : R.color.status_offline));
                String name = car.getName();
                Locale locale = Locale.ROOT;
                String upperName = name.toUpperCase(locale);
                Intrinsics.checkNotNullExpressionValue(upperName, "toUpperCase(...)");
                binding.name.setText(upperName);
                String upperCategory = car.getCategory().toUpperCase(locale);
                Intrinsics.checkNotNullExpressionValue(upperCategory, "toUpperCase(...)");
                binding.category.setText(upperCategory);
                binding.price.setText(car.getPrice());
                ImageView imageView = binding.image;
                CarListAdapter adapter = statusHolder.adapter;
                String imageUrl = adapter.apiClient.resolveImageUrl(car.getImage());
                ImageLoader imageLoader = Coil.imageLoader(imageView.getContext());
                ImageRequest.Builder request = new ImageRequest.Builder(imageView.getContext());
                request.data(imageUrl);
                request.target(new ImageViewTarget(imageView));
                request.crossfade(true);
                request.placeholder(R.drawable.car_placeholder);
                request.error(R.drawable.car_placeholder);
                imageLoader.enqueue(request.build());
                // Status cards fade in from 96% scale over 520 ms, with no per-position delay,
                // unlike plain rows.
                root.setAlpha(0.0f);
                root.setScaleX(0.96f);
                root.setScaleY(0.96f);
                root.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setDuration(520L).setInterpolator(new DecelerateInterpolator()).start();
                // The image starts 8% oversized and settles over 2.8 s, a slow zoom that outlasts
                // the card fade.
                imageView.setScaleX(1.08f);
                imageView.setScaleY(1.08f);
                imageView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(2800L).setInterpolator(new DecelerateInterpolator()).start();
                // Without this, a rebound holder would have two endless animators fighting over
                // the same pulse view's alpha.
                Animator previousPulse = statusHolder.pulseAnimator;
                if (previousPulse != null) {
                    previousPulse.cancel();
                }
                // With system animations turned off, no endless animator is created and the pulse
                // keeps its current alpha.
                if (ValueAnimator.areAnimatorsEnabled()) {
                    Property property = View.ALPHA;
                    ObjectAnimator pulse = ObjectAnimator.ofFloat(binding.pulse, property, new float[]{0.2f, 0.72f});
                    pulse.setDuration(1300L);
                    // Alpha swings 0.2 to 0.72 and back.
                    // Each leg takes 1300 ms.
                    pulse.setRepeatCount(ValueAnimator.INFINITE);
                    pulse.setRepeatMode(ValueAnimator.REVERSE);
                    pulse.setInterpolator(new AccelerateDecelerateInterpolator());
                    pulse.start();
                    statusHolder.pulseAnimator = pulse;
                }
                // Mode 1 listener: presses shrink the card to 98%.
                root.setOnTouchListener(new ScaleTouchListener(1));
                root.setOnClickListener(new ClickHandler(adapter, 4, car));
                return;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; the layout depends only on the adapter's mode.
        switch (this.mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(parent, "parent");
                // attachToRoot is false because RecyclerView attaches the row itself.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car, parent, false);
                // missingId is updated before each lookup, so the exception names the first required
                // view that is missing.
                int missingId = R.id.car_category;
                TextView category = (TextView) view.findViewById(R.id.car_category);
                if (category != null) {
                    missingId = R.id.car_image;
                    ImageView image = (ImageView) view.findViewById(R.id.car_image);
                    if (image != null) {
                        missingId = R.id.car_name;
                        TextView name = (TextView) view.findViewById(R.id.car_name);
                        if (name != null) {
                            missingId = R.id.car_price;
                            TextView price = (TextView) view.findViewById(R.id.car_price);
                            if (price != null) {
                                // The layout root must be a LinearLayout, or this cast fails.
                                LinearLayout root = (LinearLayout) view;
                                return new CarViewHolder(this, new ItemCarBinding(root, category, image, name, price));
                            }
                        }
                    }
                }
                // getResourceName puts the readable id name in the message instead of the raw
                // integer.
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            }
            default: {
                Intrinsics.checkNotNullParameter(parent, "parent");
                // The status layout must have the four row views plus availability, pulse and
                // remaining; the same first-missing reporting applies.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_status, parent, false);
                int missingId = R.id.car_category;
                TextView category = (TextView) view.findViewById(R.id.car_category);
                if (category != null) {
                    missingId = R.id.car_image;
                    ImageView image = (ImageView) view.findViewById(R.id.car_image);
                    if (image != null) {
                        missingId = R.id.car_name;
                        TextView name = (TextView) view.findViewById(R.id.car_name);
                        if (name != null) {
                            missingId = R.id.car_price;
                            TextView price = (TextView) view.findViewById(R.id.car_price);
                            if (price != null) {
                                missingId = R.id.car_availability;
                                TextView availability = (TextView) view.findViewById(R.id.car_availability);
                                if (availability != null) {
                                    missingId = R.id.car_pulse;
                                    TextView pulse = (TextView) view.findViewById(R.id.car_pulse);
                                    if (pulse != null) {
                                        missingId = R.id.car_remaining;
                                        TextView remaining = (TextView) view.findViewById(R.id.car_remaining);
                                        if (remaining != null) {
                                            // The status layout root must be a FrameLayout, or
                                            // this cast fails.
                                            FrameLayout root = (FrameLayout) view;
                                            return new CarStatusViewHolder(this, new CarStatusBinding(root, category, image, name, price, availability, pulse, remaining));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            }
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Plain rows start nothing that outlives a bind, so only status mode needs cleanup.
        switch (this.mode) {
            case 1: {
                CarStatusViewHolder statusHolder = (CarStatusViewHolder) holder;
                Intrinsics.checkNotNullParameter(statusHolder, "holder");
                Animator pulseAnimator = statusHolder.pulseAnimator;
                if (pulseAnimator != null) {
                    pulseAnimator.cancel();
                }
                // Clearing the reference lets the holder drop the finished animator while it waits
                // in the pool.
                statusHolder.pulseAnimator = null;
                CarStatusBinding binding = statusHolder.binding;
                // Cancelling stops the zoom and fade where they are; the next bind resets scale
                // and alpha anyway.
                binding.image.animate().cancel();
                binding.root.animate().cancel();
                return;
            }
            default:
                return;
        }
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list do
     * not affect the adapter until setCars is called again.
     */
    public void setCars(List values) {
        Intrinsics.checkNotNullParameter(values, "values");
        this.cars.clear();
        this.cars.addAll(values);
        // Every visible row is rebound, so each one replays its entry animation after any update.
        notifyDataSetChanged();
    }
}
