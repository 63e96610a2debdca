/*
 * Integer resource id for screenRoot, held in a mutable static field.
 */
package res.ids2;

public abstract class ScreenIds {

    public static int screenRoot = 2131297258;
}
