/*
 * Abstract news item whose fields live entirely in subclasses behind abstract accessors. Its only
 * concrete behavior is ordering by date.
 */
package co.calderen.shared.data.local.models.raw;

public abstract class SharedMarketNewsItem implements Comparable<SharedMarketNewsItem> {
    public abstract String getContent();

    public abstract void setContent(String value);

    /** Orders newer items first. */
    @Override
    public int compareTo(SharedMarketNewsItem other) {
        // The method returns -1 when this item's date is later, 0 when the dates match and 1
        // otherwise. With dates 200 and 100, the item dated 200 sorts first.
        int result = 1;
        long date = this.getDate();
        long otherDate = other.getDate();
        if (otherDate < date) {
            result = -1;
        } else if (otherDate == date) {
            result = 0;
        }

        return result;
    }

    public abstract String getDescription();

    public abstract void setDescription(String value);

    public abstract String getSource();

    public abstract void setSource(String value);

    public abstract String getTitle();

    public abstract void setTitle(String value);

    public abstract String getUrl();

    public abstract void setUrl(String value);

    public abstract long getDate();

    public abstract void setDate(long value);

    public abstract boolean getHasRead();

    public abstract void setHasRead(boolean value);

    public abstract String getThumbnailUrl();

    public abstract void setThumbnailUrl(String value);

    public abstract int getHeight();

    public abstract void setHeight(int value);

    public abstract int getWidth();

    public abstract void setWidth(int value);
}
