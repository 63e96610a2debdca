/*
 * Six numeric dimension resource ids, held in mutable static fields and named by their order.
 */
package resources;

public abstract class DimenIds {
    public static int first = 2131165351;

    public static int second = 2131165352;

    public static int third = 2131165353;

    public static int fourth = 2131165375;

    public static int fifth = 2131165376;

    public static int sixth = 2131165377;
}
