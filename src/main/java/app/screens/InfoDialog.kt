/*
 * A titleless dialog built from ScrollFormBinding, configured by chained setters that each return
 * the dialog. It can only be obtained through Factory.create. The secondary button dismisses it,
 * and listeners are cleared when it leaves the window.
 */
package app.screens

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import androidx.annotation.StringRes
import app.ui.binding.ScrollFormBinding
import views.setVisible

class InfoDialog private constructor(context: Context) : Dialog(context) {
    val binding: ScrollFormBinding

    init {
        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = ScrollFormBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.secondaryButton.setOnClickListener(::dismissOnClick)
    }

    /**
     * The text goes into primaryButton, which is hidden when the text is blank.
     */
    fun setSubtitle(subtitle: String): InfoDialog {
        binding.primaryButton.text = subtitle
        binding.primaryButton.setVisible(subtitle.isNullOrBlank().not())
        return this
    }
    fun setButtonTextRes(@StringRes textRes: Int): InfoDialog {
        binding.checkBox.setText(textRes)
        return this
    }
    /**
     * GONE also frees the checkbox's layout space.
     */
    fun setButtonVisible(visible: Boolean): InfoDialog {
        binding.checkBox.visibility = if (visible) View.VISIBLE else View.GONE
        return this
    }
    fun setOkText(text: String): InfoDialog {
        binding.secondaryButton.text = text
        return this
    }
    fun setMessage(text: String): InfoDialog {
        binding.titleText.text = text
        return this
    }
    fun setSecondaryText(text: String): InfoDialog {
        binding.footerButton.text = text
        return this
    }

    /**
     * The dismiss listener is set only in init, so after detach the secondary button no longer
     * dismisses.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding.primaryButton.setOnClickListener(null)
        binding.footerButton.setOnClickListener(null)
        binding.secondaryButton.setOnClickListener(null)
    }

    private fun dismissOnClick(button: View) {
        dismiss()
    }

    companion object Factory {
        fun create(context: Context): InfoDialog {
            val dialog = InfoDialog(context)
            return dialog
        }
    }
}
