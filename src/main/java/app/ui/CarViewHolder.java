package app.ui;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the plain car row binding. The row's root must be a LinearLayout.
 */
public final class CarViewHolder extends RecyclerView.ViewHolder {
    public final CarListAdapter this$0;
    public final S.b_2 binding;

    public CarViewHolder(CarListAdapter carListAdapter, S.b_2 binding) {
        super((LinearLayout) binding.b);
        this.this$0 = carListAdapter;
        this.binding = binding;
    }
}
