/*
 * Runs the library's cutting, class-loading, decimal, escape-coding and list-decorating helpers on
 * fixed input and prints each result, so the output shows at a glance what each call returns.
 */
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jallanex.core.collections.decorator.DecoratedRandomAccessList;
import jallanex.core.helpers.HClass;
import jallanex.core.helpers.HCnv;
import jallanex.core.helpers.HCoder;
import jallanex.core.helpers.HCut;

/**
 * Calls a few public jobs of the library and prints what they give.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		System.out.println("cutIndexOf:     " + HCut.cutIndexOf("key=val", 0, '='));
		System.out.println("cutLastIndexOf: " + HCut.cutLastIndexOf("java.util.Map", '.', 0));
		System.out.println("trim:           [" + HCut.trim("--name--", '-', 0) + "]");

		// int[][].class prints through getName as the JVM name [[I, while getSourceClassName is
		// expected to give the bracketed source form.
		System.out.println("load int[][]:   " + HClass.load("int[][]", null, null).getName());
		System.out.println("load String[]:  " + HClass.getSourceClassName(HClass.load("String[]", null, null)));

		// Rounded half-up to two places, 1.235 is expected to print as 1.24.
		System.out.println("toDecimal:      " + HCnv.toDecimal("1.235", BigDecimal.ROUND_HALF_UP, 2, "#,##0.###"));

		String encoded = HCoder.encodeUnicodeEscapes("caf\u00e9 \u65e5\u672c");
		System.out.println("unicode:        " + encoded + " round trip "
				+ HCoder.decodeUnicodeEscapes(encoded).equals("caf\u00e9 \u65e5\u672c"));
		System.out.println("properties:     " + HCoder.encodePropertiesEscapes("a key=a:value\t!"));

		// The ArrayList copy is needed because the fixed-size list from Arrays.asList would reject
		// the later add.
		List backing = new ArrayList(Arrays.asList(new String[] {"a", "b", "c"}));
		List list = new DecoratedRandomAccessList(backing);
		list.set(0, "A");
		list.add("d");
		System.out.println("decorated list: " + list.subList(1, 3) + " backing " + backing);
	}
}
