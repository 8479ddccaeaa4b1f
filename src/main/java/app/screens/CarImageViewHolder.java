/*
 * Holds the ImageView that is both the item's root view and the view CarImageAdapter loads images
 * into.
 */
package app.screens;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class CarImageViewHolder extends RecyclerView.ViewHolder {
    public final ImageView imageView;

    public CarImageViewHolder(ImageView imageView) {
        super(imageView);
        this.imageView = imageView;
    }
}
