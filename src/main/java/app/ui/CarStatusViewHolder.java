package app.ui;

import android.animation.ObjectAnimator;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.CarStatusBinding;

public final class CarStatusViewHolder extends RecyclerView.ViewHolder {
    public final CarListAdapter adapter;
    /**
     * Holds the running endless pulse, if any. The adapter cancels it on rebind and in
     * onViewRecycled.
     */
    public ObjectAnimator pulseAnimator;
    public final CarStatusBinding binding;

    public CarStatusViewHolder(CarListAdapter carListAdapter, CarStatusBinding binding) {
        super(binding.root);
        this.adapter = carListAdapter;
        this.binding = binding;
    }
}
