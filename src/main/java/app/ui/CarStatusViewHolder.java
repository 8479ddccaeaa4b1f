package app.ui;

import S.d0_2;

import android.animation.ObjectAnimator;

import databinding.CarStatusBinding;

public final class CarStatusViewHolder extends d0_2 {
    public final CarListAdapter this$0;
    /**
     * Holds the running endless pulse, if any. The adapter cancels it on rebind and in d.
     */
    public ObjectAnimator pulseAnimator;
    public final CarStatusBinding binding;

    public CarStatusViewHolder(CarListAdapter carListAdapter, CarStatusBinding binding) {
        super(binding.root);
        this.this$0 = carListAdapter;
        this.binding = binding;
    }
}
