/*
 * Holds public static int arrays, each named for a widget kind and sorted ascending, plus one
 * shared int. The fields are not final, so any caller can replace them.
 */
package app.ui.theme;

public abstract class StyleableAttrs {
    public static int[] appBarAttrs = new int[]{16843173, 16843551, 16844359, 2130968627, 2130969157};
    public static int[] buttonAttrs = new int[]{2130969057, 2130969058, 2130969059, 2130969060, 2130969061, 2130969062, 2130969063};
    public static int[] cardAttrs = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969050, 2130969064, 2130969065, 2130969066, 2130969717};
    public static int[] chipAttrs = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static int[] dialogAttrs = new int[]{16843173, 16844052};
    public static int[] rootAttrs = new int[]{16842948};
    /**
     * Starts at zero and is not tied to any of the arrays here.
     */
    public static int sharedIndex;
    public static int[] toolbarAttrs = new int[]{16842948, 16842987, 16842993, 2130969013, 2130969014, 2130969015, 2130969016, 2130969017, 2130969167, 2130969449, 2130969506, 2130969516};
}
