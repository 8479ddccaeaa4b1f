/*
 * Holds three fixed arrays of attribute ids. Code that reads attributes by index depends on the
 * order of each array, so entries keep their positions.
 */
package app.theme;

public abstract class StyleableAttrs {
    public static final int[] attrIdsA = {16843173, 16843551, 16844359, 2130903081, 2130903201};
    public static final int[] attrIdsB = {2130903176, 2130903177, 2130903178, 2130903179, 2130903180, 2130903181, 2130903182};
    public static final int[] attrIdsC = {16844082, 16844083, 16844095, 16844143, 16844144, 2130903174, 2130903183, 2130903184, 2130903185, 2130903326};
}
