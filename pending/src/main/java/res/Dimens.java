package res;

/**
 * R stand-in: the dimensions that the code names through this class, read from R.
 */
public abstract class Dimens {
    public static int itemMarginHorizontal = R.dimen.itemMarginHorizontal;
    public static int itemMarginVertical = R.dimen.itemMarginVertical;
}
