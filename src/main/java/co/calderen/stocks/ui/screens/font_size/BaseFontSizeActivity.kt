/*
 * Maps the positions of a seek bar onto the FontStyle enum values in declaration order. Subclasses
 * decide where fontStyle is stored and whether the preview is shown. Each move stores the chosen
 * style and recreates the activity, and onCreate reads it back to place the bar.
 */
package co.calderen.stocks.ui.screens.font_size

import activity.BaseActivity
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import fontsize.FontSizeBinding
import app.support.DateFormatter
import portfolio.FontSize as FontStyle
import app.crash.LayoutIds

abstract class BaseFontSizeActivity : BaseActivity(), SeekBar.OnSeekBarChangeListener {
    abstract var fontStyle: FontStyle
    abstract val showsFontSizeLabel: Boolean

    companion object {
        private val fontStyles = FontStyle.values()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = bindContentView(FontSizeBinding(this, LayoutIds.activity_font_size))
        val style = fontStyle
        val current = fontStyles.indexOfFirst { it == style }
        // A stored style not found in the enum values stops creation with an exception.
        if (current == -1) throw IllegalArgumentException("invalid font style")

        if (showsFontSizeLabel) {
            // The current time, formatted by DateFormatter, serves as the sample text.
            val size = com.soywiz.klock.DateTime.nowUnixLong()
            binding.previewText().text = DateFormatter.format(size)
        } else {
            binding.previewTitle().visibility = View.GONE
            binding.previewSubtitle().visibility = View.GONE
            binding.previewIcon().visibility = View.GONE
            binding.previewText().visibility = View.GONE
        }

        // With five styles, for example, the range is 0 to 4, each position being one enum index.
        binding.seekBar().max = fontStyles.size - 1
        // Progress is set before the listener is attached, so this initial value does not trigger
        // onProgressChanged and an endless recreate.
        binding.seekBar().progress = current
        binding.seekBar().setOnSeekBarChangeListener(this)
    }

    override fun onProgressChanged(bar: SeekBar?, i: Int, z: Boolean) {
        fontStyle = fontStyles[i]
        recreate()
    }

    override fun onStartTrackingTouch(bar: SeekBar?) {}

    override fun onStopTrackingTouch(bar: SeekBar?) {}
}
