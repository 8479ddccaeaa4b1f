package app.screens;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import G0.i_2;
import S.F_2;
import S.N_2;
import S.d0_2;
import api.ApiClient;

public final class CarImageAdapter extends F_2 {
    public final ArrayList cars;
    public final ApiClient apiClient;

    public CarImageAdapter(ArrayList cars, ApiClient apiClient) {
        i_2.e(apiClient, "apiClient");
        this.cars = cars;
        this.apiClient = apiClient;
    }

    /**
     * Counted from the same u0.g_2.x(cars) list that binding indexes, so positions match.
     */
    public final int a() {
        return u0.g_2.x(cars).size();
    }

    public final void b(d0_2 holder, int position) {
        CarImageViewHolder viewHolder = (CarImageViewHolder) holder;
        List images = u0.g_2.x(cars);
        String url = apiClient.a((String) images.get(position));
        ImageView imageView = viewHolder.imageView;
        Context ctx = imageView.getContext();
        Z.k_2 imageLoader = Z.a_2.a(ctx);
        j0.h request = new j0.h(ctx);
        request.c = url;
        request.d = new l0.a_2(imageView);
        request.r = null;
        request.s = null;
        request.t = null;
        request.b();
        request.o = 2131165263;
        request.p = 2131165263;
        imageLoader.b(request.a());
    }

    public final d0_2 c(ViewGroup parent) {
        i_2.e(parent, "parent");
        ImageView imageView = new ImageView(parent.getContext());
        // 84% of the screen width, not the parent's: 1080 px gives 907 px. A height of -1 is
        // MATCH_PARENT.
        int recyclerWidth = parent.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.MarginLayoutParams lp = new N_2((int)((float)recyclerWidth * 0.84f), -1);
        // 12 is raw pixels, not dp, so the visible gap varies with density.
        lp.setMarginEnd(12);
        imageView.setLayoutParams(lp);
        // CENTER_CROP fills the box and crops the overflow.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new CarImageViewHolder(imageView);
    }
}
