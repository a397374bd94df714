/*
 * Vertical placement choices; alignY in the state layer centres any value other than top or
 * bottom.
 */
package fenviren.preui.utils.layout;

public enum VerticalAlign {
	top, center, bottom
}
