/*
 * Integer resource id for titleText, held in a mutable static field.
 */
package res.ids;

public abstract class StringIds {

    public static int titleText = 2131886350;
}
