/*
 * A BaseScreen built on an inflated RelativeButtonsBinding; dispose detaches the listeners set on
 * the input and both buttons.
 */
package app.ui.banner

import activity.BaseScreen
import android.text.TextWatcher
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.RelativeButtonsBinding

class SearchDialog(
  private val activity: AppCompatActivity,
  val binding: RelativeButtonsBinding = RelativeButtonsBinding.inflate(activity.layoutInflater),
) : BaseScreen(activity, binding.root) {
  /**
   * Must be assigned before dispose runs, which otherwise throws on this uninitialized property.
   */
  lateinit var textWatcher: TextWatcher

  override fun dispose() {
    binding.noteInput.removeTextChangedListener(textWatcher)
    binding.noteInput.setOnEditorActionListener(null)
    binding.secondButton.setOnClickListener(null)
    binding.firstButton.setOnClickListener(null)
  }
}
