/*
 * Turns date text into yj.d_2 values and reports every failure as null instead of throwing.
 * parseDate tries one pattern, and parseWithFormats tries several patterns in order until one
 * works. parseFlexible first passes the text through a chain of o_2 calls. It then uses the
 * upper-case letters to pick tzAdjustment or to handle a lone T, and looks up a trailing
 * abbreviation in TimeZoneAbbreviations. Last, it tries five patterns and combines the result with
 * tzAdjustment.
 */
package app.config;

import app.errors.ServerException;

import logging.AppLogger;

import app.support.SymbolCleaner;

import tm.o_2;

import yj.m_2;
import yj.q_2;

public abstract class DateParserKt {
  
   public static final yj.d_2 parseDate(String str, String format) {
		// Empty text returns null before any parser is built.
		if (str.length() == 0)
			return null;
		try {
			m_2 parser = new m_2(format, null, null, null, 14, null);
			yj.e_2 parsed = yj.c_2.b(parser, str);
			yj.d_2 dateTime = yj.d_2.j(yj.d_2.D.m(yj.d_2.J(parsed.r())));
			return dateTime;
		} catch (Throwable t) {
			return null;
		}
  }
    
   public static final yj.d_2 parseWithFormats(String str, String... formats) {
     // The first non-null result wins, so order matters: "yyyy-M-d" is tried before "yyyy-M-dzzz".
     // An empty formats array gives null.
     for (String format : formats) {
      yj.d_2 result = parseDate(str, format);
      if (result != null)
        return result;
     }
     return null;
  }
    
   public static final yj.d_2 parseFlexible(String dateText, AppLogger logger) {
		String cleaned = o_2.E(dateText,  " ", "", false, 4, null);
		cleaned = o_2.E(cleaned, "\uFFFD", "", false, 4, null);
		cleaned = o_2.E(cleaned, "/", "-", false, 4, null);
		cleaned = o_2.E(cleaned, "\u2212", "-", false, 4, null);
		cleaned = o_2.E(cleaned, "±", "+", false, 4, null);
		cleaned = o_2.q0(SymbolCleaner.clean(cleaned), "Z");
		
		// Upper-case letters tell whether (and how) a time zone is written in the text
		int upperCaseCount = 0;
		for (int i = 0; i < cleaned.length(); ++i) {  	
			char letter = cleaned.charAt(i);
			// '[' follows 'Z' in ASCII, so only the letters A to Z are counted.
			if (('A' <= letter) && (letter < '[')) {
				upperCaseCount += 1;
			}
		}
		
		double tzAdjustment = yj.o_2.D.f();
    // With no capitals at all, tzAdjustment comes from yj.d_2.D.o() instead of the default set
    // above.
    if (upperCaseCount == 0) {
      tzAdjustment = q_2.m(yj.d_2.D.o().q());
    } else if (upperCaseCount == 1 && o_2.N(cleaned, "T", false, 2, null)) {
		  cleaned = o_2.E(cleaned, "T", "GMT+", false, 4, null);
		}
		
		// Trailing upper-case letters, collected from the end backwards
		StringBuilder tzAbbreviationBuilder = new StringBuilder();
		// The loop stops at the first non-capital, so the builder holds the run reversed: text
		// ending in "PST" gives "TSP".
		for (int i = cleaned.length() - 1; i >= 0; --i) {
			char c = cleaned.charAt(i);
			if (('A' <= c) && (c < '[')) {
				tzAbbreviationBuilder.append(c);
			} else {
				break;
			}
		}
		
    if (tzAbbreviationBuilder.length() > 0) {
      String abbreviation = o_2.U0(tzAbbreviationBuilder.toString()).toString();
      String timeZoneOffset = (String) TimeZoneAbbreviations.INSTANCE.getAbbreviations().get(abbreviation);
			
      if (timeZoneOffset != null) {
        cleaned = o_2.E(cleaned, abbreviation, timeZoneOffset, false, 4, null);
      }
    }
    
		yj.d_2 result = parseWithFormats(cleaned, "yyyy-M-d", "yyyy-M-dzzz", "M-d-yyyy", "M-d-yyyyzzz", "yyyyMMdd");
		if (result == null) {
			new ServerException(dateText);
			return result;
    } else {
			long millis = yj.d_2.J(yj.d_2.P(result.W(), tzAdjustment));
			return yj.d_2.j(yj.d_2.D.m(millis));
		}
	}
}
