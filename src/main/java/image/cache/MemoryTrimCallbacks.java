package image.cache;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;

import coil.RealImageLoader;
import coil.memory.MemoryCache;
import coil.network.EmptyNetworkObserver;
import coil.network.NetworkObserver;
import coil.network.NetworkObserverKt;

import java.lang.ref.WeakReference;

import kotlin.Unit;

/**
 * Forwards trim-memory events to the image loader's memory caches and releases itself
 * once the image loader is no longer reachable. As the network observer's listener it keeps
 * isActive at the connectivity that the observer reports.
 */
public final class MemoryTrimCallbacks implements ComponentCallbacks2, NetworkObserver.Listener {
    public NetworkObserver imageLoader;
    /**
     * Weak, so this callback does not keep the loader alive. Once it is collected, the next
     * callback releases.
     */
    public final WeakReference imageLoaderRef;
    public boolean isActive;
    public boolean isDestroyed;
    public Context context;

    public MemoryTrimCallbacks(RealImageLoader imageLoader) {
        this.imageLoaderRef = new WeakReference(imageLoader);
        this.isActive = true;
    }

    public final synchronized void initImageLoader() {
        Unit unit = null;
        RealImageLoader imageLoader = (RealImageLoader) this.imageLoaderRef.get();
        if (imageLoader != null) {
            // Only the first call with a live loader creates the monitor; later calls keep it.
            if (this.imageLoader == null) {
                NetworkObserver imageLoaderCreate;
                if (imageLoader.getOptions().getNetworkObserverEnabled()) {
                    imageLoaderCreate = NetworkObserverKt.NetworkObserver(imageLoader.getContext(), this, null);
                } else imageLoaderCreate = new EmptyNetworkObserver();
                this.imageLoader = imageLoaderCreate;
                this.isActive = imageLoaderCreate.isOnline();
            }
            unit = Unit.INSTANCE;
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
        NetworkObserver tmp1_safe_receiver = this.imageLoader;
        if (tmp1_safe_receiver != null) tmp1_safe_receiver.shutdown();
        this.imageLoaderRef.clear();
    }

    @Override public final synchronized void onConfigurationChanged(Configuration configuration) {
        RealImageLoader imageLoader = (RealImageLoader)this.imageLoaderRef.get();
        // This does nothing with the configuration; it only releases once the loader is gone.
        if ((imageLoader != null ? Unit.INSTANCE : null) == null) release();
    }

    @Override public final synchronized void onLowMemory() { onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE); }

    @Override public final synchronized void onTrimMemory(int level) {
        Unit unit = null;
        RealImageLoader imageLoader = (RealImageLoader)this.imageLoaderRef.get();
        if (imageLoader != null) {
            MemoryCache caches = (MemoryCache)imageLoader.getMemoryCacheLazy().getValue();
            if (caches != null) {
                // The memory cache trims its strong and weak parts to the same level. A null
                // cache skips trimming but does not release.
                caches.trimMemory(level);
            }
            unit = Unit.INSTANCE;
        }
        if (unit == null) release();
    }

    @Override public final synchronized void onConnectivityChange(boolean isOnline) {
        // Follows the loader like the other callbacks: tracked while it lives, else released.
        if (this.imageLoaderRef.get() != null) this.isActive = isOnline;
        else release();
    }
}
