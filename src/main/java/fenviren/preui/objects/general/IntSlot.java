package fenviren.preui.objects.general;

/**
 * A bound value slot. The slot keeps a reference to an Int, which may be swapped for another Int
 * shared with a game object.
 */
public class IntSlot {
	public Int referencedInt = new Int(0);
}
