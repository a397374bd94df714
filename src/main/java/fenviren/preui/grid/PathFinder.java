package fenviren.preui.grid;

import org.newdawn.slick.util.pathfinding.AStarPathFinder;
import org.newdawn.slick.util.pathfinding.Path;

import fenviren.bindedobjects.Maps;
import fenviren.preui.objects.general.Coords;

/**
 * Finds a unit's path on the current map. The search is not limited by movementReach: action
 * points limit how far a unit walks in a turn.
 */
public class PathFinder {
    public Coords start;
    public int movementReach;
    public int goalX, goalY;
    public Path path = null;

    public PathFinder(Coords setStart) {
        start = setStart;
    }

    /**
     * path is null when no way leads to the goal.
     */
    public void updatePath() {
        Map map = Maps.currentMap;
        AStarPathFinder finder = new AStarPathFinder(map, map.getWidthInTiles() * map.getHeightInTiles(), true);
        path = finder.findPath(null, start.getIntX(), start.getIntY(), goalX, goalY);
    }
}
