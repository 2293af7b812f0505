package jallanex.core.helpers;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Shared constants of the helpers.
 */
public class Constants {

	/**
	 * Date and time patterns, longest first, since the first pattern that parses wins.
	 */
	public static final List DATETIME_FORMAT_LIST = Collections.unmodifiableList(Arrays.asList(
		new String[] {
			HCnv.DATETIME_FORMAT,
			"yyyy-MM-dd HH:mm:ss",
			"yyyy-MM-dd HH:mm",
			"yyyy-MM-dd",
		}));
}
