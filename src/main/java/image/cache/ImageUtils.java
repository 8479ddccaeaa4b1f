package image.cache;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import j0.t_2;

import java.io.Closeable;
import java.util.ArrayList;

/**
 * Static helpers for the image cache.
 */
public abstract class ImageUtils {
    /** Bitmap config used for hardware bitmaps. */
    public static final Bitmap.Config hardwareConfig = Bitmap.Config.HARDWARE;

    /** Headers instance built from an empty list. */
    public static final W0.l_2 emptyHeaders = new W0.l_2((String[]) new ArrayList<String>(20).toArray(new String[0]));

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
    public static final String getMimeType(MimeTypeMap mimeTypeMap, String str) {
        // Null input returns null without consulting the map.
        if (str == null || N0.n_2.S(str)) return null;
        String withoutQuery = N0.f_2.n0(N0.f_2.n0(str, '#'), '?');
        return mimeTypeMap.getMimeTypeFromExtension(N0.f_2.m0(N0.f_2.m0(withoutQuery, '/', withoutQuery), '.', ""));
    }

    /** Return whether this {@link Uri} is a valid Android asset URI. */
    public static final boolean isAndroidAssetUri(Uri uri) {
        // The scheme must be "file". Otherwise && short-circuits and the path segments are never
        // read.
        return G0.i_2.a(uri.getScheme(), "file")
                && G0.i_2.a((String) u0.g_2.A(uri.getPathSegments()), "android_asset");
    }

    /**
     * Returns the {@link t_2} for this {@link ImageView} or creates & attaches a new
     * one if it doesn't already exist.
     */
    public static final t_2 getOrCreateAttacher(ImageView imageView) {
        // Checked once without a lock and again while holding the view's monitor. Two callers that
        // both miss therefore still attach one listener and one tag.
        Object tag = imageView.getTag(2131230797);
        t_2 attacher = (tag instanceof t_2) ? (t_2) tag : null;
        if (attacher == null) {
            synchronized (imageView) {
                Object tag2 = imageView.getTag(2131230797);
                t_2 attacher2 = (tag2 instanceof t_2) ? (t_2) tag2 : null;
                if (attacher2 != null) {
                    attacher = attacher2;
                } else {
                    t_2 newAttacher = new t_2();
                    imageView.addOnAttachStateChangeListener(newAttacher);
                    // The tag is stored after the listener is added. Every later call finds it and
                    // reuses this instance, so no second listener is added.
                    imageView.setTag(2131230797, newAttacher);
                    attacher = newAttacher;
                }
            }
        }
        return attacher;
    }

    /** Return the pixel value of the dimension, or an extreme value chosen by the scale. */
    public static final int resolveDimension(e1.d size, k0.g_2 scale) {
        // A fixed size returns its own pixels. Otherwise ordinal 0 yields MIN_VALUE and ordinal 1
        // yields MAX_VALUE, and any other ordinal throws.
        if (size instanceof k0.a_2) return ((k0.a_2) size).e;
        switch (scale.ordinal()) {
            case 0: return Integer.MIN_VALUE;
            case 1: return Integer.MAX_VALUE;
            default: throw new N.d();
        }
    }
}
