package text.segment

import text.input.CharSequenceWindow
import java.text.BreakIterator
import java.util.Locale
import kotlin.math.max
import kotlin.math.min

/**
 * Iterator for word segment boundaries supporting CharSequence and Locale.
 *
 * @param text The CharSequence to iterate over
 * @param start The start index in the text
 * @param end The end index in the text
 * @param locale The locale to use for segmentation
 * @throws IllegalArgumentException if start or end indices are out of bounds
 */
class WordBoundaryIterator(
        private val text: CharSequence,
        start: Int,
        end: Int,
        locale: Locale,
) {
    /**
     * A word instance follows the word-break rules of the given locale.
     */
    private val breakIterator: BreakIterator = BreakIterator.getWordInstance(locale)
    private val windowStart: Int
    private val windowEnd: Int

    init {
        // Both bounds may equal text.length, so an empty range at the very end is accepted.
        require(start >= 0 && start <= text.length)
                { "input start index is outside the CharSequence" }
        require(end >= 0 && end <= text.length)
                { "input end index is outside the CharSequence" }

        // adjust the start and end indices to be within the bounds of the text
        windowStart = max(0, start - WINDOW_SIZE)
        // Clamped to the text, e.g. start 10 gives windowStart 0, and end 980 in a 1000-char text
        // gives windowEnd 1000.
        windowEnd = min(text.length, end + WINDOW_SIZE)
        breakIterator.setText(CharSequenceWindow(text, start, end))
    }

    companion object {
        private const val WINDOW_SIZE = 50
    }
}
