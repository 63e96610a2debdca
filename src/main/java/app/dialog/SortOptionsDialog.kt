/*
 * Base dialog for picking a table column sort. `setArguments` reads the sort labels, the
 * preselected index and three flags from the bundle. `bindSortOptions` copies these into the
 * caller's views and wires their clicks. `onConfirm` turns the checked radio button and the boxes
 * into a `ColumnSort` and passes it to the subclass's `onSortSelected`. `setArguments` has to run
 * before `bindSortOptions`, because `sortItems` is `lateinit`.
 */
package app.dialog

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.DialogFragment
import app.logging.AppLogger
import app.portfolio2.StringProvider
import app.portfolio2.StringResource
import app.portfolio6.ColumnSort
import app.screens.track
import app.util.KoinComponent
import org.koin.core.component.inject

abstract class SortOptionsDialog : DialogFragment(), KoinComponent {

    /**
     * Both dependencies come from Koin through `by inject()`, which resolves them lazily on first
     * access.
     */
    val sortFormatter: StringProvider by inject()
    val tracker: AppLogger by inject()

    private var reverseSort: Boolean = false
    private var absoluteSort: Boolean = false
    private var includeExtendedSort: Boolean = false
    /**
     * Its length decides how many radio children get a label and a click listener.
     */
    private lateinit var sortItems: Array<StringResource>
    /**
     * Stays -1 until `setArguments`; if the key is absent, `getInt` yields 0 and the first radio
     * button is preselected.
     */
    private var selectedSortIndex: Int = -1

    interface SortListener {
        fun onSortSelected(sort: ColumnSort)
    }

    abstract fun onSortSelected(sort: ColumnSort)

    override fun setArguments(bundle: Bundle?) {
        super.setArguments(bundle)
        val args = bundle ?: throw IllegalArgumentException("args")
        absoluteSort = args.getBoolean("absoluteSort")
        reverseSort = args.getBoolean("reverseSort")
        includeExtendedSort = args.getBoolean("includeExtendedSort")
        // Entries that are not `StringResource` are dropped, and a missing or non-array value
        // becomes an empty array, leaving every radio button unlabelled.
        sortItems = (args.getSerializable("sortItems") as? Array<*>)
            ?.filterIsInstance<StringResource>()
            ?.toTypedArray()
            ?: emptyArray()
        selectedSortIndex = args.getInt("selectedSortIndex")
    }

    fun bindSortOptions(
        absoluteCheckBox: CheckBox,
        reverseCheckBox: CheckBox,
        extendedCheckBox: CheckBox?,
        radioGroup: RadioGroup,
        sortButton: Button,
        cancelButton: Button
    ) {
        absoluteCheckBox.isChecked = absoluteSort
        reverseCheckBox.isChecked = reverseSort
        extendedCheckBox?.isChecked = includeExtendedSort

        // Note the crossover: `reverseCheckBox` is passed as `firstBox` and `absoluteCheckBox` as
        // `secondBox`, matching the argument order of `ColumnSort`.
        val listener = View.OnClickListener {
            onConfirm(
                radioGroup,
                firstBox = reverseCheckBox,
                secondBox = absoluteCheckBox,
                thirdBox = extendedCheckBox,
                view = it
            )
        }

        // The group needs at least `sortItems.size` children, and that many leading children must
        // be `RadioButton`s, or the cast throws.
        for (i in sortItems.indices) {
            val radioButton = radioGroup.getChildAt(i) as RadioButton
            radioButton.text = sortFormatter.formatKey(sortItems[i])
            radioButton.setOnClickListener(listener)
        }

        // The sort button reuses the radio listener, so a confirmed sort goes through the same
        // `onConfirm` path as tapping a radio button.
        sortButton.setOnClickListener {
            onSortClicked(radioGroup, listener, sortButton, it)
        }

        cancelButton.setOnClickListener { onCancel(it) }
        // This is a safe cast: an index outside the children makes `getChildAt` return null, and
        // nothing is preselected.
        val radioButton = radioGroup.getChildAt(selectedSortIndex) as? RadioButton
        radioButton?.isChecked = true
    }

    private fun onConfirm(
        radioGroup: RadioGroup,
        firstBox: CheckBox,
        secondBox: CheckBox,
        thirdBox: CheckBox?,
        view: View
    ) {
        // Turns the checked button's id into its position, which indexes `sortItems`, so the order
        // of the radio children must match `sortItems`.
        val checkedIndex =
            radioGroup.indexOfChild(radioGroup.findViewById(radioGroup.checkedRadioButtonId))
        val displaySort = sortItems[checkedIndex]
        dialog?.track(tracker)
        // Example: with reverse checked, absolute unchecked and no extended box, the result is
        // `ColumnSort(item, true, false, false)`.
        onSortSelected(
            ColumnSort(
                displaySort,
                firstBox.isChecked,
                secondBox.isChecked,
                thirdBox?.isChecked ?: false
            )
        )
    }

    private fun onSortClicked(
        radioGroup: RadioGroup,
        listener: View.OnClickListener,
        button: Button,
        view: View
    ) {
        // With no radio button checked there is no index to look up, so the button does nothing.
        if (radioGroup.checkedRadioButtonId == View.NO_ID) return

        listener.onClick(button)
        dialog?.track(tracker)
    }

    /**
     * Cancelling only tracks the dialog; no listener is called.
     */
    private fun onCancel(view: View) {
        dialog?.track(tracker)
    }

    companion object

}
