package S;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View binding of the car row layout: {@code b} is the root, then the category, image, name and
 * price views.
 */
public final class b_2 {
    public final LinearLayout b;
    public final TextView c;
    public final ImageView d_2;
    public final TextView e;
    public final TextView f;

    public b_2(LinearLayout b, TextView c, ImageView d_2, TextView e, TextView f) {
        this.b = b;
        this.c = c;
        this.d_2 = d_2;
        this.e = e;
        this.f = f;
    }
}
