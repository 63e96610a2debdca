/*
 * Holds one shared palette of ten colors, built from hex strings when the class is first
 * initialized. Callers reach it through INSTANCE and read the list with getColors.
 */
package app.portfolio2;

import java.util.List;
import kotlin.collections.CollectionsKt;

public final class ColorPalette {
    public static final ColorPalette INSTANCE;
    private static final List colors;

    private ColorPalette() {
    }

    static {
        // The constructor is private, so this is the only instance that can exist.
        ColorPalette colorPalette = new ColorPalette();
        INSTANCE = colorPalette;
        SharedColor[] colorsArray = new SharedColor[] {
                SharedColor.Companion.fromHex("0450B4"),
                SharedColor.Companion.fromHex("2196F3"),
                SharedColor.Companion.fromHex("90CAF9"),
                SharedColor.Companion.fromHex("1B998B"),
                SharedColor.Companion.fromHex("A4E852"),
                SharedColor.Companion.fromHex("FEA802"),
                SharedColor.Companion.fromHex("FE7434"),
                SharedColor.Companion.fromHex("EA515F"),
                SharedColor.Companion.fromHex("FF7B9C"),
                SharedColor.Companion.fromHex("9953DF")
        };
        // The list keeps the array's order, so index-based lookups see the colors in the order
        // written above.
        colors = CollectionsKt.listOf(colorsArray);
    }

    public final List getColors() {
        return colors;
    }

}
