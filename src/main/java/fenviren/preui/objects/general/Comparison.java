/*
 * Holds one comparison kind and applies it to two ints, or to Int holders by reading their values
 * at call time.
 */
package fenviren.preui.objects.general;

/**
 * A comparison read from a script row, such as "<" or ">=".
 */
public class Comparison {

	public enum ComparisonValue {
		BELOW, EQUAL_OR_BELOW, NON_EQUAL, ABOVE, EQUAL_OR_ABOVE, EQUAL
	}

	public ComparisonValue ofType;

	public Comparison(ComparisonValue setType) {
		ofType = setType;
	}

	public boolean compare(int first, int second) {
		switch (ofType) {
			case BELOW:
				return first < second;
			case EQUAL_OR_BELOW:
				return first <= second;
			case NON_EQUAL:
				return first != second;
			case ABOVE:
				return first > second;
			case EQUAL_OR_ABOVE:
				return first >= second;
			// EQUAL reaches this default branch, so it tests first == second.
			default:
				return first == second;
		}
	}

	/**
	 * For example, Int(3) against Int(5) with BELOW gives true.
	 */
	public boolean compare(Int first, Int second) {
		return compare(first.value, second.value);
	}

	public boolean compare(Int first, int second) {
		return compare(first.value, second);
	}
}
