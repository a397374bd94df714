/*
 * Horizontal placement choices; alignX in the state layer centres any value other than left or
 * right.
 */
package fenviren.preui.utils.layout;

public enum HorizontalAlign {
	left, center, right
}
