/*
 * Lets the user choose where to save a CSV export through the base picker's requestSaveFile, then
 * writes the file when the chosen document comes back. The file name is fixed when the button is
 * pressed, but the CSV is built only when the result arrives. buildCsv picks the exporter from the
 * csv_type extra.
 */
package co.calderen.stocks.ui.screens.import_

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import app.crash.LayoutIds
import app.crash.ResourceIds
import app.crash.ViewIds
import app.csvimport.CsvImporter
import app.drive.GoogleDriveFilePickerActivity
import app.portfolio.MarketDataSource
import app.portfolio2.StringProvider
import app.portfolio4.DataType
import app.ui.util.ContextUtils
import org.koin.android.ext.android.get
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Exports the portfolios, custom prices or price alerts (extra csv_type) as a CSV file that the
 * user places with the document picker, named from file_prefix and today's date.
 */
class ExportDataActivity : GoogleDriveFilePickerActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.exportData)
        initViews()
        // The caller's email_subject extra serves as the screen title.
        title = intent.getStringExtra("email_subject")
        findViewById<Button>(ViewIds.exportButton).setOnClickListener {
            // Locale.US keeps ASCII digits in the name whatever the device language; for example,
            // the prefix "alerts" gives alerts-YYYY-MM-DD.csv.
            val date = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
            requestSaveFile("${intent.getStringExtra("file_prefix")}-$date.csv")
        }
    }

    private fun buildCsv(): String {
        val source = get<MarketDataSource>()
        // A missing csv_type means the portfolios type; every type except TelreVel and PriceAlerts
        // exports the holdings.
        return when (DataType.fromType(intent.getIntExtra("csv_type", DataType.PortfoliosData.type))) {
            DataType.TelreVel -> CsvImporter.exportTelreVelCsv(source, null)
            DataType.PriceAlerts -> CsvImporter.exportPriceAlertsCsv(source)
            else -> CsvImporter.exportHoldingsCsv(source, get<StringProvider>(), true)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 2 is the document the user created: the CSV is written into it.
        if (requestCode != 2) return
        // Any request-2 result hides the progress view, a cancelled one included, before the
        // checks below.
        setLoading(false)
        val uri = data?.data
        if (resultCode != RESULT_OK || uri == null) return
        // use closes the stream once the CSV bytes are written.
        contentResolver.openOutputStream(uri)?.use { it.write(buildCsv().toByteArray()) }
        ContextUtils.showToastText(this, getString(ResourceIds.exportDone))
        finish()
    }
}
