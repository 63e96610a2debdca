/*
 * Runs the app's workers through the test Application's real WorkManager and the daily alarm
 * through the AlarmManager shadow, with data from the Koin graph. Workers run on WorkManager's
 * threads while their refreshes answer on the main looper. awaitWork and run therefore alternate
 * idling the main looper with short sleeps until the work finishes or a condition holds. data,
 * prefs and notifications are getters, so each read looks up the current Koin graph and shadow.
 * The tests cover alert refresh and cancellation, three rings of the portfolio change alarm, and
 * the widget refresh window.
 */
package co.calderen.stocks.data.workers

import android.app.AlarmManager
import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.core.app.NotificationCompat
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.Worker
import app.crash.LayoutIds
import app.crash.ViewIds
import app.di.Money
import app.market.AlertCondition
import app.market.AlertState
import app.portfolio.BaseAlertManager
import app.portfolio.MarketDataSource
import app.portfolio2.AppPreferences
import app.portfolio2.DebugFlag
import app.portfolio5.PortfolioRepository
import app.portfolio6.AccountingType
import app.portfolio6.TransactionType
import co.calderen.stocks.R
import co.calderen.stocks.data.shared.AppScheduleExactAlarmPermissionChangedReceiver
import co.calderen.stocks.ui.screens.add_transaction.AddTransactionActivity
import co.calderen.stocks.ui.screens.edit_holding.EditHoldingActivity
import co.calderen.stocks.widgets.QuotesWidgetProvider
import co.calderen.stocks.widgets.WidgetProvider
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager

/** A5, A6 and W3 from the app's start: the background workers as WorkManager and the alarm run them. */
@RunWith(RobolectricTestRunner::class)
class BackgroundJobsTest {
    companion object {
        @JvmStatic @BeforeClass
        fun startServer() {
            standin.MarketServer.startForApp()
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    private val work = WorkManager.getInstance(app)
    private val data get() = GlobalContext.get().get<MarketDataSource>().host.dataStore
    private val prefs get() = GlobalContext.get().get<AppPreferences>()
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    /** Lets the worker tagged [tag] and the main looper that its refresh answers on run until it is done. */
    private fun awaitWork(tag: String) {
        // At most 200 rounds of 25 ms, about five seconds. On timeout it returns quietly and
        // leaves the assertions to report the failure.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            // all is true on an empty list, so a tag with no work returns at once.
            if (work.getWorkInfosByTag(tag).get().all { it.state.isFinished }) return
            Thread.sleep(25)
        }
    }

    /** Runs [worker] once, then lets its refresh answer on the main looper until [done]. */
    private fun run(worker: Class<out Worker>, done: () -> Boolean) {
        // Every run uses the tag "test". Earlier runs are already finished, so only this one is
        // waited on.
        work.enqueue(OneTimeWorkRequest.Builder(worker).addTag("test").build())
        awaitWork("test")
        // Up to 100 more rounds. Once done holds, the remaining rounds do nothing.
        repeat(100) { if (!done()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) } }
    }

    @Test
    fun alertRefreshTriggersTheStoredAlertAndCancelsItsWorkWhenNoAlertIsLeft() {
        val alerts = data.preferences
        // A threshold of 1 lets any fetched AAPL price trigger the alert.
        alerts.insert("alert-1", "AAPL", Money(1), null, AlertCondition.GreaterThanOrEqual, AlertState.Enabled, emptyList(), "token-0", "")
        // Waits until the alert's state leaves Enabled.
        run(AlertRefreshWorker::class.java) { alerts.queryById("alert-1").executeAsOne().state != AlertState.Enabled }
        assertEquals(AlertState.TriggeredAndDisabled, alerts.queryById("alert-1").executeAsOne().state)
        assertTrue(notifications.isNotEmpty())

        // With no enabled alert left, the worker cancels the periodic alert work that the app scheduled.
        run(AlertRefreshWorker::class.java) { true }
        // all also holds when no such work exists.
        assertTrue(work.getWorkInfosForUniqueWork("MSP-Alerts-Worker").get().all { it.state == WorkInfo.State.CANCELLED })
    }

    @Test
    fun theDailyAlarmPostsThePortfolioChangeAndStaysQuietWhileItIsUnchanged() {
        // 10 AAPL held: the worker's refresh prices them at the stand-in's 241.3 (239.9 the day before).
        val aapl = PortfolioRepository.listSummaries(data, null).single { it.symbol == "AAPL" }
        // A buy of 10 at 100.
        data.navigation.insert("t1", aapl.uid, Money(10), Money(100), TransactionType.BUY, 1_700_000_000_000L, Money.ZERO, false, null, "", AccountingType.FIFO, emptyList(), null, 0L)
        data.repository.insertCalculation("t1", null, null, "t1")
        prefs.setBoolean(DebugFlag.NotifyPortfolioChangeEnabled, true)
        // Granting exact alarms reschedules the daily alarm at the user's time.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        // The broadcast names its receiver explicitly and is delivered when the main looper idles.
        app.sendBroadcast(Intent(AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED)
            .setClass(app, AppScheduleExactAlarmPermissionChangedReceiver::class.java))
        shadowOf(Looper.getMainLooper()).idle()
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        // peekNextScheduledAlarm is non-null only if the receiver scheduled an alarm. Its trigger
        // time, read in the default time zone, must fall in hour 16.
        assertEquals(16, Calendar.getInstance().apply { timeInMillis = alarms.peekNextScheduledAlarm()!!.triggerAtMs }[Calendar.HOUR_OF_DAY])

        repeat(2) {
            // Each ring sets the next one.
            alarms.fireAlarm(alarms.peekNextScheduledAlarm()!!)
            shadowOf(Looper.getMainLooper()).idle()
            awaitWork(PortfolioChangePushAlertWorker::class.java.name)
        }
        // The second run finds the overview as the first one stored it and posts nothing.
        val posted = notifications.single().extras
        assertEquals("Your portfolios are up today", posted.getString(NotificationCompat.EXTRA_TITLE))
        // 10 x (241.30 - 239.90) = 14.00, and 14.00 / 2,399.00 is about 0.58%.
        val text = posted.getCharSequence(NotificationCompat.EXTRA_TEXT).toString()
        // 14.00 on the day before's 2,399.00, as a percent with its decimals
        assertEquals("Overview: + 14.00 + 0.58% ▲", text)

        // The buy edited to a price of 0 and 7 MSFT @ 420 bought today with their cash leg: a summed cost of 0, whose
        // percent stays 0, and a day's change of 14.00 + 7 x (412.60 - 420) = - 37.80 that names the direction.
        val edit = Robolectric.buildActivity(EditHoldingActivity::class.java, Intent(app, EditHoldingActivity::class.java).putExtra("holding_id", "t1")).setup().get()
        // The price field is set to 0 and saved through the menu item.
        edit.findViewById<TextView>(R.id.secondNumberInput).text = "0"
        shadowOf(edit).clickMenuItem(ViewIds.menuSave)
        // The MSFT entry's id is passed as the quote id. 7 in the first field and 420 in the
        // second buy 7 at 420.
        val buy = Robolectric.buildActivity(AddTransactionActivity::class.java, Intent(app, AddTransactionActivity::class.java).putExtra("quote_id", PortfolioRepository.findPortfolio(GlobalContext.get().get<MarketDataSource>(), "MSFT")!!.id)).setup().get()
        buy.findViewById<TextView>(R.id.firstNumberInput).text = "7"
        buy.findViewById<TextView>(R.id.secondNumberInput).text = "420"
        shadowOf(buy).clickMenuItem(ViewIds.menuSave)
        // The third ring is the one the second ring set.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm()!!)
        shadowOf(Looper.getMainLooper()).idle()
        awaitWork(PortfolioChangePushAlertWorker::class.java.name)
        // last is the notification this third ring posted.
        val down = notifications.last().extras
        assertEquals("Your portfolios are down today", down.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals("Overview: - 37.80 0.00% ▼", down.getCharSequence(NotificationCompat.EXTRA_TEXT).toString())
    }

    @Test
    fun widgetRefreshRefreshesThePlacedWidgetsOnlyInsideTheirTimeWindow() {
        // Placing a widget gives the worker something to refresh.
        shadowOf(AppWidgetManager.getInstance(app)).createWidget(QuotesWidgetProvider::class.java, LayoutIds.quotesWidget)
        shadowOf(Looper.getMainLooper()).idle()
        // The broadcasts that the worker's thread sends are only counted: WidgetProviderTest shows the widget's answer.
        shadowOf(app).registeredReceivers.map { it.broadcastReceiver }.filterIsInstance<WidgetProvider>().forEach(app::unregisterReceiver)
        // With weekend refresh on, the outcome doesn't depend on the weekday.
        prefs.setBoolean(DebugFlag.WidgetAutoRefreshWeekend, true)
        // Sets the window as hour:minute strings offset from now, without zero padding. Hours wrap
        // past midnight: at 23:30, window(2, 3) gives 1:30 to 2:30.
        fun window(fromHours: Int, toHours: Int) {
            fun at(hours: Int) = Calendar.getInstance().apply { add(Calendar.HOUR_OF_DAY, hours) }.let { "${it[Calendar.HOUR_OF_DAY]}:${it[Calendar.MINUTE]}" }
            prefs.setString(DebugFlag.WidgetAutoRefreshStart, at(fromHours))
            prefs.setString(DebugFlag.WidgetAutoRefreshEnd, at(toHours))
        }
        // Only the two widget actions count, and any other broadcast is ignored.
        fun actions() = shadowOf(app).broadcastIntents.map { it.action }.filter { it == WidgetProvider.ACTION_REFRESH_STARTED || it == WidgetProvider.ACTION_REFRESH_UI }

        // A window starting two hours from now excludes the present, so no broadcast is sent.
        window(2, 3)
        run(WidgetRefreshWorker::class.java) { true }
        assertEquals(emptyList<String>(), actions())

        // A window from an hour ago to an hour ahead holds now. The run waits until both
        // broadcasts appear.
        window(-1, 1)
        run(WidgetRefreshWorker::class.java) { actions().size == 2 }
        assertEquals(listOf(WidgetProvider.ACTION_REFRESH_STARTED, WidgetProvider.ACTION_REFRESH_UI), actions())
    }
}
