/*
 * Holds a car row's views: a LinearLayout root with category, image, name and price. These are the
 * same four views the status card binding holds under a FrameLayout root.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** View binding of the car row layout. */
public final class ItemCarBinding {
    public final LinearLayout root;
    public final TextView category;
    public final ImageView image;
    public final TextView name;
    public final TextView price;

    public ItemCarBinding(LinearLayout root, TextView category, ImageView image, TextView name, TextView price) {
        this.root = root;
        this.category = category;
        this.image = image;
        this.name = name;
        this.price = price;
    }
}
