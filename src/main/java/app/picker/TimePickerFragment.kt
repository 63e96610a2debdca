/*
 * Shows the platform time picker, seeded from the hour, minute and 24-hour flag in its arguments
 * bundle, and forwards the picked time to a weakly held listener.
 */
package app.picker

import android.app.Dialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.widget.TimePicker
import androidx.fragment.app.DialogFragment
import java.lang.ref.WeakReference

class TimePickerFragment() : DialogFragment(), TimePickerDialog.OnTimeSetListener {

    companion object

    /**
     * The default of 10 lasts only until setArguments runs: a bundle without an "hour" key sets
     * hour to 0, because getInt defaults to 0.
     */
    private var hour: Int = 10
    private var minute: Int = 0
    private var is24Hour: Boolean = false
    private var listenerRef: WeakReference<TimeSetListener>? = null

    constructor(listener: TimeSetListener) : this() {
        listenerRef = WeakReference(listener)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (listenerRef == null) {
            dismiss()
        }
        return TimePickerDialog(requireContext(), this, hour, minute, is24Hour)
    }

    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        if (args == null) {
            throw IllegalArgumentException("args")
        }
        hour = args.getInt("hour")
        minute = args.getInt("minute")
        is24Hour = args.getBoolean("24hr")
    }

    override fun onTimeSet(view: TimePicker?, hour: Int, minute: Int) {
        // A listener that has been garbage-collected, or was never given, receives nothing.
        listenerRef?.get()?.onTimeSet(view, hour, minute)
    }

    interface TimeSetListener {
        fun onTimeSet(view: TimePicker?, hour: Int, minute: Int)
    }

}
