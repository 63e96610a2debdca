/*
 * Inflates the consent layout and finds its four views in that tree once, so callers use them
 * through binding.
 */
package screens

import android.app.Activity
import android.view.View
import android.widget.Button
import co.calderen.stocks.R

/** The consent screen's views: the explanation and its two buttons in a scroll view, and the progress shown while the form loads. */
class ConsentScreen(activity: Activity) {
    /**
     * With a null parent, the inflated root gets no layout params until it is added to a
     * container.
     */
    val binding = Binding(activity.layoutInflater.inflate(R.layout.consent_screen, null))

    class Binding(val root: View) {
        val scrollView: View = root.findViewById(R.id.consentScroll)
        val consentButton: Button = root.findViewById(R.id.consentButton)
        val permissionsButton: Button = root.findViewById(R.id.permissionsButton)
        val progress: View = root.findViewById(R.id.consentProgress)
    }
}
