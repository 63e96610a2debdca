/*
 * Integer resource ids for the spacingSmall and spacingLarge dimensions, held in mutable static
 * fields.
 */
package res.ids;

public abstract class DimenIds {

    public static int spacingSmall = 2131099705;

    public static int spacingLarge = 2131099706;
}
