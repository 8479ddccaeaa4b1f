/*
 * Exercises helper classes directly, without launching the activity or extending AppTestSupport:
 * version parsing, sorted-array search, image URI and size helpers, cache policies, memory
 * trimming, call cancellation and particle equality. Each test builds its inputs in place, and the
 * disk-space test sets DescriptorCount's static fields itself so its result does not depend on
 * earlier calls.
 */
package com.zenledex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import app.screens.SemVersion;
import app.ui.SparkleParticle;

import coil.ImageLoader;
import coil.RealImageLoader;
import coil.memory.MemoryCache;
import coil.size.Dimension;
import coil.size.Scale;
import coil.size.Size;

import image.cache.ConstantCachePolicy;
import image.cache.DescriptorCount;
import image.cache.DiskCachePolicy;
import image.cache.ErrorIgnoringHandler;
import image.cache.ImageUtils;
import image.cache.MemoryTrimCallbacks;
import image.cache.ScaleTypeSwitchMap;
import image.cache.TimeSource;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import okhttp3.Call;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import util.collections.SortedArrays;

/** The image-cache and utility parts that the app does not reach itself. */
@RunWith(RobolectricTestRunner.class)
public class UtilityPartsTest {
    @Test
    public void semanticVersionsParseAndOrderWithPrereleases() {
        // The list is in ascending precedence, so each neighbouring pair must compare
        // lower-then-higher both ways: beta.2 precedes beta.11 numerically, alpha precedes alpha.1
        // and alpha.beta, and a prerelease precedes its release.
        List<String> ordered = List.of("1.0.0-alpha", "1.0.0-alpha.1", "1.0.0-alpha.beta", "1.0.0-beta.2",
                "1.0.0-beta.11", "1.0.0-rc.1", "1.0.0", "1.0.1", "1.2.0", "2.0.0");
        for (int i = 1; i < ordered.size(); i++) {
            SemVersion lower = SemVersion.parse(ordered.get(i - 1));
            SemVersion higher = SemVersion.parse(ordered.get(i));
            assertTrue(ordered.get(i), lower.compareTo(higher) < 0 && higher.compareTo(lower) > 0);
        }
        // Build metadata after + is ignored for equality, the prerelease is kept as its
        // dot-separated parts, and a leading zero or a missing patch number throws
        // IllegalArgumentException.
        assertEquals(SemVersion.parse("1.4.2"), SemVersion.parse("1.4.2+build.7"));
        assertEquals(List.of("rc", "1"), SemVersion.parse("3.0.0-rc.1").prerelease);
        assertThrows(IllegalArgumentException.class, () -> SemVersion.parse("01.0.0"));
        assertThrows(IllegalArgumentException.class, () -> SemVersion.parse("1.0"));
    }

    @Test
    public void sortedArraysGiveTheIndexOrTheComplementOfTheInsertionPoint() {
        int[] ints = {1, 3, 5, 7};
        // The first argument is how many entries to search. A miss returns the complement of the
        // insertion point: 4 falls between 3 and 5, so the point is 2 and the result ~2, that is
        // -3; 0 gives ~0, that is -1.
        assertEquals(2, SortedArrays.binarySearchInt(4, 5, ints));
        assertEquals(~2, SortedArrays.binarySearchInt(4, 4, ints));
        assertEquals(~0, SortedArrays.binarySearchInt(4, 0, ints));
        // Only the first two entries count.
        assertEquals(~2, SortedArrays.binarySearchInt(2, 7, ints));
        long[] longs = {10L, 20L, 30L};
        // The long version takes the array, then the count, then the key; 31 lies past all three
        // entries, so it returns ~3, that is -4.
        assertEquals(0, SortedArrays.binarySearchLong(longs, 3, 10L));
        assertEquals(~3, SortedArrays.binarySearchLong(longs, 3, 31L));
    }

    @Test
    public void imageUtilsReadMimeTypesAssetUrisAndDimensions() {
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png");
        MimeTypeMap types = MimeTypeMap.getSingleton();
        // Only the last path segment counts once query and fragment are dropped: the dot in a.b is
        // ignored, so a name with no dot gives null, as does a blank string.
        assertEquals("image/png", ImageUtils.getMimeType(types, "https://carhire.example/a.b/prado.png?w=2#top"));
        assertNull(ImageUtils.getMimeType(types, "https://carhire.example/a.b/prado"));
        assertNull(ImageUtils.getMimeType(types, " "));

        // Only a file URI whose path starts with android_asset counts; a content URI with that
        // authority does not.
        assertTrue(ImageUtils.isAndroidAssetUri(Uri.parse("file:///android_asset/cars/prado.png")));
        assertFalse(ImageUtils.isAndroidAssetUri(Uri.parse("file:///sdcard/prado.png")));
        assertFalse(ImageUtils.isAndroidAssetUri(Uri.parse("content://android_asset/prado.png")));

        assertEquals(80, ImageUtils.resolveDimension(new Dimension.Pixels(80), Scale.FIT));
        // An undefined dimension becomes Integer.MIN_VALUE under FILL and Integer.MAX_VALUE under
        // FIT, while a pixel dimension passes through unchanged.
        assertEquals(Integer.MIN_VALUE, ImageUtils.resolveDimension(Dimension.Undefined.INSTANCE, Scale.FILL));
        assertEquals(Integer.MAX_VALUE, ImageUtils.resolveDimension(Dimension.Undefined.INSTANCE, Scale.FIT));

        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        assertEquals(ImageUtils.getOrCreateAttacher(view), ImageUtils.getOrCreateAttacher(view));
        assertEquals(2, ScaleTypeSwitchMap.$SwitchMap$android$widget$ImageView$ScaleType[ImageView.ScaleType.FIT_CENTER.ordinal()]);
    }

    private static Size size(int width, int height) {
        return new Size(new Dimension.Pixels(width), new Dimension.Pixels(height));
    }

    @Test
    public void cachePoliciesSkipLargeRequestsAndRecountDescriptorsSparingly() {
        DiskCachePolicy policy = DiskCachePolicy.instance;
        // 120 by 101 is skipped while a side of 80 or of exactly 100 keeps caching, Size.ORIGINAL
        // is skipped, and ConstantCachePolicy(true) skips even a 1 by 1 size.
        assertTrue(policy.shouldSkipCache(size(120, 101)));
        assertFalse(policy.shouldSkipCache(size(80, 500)));
        assertFalse(policy.shouldSkipCache(size(500, 100)));
        assertTrue(policy.shouldSkipCache(Size.ORIGINAL));
        assertTrue(new ConstantCachePolicy(true).shouldSkipCache(size(1, 1)));

        // A count that said "no space" holds for 30 calls, then the folder is counted again.
        DescriptorCount.available = false;
        // The three statics are set together so the loop starts from a fresh negative count.
        DescriptorCount.callsSinceCount = 0;
        DescriptorCount.lastCountTime = SystemClock.uptimeMillis();
        for (int i = 0; i < 30; i++) {
            assertFalse(policy.hasDiskSpace());
        }
        // The 31st call counts the folder again, and here that count finds space.
        assertTrue(policy.hasDiskSpace());
    }

    @Test
    public void memoryTrimCallbacksTrimWhileTheLoaderLivesAndReleaseOnceItIsGone() {
        RealImageLoader loader = (RealImageLoader) new ImageLoader.Builder(RuntimeEnvironment.getApplication()).build();
        MemoryCache cache = loader.getMemoryCache();
        cache.set(new MemoryCache.Key("prado", Map.of()),
                new MemoryCache.Value(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), Map.of()));
        MemoryTrimCallbacks callbacks = new MemoryTrimCallbacks(loader);
        callbacks.initImageLoader();
        // A false connectivity change marks the callbacks inactive, and low memory empties the
        // cache holding the 4×4 bitmap, yet the loader is still referenced so nothing is
        // destroyed.
        callbacks.onConnectivityChange(false);
        assertFalse(callbacks.isActive);
        callbacks.onLowMemory();
        assertEquals(0, cache.getSize());
        assertFalse(callbacks.isDestroyed);

        // Clearing the loader reference makes the next trim callback find no loader, which marks
        // the callbacks destroyed.
        callbacks.imageLoaderRef.clear();
        callbacks.onTrimMemory(20);
        assertTrue(callbacks.isDestroyed);

        // A connectivity change after the loader is gone releases too, and is no longer tracked.
        MemoryTrimCallbacks orphan = new MemoryTrimCallbacks(loader);
        orphan.imageLoaderRef.clear();
        orphan.onConnectivityChange(false);
        assertTrue(orphan.isDestroyed);
        assertTrue(orphan.isActive);
    }

    @Test
    public void errorIgnoringHandlerCancelsTheCallAndSwallowsItsFailure() {
        boolean[] cancelled = {false};
        // The proxy Call throws on every method and records in cancelled[0] whether the last
        // method called was cancel.
        Call call = (Call) Proxy.newProxyInstance(Call.class.getClassLoader(), new Class<?>[] {Call.class}, (proxy, method, args) -> {
            cancelled[0] = method.getName().equals("cancel");
            throw new IllegalStateException("already closed");
        });
        // The handler must call cancel, swallow the exception that cancel throws and return Unit.
        assertEquals(Unit.INSTANCE, new ErrorIgnoringHandler(call, null).invoke(new RuntimeException()));
        assertTrue(cancelled[0]);
        long now = System.currentTimeMillis();
        // TimeSource.clock must return wall-clock milliseconds, within a second of
        // System.currentTimeMillis.
        assertTrue(Math.abs((Long) TimeSource.clock.invoke() - now) < 1000);
    }

    @Test
    public void sparkleParticlesAreEqualByEveryFieldWithFloatRules() {
        SparkleParticle nan = new SparkleParticle(Float.NaN, 1f, 2f, 3f, 4f, 0xFFFFD66B);
        // NaN fields count as equal with equal hash codes, while 0f and -0f differ, as under
        // Float.equals; a different final int also breaks equality.
        assertEquals(nan, new SparkleParticle(Float.NaN, 1f, 2f, 3f, 4f, 0xFFFFD66B));
        assertEquals(nan.hashCode(), new SparkleParticle(Float.NaN, 1f, 2f, 3f, 4f, 0xFFFFD66B).hashCode());
        assertNotEquals(new SparkleParticle(0f, 1f, 2f, 3f, 4f, 5), new SparkleParticle(-0f, 1f, 2f, 3f, 4f, 5));
        assertNotEquals(new SparkleParticle(0f, 1f, 2f, 3f, 4f, 5), new SparkleParticle(0f, 1f, 2f, 3f, 4f, 6));
    }
}
