package jallanex.core.lang;

/**
 * An int range from min to max.
 */
public class RangeInt {

	private final int min;
	private final int max;

	public RangeInt(int min, int max) {
		this.min = min;
		this.max = max;
	}

	public int getMin() {
		return min;
	}

	public int getMax() {
		return max;
	}
}
