/*
 * Installs a chart logger on the error handler: exceptions sent to b become crash reports,
 * messages sent to c become warning reports, and a and d drop their messages.
 */
package app.chart.bind

import logging.AppLogger
import mj.ChartLogger
import mj.ChartErrorHandler
import reporting.CrashReport as ErrorReport
import reporting.WarningReport

internal fun ChartErrorHandler.installLogger(appLogger: AppLogger) {
  this.f (object : ChartLogger {
    override fun a(tag: String, message: String, vararg args: Any?) {

    }
    override fun b(tag: String, e: Exception) {
      ErrorReport(e)
    }

    override fun c(tag: String, message: String, vararg args: Any?) {
      if (message.isBlank()) {
        return
      }
      // One exact restore message is skipped; any other message is formatted with its args before
      // reporting.
      if (message.equals("VisibleRange was restored to its last valid value")) {
        return
      }
      WarningReport(String.format(message, *args))
    }

    override fun d(tag: String, message: String, vararg args: Any?) {

    }
  } )
}
