/*
 * Menu resource ids for inflation, copied from R.menu when the class initializes.
 */
package app.crash;

/**
 * R stand-in: the menus that the code names through this class, read from R.
 */
public abstract class MenuIds {
    public static int portfolio = R.menu.portfolio;
    public static int quote_list_actions = R.menu.quote_list_actions;
}
