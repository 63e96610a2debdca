/*
 * Builds the Koin module the app starts with: everything AppModule defines, plus five singletons,
 * each made once on first request with get() resolving its arguments.
 */
package modules

import alarms.ExactAlarmService
import android.app.Application
import app.core.AppModule
import app.ui.support.NotificationHelper
import app.ui.support.WidgetRefresher
import co.calderen.stocks.data.manager.DataManager
import co.calderen.stocks.ui.screens.home.HomeViewModel
import co.calderen.stocks.ui.screens.home.PaymentsManager
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The app's platform module: app.core.AppModule's definitions and those that the app's start and
 * its screens resolve besides.
 */
object Modules {
    fun createModule(application: Application): Module = module {
        includes(AppModule.createModule(application))
        single { NotificationHelper(get()) }
        // All eight arguments must be resolvable from this module or the included one, or the
        // first request fails.
        single { WidgetRefresher(get(), get(), get(), get(), get(), get(), get(), get()) }
        single { HomeViewModel(get(), get<PaymentsManager>()) }
        single { DataManager(get()) }
        single { ExactAlarmService(get(), get()) }
    }
}
