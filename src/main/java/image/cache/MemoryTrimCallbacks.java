package image.cache;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;

import java.lang.ref.WeakReference;

/**
 * Forwards trim-memory events to the image loader's memory caches and releases itself
 * once the image loader is no longer reachable.
 */
public final class MemoryTrimCallbacks implements ComponentCallbacks2 {
    public i0.e_2 imageLoader;
    /**
     * Weak, so this callback does not keep the loader alive. Once it is collected, the next
     * callback releases.
     */
    public final WeakReference imageLoaderRef;
    public boolean isActive;
    public boolean isDestroyed;
    public Context context;

    public MemoryTrimCallbacks(Z.k_2 imageLoader) {
        this.imageLoaderRef = new WeakReference(imageLoader);
        this.isActive = true;
    }

    public final synchronized void initImageLoader() {
        t0.h unit = null;
        Z.k_2 imageLoader = (Z.k_2) this.imageLoaderRef.get();
        if (imageLoader != null) {
            // Only the first call with a live loader creates the monitor; later calls keep it.
            if (this.imageLoader == null) {
                i0.e_2 imageLoaderCreate;
                if (imageLoader.d.b) {
                    imageLoaderCreate = e1.d.a(imageLoader.a, this);
                } else imageLoaderCreate = new I.c_2(16);
                this.imageLoader = imageLoaderCreate;
                this.isActive = imageLoaderCreate.g();
            }
            unit = t0.h.c;
        }
        // A collected loader triggers release immediately.
        if (unit == null) release();
    }

    public final synchronized void release() {
        // The flag makes repeated calls no-ops. The context, if set, is unregistered before the
        // monitor is shut down.
        if (this.isDestroyed) return;
        this.isDestroyed = true;
        Context tmp0_safe_receiver = this.context;
        if (tmp0_safe_receiver != null) tmp0_safe_receiver.unregisterComponentCallbacks(this);
        i0.e_2 tmp1_safe_receiver = this.imageLoader;
        if (tmp1_safe_receiver != null) tmp1_safe_receiver.f();
        this.imageLoaderRef.clear();
    }

    @Override public final synchronized void onConfigurationChanged(Configuration configuration) {
        Z.k_2 imageLoader = (Z.k_2)this.imageLoaderRef.get();
        // This does nothing with the configuration; it only releases once the loader is gone.
        if ((imageLoader != null ? t0.h.c : null) == null) release();
    }

    /**
     * 80 equals ComponentCallbacks2.TRIM_MEMORY_COMPLETE.
     */
    @Override public final synchronized void onLowMemory() { onTrimMemory(80); }

    @Override public final synchronized void onTrimMemory(int i) {
        t0.h unit = null;
        Z.k_2 obj = (Z.k_2)this.imageLoaderRef.get();
        if (obj != null) {
            Z.k_2 imageLoader = obj;
            h0.d caches = (h0.d)imageLoader.c.getValue();
            if (caches != null) {
                // Both caches get the same level. A null cache holder skips trimming but does not
                // release.
                caches.a.c(i);
                caches.b.c(i);
            }
            unit = t0.h.c;
        }
        if (unit == null) release();
    }
}
