/*
 * Shows the shared column-sort options dialog with an extra radio pair that chooses between
 * `PriceMode.LastKnown` and `PriceMode.Today`. `setArguments` lets the base class read the sort
 * arguments, then reads the initial daily setting. `onCreateDialog` inflates the layout and hands
 * the sort controls to `bindSortOptions`. It then preselects the matching daily radio button and
 * reports daily changes to the listener. Sort picks reach the same listener through
 * `onSortSelected`.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import app.portfolio2.PriceMode
import app.portfolio6.ColumnSort
import app.screens.track
import app.ui.binding.OptionsScrollBinding
import app.ui.util.ContextUtils
import java.lang.ref.WeakReference

class DailySettingDialog : SortOptionsDialog {

    interface DailySettingListener : SortListener {
        fun onDailySettingChanged(setting: PriceMode)
    }

    /**
     * A weak reference does not keep the listener reachable; once it is collected, `get()` returns
     * null and every callback here is skipped.
     */
    private var listenerRef: WeakReference<DailySettingListener>? = null
    /**
     * Assigned only in `setArguments`, so that must run before `onCreateDialog` or reading it
     * throws.
     */
    private lateinit var dailySetting: PriceMode

    @Suppress("UNUSED")
    constructor() {
    }

    constructor(listener: DailySettingListener) {
        this.listenerRef = WeakReference(listener)
    }

    /**
     * The super call fills the sort fields first; a null bundle throws, and a missing or
     * non-`PriceMode` value makes the cast throw.
     */
    override fun setArguments(bundle: Bundle?) {
        super.setArguments(bundle)
        val args = bundle ?: throw IllegalArgumentException("args")
        dailySetting =
            args.getSerializable("initialDailyTodaySetting") as PriceMode
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (listenerRef == null) {
            dismiss()
        }
        val context = requireContext()
        val binding = OptionsScrollBinding.inflate(LayoutInflater.from(context))

        val dialog = ContextUtils.createDialog(context)
        dialog.setContentView(binding.root)

        bindSortOptions(
            binding.checkBox,
            binding.secondCheckBox,
            extendedCheckBox = null,
            binding.radioGroup,
            binding.negativeButton,
            binding.positiveButton
        )

        // Reports a changed daily setting to the listener
        val listener = View.OnClickListener {
            // `radioFour` maps to `LastKnown` and any other state to `Today`, mirroring the
            // preselection below.
            val setting = if (binding.radioFour.isChecked) PriceMode.LastKnown else PriceMode.Today
            // Only a value that differs from the initial one is reported: with an initial `Today`,
            // tapping `radioFour` sends `LastKnown`, while tapping `radioFive` sends nothing.
            if (dailySetting != setting) listenerRef?.get()?.onDailySettingChanged(setting)
            dialog.track(tracker)
        }
        val selectedRadioButton =
            if (dailySetting == PriceMode.LastKnown) binding.radioFour else binding.radioFive
        selectedRadioButton.isChecked = true
        binding.radioFour.setOnClickListener(listener)
        binding.radioFive.setOnClickListener(listener)

        return dialog
    }

    /**
     * Forwards sort choices built by the base class to the same weakly held listener.
     */
    override fun onSortSelected(sort: ColumnSort) {
        listenerRef?.get()?.onSortSelected(sort)
    }

    companion object
}
