/*
 * A feed entry holding a timestamp, a type and a NewsRowState payload; the nested type enum
 * carries an int view type for each kind.
 */
package app.portfolio;

public final class FeedItem {
    private final long timestamp;
    private FeedItemType type;
    private final NewsRowState payload;

    public FeedItem(long timestamp, FeedItemType type, NewsRowState payload) {
        this.timestamp = timestamp;
        this.type = type;
        this.payload = payload;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final NewsRowState getPayload() {
        return this.payload;
    }

    public final FeedItemType getType() {
        return this.type;
    }

    public enum FeedItemType {
        NewsItem(0),
        Zenvaren(1),
        /**
         * View types are 0, 1 and 3, so they differ from the ordinal positions 0, 1 and 2.
         */
        ZenvarenFull(3);

        private final int viewType;

        public final int getViewType() {
            return this.viewType;
        }

        FeedItemType(int i) {
            this.viewType = i;
        }
    }
}
