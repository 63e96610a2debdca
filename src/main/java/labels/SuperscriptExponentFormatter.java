/*
 * Post-processes numeric labels. It finds the first 'e' or 'E' in the text, either keeps that
 * letter or replaces it with "x10", and marks everything after it as superscript. Text without
 * such a letter is returned unchanged. Pattern handling and number formatting come entirely from
 * the numeric base class.
 */
package labels;

import android.text.SpannableStringBuilder;
import android.text.style.SuperscriptSpan;

public class SuperscriptExponentFormatter extends NumericLabelFormatter {
   private final boolean useTenPower;

   public SuperscriptExponentFormatter(boolean useTenPower) {
      this.useTenPower = useTenPower;
   }

   // Replaces the exponent marker and raises the exponent digits
   private static CharSequence applySuperscript(CharSequence textValue, boolean useTenPower) {
      int index = findExponentIndex(textValue);
      if (index == -1) {
         // Returns the same sequence it was given, not a spannable copy.
         return textValue;
      } else {
         SpannableStringBuilder result = new SpannableStringBuilder();
         CharSequence start = textValue.subSequence(0, index);
         CharSequence end = textValue.subSequence(index + 1, textValue.length());
         // "1.5E3" with useTenPower becomes "1.5x103" with the superscript over "3" at positions 6
         // to 7. Without it, the text stays "1.5E3" and the span covers positions 4 to 5.
         String e = useTenPower ? "x10" : String.valueOf(textValue.charAt(index));
         result.append(start).append(e).append(end);
         int spanStart = start.length();
         int spanEnd = spanStart + e.length();
         int spanEnd2 = spanEnd + end.length();
         // The span starts after the marker and runs to the end, so only the exponent digits are
         // raised.
         result.setSpan(new SuperscriptSpan(), spanEnd, spanEnd2, 33);
         return result;
      }
   }

   /**
    * Returns the position of the first 'e' or 'E', or -1 if there is none.
    */
   private static int findExponentIndex(CharSequence textValue) {
      int len = textValue.length();

      for(int i = 0; i < len; ++i) {
         char ch = textValue.charAt(i);
         if (ch == 'e' || ch == 'E') {
            return i;
         }
      }

      return -1;
   }

   public CharSequence formatMajor(Comparable<?> value) {
      CharSequence sequence = super.formatMajor(value);
      return applySuperscript(sequence, this.useTenPower);
   }

   public CharSequence formatMinor(Comparable<?> value) {
      CharSequence sequence = super.formatMinor(value);
      return applySuperscript(sequence, this.useTenPower);
   }
}
