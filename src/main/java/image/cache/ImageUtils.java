package image.cache;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import coil.base.R;
import coil.request.ViewTargetRequestManager;
import coil.size.Dimension;
import coil.size.Scale;

import java.io.Closeable;
import java.util.ArrayList;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import okhttp3.Headers;

/**
 * Static helpers for the image cache.
 */
public abstract class ImageUtils {
    /** Bitmap config used for hardware bitmaps. */
    public static final Bitmap.Config hardwareConfig = Bitmap.Config.HARDWARE;

    /** Headers instance built from an empty list. */
    public static final Headers emptyHeaders = Headers.of(new ArrayList<String>(20).toArray(new String[0]));

    /** Safely close a {@link Closeable}, suppressing any checked exceptions. */
    public static final void closeQuietly(Closeable closeable) {
        // A null closeable throws NullPointerException, which is a RuntimeException and so is
        // rethrown. Only checked exceptions are dropped.
        try {
            closeable.close();
        } catch (RuntimeException e) { throw e; }
        catch (Exception unused) {}
    }

    /**
     * Get the MIME type of a file based on its URL or file path.
     * <p>
     * Returns null if the MIME type cannot be determined.
     *
     * @see android.webkit.MimeTypeMap
     */
    public static final String getMimeType(MimeTypeMap mimeTypeMap, String url) {
        // Null input returns null without consulting the map.
        if (url == null || StringsKt.isBlank(url)) return null;
        String withoutFragment = StringsKt.substringBefore(url, '#', url);
        String withoutQuery = StringsKt.substringBefore(withoutFragment, '?', withoutFragment);
        return mimeTypeMap.getMimeTypeFromExtension(StringsKt.substringAfterLast(StringsKt.substringAfterLast(withoutQuery, '/', withoutQuery), '.', ""));
    }

    /** Return whether this {@link Uri} is a valid Android asset URI. */
    public static final boolean isAndroidAssetUri(Uri uri) {
        // The scheme must be "file". Otherwise && short-circuits and the path segments are never
        // read.
        return Intrinsics.areEqual(uri.getScheme(), "file")
                && Intrinsics.areEqual((String) CollectionsKt.firstOrNull(uri.getPathSegments()), "android_asset");
    }

    /**
     * Returns the {@link ViewTargetRequestManager} for this {@link ImageView} or creates & attaches a new
     * one if it doesn't already exist.
     */
    public static final ViewTargetRequestManager getOrCreateAttacher(ImageView imageView) {
        // Checked once without a lock and again while holding the view's monitor. Two callers that
        // both miss therefore still attach one listener and one tag.
        Object tag = imageView.getTag(R.id.coil_request_manager);
        ViewTargetRequestManager attacher = (tag instanceof ViewTargetRequestManager) ? (ViewTargetRequestManager) tag : null;
        if (attacher == null) {
            synchronized (imageView) {
                Object tag2 = imageView.getTag(R.id.coil_request_manager);
                ViewTargetRequestManager attacher2 = (tag2 instanceof ViewTargetRequestManager) ? (ViewTargetRequestManager) tag2 : null;
                if (attacher2 != null) {
                    attacher = attacher2;
                } else {
                    ViewTargetRequestManager newAttacher = new ViewTargetRequestManager(imageView);
                    imageView.addOnAttachStateChangeListener(newAttacher);
                    // The tag is stored after the listener is added. Every later call finds it and
                    // reuses this instance, so no second listener is added.
                    imageView.setTag(R.id.coil_request_manager, newAttacher);
                    attacher = newAttacher;
                }
            }
        }
        return attacher;
    }

    /** Return the pixel value of the dimension, or an extreme value chosen by the scale. */
    public static final int resolveDimension(Dimension size, Scale scale) {
        // A fixed size returns its own pixels. Otherwise ordinal 0 yields MIN_VALUE and ordinal 1
        // yields MAX_VALUE, and any other ordinal throws.
        if (size instanceof Dimension.Pixels) return ((Dimension.Pixels) size).px;
        switch (scale.ordinal()) {
            case 0: return Integer.MIN_VALUE;
            case 1: return Integer.MAX_VALUE;
            default: throw new NoWhenBranchMatchedException();
        }
    }
}
