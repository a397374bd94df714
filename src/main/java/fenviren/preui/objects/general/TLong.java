package fenviren.preui.objects.general;

/**
 * Mutable long holder, shared by reference like Int.
 */
public class TLong {
	public long value;

	public TLong(long setValue) {
		value = setValue;
	}
}
