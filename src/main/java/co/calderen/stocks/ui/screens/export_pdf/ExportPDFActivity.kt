/*
 * Lets the user build a portfolio summary PDF, preview it and share it. Tapping closeButton builds
 * a SharedSummaryPDFRequest on an io thread and hands it to requestSummaryPdf. That method posts
 * it to a Retrofit protobuf service with a timeout taken from remote config. On success,
 * saveAndRenderPdf writes the reply bytes under filesDir and draws page 0 into photoView. The
 * pdfFile field carries that path to shareExportedPdf, so retryButton does nothing until a PDF has
 * been saved.
 */
package co.calderen.stocks.ui.screens.export_pdf

import activity.BaseActivity
import app.portfolio.AnalyticsEvent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.ParcelFileDescriptor
import androidx.core.content.FileProvider
import app.msp.models.exporter.v1.SummaryPDFReply
import co.calderen.stocks.ui.screens.purchases.PurchasesActivity
import app.di.FeatureFlag
import app.msp.export.ExportPdfBinding
import app.msp.export.PdfExportService
import app.msp.export.PdfPageRenderer
import app.msp.export.SummaryPdfRequests
import app.support.secondsToMillis
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.protobuf.ProtoConverterFactory
import app.network.CallDispatcher
import app.crash.ResourceIds
import app.rx.asSingle
import app.portfolio2.SharedSummaryPDFRequest
import app.portfolio2.PortfolioReportFactory
import app.ui.util.ContextUtils
import app.screens.RemoteViewBinder
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class ExportPDFActivity : BaseActivity() {
    /**
     * Set only by saveAndRenderPdf; while it is null, shareExportedPdf returns without starting
     * anything.
     */
    private var pdfFile: File? = null
    private var binding: ExportPdfBinding? = null

    private fun requestSummaryPdf(event: SharedSummaryPDFRequest) {
        // With no quotes that have transactions no request is sent, and the overlay is hidden so
        // the screen does not stay in its progress state.
        if (event.quotesWithTransactions == 0) {
            ContextUtils.createMessageDialog(
                this,
                getString(ResourceIds.export_pdf_empty), null
            )
            setProgressVisible(false)
            return
        }

        val request = SummaryPdfRequests.buildRequest(event)
        val baseUrl = appConfig.remoteConfig().getString(FeatureFlag.API_BASE_URL)
        // The protobuf converter decodes the reply into SummaryPDFReply, and the RxJava3 adapter
        // lets exportPdf return a reactive type that can be subscribed to below.
        val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(ProtoConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build()
        val service = retrofit.create(PdfExportService::class.java)
        // Remote config holds seconds, which are converted to milliseconds, e.g. 30 becomes 30000;
        // a reply slower than that goes to the same error branch as a network failure.
        val timeout = secondsToMillis(appConfig.remoteConfig().getLong(FeatureFlag.CLIENT_TIMEOUT_SECONDS))
        val disposable = service.exportPdf(request)
            .subscribeOn(Schedulers.io())
            .timeout(timeout, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ reply ->
                saveAndRenderPdf(event.fileName, event.fileDir, reply)
            }, { e ->
                appConfig.crashLogger().error("PDF export failed", e)
                ContextUtils.createMessageDialog(
                    this,
                    getString(ResourceIds.export_pdf_failed), null
                )
                setProgressVisible(false)
            })

        CallDispatcher.dispatch(disposable, disposables)
    }

    private fun shareExportedPdf() {
        val file = pdfFile ?: return
        // Users who are not premium are sent to PurchasesActivity instead of a share sheet, and
        // each branch tracks its own analytics event.
        val intent = if (!appConfig.paymentsManager.isPremium()) {
            val event = AnalyticsEvent.SelectExportPDFSharePremiumGate
            appConfig.tracker().track(event, event.props)
            Intent(this, PurchasesActivity::class.java)
        } else {
            val event = AnalyticsEvent.SelectExportPDFShare
            appConfig.tracker().track(event, event.props)
            // getUriForFile throws IllegalArgumentException if the file lies outside the paths
            // configured for this authority.
            val uri = FileProvider.getUriForFile(this, "co.calderen.stocks.ExportPDFActivity", file)
            Intent().apply {
                action = Intent.ACTION_SEND
                type = "application/pdf"
                putExtra(Intent.EXTRA_STREAM, uri)
                // The read grant lets the receiving app open the content URI without any file
                // permission of its own.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }.let { Intent.createChooser(it, getString(ResourceIds.export_pdf_share)) }
        }
        startActivity(intent)
    }

    /**
     * Two stages run with progress shown: the report factory on io, then the network request. Only
     * failure or an empty portfolio hide the overlay here; success instead switches toolbarRow and
     * loadingLayout in saveAndRenderPdf.
     */
    private fun generateSummaryPdf() {
        setProgressVisible(true)

        val disposable = asSingle(
            PortfolioReportFactory().create(
                appConfig.settingsRepo,
                appConfig.navigator,
                appConfig.remoteConfig(),
                appConfig.remoteConfig,
                appConfig.preferences(),
                appConfig.authViewModel.getUserUid() ?: "NotLoggedIn",
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ event -> requestSummaryPdf(event) }, { e ->
                appConfig.crashLogger().error("PDF export failed", e)
                ContextUtils.createMessageDialog(
                    this,
                    getString(ResourceIds.export_pdf_failed), null
                )
                setProgressVisible(false)
            })

        CallDispatcher.dispatch(disposable, disposables)
    }

    private fun saveAndRenderPdf(reportName: String, tempDirectoryName: String, reply: SummaryPDFReply) {
        val binding = (binding as? ExportPdfBinding) ?: return
        // File.delete fails on a non-empty directory, so an earlier directory may remain, and
        // mkdir then simply returns false; the report file itself is deleted and rewritten either
        // way.
        val directory = File(filesDir, tempDirectoryName).apply {
            delete()
            mkdir()
        }
        val file = File(directory, reportName).apply {
            delete()
        }
        // Recorded before writing, so a later share always targets the file just written.
        pdfFile = file
        FileOutputStream(file).use { output ->
            output.write(reply.pdfBytes.toByteArray())
        }

        val descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        // Only page 0 is rendered, as ARGB_8888 at the screen's densityDpi.
        val renderer = PdfPageRenderer(PdfRenderer(descriptor), Bitmap.Config.ARGB_8888, resources.displayMetrics.densityDpi)
        binding.views().photoView.setImageBitmap(renderer.renderPage(0))

        RemoteViewBinder.setVisible(binding.views().toolbarRow, false)
        RemoteViewBinder.setVisible(binding.views().loadingLayout, true)
        setTitle(ResourceIds.export_pdf_title)
    }

    private fun setProgressVisible(visible: Boolean) {
        val binding = (binding as? ExportPdfBinding) ?: return
        binding.views()?.let { viewBinding ->
            RemoteViewBinder.setVisible(viewBinding.closeButton, !visible)
            RemoteViewBinder.setVisible(viewBinding.overlayFrame, visible)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = bindContentView(ExportPdfBinding(this)).also { this.binding = it }
        binding.views().closeButton.setOnClickListener {
            val event = AnalyticsEvent.SelectExportPDFGenerate
            appConfig.tracker().track(event, event.props)
            generateSummaryPdf()
        }
        binding.views().retryButton.setOnClickListener {
            shareExportedPdf()
        }
    }

    override fun onResume() {
        super.onResume()
        val binding = (binding as? ExportPdfBinding) ?: return
        // Rechecked on every resume, so a change in premium status, such as after visiting
        // PurchasesActivity, updates captionView.
        RemoteViewBinder.setVisible(binding.views().captionView, !appConfig.paymentsManager.isPremium())
    }
}
