/*
 * Shows the platform date picker, seeded from the year, month and day read out of its arguments
 * bundle, and forwards the picked date to a weakly held listener.
 */
package app.picker

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.DatePicker
import androidx.fragment.app.DialogFragment
import java.lang.ref.WeakReference

class DatePickerFragment() : DialogFragment(), DatePickerDialog.OnDateSetListener {

    companion object

    private var year: Int = 0
    private var month: Int = 0
    private var day: Int = 0
    /**
     * Set only through the listener constructor; a fragment made with the no-argument constructor
     * keeps null here.
     */
    private var listenerRef: WeakReference<DateSetListener>? = null

    constructor(listener: DateSetListener) : this() {
        listenerRef = WeakReference(listener)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (listenerRef == null) {
            dismiss()
        }
        return DatePickerDialog(requireContext(), this, year, month, day)
    }

    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        if (args == null) {
            throw IllegalArgumentException("args")
        }
        // Bundle.getInt returns 0 for a missing key; month goes unchanged to DatePickerDialog,
        // which counts months from 0.
        year = args.getInt("year")
        month = args.getInt("month")
        day = args.getInt("day")
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, day: Int) {
        // If the listener has been garbage-collected, or none was given, the picked date is
        // dropped.
        listenerRef?.get()?.onDateSet(view, year, month, day)
    }

    interface DateSetListener {
        fun onDateSet(view: DatePicker?, year: Int, month: Int, day: Int)
    }

}
