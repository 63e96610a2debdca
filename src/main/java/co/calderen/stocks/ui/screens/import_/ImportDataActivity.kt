/*
 * Reads a picked CSV document and passes its text to the CsvImporter method that matches the
 * csv_type extra, then reports the outcome in a toast. The button starts the base picker through
 * requestOpenFile. onActivityResult reads the chosen document, and importText runs the import.
 * Every path ends in showResult, which also hides the progress view.
 */
package co.calderen.stocks.ui.screens.import_

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Button
import app.crash.LayoutIds
import app.crash.ResourceIds
import app.crash.ViewIds
import app.csvimport.CsvImporter
import app.drive.GoogleDriveFilePickerActivity
import app.portfolio.MarketDataSource
import app.portfolio2.getHomeCurrency
import app.portfolio4.DataType
import app.ui.util.ContextUtils
import com.badoo.reaktive.observable.observeOn
import com.badoo.reaktive.observable.subscribe
import com.badoo.reaktive.observable.subscribeOn
import com.badoo.reaktive.scheduler.ioScheduler
import com.badoo.reaktive.scheduler.mainScheduler
import org.koin.android.ext.android.get

/**
 * Imports the portfolios, custom prices or price alerts (extra csv_type) from a CSV file that the
 * user picks with the document picker; with enable_menu, the menu shows the help text help_res_id.
 */
class ImportDataActivity : GoogleDriveFilePickerActivity() {

    /**
     * A getter, so the extra is read again each time csvType is used; a missing extra means the
     * portfolios type.
     */
    private val csvType get() = DataType.fromType(intent.getIntExtra("csv_type", DataType.PortfoliosData.type))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.importData)
        initViews()
        findViewById<Button>(ViewIds.importButton).setOnClickListener { requestOpenFile() }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The help item is added only when the caller asks for it.
        if (intent.getBooleanExtra("enable_menu", false)) {
            menu.add(Menu.NONE, ViewIds.actionHelp, Menu.NONE, ResourceIds.importHelp)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == ViewIds.actionHelp) {
            // help_res_id names a string resource; without it, the general import help is shown.
            ContextUtils.createMessageDialog(this, getString(intent.getIntExtra("help_res_id", ResourceIds.importHelp)), null)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 1 is the picked document: its text is read off the main thread, then imported.
        if (requestCode != 1) return
        val uri = data?.data
        // A cancelled pick or an empty result only hides the progress view, with no toast.
        if (resultCode != RESULT_OK || uri == null) {
            setLoading(false)
            return
        }
        // readDocument yields the document's name and text; only the text is imported.
        intentFactory.readDocument(contentResolver, uri)
            .addOnSuccessListener { nameAndText -> importText(nameAndText.second) }
            .addOnFailureListener { e -> showResult(e.message) }
    }

    private fun importText(text: String) {
        val source = get<MarketDataSource>()
        try {
            // Holdings imports emit results, and each emission's message is shown; both stream
            // imports run on the io scheduler and report on the main one.
            when (csvType) {
                // The TelreVel import runs synchronously on the main thread and returns a result
                // whose message is shown.
                DataType.TelreVel -> showResult(CsvImporter.importTelreVelCsv(source, text).message)
                // The alert import completes without values, so success passes null and shows the
                // default done text; the three get() calls take its other dependencies from Koin.
                DataType.PriceAlerts -> CsvImporter.importPriceAlertsCsv(source, text, getHomeCurrency(source.settings), get(), get(), get())
                    .subscribeOn(ioScheduler)
                    .observeOn(mainScheduler)
                    .subscribe(onComplete = { showResult(null) }, onError = { showResult(it.message) })
                else -> CsvImporter.importHoldingsCsv(source, text, false)
                    .subscribeOn(ioScheduler)
                    .observeOn(mainScheduler)
                    .subscribe(onNext = { showResult(it.message) }, onError = { showResult(it.message) })
            }
        } catch (e: Exception) {
            // A file that holds no CSV data is reported with the importer's message.
            showResult(e.message)
        }
    }

    /**
     * Every outcome ends here; a null message, as on alert success, shows the import-done text.
     */
    private fun showResult(message: String?) {
        setLoading(false)
        ContextUtils.showToastText(this, message ?: getString(ResourceIds.importDone))
    }
}
