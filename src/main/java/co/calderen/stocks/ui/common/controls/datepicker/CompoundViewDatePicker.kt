/*
 * Inflates a form with a date text field and two buttons. The user can type a date in the locale's
 * short format, or pick one from a date dialog and optionally a time from a time dialog. A text
 * watcher adds and removes slash separators as the user types, guided by where the localized
 * pattern has slashes. Both dialogs call back into this view through onDateSet and onTimeSet,
 * which write the field or the time button label and keep the chosen time in selectedTime. getDate
 * parses the field and merges in that hour and minute, and setDate writes a date back into both.
 */
package co.calderen.stocks.ui.common.controls.datepicker

import activities.activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.DatePicker
import android.widget.TimePicker
import androidx.appcompat.widget.LinearLayoutCompat
import app.ui.binding.EditFormBinding
import dates.toCalendal
import keyboard.hideKeyboard
import app.util.KoinComponent
import org.koin.core.component.inject
import app.picker.DatePickerFragment
import app.picker.TimePickerFragment
import app.portfolio2.StringProvider
import app.support.countSubstring
import androidx.core.view.isVisible
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class CompoundViewDatePicker : LinearLayoutCompat, DatePickerFragment.DateSetListener,
    TimePickerFragment.TimeSetListener, KoinComponent {

    val loc: StringProvider by inject()
    private var previousLength: Int = 0
    var timeEnabled = false
    /**
     * Cast to SimpleDateFormat so toLocalizedPattern can supply the field hint and the slash
     * positions that drive separator insertion.
     */
    private val dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault()) as SimpleDateFormat
    /**
     * Only hour and minute are ever read from this calendar; its date part is ignored.
     */
    private var selectedTime: Calendar? = null

    /**
     * Last character of the text before each edit, used to detect that a separator was just
     * deleted.
     */
    private var lastChar: Char = ' '
    /**
     * Slash positions in the localized pattern, or -1 when the pattern has none; for "dd/MM/yyyy"
     * they are 2 and 5.
     */
    private var firstSlashIndex: Int = -1
    private var secondSlashIndex: Int = -1
    private var bindingHolder: ViewBindingHolder? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {}

    fun requestDateFocus() {
        bindingHolder?.binding?.searchInput?.requestFocus()
    }

    private fun bindViews(binding: EditFormBinding) {

        // Lazy so the activity is looked up only when a button is clicked, not while the view is
        // being inflated.
        val activity by lazy { context.activity }

        val pattern = dateFormat.toLocalizedPattern()
        binding.inputLayout.hint = pattern

        firstSlashIndex = pattern.indexOf("/")
        secondSlashIndex = pattern.lastIndexOf("/")

        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(paramCharSequence: CharSequence, paramInt1: Int, paramInt2: Int, paramInt3: Int) {
                previousLength = paramCharSequence.length
                lastChar = if (paramCharSequence.isNotEmpty()) paramCharSequence[paramCharSequence.length - 1] else 0.toChar()
            }

            override fun onTextChanged(paramCharSequence: CharSequence, paramInt1: Int, paramInt2: Int, paramInt3: Int) {
                // nothing
            }

            override fun afterTextChanged(paramEditable: Editable) {
                val i = paramEditable.length
                val slashCount = countSubstring(paramEditable.toString(), "/")

                // While typing, append the separator where the locale pattern has one;
                // while deleting, drop a trailing separator together with the character before it.
                if (previousLength <= i) {
                    // The first slash is appended once at least two characters are typed and none
                    // is present yet, the second once five are typed with at most one present.
                    // With "dd/MM/yyyy", typing "12" becomes "12/", and "12/05" becomes "12/05/".
                    // The append fires this watcher again, but the slash count then fails both
                    // checks, so no further slash is added.
                    if (i >= 1 && (i >= 2 && slashCount <= 0 && firstSlashIndex in 1..2 || i >= 5 && slashCount <= 1 && secondSlashIndex in 3..5)) {
                        paramEditable.append('/')
                    }
                } else {
                    // lastChar is the final character of the whole text before the edit.
                    // Backspacing "12/" leaves "12", and this then removes the '2' to give "1".
                    // The nested callback sees lastChar '2' and stops.
                    if (lastChar == '/' && i > 1) {
                        paramEditable.delete(i - 1, i)
                    }
                }
            }
        })

        // Seeds the date dialog with the typed date, or today when the field is empty or
        // unparseable. The month put in the bundle is Calendar's zero-based value.
        binding.button.setOnClickListener { _ ->
            activity.hideKeyboard()
            val datePicker = DatePickerFragment(this)
            var date = getDate()

            if (date == null) {
                date = Date()
            }
            val cal = Calendar.getInstance()
            cal.time = date
            val year = cal[Calendar.YEAR]
            val month = cal[Calendar.MONTH]
            val day = cal[Calendar.DAY_OF_MONTH]
            val args = Bundle()
            args.putInt("year", year)
            args.putInt("month", month)
            args.putInt("day", day)
            datePicker.arguments = args
            datePicker.show(activity.supportFragmentManager, "datePicker")
        }

        binding.submitButton.setOnClickListener { _ ->
            activity.hideKeyboard()
            val datePicker = TimePickerFragment(this)
            var date = getDate()

            if (date == null) {
                date = Date()
            }
            val cal = Calendar.getInstance()
            cal.time = date
            // A time already chosen wins. Otherwise a typed date gives midnight, because parsing
            // sets no time, and an empty field gives the current time.
            val hour = (selectedTime ?: cal)[Calendar.HOUR_OF_DAY]
            val minute = (selectedTime ?: cal)[Calendar.MINUTE]
            val is24hr = android.text.format.DateFormat.is24HourFormat(context)
            val args = Bundle()
            args.putInt("hour", hour)
            args.putInt("minute", minute)
            args.putBoolean("24hr", is24hr)
            datePicker.arguments = args
            datePicker.show(activity.supportFragmentManager, "timePicker")
        }
    }

    /**
     * Must stay below the property declarations: bindViews reads dateFormat and writes the slash
     * indexes, which are initialized in declaration order.
     */
    init {
        val binding = EditFormBinding.inflate(LayoutInflater.from(context), this, true)
        bindingHolder = ViewBindingHolder(binding)
        bindViews(binding)
    }

    /**
     * Returns null for an empty field or when parsing throws ParseException. On success, the hour
     * and minute of selectedTime, if set, replace the parsed midnight time.
     */
    fun getDate(): Date? {
        return bindingHolder?.binding?.let { binding ->
            val formatted = binding.searchInput.text.toString()
            if (TextUtils.isEmpty(formatted)) {
                null
            } else {
                try {
                    dateFormat.parse(formatted)?.let {
                        val cal = it.toCalendal()
                        selectedTime?.let {
                            cal[Calendar.HOUR_OF_DAY] = it[Calendar.HOUR_OF_DAY]
                            cal[Calendar.MINUTE] = it[Calendar.MINUTE]
                        }
                        cal.time
                    }
                } catch (ignored: ParseException) {
                    null
                }
            }
        }
    }

    /**
     * A null value clears the field but keeps selectedTime and the time button text.
     */
    fun setDate(value: Date?) {
        bindingHolder?.binding?.let { binding ->
            value?.let {
                binding.searchInput.setText(dateFormat.format(value))
            } ?: run {
                binding.searchInput.setText(null)
            }
            // The time button's visibility is only updated here, so timeEnabled has to be set
            // before setDate is called.
            binding.submitButton.isVisible = timeEnabled

            value?.let {
                val time = loc.formatTimestamp(it.time)
                binding.submitButton.text = time
                selectedTime = it.toCalendal()
            }
        }
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, day: Int) {
        bindingHolder?.binding?.let { binding ->
            val mCal = Calendar.getInstance()
            mCal[Calendar.YEAR] = year
            mCal[Calendar.MONTH] = month
            mCal[Calendar.DAY_OF_MONTH] = day
            val formatted = dateFormat.format(mCal.time)
            binding.searchInput.setText(formatted)
        }
    }

    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        bindingHolder?.binding?.let { binding ->
            val cal = Calendar.getInstance()
            cal[Calendar.HOUR_OF_DAY] = hourOfDay
            cal[Calendar.MINUTE] = minute

            binding.submitButton.text = loc.formatTimestamp(cal.time.time)
            selectedTime = cal
        }
    }

    companion object {
        class ViewBindingHolder(val binding: EditFormBinding)
    }
}
