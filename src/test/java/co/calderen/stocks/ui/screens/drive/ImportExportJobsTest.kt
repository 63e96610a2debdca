/*
 * Runs each import and export path under Robolectric, starting from the screens the settings
 * entries open. Helpers build a screen through its trampoline activity, click a button, turn away
 * any sign-in dialog, and answer the document picker with a file-provider URI for a file under the
 * app's files. Written files are read back through the content resolver. Outcomes are checked
 * through toasts, result screens and the stored data, which is read through the repository and the
 * data store. Quote counts include the quotes the app creates on its first start.
 */
package co.calderen.stocks.ui.screens.drive

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import app.portfolio.MarketDataSource
import app.portfolio.ui2.QuoteTransactionsFragment
import app.portfolio5.PortfolioRepository
import app.portfolio2.StringProvider
import app.portfolio2.StringResource
import co.calderen.stocks.R
import co.calderen.stocks.ui.screens.csv.CSVExportGoogleDriveActivity
import co.calderen.stocks.ui.screens.csv.CSVImportGoogleDriveActivity
import co.calderen.stocks.ui.screens.export_pdf.ExportPDFActivity
import co.calderen.stocks.ui.screens.quote_details.ViewActivity
import co.calderen.stocks.ui.screens.settings.ExportClipboardActivity
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.drive.DriveId
import com.google.android.gms.drive.OpenFileActivityOptions
import java.io.File
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import portfolio2.getContainers
import standin.MarketServer
import transactions.TransactionQueries

/**
 * Import and export from the app's start: the settings entries' CSV screens for portfolios, custom
 * prices and price alerts (X1, X2) through the document picker, the portfolio CSV through the
 * picker screens (X3, X4) and the Drive screens (X5), to the clipboard (X6) and the PDF report (X7).
 */
@RunWith(RobolectricTestRunner::class)
class ImportExportJobsTest {
    companion object {
        @JvmStatic @BeforeClass
        fun startServer() {
            // Runs once before the class, so every screen built here reads its quotes from this
            // server.
            MarketServer.startForApp()
        }

        /**
         * Two buys of AAPL in Retirement, which import as one quote with two transactions,
         * matching imported(1, 2).
         */
        const val HOLDINGS = "Symbol,Portfolio,Shares,Cost Per Share,Type\nAAPL,Retirement,10,150,Buy\nAAPL,Retirement,5,160,Buy\n"
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Both lookups are getters, so every use reads the current Koin definition.
     */
    private val strings get() = GlobalContext.get().get<StringProvider>()
    private val data get() = GlobalContext.get().get<MarketDataSource>()

    /**
     * Gives background work about a second: 40 rounds of running the main looper, each followed by
     * a 25 ms sleep.
     */
    private fun idle() = repeat(40) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(25)
    }

    /** A document that the picker hands back: a file of the app's, served by its file provider. */
    private fun document(name: String, text: String? = null): Uri {
        // Creates the PortfolioReports folder if it is missing and writes text only when some is
        // given; without text the URI names a file for an export to fill.
        val file = File(app.filesDir, "PortfolioReports/$name").apply { parentFile!!.mkdirs(); text?.let { writeText(it) } }
        // The authority must match a file provider the app declares, otherwise getUriForFile
        // throws.
        return FileProvider.getUriForFile(app, "co.calderen.stocks.ExportPDFActivity", file)
    }

    /**
     * Reads the whole document as text through the content resolver and closes the reader
     * afterwards.
     */
    private fun Uri.text() = app.contentResolver.openInputStream(this)!!.reader().use { it.readText() }

    /** The screen that a settings entry's trampoline opens. */
    private fun through(trampoline: Class<out Activity>): Activity {
        // The trampoline only starts another activity, so its next started intent names the real
        // screen. That screen's class is loaded by name and built with the same intent and its
        // extras.
        val intent = shadowOf(Robolectric.buildActivity(trampoline).setup().get()).nextStartedActivity
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
    }

    /** Taps [button], declines the Google sign-in and answers the document picker with [uri]. */
    private fun pick(screen: Activity, button: Int, uri: Uri, result: Int = Activity.RESULT_OK): Intent {
        // After the click a sign-in prompt may show; if the latest dialog is a showing
        // AlertDialog, its negative button declines it so the picker request goes out.
        screen.findViewById<View>(button).performClick()
        (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.getButton(AlertDialog.BUTTON_NEGATIVE)?.performClick()
        idle()
        // The picker request is the next activity started for a result. Its intent is both
        // answered and returned, so callers can check its action and title.
        val request = shadowOf(screen).nextStartedActivityForResult.intent
        // The URI travels as the result's data even with RESULT_CANCELED, so in the cancelled case
        // only the result code can stop the screen from using it.
        shadowOf(screen).receiveResult(request, result, Intent().setData(uri))
        idle()
        return request
    }

    /**
     * Formats the importer's success label with the quote and transaction counts, so toasts are
     * compared against exactly what the screen formats.
     */
    private fun imported(quotes: Int, transactions: Int) =
        strings.formatLabel(StringResource.csvImport_importedQuotesAndHoldingsFormatted, listOf("$quotes", "$transactions"))

    @Test
    fun portfoliosExportedFromSettingsImportBackIntoTheSamePortfolios() {
        // Importing HOLDINGS stores AAPL with its two buys in a Retirement portfolio.
        pick(through(ImportPortfoliosActivity::class.java), R.id.importButton, document("in.csv", HOLDINGS))
        assertEquals(imported(1, 2), ShadowToast.getTextOfLatestToast())

        val export = through(ExportPortfoliosActivity::class.java)
        val out = document("out.csv")
        val request = pick(export, R.id.exportButton, out)
        // The export asks the system to create a document, suggesting a title that carries today's
        // date.
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, request.action)
        assertEquals("MSP-Portfolio-${LocalDate.now()}.csv", request.getStringExtra(Intent.EXTRA_TITLE))
        assertEquals(app.getString(R.string.exportDone), ShadowToast.getTextOfLatestToast())
        assertTrue(export.isFinishing)
        val csv = out.text()
        // Both the imported Retirement portfolio and the MSFT of the first start must reach the
        // file.
        assertTrue(csv.contains("Retirement") && csv.contains("MSFT"))

        // the six quotes of the first start and the imported one with its two buys read back
        pick(through(ImportPortfoliosActivity::class.java), R.id.importButton, out)
        assertEquals(imported(7, 2), ShadowToast.getTextOfLatestToast())
        // the buys read back join the stored AAPL of Retirement: its transactions tab lists all four
        val quote = PortfolioRepository.listHoldings(data, getContainers(data).single { it.name == "Retirement" }.uid).single()
        val details = Robolectric.buildActivity(ViewActivity::class.java, ViewActivity.createIntentForQuote(app, quote, jumpToTransactions = true)).setup().get()
        idle()
        val tab = details.supportFragmentManager.fragments.filterIsInstance<QuoteTransactionsFragment>().single()
        // The four are the two buys of the first import and the same two read back from the
        // export.
        assertEquals(4, (tab.presenter.sortRecycler as RecyclerView).adapter!!.itemCount)

        // a London row's Cost Basis total without a Currency is read in pounds, like its cost per share:
        // 822 for 1,200 shares is 82,200p, 68.50p a share, and the holding's cost reads 822.00
        pick(through(ImportPortfoliosActivity::class.java), R.id.importButton, document("vod.csv", "Symbol,Portfolio,Shares,Cost Basis,Type\nVOD.L,London,1200,822,Buy\n"))
        val vod = PortfolioRepository.listHoldings(data, getContainers(data).single { it.name == "London" }.uid).single()
        // The 1e-9 tolerance only absorbs floating-point rounding, so the stored per-share base
        // cost must come out at 68.5.
        assertEquals(68.5, TransactionQueries.forQuote(data.host.dataStore, vod.uid).single().costBasisBase.toDouble(), 1e-9)
        val london = Robolectric.buildActivity(ViewActivity::class.java, ViewActivity.createIntentForQuote(app, vod, jumpToTransactions = true)).setup().get()
        idle()
        val holding = london.supportFragmentManager.fragments.filterIsInstance<QuoteTransactionsFragment>().single().requireView()
        assertEquals("822.00", holding.findViewById<TextView>(R.id.summary_value_two).text.toString())
    }

    @Test
    fun aFileWithoutDataIsRefusedWithTheImportersMessage() {
        pick(through(ImportPortfoliosActivity::class.java), R.id.importButton, document("bad.csv", "nothing to see here"))
        // Text with no header row yields the importer's could-not-find-data message, taken from
        // the same string provider.
        assertEquals(strings.formatKey(StringResource.csvImport_couldNotFindData), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun customPricesAndPriceAlertsImportedFromSettingsExportAgain() {
        pick(through(ImportTelreVelActivity::class.java), R.id.importButton, document("prices.csv", "Id,Symbol,Date,Price\n1,AAPL,2026-12-01,123.45\n"))
        // The count in the toast matches the one price row in the file.
        assertEquals("Imported 1 custom prices", ShadowToast.getTextOfLatestToast())
        val prices = document("prices-out.csv")
        pick(through(ExportTelreVelActivity::class.java), R.id.exportButton, prices)
        // Reading the export back shows the imported row was stored and written out again with its
        // price unchanged.
        assertTrue(prices.text().contains("AAPL") && prices.text().contains("123.45"))

        pick(through(ImportPriceAlertsActivity::class.java), R.id.importButton, document("alerts.csv", "Symbol,Amount,Condition,State,Notes\nMSFT,400,MoreThan,Disabled,sell\n"))
        // Importing alerts reports a generic done message rather than a count.
        assertEquals(app.getString(R.string.importDone), ShadowToast.getTextOfLatestToast())
        val alerts = document("alerts-out.csv")
        pick(through(ExportPriceAlertsActivity::class.java), R.id.exportButton, alerts)
        // Every field of the imported alert, including its condition, state and note, must appear
        // in the export.
        assertTrue(listOf("MSFT", "400", "MoreThan", "Disabled", "sell").all { it in alerts.text() })
        // an alert without notes is stored with none and exports too
        pick(through(ImportPriceAlertsActivity::class.java), R.id.importButton, document("alerts2.csv", "Symbol,Amount,Condition,State,Notes\nAAPL,150,MoreThan,Disabled,\n"))
        // Exports to the same URI again; the check below needs the earlier MSFT alert and the new
        // AAPL one, so the second export holds both.
        pick(through(ExportPriceAlertsActivity::class.java), R.id.exportButton, alerts)
        assertTrue(listOf("MSFT", "AAPL", "150").all { it in alerts.text() })
    }

    @Test
    fun thePickerScreensExportThePortfolioAndImportItInPlaceOfTheLocalOne() {
        val out = document("drive.csv")
        // The picker export screen is built directly and reused for both the cancelled pick and
        // the completed one.
        val export = Robolectric.buildActivity(DriveExportActivity::class.java).setup().get()
        // a picker left without a file saves nothing and keeps the screen open
        pick(export, R.id.exportButton, out, Activity.RESULT_CANCELED)
        assertEquals(app.getString(R.string.csvExport_unableToUpload), ShadowToast.getTextOfLatestToast())
        // After a cancelled pick the screen stays open, and the next pick on the same instance
        // completes the export.
        assertFalse(export.isFinishing)
        pick(export, R.id.exportButton, out)
        assertEquals(app.getString(R.string.csvExport_externalStorageUploaded), ShadowToast.getTextOfLatestToast())
        // GOOG is among the quotes of the first start, so finding it shows that the stored
        // portfolio reached the file.
        assertTrue(out.text().contains("GOOG"))

        val import = Robolectric.buildActivity(DriveImportActivity::class.java).setup().get()
        import.findViewById<CheckBox>(R.id.importOptionCheckBox).isChecked = true
        pick(import, R.id.importButton, out)
        // Six quotes and no transactions, because the file was exported from the first start's
        // portfolio, which has none.
        assertEquals(imported(6, 0), ShadowToast.getTextOfLatestToast())
        assertTrue(import.isFinishing)
        // the file's six quotes take the place of the six stored, which leave with their portfolios
        assertEquals(6, data.host.dataStore.billing.selectQuoteIds().executeAsList().size)
    }

    @Test
    fun anEmptyFileLeavesThePickerImportOpenWithItsMessage() {
        val import = Robolectric.buildActivity(DriveImportActivity::class.java).setup().get()
        // An empty document gives the csv_fileEmpty message, and the screen stays open for another
        // pick.
        pick(import, R.id.importButton, document("empty.csv", ""))
        assertEquals(app.getString(R.string.csv_fileEmpty), ShadowToast.getTextOfLatestToast())
        assertFalse(import.isFinishing)
    }

    /**
     * Builds the screen and answers its first for-result request with a default account under the
     * googleSignInAccount extra. It then idles so the screen can move on from sign-in.
     */
    private fun signedIn(screen: Class<out Activity>): Activity = Robolectric.buildActivity(screen).setup().get().also {
        shadowOf(it).receiveResult(shadowOf(it).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putExtra("googleSignInAccount", GoogleSignInAccount.createDefault()))
        idle()
    }

    @Test
    fun theDriveScreensUploadThePortfolioAndImportThePickedFile() {
        val export = signedIn(CSVExportGoogleDriveActivity::class.java)
        export.findViewById<View>(R.id.exportButton).performClick()
        idle()
        assertEquals(app.getString(R.string.csvExport_googleDriveUploaded), ShadowToast.getTextOfLatestToast())
        // The upload lands as a file in the app's drive folder. single() requires exactly one file
        // there, and its path serves as the DriveId picked next.
        val file = File(app.filesDir, "drive").listFiles()!!.single()

        val import = signedIn(CSVImportGoogleDriveActivity::class.java)
        import.findViewById<View>(R.id.importButton).performClick()
        // The Drive picker's result is delivered straight to the screen's result handler, with the
        // uploaded file's path as its DriveId.
        shadowOf(import).callOnActivityResult(1, Activity.RESULT_OK, Intent().putExtra(OpenFileActivityOptions.EXTRA_RESPONSE_DRIVE_ID, DriveId(file.path)))
        idle()
        assertEquals(imported(6, 0), ShadowToast.getTextOfLatestToast())
        assertTrue(import.isFinishing)

        // an empty Drive file imports nothing, and another may be picked
        val empty = signedIn(CSVImportGoogleDriveActivity::class.java)
        empty.findViewById<View>(R.id.importButton).performClick()
        // A new empty file next to the uploaded one is picked on a third screen.
        shadowOf(empty).callOnActivityResult(1, Activity.RESULT_OK, Intent().putExtra(OpenFileActivityOptions.EXTRA_RESPONSE_DRIVE_ID, DriveId(File(file.parentFile, "empty.csv").apply { writeText("") }.path)))
        idle()
        assertEquals(app.getString(R.string.csvImport_fileWasEmpty), ShadowToast.getTextOfLatestToast())
        assertFalse(empty.isFinishing)
        // The import button still being shown means the screen is back in its picking state.
        assertTrue(empty.findViewById<View>(R.id.importButton).isShown)
    }

    @Test
    fun aPdfReportSaysThereIsNothingToReportWithoutTransactionsAndCarriesTheFiguresOfTwoPortfolios() {
        val screen = Robolectric.buildActivity(ExportPDFActivity::class.java).setup().get()
        // With no transactions stored, starting the report shows the export_pdf_empty message in a
        // dialog.
        screen.findViewById<View>(R.id.closeButton).performClick()
        idle()
        assertEquals(app.getString(R.string.export_pdf_empty), ShadowDialog.getLatestDialog().findViewById<android.widget.TextView>(android.R.id.message).text.toString())

        // MSFT bought in two lots and AAPL partly sold, now at 412.60 and 241.30: by hand, +812.10 on a cost of 7,686.00
        pick(through(ImportPortfoliosActivity::class.java), R.id.importButton, document("trades.csv", "Symbol,Portfolio,Shares,Cost Per Share,Type,Date\n" +
            "MSFT,Growth,12,380.50,Buy,2026-01-05\nMSFT,Growth,4,400,Buy,2026-02-02\nAAPL,Income,8,190,Buy,2026-01-05\nAAPL,Income,3,230,Sell,2026-03-02\n"))
        // each quote's screen loads its price
        getContainers(data).filter { it.name != "My portfolio" }.forEach { PortfolioRepository.listHoldings(data, it.uid).forEach { quote ->
            Robolectric.buildActivity(ViewActivity::class.java, ViewActivity.createIntentForQuote(app, quote)).setup() } }
        // The quote screens are set up only so that they load prices; this idle lets those loads
        // finish before the report runs.
        idle()
        screen.findViewById<View>(R.id.closeButton).performClick()
        idle()
        // ISO-8859-1 maps each byte to one character, so the PDF's text strings, which are written
        // in parentheses, can be searched as plain text.
        val pdf = File(app.filesDir, "PortfolioReports/MSP-PortfolioReport-${LocalDate.now()}.pdf").readText(Charsets.ISO_8859_1)
        // MSFT: 12 x 380.50 + 4 x 400 = 6,166.00 over 16 shares is 385.375, shown as 385.38, and
        // 16 x 412.60 = 6,601.60 is a gain of 435.60. AAPL keeps 5 of its 8 at 190.00: 5 x 241.30
        // = 1,206.50 is 256.50 over its 950.00 cost, plus 120.00 from selling 3 at 40.00 above
        // cost, giving 376.50.
        assertTrue(pdf, pdf.contains("(MSFT  Microsoft Corporation  16.00 @ 385.38  6,601.60  + 435.60)") && pdf.contains("(AAPL  Apple Inc.  5.00 @ 190.00  1,206.50  + 376.50)"))
        // 435.60 + 376.50 = 812.10, and the cost basis counts every buy: 6,166.00 + 8 x 190 =
        // 1,520.00 makes 7,686.00.
        assertTrue(pdf, pdf.contains("(All-time change + 812.10, cost basis 7,686.00, commissions 0.00)"))
        // By current value, 6,601.60 / (6,601.60 + 1,206.50 = 7,808.10) is 84.55% for MSFT, which
        // leaves 15.45% for AAPL.
        assertTrue(pdf, pdf.contains("(Allocation: MSFT 84.55%, AAPL 15.45%)"))
    }

    @Test
    fun theClipboardGetsThePortfolioCsv() {
        val screen = Robolectric.buildActivity(ExportClipboardActivity::class.java).setup().get()
        idle()
        // The screen copies the portfolio CSV during setup, so the clip is read right after setup
        // without any click.
        val clip = screen.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()
        // The CSV begins with its header, Id and then Symbol.
        assertTrue(clip.startsWith("Id,Symbol") && clip.contains("AAPL"))
        assertEquals("Copied to Clipboard", ShadowToast.getTextOfLatestToast())
        assertTrue(screen.isFinishing)
    }
}
