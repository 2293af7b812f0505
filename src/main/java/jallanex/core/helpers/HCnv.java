/*
 * Converts text to numbers and dates. Every toDecimal overload ends in a DecimalFormat built from
 * a pattern and symbols, then goes to parseNumber. parseNumber maps a failed parse to null and a
 * finite result to BigDecimal. The toDateTime overloads do the same with SimpleDateFormat, which
 * is strict unless lenient is passed as true. The Collection variants try patterns in iteration
 * order, each from a fresh ParsePosition, and return the first success or null.
 */
package jallanex.core.helpers;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import jallanex.core.lang.RangeInt;

public class HCnv {
	
	public static final String DATETIME_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";
	
	/**
	 * Default patterns for toDateTime(CharSequence), parsed with default-locale symbols.
	 */
	public static final List DATETIME_FORMAT_LIST = Constants.DATETIME_FORMAT_LIST;
	
	
	/**
	 * Uppercases only the first char: "abc" gives "Abc"; null and "" come back as given.
	 */
	public static String capitalize(String s) {
		if(s == null || s.length() == 0) {
			return s;
		}
		char[] chars = s.toCharArray();
		chars[0] = Character.toUpperCase(chars[0]);
		return new String(chars);
	}
	
	public static Number toDecimal(CharSequence num, String pattern) {
		return toDecimal(num, Locale.getDefault(), pattern);
	}
	
	public static Number toDecimal(CharSequence num, Locale locale, String pattern) {
		return toDecimal(num, new DecimalFormatSymbols(locale), pattern);
	}
	
	public static Number toDecimal(CharSequence num, DecimalFormatSymbols symbols, String pattern) {
		return toDecimal(num, symbols, new ParsePosition(0), pattern);
	}

	public static Number toDecimal(
			CharSequence num, DecimalFormatSymbols symbols, ParsePosition pos, String pattern) {
		
		DecimalFormat format = new DecimalFormat(pattern, symbols);
		return parseNumber(num, pos, format);
	}

	public static Number toDecimal(CharSequence num, DecimalFormatSymbols symbols, Collection patterns) {
		return toDecimal(num, symbols, 0, patterns);
	}

	/**
	 * One DecimalFormat is re-patterned per try. Each try gets a fresh ParsePosition at posIndex,
	 * so an earlier failure's error index cannot mark a later pattern as failed. An empty
	 * collection gives null.
	 */
	public static Number toDecimal(CharSequence num, DecimalFormatSymbols symbols, int posIndex, Collection patterns) {
		
		DecimalFormat format = new DecimalFormat();
		format.setDecimalFormatSymbols(symbols);
		
		Iterator i = patterns.iterator();
		while(i.hasNext()) {
			String pattern = (String) i.next();
			ParsePosition pos = new ParsePosition(posIndex);
			format.applyPattern(pattern);
			Number n = parseNumber(num, pos, format);
			if(n != null) {
				return n;
			}
		}
		return null;
	}
	
	/**
	 * Uses default-locale symbols, minimum fraction digits 0 and result scale maxScale.
	 */
	public static Number toDecimal(
			CharSequence num, int roundingMode, int maxScale, String pattern) {
		return toDecimal(num, new DecimalFormatSymbols(), 
				new ParsePosition(0), roundingMode, new RangeInt(0, maxScale), pattern);
	}	
	
	public static Number toDecimal(
			CharSequence num, DecimalFormatSymbols symbols, 
			ParsePosition pos, int roundingMode, RangeInt scale, String pattern) {
		
		DecimalFormat format = new DecimalFormat(pattern, symbols);
		format.setMinimumFractionDigits(scale.getMin());
		format.setMaximumFractionDigits(scale.getMax() + 1);
		Number n = parseNumber(num, pos, format);
		// Only BigDecimal results are rounded: with maxScale 2 and BigDecimal.ROUND_HALF_UP,
		// "1.235" becomes 1.24. null, infinity and NaN pass through unrounded.
		if(n instanceof BigDecimal) {
			return  ((BigDecimal) n).setScale(scale.getMax(), roundingMode);
		} else {
			return n;
		}
	}

	/**
	 * Parsing stops at the first unusable char, so "12abc" gives 12 with no error; callers needing
	 * full consumption must check pos.getIndex().
	 */
	static Number parseNumber(CharSequence num, ParsePosition pos, NumberFormat format) {
		
		Number n = format.parse(num.toString(), pos);
		// A failed parse sets the error index and yields null, so n is not touched.
		if(pos.getErrorIndex() != -1) {
			return null;
		} else {
			if(HValid.isInfiniteOrNaN(n)) {
				return n;
			} else {
				// Building from toString keeps the printed digits: a Double 0.1 becomes 0.1, not
				// the binary expansion new BigDecimal(double) gives. Infinity and NaN stay as they
				// are above because BigDecimal cannot hold them.
				return new BigDecimal(n.toString());
			}
		}
	}
	
	public static Date toDateTime(CharSequence date) {
		return toDateTime(date, DATETIME_FORMAT_LIST);
	}
	
	public static Date toDateTime(CharSequence date, String pattern) {
		return toDateTime(date, Locale.getDefault(), pattern);
	}
	
	public static Date toDateTime(CharSequence date, Locale locale, String pattern) {
		return toDateTime(date, new DateFormatSymbols(locale), pattern);
	}
	
	public static Date toDateTime(CharSequence date, DateFormatSymbols symbols, String pattern) {
		return toDateTime(date, symbols, pattern, false);
	}
	
	public static Date toDateTime(CharSequence date, DateFormatSymbols symbols, 
			String pattern, boolean lenient) {
		
		return toDateTime(date, symbols, new ParsePosition(0), pattern, lenient);
	}
	
	public static Date toDateTime(CharSequence date, DateFormatSymbols symbols, 
			ParsePosition pos, String pattern, boolean lenient) {
		
		DateFormat format = new SimpleDateFormat(pattern, symbols);
		// With lenient false, a field out of range such as month 13 fails the parse instead of
		// rolling over.
		format.setLenient(lenient);
		Date d = format.parse(date.toString(), pos);
		if(pos.getErrorIndex() != -1) {
			return null;
		} else {
			return d;
		}
	}
	
	public static Date toDateTime(CharSequence date, Collection patterns) {
		return toDateTime(date, Locale.getDefault(), patterns);
	}
	
	public static Date toDateTime(CharSequence date, Locale locale, Collection patterns) {
		return toDateTime(date, new DateFormatSymbols(locale), patterns, false);
	}
	
	/**
	 * @param date 変換したい日付
	 * @param symbols 地域毎の表現
	 * @param patterns {@link java.text.SimpleDateFormat#applyPattern(String)}に利用できるフォーマット文字
	 * @param lenient 柔軟性
	 * @return Date
	 * @see SimpleDateFormat
	 */
	public static Date toDateTime(CharSequence date, DateFormatSymbols symbols, 
			Collection patterns, boolean lenient) {
		return toDateTime(date, symbols, 0, patterns, lenient);
	}

	public static Date toDateTime(CharSequence date, DateFormatSymbols symbols, int posIndex, 
			Collection patterns, boolean lenient) {
		// As with numbers, trailing text is ignored, so a shorter pattern placed before a longer
		// one can match and silently drop the extra part, such as a time.
		SimpleDateFormat format = new SimpleDateFormat();
		format.setDateFormatSymbols(symbols);
		format.setLenient(lenient);
		
		String sdate = date.toString();
		Iterator i = patterns.iterator();
		while(i.hasNext()) {
			String pattern = (String) i.next();
			ParsePosition pos = new ParsePosition(posIndex);
			format.applyPattern(pattern);
			Date d = format.parse(sdate, pos);
			if(pos.getErrorIndex() == -1) {
				return d;
			}
		}
		return null;
	}
}
