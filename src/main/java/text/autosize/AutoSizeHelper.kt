package text.autosize

import android.content.res.Resources
import android.content.res.TypedArray
import android.text.Editable
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.SingleLineTransformationMethod
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.View.OnLayoutChangeListener
import android.widget.TextView
import app.crash.ResourceArrayIds

/**
 * Helper controlling auto-size behavior of a text view and notifying about text size changes.
 */
internal class AutoSizeHelper private constructor(private val textView: TextView) {

    private val textPaint: TextPaint = TextPaint()

    /** Current max number of lines. */
    private var maxLines: Int = getMaxLinesOf(textView)

    /** Minimal text size in pixels. */
    private var minTextSize: Float = DEFAULT_MIN_TEXT_SIZE_SP * textView.context.resources.displayMetrics.scaledDensity

    /** Maximal text size in pixels. */
    private var maxTextSize: Float = textView.textSize

    /** Original text size of the view before auto-size is enabled. */
    private var originalTextSize: Float = textView.textSize

    /** Specifies up to what accuracy text size will be measured in pixels. */
    private var precision: Float = 0.5f

    /** Specifies whether auto-size is enabled for the view or not. */
    private var enabled: Boolean = false

    /** Indicates that auto-size is currently processed. Prevents recursive updating of the text size. */
    private var updating: Boolean = false

    /** Listeners notified when size of the [textView] text is changed. */
    private var sizeListeners: ArrayList<OnSizeChangeListener>? = null

    /** Listener requesting auto-size refresh for the [textView]. */
    private val textWatcher: TextWatcher = AutoSizeTextWatcher()

    /** Listener for the [textView] layout changes. */
    private val layoutListener: OnLayoutChangeListener = LayoutChangeListener()

    /**
     * Enable or disable auto-size for [textView].
     */
    fun setEnabled(enabled: Boolean): AutoSizeHelper {
        if (this.enabled != enabled) {
            this.enabled = enabled
            if (enabled) {
                textView.addTextChangedListener(textWatcher)
                textView.addOnLayoutChangeListener(layoutListener)
                // Runs once immediately instead of waiting for the next text or layout change.
                autoSizeText()
            } else {
                textView.removeTextChangedListener(textWatcher)
                textView.removeOnLayoutChangeListener(layoutListener)
                with(textView) {
                    // Restores the size recorded outside auto-sizing.
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize)
                }
            }
        }
        return this
    }

    /**
     * Max number of lines of the [textView] text.
     */
    fun setMaxLines(maxLines: Int): AutoSizeHelper {
        if (this.maxLines != maxLines) {
            this.maxLines = maxLines
            autoSizeText()
        }
        return this
    }

    /**
     * Max text size (in pixels) allowed for the [textView].
     */
    fun getMaxTextSize(): Float = maxTextSize

    /**
     * Min text size (in pixels) allowed for the [textView].
     */
    fun getMinTextSize(): Float = minTextSize

    /**
     * Accuracy of text size measurements.
     */
    fun getPrecision(): Float = precision

    /**
     * Automatically resize text of the [textView] to fit its bounds.
     */
    private fun autoSizeText() {
        val textSize = textView.textSize
        // Set around the search so setOriginalTextSize ignores the sizes performAutoSize writes;
        // otherwise disabling would restore an auto-sized value instead of the view's own size.
        updating = true
        performAutoSize(textView, textPaint, minTextSize, maxTextSize, maxLines, precision)
        updating = false
        val currentTextSize = textView.textSize
        // Listeners hear only actual changes, with the new size first and the old size second.
        if (currentTextSize != textSize) {
            notifySizeChanged(currentTextSize, textSize)
        }
    }

    /**
     * Add new listener to track text size changes.
     */
    fun addSizeChangeListener(listener: OnSizeChangeListener): AutoSizeHelper {
        var listeners = sizeListeners
        if (listeners == null) {
            listeners = ArrayList<OnSizeChangeListener>()
            sizeListeners = listeners
        }
        // Duplicates are kept, so a listener added twice is notified twice.
        listeners.add(listener)
        return this
    }

    /**
     * Set text size for the [textView] text in pixels.
     */
    private fun setTextSizePx(textSize: Float) {
        // Only records the size restored on disable; the view's current size is not changed here.
        if (originalTextSize != textSize) {
            originalTextSize = textSize
        }
    }

    /**
     * Set min text size for the [textView] text in pixels.
     */
    private fun setMinTextSizePx(minSize: Float) {
        if (minTextSize != minSize) {
            minTextSize = minSize
            autoSizeText()
        }
    }

    /**
     * Set max text size for the [textView] text in pixels.
     */
    private fun setMaxTextSizePx(maxSize: Float) {
        if (maxTextSize != maxSize) {
            maxTextSize = maxSize
            autoSizeText()
        }
    }

    /**
     * Notify about current text size changes.
     */
    private fun notifySizeChanged(textSize: Float, oldTextSize: Float) {
        val listeners = sizeListeners ?: return
        for (listener in listeners) {
            listener.onSizeChange(textSize, oldTextSize)
        }
    }

    /**
     * Set max text size in [unit] for the [textView] text.
     */
    fun setMaxTextSize(unit: Int, size: Float): AutoSizeHelper {
        // Without a context, system display metrics are used for the unit conversion.
        val resources = textView.context?.resources ?: Resources.getSystem()
        setMaxTextSizePx(
            TypedValue.applyDimension(unit, size, resources.displayMetrics)
        )
        return this
    }

    @Suppress("UNUSED")
    fun setMaxTextSizeSp(size: Float): AutoSizeHelper {
        return setMaxTextSize(TypedValue.COMPLEX_UNIT_SP, size)
    }

    /**
     * Set min text size in [unit] for the [textView] text.
     */
    fun setMinTextSize(unit: Int, size: Float): AutoSizeHelper {
        val resources = textView.context?.resources ?: Resources.getSystem()
        setMinTextSizePx(
            TypedValue.applyDimension(unit, size, resources.displayMetrics)
        )
        return this
    }

    /**
     * Set specified accuracy for text size measurements.
     */
    fun setPrecision(value: Float): AutoSizeHelper {
        if (this.precision != value) {
            this.precision = value
            autoSizeText()
        }
        return this
    }

    /**
     * Set text size in [unit] for the [textView] text.
     * If the view is currently updating its text size, original text size is not changed.
     */
    fun setOriginalTextSize(unit: Int, size: Float) {
        if (updating) {
            return
        }
        val resources = textView.context?.resources ?: Resources.getSystem()
        setTextSizePx(
            TypedValue.applyDimension(unit, size, resources.displayMetrics)
        )
    }

    /**
     * Update text view bounds when the content of the text view is changed.
     */
    private inner class AutoSizeTextWatcher : TextWatcher {

        override fun afterTextChanged(s: Editable?) {}

        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            autoSizeText()
        }

    }

    /**
     * Update text view bounds when its size is changed.
     */
    private inner class LayoutChangeListener : OnLayoutChangeListener {

        override fun onLayoutChange(
            v: View?,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            autoSizeText()
        }
    }

    /**
     * Callback notified when text size for the attached text view is changed.
     */
    interface OnSizeChangeListener {
        fun onSizeChange(textSize: Float, oldTextSize: Float)
    }

    /**
     * Auto-size calculator for text views.
     */
    companion object AutoSizeCalculator {

        /** Minimal text size by default (in sp). */
        const val DEFAULT_MIN_TEXT_SIZE_SP = 8

        /**
         * Resize text to fit the [textView] bounds.
         * This method uses binary algorithm to find the best size.
         */
        private fun performAutoSize(
            textView: TextView,
            paint: TextPaint,
            minTextSize: Float,
            maxTextSize: Float,
            maxLines: Int,
            precision: Float
        ) {
            // Zero, negative or unlimited maxLines gives no line budget to fit, so the text size
            // is left untouched.
            if (maxLines <= 0 || maxLines == Integer.MAX_VALUE) return
            val targetWidth = textView.width - textView.paddingLeft - textView.paddingRight
            // Before the first layout the width is 0; the layout listener runs the pass again once
            // the view has a size.
            if (targetWidth <= 0) return
            val text: CharSequence = textView.text
            // Lines are measured on the transformed text, the form actually drawn, falling back to
            // the raw text when no transformation is set.
            val tt = textView.transformationMethod?.getTransformation(text, textView) ?: text
            val displayMetrics = textView.context?.resources?.displayMetrics ?: Resources.getSystem().displayMetrics
            // The scratch paint copies the view's paint each pass, so typeface and flags match and
            // the view's own paint is never resized here.
            paint.set(textView.paint)
            paint.textSize = maxTextSize
            var best = maxTextSize
            // A single line wider than the target at max size is reported as 2 lines, which is
            // enough to exceed a maxLines of 1 and start the search.
            val currentMaxLines = if (maxLines == 1 && paint.measureText(tt, 0, tt.length) > targetWidth) {
                2
            } else {
                countLines(tt, paint, best, targetWidth.toFloat(), displayMetrics)
            }
            if (currentMaxLines > maxLines) {
                // Searches between 0 and maxTextSize; the result can fall below minTextSize and is
                // raised next.
                best = findBestSize(tt, paint, targetWidth.toFloat(), maxLines, 0f, best, precision, displayMetrics)
            }
            // Raising to minTextSize can leave the text over maxLines; the minimum wins over
            // fitting.
            if (best < minTextSize) {
                best = minTextSize
            }
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, best)
        }

        /**
         * Find best size of the [text] to fit the [targetWidth] using [paint].
         * This method uses binary algorithm for recursive search.
         */
        private fun findBestSize(
            text: CharSequence,
            paint: TextPaint,
            targetWidth: Float,
            maxLines: Int,
            start: Float,
            end: Float,
            precision: Float,
            displayMetrics: DisplayMetrics
        ): Float {
            val middle = (end + start) / 2
            // COMPLEX_UNIT_PX returns the value unchanged, so middle is used as pixels as is.
            paint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, middle, displayMetrics)
            var lineCount = 1
            var layout: StaticLayout? = null
            // A single line is never laid out for counting; its fit is decided by measureText
            // below.
            if (maxLines != 1) {
                layout = StaticLayout(
                    text,
                    paint,
                    targetWidth.toInt(),
                    Layout.Alignment.ALIGN_NORMAL,
                    1.0f,
                    0.0f,
                    true
                )
                lineCount = layout.lineCount
            }
            if (lineCount > maxLines) {
                // Once the interval is narrower than precision, the lower bound is returned as the
                // settled size. With start 0, end 40 and precision 0.5 the interval halves 40, 20,
                // 10, 5, 2.5, 1.25, 0.625, 0.3125, so recursion stops after about eight levels.
                if (end - start < precision) {
                    return start
                }
                return findBestSize(text, paint, targetWidth, maxLines, start, middle, precision, displayMetrics)
            }
            // Fewer lines than allowed means the text can grow, so the upper half is searched.
            if (lineCount < maxLines) {
                return findBestSize(text, paint, targetWidth, maxLines, middle, end, precision, displayMetrics)
            }
            val maxLineWidth = if (maxLines == 1) {
                paint.measureText(text, 0, text.length)
            } else {
                var width = 0f
                for (i in 0 until lineCount) {
                    if (layout!!.getLineWidth(i) > width) {
                        width = layout.getLineWidth(i)
                    }
                }
                width
            }
            if (end - start < precision) {
                return start
            }
            // With the line count matched, the widest line decides the direction; an exact width
            // match returns middle at once.
            if (maxLineWidth > targetWidth) {
                return findBestSize(text, paint, targetWidth, maxLines, start, middle, precision, displayMetrics)
            } else if (maxLineWidth < targetWidth) {
                return findBestSize(text, paint, targetWidth, maxLines, middle, end, precision, displayMetrics)
            }
            return middle
        }

        /**
         * Count lines of [text] text content for [targetWidth] using [paint].
         * Text size is set to [textSize].
         */
        private fun countLines(
            text: CharSequence,
            paint: TextPaint,
            textSize: Float,
            targetWidth: Float,
            displayMetrics: DisplayMetrics
        ): Int {
            paint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, textSize, displayMetrics)
            // Same layout parameters as in findBestSize, so the first count and the search agree
            // on line breaks.
            val layout = StaticLayout(
                text,
                paint,
                targetWidth.toInt(),
                Layout.Alignment.ALIGN_NORMAL,
                1.0f,
                0.0f,
                true
            )
            return layout.lineCount
        }

        /**
         * Returns max visible lines for the [textView].
         */
        private fun getMaxLinesOf(textView: TextView): Int {
            // A single-line transformation means 1 line, whatever maxLines the view reports.
            return if (textView.transformationMethod != null && textView.transformationMethod is SingleLineTransformationMethod) {
                1
            } else {
                textView.maxLines
            }
        }

        /**
         * Create new instance of the auto-size controller for the specified [textView].
         * Auto-size is enabled unless [attrs] turn it off.
         */
        fun create(textView: TextView, attrs: AttributeSet?, defStyleAttr: Int): AutoSizeHelper {
            val helper = AutoSizeHelper(textView)
            var enabled = true
            if (attrs != null) {
                val context = textView.context
                // getDimensionPixelSize takes an Int default, so the pixel minimum is truncated,
                // e.g. 8 sp at scaledDensity 2.625 gives 21.
                val defaultMinTextSize = helper.getMinTextSize().toInt()
                val defaultPrecision = helper.getPrecision()
                val a: TypedArray = context.obtainStyledAttributes(
                    attrs, ResourceArrayIds.autoSizeTextView, defStyleAttr, 0
                )
                enabled = a.getBoolean(ResourceArrayIds.autoSizeEnabled, true)
                val minTextSize = a.getDimensionPixelSize(ResourceArrayIds.autoSizeMinTextSize, defaultMinTextSize)
                val precision = a.getFloat(ResourceArrayIds.autoSizePrecision, defaultPrecision)
                a.recycle()
                // The attribute value is already in pixels, so PX applies it unchanged.
                helper.setMinTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize.toFloat())
                    .setPrecision(precision)
            }
            // Enabled last, so the first pass after attaching the listeners uses the configured
            // minimum and precision.
            helper.setEnabled(enabled)
            return helper
        }

    }
}
