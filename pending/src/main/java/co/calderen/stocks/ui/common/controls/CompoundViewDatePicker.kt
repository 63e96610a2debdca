/*
 * A date input made of an EditText and a button that reads and writes dates in the default
 * locale's SHORT date format. While the user types, a TextWatcher adds '/' at positions taken from
 * the localized pattern, and it trims the text when a trailing slash is deleted. The button hides
 * the keyboard and opens DatePickerFragment, seeded with the parsed text or with today, and writes
 * the chosen date back as formatted text. The context must be an AppCompatActivity.
 */
package co.calderen.stocks.ui.common.controls

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.DatePicker
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.DialogFragment
import co.calderen.stocks.R
import com.google.android.material.textfield.TextInputLayout
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import shared.core.common.util.count
import toolkit.android.common.ui.hideKeyboard

class CompoundViewDatePicker @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

  private var dateEditText: EditText? = null
  /**
   * previousLength and lastChar are captured before each edit so that afterTextChanged can tell
   * typing from deleting.
   */
  private var previousLength = 0
  /**
   * One instance parses and formats, so text written by setDate or the dialog parses back in
   * getDate.
   */
  private val dateFormat =
    SimpleDateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault()) as SimpleDateFormat
  private var lastChar: Char = ' '
  /**
   * Indices of the first and last '/' in the localized pattern, or -1 when it has none, which
   * turns off auto-insertion; "M/d/yy" gives 1 and 3.
   */
  private var firstSlash = -1
  private var secondSlash = -1

  init {
    initView()
  }

  /**
   * Both empty text and text that does not match the format give null.
   */
  fun getDate(): Date? {
    return try {
      val dateString = dateEditText!!.text.toString()
      if (TextUtils.isEmpty(dateString)) {
        return null
      }
      dateFormat.parse(dateString)
    } catch (e: ParseException) {
      null
    }
  }

  fun setDate(date: Date?) {
    if (date != null) {
      val dateString = dateFormat.format(date)
      dateEditText!!.setText(dateString)
    } else {
      dateEditText!!.text = null
    }
  }

  private fun initView() {
    // The activity is needed later for hiding the keyboard and for its supportFragmentManager.
    val activity = this.context as? AppCompatActivity
        ?: throw IllegalArgumentException()
    val view: View = View.inflate(context, R.layout.compound_view_date_picker, this)
    view.apply {
      dateEditText = findViewById<EditText>(R.id.dateEditText)

      val dateEditTextInputLayout = findViewById<TextInputLayout>(R.id.dateEditTextInputLayout)
      val dateEditTextControlHint = dateFormat.toLocalizedPattern()
      dateEditTextInputLayout.hint = dateEditTextControlHint

      firstSlash = dateEditTextControlHint.indexOf("/")
      secondSlash = dateEditTextControlHint.lastIndexOf("/")

      dateEditText!!.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
          val length = s.length
          val numberOfSlash = count(s.toString(), "/")
          // With "M/d/yy", typing "12" appends '/' to give "12/", and "12/31" becomes "12/31/".
          // The append re-enters this watcher, and the slash counts stop it from adding more. When
          // the text shrinks and the last character before the edit was '/', one more character
          // goes, so deleting the slash from "12/" leaves "1".
          if (previousLength <= length) {
            if (length >= 1) {
              if (length >= 2 && numberOfSlash <= 0 && firstSlash in 1..2) {
                s.append('/')
              } else if (length >= 5 && numberOfSlash <= 1 && secondSlash in 3..5) {
                s.append('/')
              }
            }
          } else if (lastChar == '/' && length > 1) {
            // Deleting right after a slash also removes the slash
            s.delete(length - 1, length)
          }
        }

        override fun beforeTextChanged(
          s: CharSequence,
          start: Int,
          count: Int,
          after: Int
        ) {
          previousLength = s.length
          // Char.MIN_VALUE stands in for empty text, so the deletion branch cannot match '/'.
          lastChar = if (s.isNotEmpty()) s[s.length - 1] else Char.MIN_VALUE
        }

        override fun onTextChanged(
          s: CharSequence,
          start: Int,
          before: Int,
          count: Int
        ) {
        }
      })

      val dateButton: Button = findViewById(R.id.dateButton)
      dateButton.setOnClickListener {
        hideKeyboard(activity)
        val datePickerFragment = DatePickerFragment()
        datePickerFragment.setListener(object : DatePickerFragment.DateSetListener {
          override fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
            // Only year, month and day are replaced; the time of day left in the Calendar is
            // dropped by the SHORT format.
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, month)
            calendar.set(Calendar.DAY_OF_MONTH, day)
            val dateString = dateFormat.format(calendar.time)
            dateEditText!!.setText(dateString)
          }
        })

        // The dialog opens on the typed date, or on today when the text is empty or does not
        // parse.
        val date = getDate()

        val calendar = Calendar.getInstance()
        if (date != null) {
          calendar.time = date
        }

        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val bundle = Bundle()
        bundle.putInt("year", year)
        bundle.putInt("month", month)
        bundle.putInt("day", day)
        // The overridden setArguments copies these values into fields straight away for
        // onCreateDialog.
        datePickerFragment.setArguments(bundle)
        datePickerFragment.show(activity.supportFragmentManager, "datePicker")
      }
    }
  }

  fun focusEditText() {
    dateEditText!!.requestFocus()
  }

  /**
   * The listener is held only in a field, not in the arguments, so the picked date is passed on
   * only while that listener is set.
   */
  class DatePickerFragment : DialogFragment(), DatePickerDialog.OnDateSetListener {
    private var listener: DateSetListener? = null

    interface DateSetListener {
      fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int)
    }

    private var year: Int = 0
    private var month: Int = 0
    private var day: Int = 0

    fun setListener(listener: DateSetListener) {
      this.listener = listener
    }

    override fun setArguments(args: Bundle?) {
      super.setArguments(args)
      // Missing keys read as 0; a null Bundle throws.
      year = args!!.getInt("year")
      month = args.getInt("month")
      day = args.getInt("day")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
      return DatePickerDialog(context!!, this, year, month, day)
    }

    override fun onDateSet(
      view: DatePicker,
      year: Int,
      month: Int,
      dayOfMonth: Int
    ) {
      // With no listener set, the picked date is dropped.
      listener?.onDateSet(view, year, month, dayOfMonth)
    }

    companion object
  }
}
