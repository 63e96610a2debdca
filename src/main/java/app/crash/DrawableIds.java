/*
 * Field names are mostly camel case while the resource names are snake case, so actionIcon reads
 * R.drawable.action_icon; the ic_ fields keep the resource name. Each field holds an id, read once
 * at class initialization, that a caller still resolves into a drawable.
 */
package app.crash;

/**
 * R stand-in: the drawables that the code names through this class, read from R.
 */
public abstract class DrawableIds {
    public static int actionIcon = R.drawable.action_icon;
    public static int buyIcon = R.drawable.buy_icon;
    public static int chatIcon = R.drawable.chat_icon;
    public static int contactIcon = R.drawable.contact_icon;
    public static int ic_action_share = R.drawable.ic_action_share;
    public static int ic_add = R.drawable.ic_add;
    public static int ic_empty_news = R.drawable.ic_empty_news;
    public static int ic_sort_indicator = R.drawable.ic_sort_indicator;
    public static int rangeLineBackground = R.drawable.range_line_background;
    public static int sellIcon = R.drawable.sell_icon;
    public static int splash = R.drawable.splash;
    public static int topicIcon = R.drawable.topic_icon;
}
