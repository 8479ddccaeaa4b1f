/*
 * Builds enum-ordinal lookup tables in a static initializer. Each table maps ordinals to switch
 * case numbers that start at 1. Each assignment sits in its own try, so an enum constant missing
 * at run time leaves its slot at 0. Only the ImageView.ScaleType table is stored in a field.
 */
package image.cache;

import android.widget.ImageView;

import coil.decode.DataSource;
import coil.size.Scale;

/** Ordinal lookup tables used by switch statements over enums. */
public abstract class ScaleTypeSwitchMap {
    /**
     * Indexed by ScaleType.ordinal(): FIT_START gives 1, FIT_CENTER 2, FIT_END 3, CENTER_INSIDE 4,
     * and every other scale type 0.
     */
    public static final int[] $SwitchMap$android$widget$ImageView$ScaleType;

    static {
        int[] ordinalMap = new int[DataSource.values().length];
        try {
            ordinalMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        int[] scaleTypeMap = new int[ImageView.ScaleType.values().length];
        try {
            // Indexing by ordinal() keeps the table correct whatever order the platform enum
            // declares its constants in.
            scaleTypeMap[ImageView.ScaleType.FIT_START.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            scaleTypeMap[ImageView.ScaleType.FIT_CENTER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            scaleTypeMap[ImageView.ScaleType.FIT_END.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            scaleTypeMap[ImageView.ScaleType.CENTER_INSIDE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$android$widget$ImageView$ScaleType = scaleTypeMap;
        int[] scaleMap = new int[Scale.values().length];
        try {
            scaleMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            scaleMap[1] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
