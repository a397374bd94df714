/*
 * A single runnable action that takes no arguments and returns nothing.
 */
package fenviren.preui.objects.general;

public interface Effect {
	public void processEffect();
}
