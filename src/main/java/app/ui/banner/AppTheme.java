/*
 * Builds one fixed set of Compose theme values when the class loads: ARGB color longs, three
 * spacing floats, a Shapes, a Typography and three Colors sets, two from ColorSets.light and one
 * from ColorSets.dark. Each accessor on INSTANCE returns the same precomputed object, so callers
 * share instances and nothing is rebuilt per call. Static fields initialize in declaration order,
 * and the create methods read the color fields. If a create call were moved above those fields, it
 * would see them still at 0.
 */
package app.ui.banner;

import androidx.compose.material.Colors;
import androidx.compose.material.Shapes;
import androidx.compose.material.Typography;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;

public final class AppTheme {

    public static final AppTheme INSTANCE = new AppTheme();
    /**
     * primaryColor and darkSecondaryColor come from the same ARGB literal, so the light primary
     * slot and the dark secondary slot get equal colors.
     */
    private static final long primaryColor = ColorFactory.fromArgb(0xFF1976D2L);
    private static final long primaryDarkColor = ColorFactory.fromArgb(0xFF1565C0L);
    private static final long darkPrimaryColor = ColorFactory.fromArgb(0xFF2196F3L);
    private static final long darkSecondaryColor = ColorFactory.fromArgb(0xFF1976D2L);
    private static final long secondaryColor = ColorFactory.fromArgb(0xFF26A69AL);
    private static final long darkSurfaceColor = ColorFactory.fromArgb(0xFF00695CL);
    private static final long onPrimaryColor = ColorValue.Companion.white();
    private static final long onDarkPrimaryColor = ColorValue.Companion.white();
    private static final long errorColor = ColorFactory.fromArgb(0xFF303030L);
    private static final long onDarkSecondaryColor = ColorValue.Companion.white();
    private static final long onSecondaryColor = ColorValue.Companion.black();
    private static final long onSurfaceColor = ColorValue.Companion.white();
    private static final long onDarkSurfaceColor = ColorValue.Companion.black();
    /**
     * smallSpacing() returns Dimension.of(16), largeSpacing() returns Dimension.of(8) and
     * mediumSpacing() returns Dimension.of(4). Each accessor maps to its field by name, not by
     * size.
     */
    private static final float smallSpacingValue = Dimension.of(16);
    private static final float largeSpacingValue = Dimension.of(8);
    private static final float mediumSpacingValue = Dimension.of(4);
    private static final Shapes shapes = createShapes();
    private static final Typography typography = createTypography();
    private static final Colors primaryTextStyle = createPrimaryTextStyle();
    private static final Colors secondaryTextStyle = createSecondaryTextStyle();
    private static final Colors headlineTextStyle = createHeadlineTextStyle();

    private AppTheme() {
    }

    /**
     * The three arguments fill the small, medium and large slots in that order, with rounded
     * corners of 4, 4 and 0.
     */
    private static Shapes createShapes() {
        return new Shapes(
                CornerShapes.rounded(Dimension.of(4)),
                CornerShapes.rounded(Dimension.of(4)),
                CornerShapes.rounded(Dimension.of(0))
        );
    }

    /**
     * Passes null for every slot except the tenth. That slot gets a TextSpec with the default font
     * family, a 16 sp size and normal weight.
     */
    private static Typography createTypography() {
        FontFamily fontFamily = FontFamily.Companion.getDefault();
        return TypeScale.of(
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                TextSpec.of(
                        0L,
                        TextUnits.sp(16),
                        FontWeight.Companion.getNormal(),
                        null,
                        null,
                        fontFamily,
                        null,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        262105,
                        null
                ),
                null,
                null,
                null,
                null,
                15871,
                null
        );
    }

    /**
     * Light color set whose fifth argument is errorColor. In every other position it matches
     * createSecondaryTextStyle.
     */
    private static Colors createPrimaryTextStyle() {
        return ColorSets.light(
                primaryColor,
                primaryDarkColor,
                secondaryColor,
                0L,
                errorColor,
                0L,
                0L,
                onPrimaryColor,
                0L,
                onSurfaceColor,
                0L,
                0L,
                3432,
                null
        );
    }

    /**
     * Differs from createPrimaryTextStyle only in passing onSecondaryColor as the fifth argument.
     */
    private static Colors createSecondaryTextStyle() {
        return ColorSets.light(
                primaryColor,
                primaryDarkColor,
                secondaryColor,
                0L,
                onSecondaryColor,
                0L,
                0L,
                onPrimaryColor,
                0L,
                onSurfaceColor,
                0L,
                0L,
                3432,
                null
        );
    }

    /**
     * Dark set built through ColorSets.dark from the dark color fields. onDarkSecondaryColor takes
     * the fifth position and onDarkSurfaceColor the tenth.
     */
    private static Colors createHeadlineTextStyle() {
        return ColorSets.dark(
                darkPrimaryColor,
                darkSecondaryColor,
                darkSurfaceColor,
                0L,
                onDarkSecondaryColor,
                0L,
                0L,
                onDarkPrimaryColor,
                0L,
                onDarkSurfaceColor,
                0L,
                0L,
                3432,
                null
        );
    }

    public final Colors secondaryTextStyle() {
        return secondaryTextStyle;
    }

    public final Colors primaryTextStyle() {
        return primaryTextStyle;
    }

    public final Colors headlineTextStyle() {
        return headlineTextStyle;
    }

    public final float smallSpacing() {
        return smallSpacingValue;
    }

    public final float mediumSpacing() {
        return mediumSpacingValue;
    }

    public final float largeSpacing() {
        return largeSpacingValue;
    }

    public final Shapes shapes() {
        return shapes;
    }

    public final Typography typography() {
        return typography;
    }
}
