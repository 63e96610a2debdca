/*
 * Analytics contract: implementations record views, clicks, impressions, state and parameterised
 * events. The default track overloads all route to trackWithParams with an empty screen name.
 */
package app.portfolio;

import kotlin.Pair;

public interface Tracker {

    void trackView(AnalyticsEvent analyticsEvent);

    void trackClick(AnalyticsEvent analyticsEvent);

    void trackWithParams(AnalyticsEvent analyticsEvent,
                         Pair<String, Object>[] eventInfo,
                         String screenName);

    void trackImpression(AnalyticsEvent analyticsEvent);

    void trackWithState(String screenName, SubscriptionStatus subscriptionStatus);

    /** The event with no details, under no screen name: the callers' short form. */
    @SuppressWarnings("unchecked")
    default void track(AnalyticsEvent analyticsEvent) {
        trackWithParams(analyticsEvent, new Pair[0], "");
    }

    default void track(AnalyticsEvent analyticsEvent, Pair<String, Object>[] eventInfo) {
        trackWithParams(analyticsEvent, eventInfo, "");
    }

    /**
     * Varargs form of the two-argument track, so callers can list pairs directly.
     */
    default void trackWithDefaults(AnalyticsEvent analyticsEvent, Pair<String, Object>... eventInfo) {
        trackWithParams(analyticsEvent, eventInfo, "");
    }

    abstract class TrackerDefaults {
        /**
         * Throws if obj is non-null. Bit 4 of defaultValue replaces screenName with "" and other
         * bits are ignored, e.g. mask 4 sends "" and mask 0 keeps the given name.
         */
        public static void trackWithDefaults(Tracker tracker, AnalyticsEvent analyticsEvent, Pair<String, Object>[] eventInfo, String screenName, int defaultValue, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: track");
            }
            if ((defaultValue & 4) != 0) {
                screenName = "";
            }
            tracker.trackWithParams(analyticsEvent, eventInfo, screenName);
        }
    }
}
