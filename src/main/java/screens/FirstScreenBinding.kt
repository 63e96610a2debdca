/*
 * Calls setContentView in init, which runs before the property initializers below it, so
 * findViewById finds the text and button in that layout; dispose has nothing to release.
 */
package screens

import activity.Disposable
import android.app.Activity
import android.widget.Button
import android.widget.TextView
import co.calderen.stocks.R

/** The first-run screen: shows [layoutId] as the activity's content and holds its text and button. */
class FirstScreenBinding(activity: Activity, layoutId: Int) : Disposable {
    init {
        activity.setContentView(layoutId)
    }

    val textView: TextView = activity.findViewById(R.id.first_screen_text)
    val button: Button = activity.findViewById(R.id.first_screen_button)

    override fun dispose() {}
}
