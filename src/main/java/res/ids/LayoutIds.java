/*
 * Integer resource id for mainLayout, held in a mutable static field.
 */
package res.ids;

public abstract class LayoutIds {

    public static int mainLayout = 2130968733;
}
