/*
 * Mutable boolean wrapper, so one flag can be shared by reference.
 */
package fenviren.preui.objects.general;

public class TBoolean {
	public boolean value;
	
	public TBoolean(boolean setValue) {
		value = setValue;
	}
}
