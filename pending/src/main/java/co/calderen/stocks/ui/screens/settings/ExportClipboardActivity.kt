package co.calderen.stocks.ui.screens.settings

import android.content.ClipData
import android.os.Bundle
import co.calderen.stocks.di.component.ScreenVisitor
import co.calderen.stocks.ui.base.BaseActivity
import co.calderen.stocks.ui.screens.csv.CsvExportScreen
import common.android.ui.toast.showToast
import common.android.ui.toast.showToastWithDuration
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import shared.finance.core.csv.export.CsvExporter
import shared.finance.core.rx.addTo

class ExportClipboardActivity : BaseActivity<CsvExportScreen>() {

    override fun accept(visitor: ScreenVisitor) {
        visitor.visitExportClipboard(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setScreen(CsvExportScreen(this), false, false)

        // The CSV is built inside this deferred block, and results are delivered on the main
        // thread, where the clipboard is set.
        i.b.a.b.i_2.B {
            ClipData.newPlainText(
                "Portfolio CSV",
                CsvExporter(database(), quoteRepository(), settings(), currencyConverter(), positionRepository()).toCsv(
                    settings(),
                    positionRepository(),
                    purchaseManager().proStatus().j0()
                )
            )
        }
            .V(i.b.a.h.a.a())
            .K(AndroidSchedulers.mainThread())
            .T(
                { clipData ->
                    (getSystemService(CLIPBOARD_SERVICE) as android.content.ClipboardManager).setPrimaryClip(
                        clipData
                    )
                },
                { e: Throwable ->
                    showToastWithDuration(
                        this@ExportClipboardActivity,
                        e.message ?: "Could not copy to clipboard",
                        1
                    )
                    // On error the message is shown and the screen closes too, so it never stays
                    // open after an attempt.
                    finish()
                },
                {
                    // This runs after the clip has been set; the subscription is tied to
                    // disposables(), so it ends with the screen.
                    showToast(this@ExportClipboardActivity, "Copied to Clipboard")
                    finish()
                }
            ).addTo(disposables())
    }

}
