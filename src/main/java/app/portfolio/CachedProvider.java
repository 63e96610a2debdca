package app.portfolio;

public abstract class CachedProvider {
    public abstract CachedUserIdResponse getProvider();

    /**
     * Key under which this provider's cached response is stored.
     */
    public abstract String getKey();

    // True when the timestamp is more than one minute in the past.
    public final boolean isStale(long timestamp) {
        return timestamp < com.soywiz.klock.DateTime.Companion.nowUnixLong() - 60000;
    }
}
