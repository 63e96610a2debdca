/*
 * Gates analytics events behind a remote feature flag or a local debug flag and, when the debug
 * flag is set, shows each event as a short toast numbered by a running counter. trackView opens an
 * event and remembers it in currentEvent. trackImpression closes it only when given an equal
 * event, logging it with an " end" suffix and clearing the slot, so a second trackView before that
 * close is ignored. trackWithParams merges the event's own props with the caller's pairs.
 * Dependencies are resolved lazily through Koin injection.
 */
package app.core

import android.app.Application
import android.widget.Toast
import app.di.FeatureFlag
import app.di.RemoteConfig
import app.portfolio.AnalyticsEvent
import app.portfolio.SubscriptionStatus
import app.portfolio.Tracker
import app.portfolio2.AppPreferences
import app.portfolio2.DebugFlag
import app.ui.util.ContextUtils.makeToast
import app.util.KoinComponent
import org.koin.core.component.inject

class AnalyticsTracker : Tracker, KoinComponent {

    private val application: Application by inject()

    private val featureFlags: RemoteConfig by inject()

    private val debugFlags: AppPreferences by inject()

    /**
     * Either flag alone turns tracking on, so the debug flag works even while the remote flag is
     * off.
     */
    private fun isInstrumentationEnabled() =
        featureFlags.isEnabled(FeatureFlag.ENABLE_GA) || debugFlags.isFlagSet(DebugFlag.EnableInstrumentDebugLog)

    // Event started by trackView that has not been ended yet
    private var currentEvent: AnalyticsEvent? = null

    /**
     * Rises only when a toast is shown, so it numbers displayed toasts rather than tracked events.
     */
    private var eventCounter = 1

    override fun trackView(event: AnalyticsEvent) {
        // The null check drops nested views until trackImpression ends the open one.
        if (isInstrumentationEnabled() && event != AnalyticsEvent.None && currentEvent == null) {
            trackClick(event)
            currentEvent = event
        }
    }

    override fun trackClick(event: AnalyticsEvent) {
        if (isInstrumentationEnabled() && event != AnalyticsEvent.None) {
            val eventName = event.eventName
            if (debugFlags.isFlagSet(DebugFlag.EnableInstrumentDebugLog))
                makeToast(
                    application,
                    "e${eventCounter++} start: $eventName",
                    Toast.LENGTH_SHORT
                )
        }
    }

    override fun trackWithParams(event: AnalyticsEvent, params: Array<Pair<String, Any?>>, suffix: String) {
        if (isInstrumentationEnabled() && event != AnalyticsEvent.None) {
            val props = event.props
            val eventName = event.eventName
            // union yields a set, so a pair found in both lists appears once, props first. For
            // example, props a=1 and params a=1, b=2 give "a=1,b=2", while a=1 and a=2 would both
            // stay.
            val extra = props.union(params.toList())
            val description = params.size
            if (debugFlags.isFlagSet(DebugFlag.EnableInstrumentDebugLog))
                // For example, closing an event as the third toast reads "e3 end: " plus the name,
                // with any pairs on a second line.
                makeToast(
                    application,
                    "e${eventCounter++}$suffix: $eventName${
                        when (extra.isNotEmpty()) {
                            true -> extra.joinToString(",") {
                                "${it.first}=${it.second}"
                            }.let { "\n$it" }

                            else -> ""
                        }
                    }",
                    Toast.LENGTH_SHORT
                )
        }
    }

    override fun trackImpression(event: AnalyticsEvent) {
        // Matching uses equality, so ending a different event leaves currentEvent open.
        if (isInstrumentationEnabled() && event != AnalyticsEvent.None && currentEvent?.let { it == event } == true) {
            trackWithParams(event, emptyArray(), " end")
            currentEvent = null
        }
    }

    override fun trackWithState(name: String, status: SubscriptionStatus) {
        if (isInstrumentationEnabled()) {
            if (!status.hasAnnual() && !status.hasMonthly()) {
                status.hasRemoveAds()
            }
        }
    }

}
