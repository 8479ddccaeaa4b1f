/*
 * Shows each distinct image path in cars as a fixed-width, full-height ImageView inside a
 * RecyclerView. getItemCount and onBindViewHolder each call CollectionsKt.distinct on cars, so a
 * position refers to the same entry in both. onCreateViewHolder builds the view and wraps it in a
 * CarImageViewHolder. Binding resolves the path through apiClient and hands the load to Coil's
 * shared image loader.
 */
package app.screens;

import com.zenledex.app.R;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

import app.network.ApiClient;

import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;
import coil.target.ImageViewTarget;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class CarImageAdapter extends RecyclerView.Adapter {
    /**
     * Each entry is cast to String when it is bound, so a non-String element throws
     * ClassCastException there; duplicate entries are shown once.
     */
    public final ArrayList cars;
    public final ApiClient apiClient;

    public CarImageAdapter(ArrayList cars, ApiClient apiClient) {
        Intrinsics.checkNotNullParameter(apiClient, "apiClient");
        this.cars = cars;
        this.apiClient = apiClient;
    }

    /**
     * Counted from the same CollectionsKt.distinct(cars) list that binding indexes, so positions
     * match.
     */
    public final int getItemCount() {
        return CollectionsKt.distinct(cars).size();
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CarImageViewHolder viewHolder = (CarImageViewHolder) holder;
        List images = CollectionsKt.distinct(cars);
        // distinct keeps the first occurrence of each entry, in order: for [a, b, a] there are two
        // items, and position 1 is b.
        String url = apiClient.resolveImageUrl((String) images.get(position));
        ImageView imageView = viewHolder.imageView;
        Context ctx = imageView.getContext();
        ImageLoader imageLoader = Coil.imageLoader(ctx);
        ImageRequest.Builder request = new ImageRequest.Builder(ctx);
        request.data(url);
        request.target(new ImageViewTarget(imageView));
        request.crossfade(true);
        // The same drawable is used while loading and after a failure, so a failed load looks like
        // a pending one.
        request.placeholder(R.drawable.car_placeholder);
        request.error(R.drawable.car_placeholder);
        // The load runs asynchronously: enqueue returns at once, and ImageViewTarget sets the
        // image on the view when it arrives.
        imageLoader.enqueue(request.build());
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        ImageView imageView = new ImageView(parent.getContext());
        // 84% of the screen width, not the parent's: 1080 px gives 907 px.
        int recyclerWidth = parent.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.MarginLayoutParams lp = new RecyclerView.LayoutParams((int)((float)recyclerWidth * 0.84f), ViewGroup.LayoutParams.MATCH_PARENT);
        // setMarginEnd takes raw pixels, not dp, so this gap stays 12 px on every screen density.
        lp.setMarginEnd(12);
        imageView.setLayoutParams(lp);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new CarImageViewHolder(imageView);
    }
}
