/*
 * Read access to a map tile: its position as ints and as Coords, its terrain and two movement
 * flags.
 */
package fenviren.preui.grid;

import fenviren.bindedobjects.Terrain;
import fenviren.preui.objects.general.Coords;

public interface TileInterface {
    public int getX();
    public int getY();
    public Terrain getTerrain();
    public boolean isMoveable();
    public boolean isPassable();
    public Coords getCoords();
}
