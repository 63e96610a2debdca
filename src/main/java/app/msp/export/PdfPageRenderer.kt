/*
 * renderPage opens one page, renders it into a new bitmap and returns that bitmap; use closes the
 * page even if rendering throws.
 */
package app.msp.export

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer

/** Draws a page of a PDF as a bitmap at the screen's density (PDF pages are measured at 72 dpi). */
class PdfPageRenderer(private val renderer: PdfRenderer, private val config: Bitmap.Config, private val densityDpi: Int) {
    fun renderPage(index: Int): Bitmap = renderer.openPage(index).use { page ->
        val bitmap = Bitmap.createBitmap(page.width * densityDpi / 72, page.height * densityDpi / 72, config)
        // A new bitmap starts transparent, and erasing it first leaves unpainted areas white.
        bitmap.eraseColor(Color.WHITE)
        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
        bitmap
    }
}
