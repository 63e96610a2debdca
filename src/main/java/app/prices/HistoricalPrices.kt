package app.prices

import app.portfolio3.CalcRow
import di.ScreenModule

/** The stored daily rows of one holding (a quote or portfolio uid) from [fromDay] on. */
fun loadHoldingPrices(module: ScreenModule, uid: String, fromDay: Long): List<CalcRow> =
    module.config.selectHistoricals(uid, fromDay).executeAsList()

/** The stored daily rows of the overview from [fromDay] on. */
fun loadOverviewPriceBars(module: ScreenModule, fromDay: Long): List<CalcRow> =
    module.config.selectOverviewHistoricals(fromDay).executeAsList()
