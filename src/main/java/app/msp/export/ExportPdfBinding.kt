/*
 * Inflates export_pdf once with no parent and looks up every child view by id during construction,
 * so each property stays the same reference for the binding's lifetime. getRoot returns that
 * inflated root, and views() returns the binding itself for callers that want it as a value.
 */
package app.msp.export

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.R
import com.github.chrisbanes.photoview.PhotoView

/**
 * The PDF export screen (layout export_pdf): the generate and share buttons, the progress overlay
 * and the first page's preview with its toolbar row.
 */
class ExportPdfBinding(activity: Activity) : ViewBinding {
    private val root: View = activity.layoutInflater.inflate(R.layout.export_pdf, null)
    val closeButton: Button = root.findViewById(R.id.closeButton)
    val retryButton: Button = root.findViewById(R.id.retryButton)
    val toolbarRow: View = root.findViewById(R.id.toolbarRow)
    val loadingLayout: View = root.findViewById(R.id.loadingLayout)
    val overlayFrame: View = root.findViewById(R.id.overlayFrame)
    val captionView: TextView = root.findViewById(R.id.captionView)
    val photoView: PhotoView = root.findViewById(R.id.photoView)

    override fun getRoot(): View = root

    fun views(): ExportPdfBinding = this
}
