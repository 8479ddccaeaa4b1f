package app.screens;

import android.widget.ImageView;

import S.d0_2;

/**
 * Keeps the typed ImageView so binding needs no cast or lookup.
 */
public final class CarImageViewHolder extends d0_2 {
    public final ImageView imageView;

    public CarImageViewHolder(ImageView imageView) {
        super(imageView);
        this.imageView = imageView;
    }
}
