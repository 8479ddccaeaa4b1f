/*
 * Holds a plain car row's bound views and the owning adapter, which the bind code reads for image
 * URLs and click handling.
 */
package app.ui;

import app.databinding.ItemCarBinding;

import androidx.recyclerview.widget.RecyclerView;

public final class CarViewHolder extends RecyclerView.ViewHolder {
    public final CarListAdapter adapter;
    public final ItemCarBinding binding;

    public CarViewHolder(CarListAdapter carListAdapter, ItemCarBinding binding) {
        super(binding.root);
        this.adapter = carListAdapter;
        this.binding = binding;
    }
}
