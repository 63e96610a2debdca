/*
 * A dialog preference that lets the user choose, with a DatePicker, the day on which the
 * year-to-date period begins. The dialog is built in onCreateDialogView and then seeded in
 * onBindDialogView from getCalcYtdBeginsOnDate. When the user confirms, the picked month and day
 * go through computeYtdBeginsOnInt, and the result is saved as a string if the change listener
 * accepts it. The summary is always recomputed from settings, not from the persisted value.
 */
package co.calderen.stocks.ui.controls

import android.content.Context
import android.content.res.TypedArray
import android.preference.DialogPreference
import android.util.AttributeSet
import android.view.View
import android.widget.DatePicker
import logging.AppLogger
import app.util.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import app.portfolio2.AppPreferences
import app.portfolio2.computeYtdBeginsOnInt
import app.portfolio2.getCalcYtdBeginsOnDate
import app.portfolio2.getCalcYtdBeginsOnText
import app.crash.ResourceIds

class YtdDatePreference : DialogPreference, KoinComponent {
    private var datePicker: DatePicker? = null
    val settings: AppPreferences by inject()
    private val valueTG: AppLogger by inject()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Formats the begin date computed from settings each time it is called.
     */
    override fun getSummary(): CharSequence {
        return getCalcYtdBeginsOnDate(this.settings).format("MMM d, yyyy")
    }

    public override fun onBindDialogView(view: View) {
        super.onBindDialogView(view)

        val calcYtdBeginsOnDate = getCalcYtdBeginsOnDate(this.settings)
        val date = calcYtdBeginsOnDate

        val year = date.yearInt
        // Zero-based month, matching what DatePicker.updateDate expects.
        val month = date.month0
        val day = date.dayOfMonth

        // The dialog framework calls onCreateDialogView before this method, so the picker already
        // exists here.
        datePicker!!.updateDate(year, month, day)
    }

    public override fun onCreateDialogView(): View? {
        this.datePicker = DatePicker(context)
        setPositiveButtonText(ResourceIds.positiveLabel)
        setNegativeButtonText(ResourceIds.negativeLabel)
        return this.datePicker
    }

    public override fun onDialogClosed(positiveResult: Boolean) {
        super.onDialogClosed(positiveResult)
        if (positiveResult) {
            val month = this.datePicker!!.month
            val day = this.datePicker!!.dayOfMonth

            // Adds 1 because DatePicker months are zero-based, so picking April 1 passes 4 and 1.
            // The picked year is not used.
            val toInt = computeYtdBeginsOnInt(this.settings, month + 1, day)
            // Assigning the getter's result back passes the text computed from settings through
            // setSummary so the shown summary is refreshed.
            summary = summary
            if (callChangeListener(toInt)) {
                persistString(Integer.toString(toInt))
            }
        }
    }

    /**
     * Ignores the XML default at index and uses the text derived from the injected settings
     * instead.
     */
    public override fun onGetDefaultValue(a: TypedArray, index: Int): Any? {
        return getCalcYtdBeginsOnText(get<AppPreferences>())
    }

    /**
     * Both arguments are ignored; only the summary is refreshed from settings.
     */
    public override fun onSetInitialValue(restorePersistedValue: Boolean, defaultValue: Any?) {
        summary = summary
    }
}
