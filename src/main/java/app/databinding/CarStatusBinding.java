/*
 * Holds the views of one status card in final fields, set once from the constructor's arguments.
 * It shares category, image, name and price with the car row binding and adds availability, pulse
 * and remaining texts.
 */
package app.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/** View binding of the status card layout that the home carousel shows. */
public final class CarStatusBinding {
    public final FrameLayout root;
    public final TextView category;
    public final ImageView image;
    public final TextView name;
    public final TextView price;
    public final TextView availability;
    public final TextView pulse;
    public final TextView remaining;

    public CarStatusBinding(FrameLayout root, TextView category, ImageView image, TextView name, TextView price,
            TextView availability, TextView pulse, TextView remaining) {
        this.root = root;
        this.category = category;
        this.image = image;
        this.name = name;
        this.price = price;
        this.availability = availability;
        this.pulse = pulse;
        this.remaining = remaining;
    }
}
