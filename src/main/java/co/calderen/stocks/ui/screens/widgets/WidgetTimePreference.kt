/*
 * Lets the user choose a time of day from a TimePicker dialog and stores it as an "hour:minute"
 * string. onSetInitialValue parses the stored or default string into the hour and minute fields.
 * onCreateDialogView builds the picker and onBindDialogView copies the fields into it. On a
 * positive close, onDialogClosed reads the picker back, updates the summary and persists the new
 * string if the change listener accepts it.
 */
package co.calderen.stocks.ui.screens.widgets

import android.content.Context
import android.content.res.TypedArray
import android.preference.DialogPreference
import android.util.AttributeSet
import android.view.View
import android.widget.TimePicker
import java.text.DateFormat
import java.util.Calendar
import app.crash.ResourceIds

class WidgetTimePreference(context: Context, attrs: AttributeSet) : DialogPreference(context, attrs) {
    private var hour = 0
    private var minute = 0
    /**
     * Assigned in onCreateDialogView, which DialogPreference calls before onBindDialogView and
     * before the dialog can close.
     */
    private lateinit var picker: TimePicker

    override fun getSummary(): CharSequence {
        val calendar: Calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, this.hour)
        calendar.set(Calendar.MINUTE, this.minute)
        // Style 3 is DateFormat.SHORT, so the summary follows the device locale, for example "7:05
        // PM" or "19:05".
        return DateFormat.getTimeInstance(3).format(calendar.time)
    }

    public override fun onBindDialogView(view: View) {
        super.onBindDialogView(view)
        picker.setCurrentHour(hour)
        picker.setCurrentMinute(minute)
    }

    public override fun onCreateDialogView(): View? {
        picker = TimePicker(getContext())
        setPositiveButtonText(ResourceIds.positiveButtonLabel)
        setNegativeButtonText(ResourceIds.negativeButtonLabel)
        return picker
    }

    public override fun onDialogClosed(positiveResult: Boolean) {
        super.onDialogClosed(positiveResult)
        if (positiveResult) {
            hour = picker.getCurrentHour()
            minute = picker.getCurrentMinute()
            setSummary(getSummary())
            // This local shadows the minute field. Only the minute is zero-padded, so hour 9 and
            // minute 5 give "9:05".
            var minute = minute.toString()
            if (minute.length == 1) {
                minute = "0$minute"
            }
            val value = "$hour:$minute"
            // The value is persisted only if the listener returns true. The fields and the summary
            // have already changed either way.
            if (callChangeListener(value)) {
                persistString(value)
            }
        }
    }

    public override fun onGetDefaultValue(typedArray: TypedArray, index: Int): Any? {
        return typedArray.getString(index)
    }

    public override fun onSetInitialValue(restorePersistedValue: Boolean, defaultValue: Any?) {
        // With no default declared in XML, the fallback "00:00" parses to hour 0, minute 0.
        val span = defaultValue?.toString() ?: "00:00"
        val time = if (restorePersistedValue) {
            getPersistedString(span)
        } else {
            (if (shouldPersist()) {
                // When there is nothing to restore, the default is written to storage so that
                // later restores read the same value.
                persistString(span)
                span
            } else {
                span
            })
        }
        hour = parseHour(time)
        minute = parseMinute(time)
        setSummary(summary)
    }

    companion object {
        // Both helpers read a persisted "hour:minute" string.
        fun parseHour(span: String): Int {
            // Splits on the colon, so "7:30" gives 7. A string without a colon has no index 1, and
            // parseMinute then throws.
            return span.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0].toInt()
        }

        fun parseMinute(span: String): Int {
            return span.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1].toInt()
        }
    }
}
