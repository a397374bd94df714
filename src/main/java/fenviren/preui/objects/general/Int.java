/*
 * Mutable int holder, so several objects can share one counter.
 */
package fenviren.preui.objects.general;

public class Int {
	public int value;
	
	public Int(int setValue) {
		value = setValue;
	}
	
	public String toString() {
		return Integer.toString(value);
	}
}
