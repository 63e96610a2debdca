/*
 * Inflates the given layout once, with no parent. Each accessor looks its view up by id on every
 * call instead of caching it.
 */
package fontsize

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import co.calderen.stocks.R

/** The font size screen: a preview row (icon, title, subtitle, sample text) above the size bar. */
class FontSizeBinding(activity: Activity, layoutId: Int) : ViewBinding {
    /**
     * With a null parent, the layout params of the layout's root are not applied until the view is
     * added to a parent.
     */
    private val root: View = activity.layoutInflater.inflate(layoutId, null)

    override fun getRoot(): View = root

    fun previewIcon(): ImageView = root.findViewById(R.id.previewIcon)

    fun previewTitle(): TextView = root.findViewById(R.id.previewTitle)

    fun previewSubtitle(): TextView = root.findViewById(R.id.previewSubtitle)

    fun previewText(): TextView = root.findViewById(R.id.previewText)

    fun seekBar(): SeekBar = root.findViewById(R.id.seekBar)
}
