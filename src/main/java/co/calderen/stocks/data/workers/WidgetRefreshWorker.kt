/*
 * Runs as a WorkManager worker that decides on each run whether to refresh the app's widgets. With
 * no widgets present, it cancels the unique work "MSP-Widget". When checkWidgetRateLimit returns
 * true, it resets that state and re-enqueues the periodic refresh, replacing the existing
 * schedule. Otherwise it refreshes only on weekdays, unless the weekend flag is set, and only when
 * the current time falls inside the start and end times read from preferences.
 */
package co.calderen.stocks.data.workers

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.di.RemoteConfig
import app.listener.InteractionListener
import app.logging.AppLogger
import app.portfolio.ConfigManager
import app.portfolio2.AppPreferences
import app.portfolio2.DebugFlag
import app.prefs.LegacyPrefs
import app.ui.support.WidgetRefresher
import co.calderen.stocks.ui.screens.widgets.WidgetTimePreference
import app.util.KoinComponent
import org.koin.core.component.inject
import java.util.Calendar

class WidgetRefreshWorker(context: Context, parameters: WorkerParameters) : Worker(context, parameters), KoinComponent {
    /**
     * Each dependency comes from Koin's lazy inject delegate, so the lookup happens on first
     * access inside doWork rather than at construction.
     */
    private val timeProvider: ConfigManager by inject()
    private val marketCalendar: RemoteConfig by inject()
    private val stockRepository: LegacyPrefs by inject()
    private val preferences: AppPreferences by inject()
    private val scheduler: WidgetRefresher by inject()
    private val widgetUpdater: AppLogger by inject()
    override fun doWork(): ListenableWorker.Result {
        if (!scheduler.hasAppWidgets()) {
            WorkManager.getInstance(applicationContext).cancelUniqueWork("MSP-Widget")
        } else if (stockRepository.checkWidgetRateLimit(marketCalendar)) {
            // refresh is due: clear the pending state and re-enqueue the periodic work
            InteractionListener()
            widgetUpdater
            stockRepository.resetWidgetRateLimit()
            scheduler.schedulePeriodicRefresh(ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE)
        } else {
            // otherwise handle update if enabled in settings
            val enableEnabled = preferences.isFlagSet(DebugFlag.WidgetAutoRefreshWeekend)

            // One Calendar snapshot supplies both the weekday and the hour and minute, so both
            // checks use the same instant.
            val calendar = Calendar.getInstance()
            val dayOfWeek = calendar[Calendar.DAY_OF_WEEK]

            // True when the flag is set or the day is Monday through Friday. Without the flag,
            // Saturday and Sunday skip the refresh.
            val isEnabledByDay =
                enableEnabled || !(
                        dayOfWeek == Calendar.SUNDAY ||
                                dayOfWeek == Calendar.SATURDAY
                        )

            if (!isEnabledByDay) {
                widgetUpdater
            } else {
                val startTime = preferences.getString2(DebugFlag.WidgetAutoRefreshStart)
                val startHour =
                    WidgetTimePreference.parseHour(startTime)
                val startMinute =
                    WidgetTimePreference.parseMinute(startTime)
                val endTime = preferences.getString2(DebugFlag.WidgetAutoRefreshEnd)
                val endHour =
                    WidgetTimePreference.parseHour(endTime)
                val endMinute =
                    WidgetTimePreference.parseMinute(endTime)
                // Every time is pinned to the same date, so comparisons depend only on hour and
                // minute. Month 1 is February because Calendar months start at 0.
                val configStartTime =
                    Calendar.getInstance().apply { set(2000, 1, 1, startHour, startMinute) }
                val configEndTime =
                    Calendar.getInstance().apply { set(2000, 1, 1, endHour, endMinute) }

                val currentHour = calendar[Calendar.HOUR_OF_DAY]
                val currentMinute = calendar[Calendar.MINUTE]
                val currentTime =
                    Calendar.getInstance().apply { set(2000, 1, 1, currentHour, currentMinute) }

                // With start 09:00 and end 17:00, a current time of 08:30 is before the start and
                // nothing refreshes, while 12:00 lies inside and triggers refresh.
                if (configEndTime.after(configStartTime)) {
                    // typical case e.g. 9am - 5pm
                    if (currentTime.before(configStartTime) ||
                        currentTime.after(configEndTime)
                    ) {
                        widgetUpdater
                    } else {
                        scheduler.refresh()
                    }
                } else if (configStartTime.after(configEndTime)) {
                    // special case where start time is after end time e.g. 11pm (23:00) - 4am (4:00)
                    configEndTime.set(2000, 1, 2, endHour, endMinute) // increment day
                    // The end has been moved to the next day so that a window crossing midnight
                    // can be compared. For 23:00 to 04:00, 02:00 is before the start, but its
                    // next-day copy is not after 04:00, so it refreshes. 12:00 fails both tests
                    // and is skipped. 23:30 is not before the start, so it refreshes.
                    val currentTimeIncrement =
                        Calendar.getInstance().apply { set(2000, 1, 2, currentHour, currentMinute) }

                    if (currentTime.before(configStartTime) &&
                        currentTimeIncrement.after(configEndTime)
                    ) {
                        widgetUpdater
                    } else {
                        scheduler.refresh()
                    }
                } else {

                    // other edge cases, default to normal scheduling
                    scheduler.refresh()
                }
            }
        }

        // Success is returned on every branch, so WorkManager never retries this work, even when
        // no refresh ran.
        return Result.success()
    }

    companion object
}
