/*
 * Holds only a nested enum of two motivation types, wish and fear.
 */
package fenviren.objects.creatures;

public class Motivation {
	public enum MotivationType {
		wish, fear
	}
}
