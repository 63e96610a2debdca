/*
 * Connects an MVI model to a form made of one text field, three checkboxes, a progress bar and a
 * button row. The renderer writes model values into the widgets. The listeners set up in init turn
 * each user edit into an AddGalraDorAction sent through dispatch. Writing to the widgets from code
 * also fires those listeners, so a model change can come back as an action.
 */
package app.form

import android.text.Editable
import android.text.TextWatcher
import android.widget.CompoundButton
import app.ui.binding.FormWithCheckboxesBinding
import app.screens.RemoteViewBinder.setVisible
import com.arkivanov.mvikotlin.core.utils.diff
import com.arkivanov.mvikotlin.core.view.BaseMviView
import com.arkivanov.mvikotlin.core.view.ViewRenderer
import galrador.AddGalraDorContract

class CheckableTextField(private val initialText: String, val binding: FormWithCheckboxesBinding) :
    BaseMviView<AddGalraDorContract.Model, AddGalraDorContract.AddGalraDorAction>(),
    AddGalraDorContract {

    // Each diff entry only runs its setter when the selected model value changed since the last render
    override val renderer: ViewRenderer<AddGalraDorContract.Model> = diff {
        diff(get = { it.name }, set = { name ->
            // Only overwrite the field when its text differs from the model
            if (binding.inputField.editableText.toString() != name) {
                // setText fires the TextWatcher below, so writing the name on every render would
                // dispatch UpdateName again for text the model already holds.
                binding.inputField.setText(name)
            }
        })
        diff(get = { it.useLocalCurrencyForHoldings }, set = { v ->
            binding.firstCheckBox.isChecked = v
        })
        diff(get = { it.useLocalCurrencyForTotals }, set = { v ->
            binding.secondCheckBox.isChecked = v
        })
        diff(get = { it.excludeTotalsFromOverview }, set = { v ->
            binding.rememberCheckBox.isChecked = v
        })
        // While refreshing, the progress bar takes the place of the button row; when refreshing
        // turns false, the buttons return and the bar hides.
        diff(get = { it.refreshing }, set = { v ->
            setVisible(binding.progressBar, v)
            setVisible(binding.buttonsLayout, !v)
        })
    }

    init {
        // initialText only decides focus here: for a blank value the field is focused with its
        // text selected, so typing replaces it, while the shown text itself comes from the
        // renderer.
        if (initialText.isBlank()) {
            binding.inputField.requestFocusFromTouch()
            binding.inputField.selectAll()
        }
        binding.inputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // Runs after every edit and sends the whole current text, so each keystroke dispatches
            // one UpdateName.
            override fun afterTextChanged(text: Editable) {
                val value = text.toString()
                dispatch(AddGalraDorContract.AddGalraDorAction.UpdateName(value))
            }
        })
        // Each checkbox listener forwards the new state, and an isChecked write in the renderer
        // that changes the state triggers it too.
        binding.firstCheckBox.setOnCheckedChangeListener({ button: CompoundButton, checked: Boolean ->
            dispatch(AddGalraDorContract.AddGalraDorAction.UpdateDisplayLocalCurrency(checked))
        })
        binding.secondCheckBox.setOnCheckedChangeListener({ button: CompoundButton, checked: Boolean ->
            dispatch(AddGalraDorContract.AddGalraDorAction.UpdateDisplayLocalCurrencyForTotals(checked))
        })
        binding.rememberCheckBox.setOnCheckedChangeListener({ button: CompoundButton, checked: Boolean ->
            dispatch(AddGalraDorContract.AddGalraDorAction.UpdateExcludeTotalsFromOverview(checked))
        })
    }
}
