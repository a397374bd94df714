package fenviren.preui.utils.layout;

import fenviren.preui.grid.MapObject;

/**
 * Turns an object's map coordinates into screen coordinates.
 */
public interface AbstractScreenCoordsCalculator {
	public void calculateScreenCoords(MapObject object);
}
