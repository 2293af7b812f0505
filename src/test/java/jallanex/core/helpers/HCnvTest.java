/*
 * Checks HCnv capitalization and its string-to-number and string-to-date conversions, including
 * the null each conversion returns for text it cannot parse.
 */
package jallanex.core.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.math.BigDecimal;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.Test;

public class HCnvTest {

	@Test
	public void capitalize() {
		assertEquals("Abc", HCnv.capitalize("abc"));
		assertEquals("", HCnv.capitalize(""));
		assertNull(HCnv.capitalize(null));
	}

	@Test
	public void toDecimal() {
		assertEquals(new BigDecimal("1234.5"), HCnv.toDecimal("1,234.5", Locale.US, "#,##0.0"));
		// Parsing is expected to stop at the first non-digit, so 12abc gives 12 while abc gives
		// null.
		assertEquals(new BigDecimal("12"), HCnv.toDecimal("12abc", Locale.US, "#"));
		assertNull(HCnv.toDecimal("abc", Locale.US, "#"));

		DecimalFormatSymbols us = new DecimalFormatSymbols(Locale.US);
		List patterns = Arrays.asList(new String[] {"0.0%", "#,##0.###"});
		// Patterns are tried in list order; the percent pattern divides by 100, so 12.5% gives
		// 0.125, and the infinity sign comes back as a Double, not a BigDecimal.
		assertEquals(new BigDecimal("0.125"), HCnv.toDecimal("12.5%", us, patterns));
		assertEquals(new BigDecimal("1234.5"), HCnv.toDecimal("1,234.5", us, patterns));
		assertEquals(new Double(Double.POSITIVE_INFINITY), HCnv.toDecimal("\u221e", us, patterns));
		assertNull(HCnv.toDecimal("x", us, patterns));

		// Half-up at scale 2 turns 1.235 into 1.24 and pads 5 to 5.00.
		assertEquals(new BigDecimal("1.24"), HCnv.toDecimal("1.235", BigDecimal.ROUND_HALF_UP, 2, "#,##0.###"));
		assertEquals(new BigDecimal("5.00"), HCnv.toDecimal("5", BigDecimal.ROUND_HALF_UP, 2, "#,##0.###"));
		assertNull(HCnv.toDecimal("x", BigDecimal.ROUND_HALF_UP, 2, "#,##0.###"));
	}

	@Test
	public void toDateTime() {
		Calendar c = Calendar.getInstance();
		// The one-argument form is expected to read date with time or date alone, and to return
		// null for month 13 rather than roll it over.
		c.setTime(HCnv.toDateTime("2026-12-17 10:20:30"));
		assertEquals(10, c.get(Calendar.HOUR_OF_DAY));
		assertEquals(30, c.get(Calendar.SECOND));
		c.setTime(HCnv.toDateTime("2026-12-17"));
		assertEquals(17, c.get(Calendar.DAY_OF_MONTH));
		assertNull(HCnv.toDateTime("2026-13-01"));

		c.setTime(HCnv.toDateTime("17/12/2026", "dd/MM/yyyy"));
		assertEquals(Calendar.DECEMBER, c.get(Calendar.MONTH));
		// Day 32 is expected to give null; with a pattern list, dd/MM/yyyy fails on month/year
		// text and MM/yyyy then reads it.
		assertNull(HCnv.toDateTime("32/12/2026", "dd/MM/yyyy"));
		c.setTime(HCnv.toDateTime("12/2026", Locale.US, Arrays.asList(new String[] {"dd/MM/yyyy", "MM/yyyy"})));
		assertEquals(2026, c.get(Calendar.YEAR));
	}
}
