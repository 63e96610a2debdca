/*
 * Despite the class name, every field here, styleId1 included, reads R.menu, so each one goes to a
 * menu inflater; field and resource names differ, as menuPrileDex reads menu_prile_dex.
 */
package app.crash;

/**
 * R stand-in: the menus (the callers inflate these as menus) that the code names through this class, read from R.
 */
public abstract class StyleIds {
    public static int editQuoteMenu = R.menu.edit_quote_menu;
    public static int menuPrileDex = R.menu.menu_prile_dex;
    public static int menu_market_news = R.menu.menu_market_news;
    public static int styleId1 = R.menu.style_id1;
    public static int widgetConfigureMenu = R.menu.widget_configure_menu;
    public static int addQuote = R.menu.add_quote;
    public static int addTransaction = R.menu.add_transaction;
}
