package app.ui;

import S.d0_2;

import android.widget.LinearLayout;

/**
 * Holds the plain car row binding. The row's root must be a LinearLayout.
 */
public final class CarViewHolder extends d0_2 {
    public final CarListAdapter this$0;
    public final S.b_2 binding;

    public CarViewHolder(CarListAdapter carListAdapter, S.b_2 binding) {
        super((LinearLayout) binding.b);
        this.this$0 = carListAdapter;
        this.binding = binding;
    }
}
