package co.calderen.stocks.ui.screens.settings

import android.content.ClipData
import android.os.Bundle
import activity.BaseActivity
import app.csvimport.CsvImporter
import app.portfolio.MarketDataSource
import app.portfolio2.StringProvider
import app.ui.util.ContextUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import app.rx.addTo
import org.koin.android.ext.android.get

/** Copies the portfolio CSV (the holdings export) to the clipboard, then closes. */
class ExportClipboardActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The CSV is built inside this deferred block, and results are delivered on the main
        // thread, where the clipboard is set.
        // The activity's scope answers get() and starts on the main thread only, so the
        // dependencies are taken here.
        val source = get<MarketDataSource>()
        val strings = get<StringProvider>()
        Observable.fromCallable {
            ClipData.newPlainText(
                "Portfolio CSV",
                CsvImporter.exportHoldingsCsv(
                    source,
                    strings,
                    true
                )
            )
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { clipData ->
                    (getSystemService(CLIPBOARD_SERVICE) as android.content.ClipboardManager).setPrimaryClip(
                        clipData
                    )
                },
                { e: Throwable ->
                    ContextUtils.showToastText(
                        this@ExportClipboardActivity,
                        e.message ?: "Could not copy to clipboard"
                    )
                    // On error the message is shown and the screen closes too, so it never stays
                    // open after an attempt.
                    finish()
                },
                {
                    // This runs after the clip has been set; the subscription is tied to
                    // disposables(), so it ends with the screen.
                    ContextUtils.showToastText(this@ExportClipboardActivity, "Copied to Clipboard")
                    finish()
                }
            ).addTo(disposables)
    }

}
