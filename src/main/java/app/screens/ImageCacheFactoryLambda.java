/*
 * Builds one of Coil's two image caches each time it is invoked; caseIndex, fixed at construction,
 * decides which one.
 */
package app.screens;

import com.zenledex.app.ZenleDexApplication;

import coil.disk.DiskCache;
import coil.memory.MemoryCache;

import java.io.File;

import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import okio.Path;

/**
 * caseIndex 0 builds from MemoryCache.Builder. Any other value builds from DiskCache.Builder under
 * the app cache dir's "vehicle_images" folder.
 */
public final class ImageCacheFactoryLambda extends Lambda implements Function0 {
    public final ZenleDexApplication application;
    public final int caseIndex;

    public ImageCacheFactoryLambda(ZenleDexApplication application, int caseIndex) {
        super(0);
        this.caseIndex = caseIndex;
        this.application = application;
    }

    public final Object invoke() {
        switch (caseIndex) {
            case 0: {
                MemoryCache.Builder builder = new MemoryCache.Builder(application);
                // Lets the memory cache take up to a quarter of the app memory that Coil measures
                // as available.
                builder.maxSizePercent(0.25);
                return builder.build();
            }
            default: {
                DiskCache.Builder builder = new DiskCache.Builder();
                // getCacheDir is app-private storage that the system may clear when space runs
                // low, so the disk cache has to tolerate files disappearing.
                File cacheDir = application.getCacheDir();
                File cacheDirectory = FilesKt.resolve(cacheDir, "vehicle_images");
                builder.directory(Path.get(cacheDirectory));
                builder.maxSizeBytes(262144000L); // 250 MiB
                return builder.build();
            }
        }
    }
}
