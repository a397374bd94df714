package recall;

import java.util.ArrayList;
import java.util.List;

import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.util.pathfinding.AStarPathFinder;
import org.newdawn.slick.util.pathfinding.Mover;
import org.newdawn.slick.util.pathfinding.Path;

import rlforj.los.PrecisePermissive;

/**
 * A guard of a RecallMap. It walks its waypoints in turn, one tile a move, and heads for the
 * player instead while the player is in its field of view.
 */
public class Guard implements Mover {

    public static final int moveFrames = Player.moveFrames;

    public int x, y;
    /**
     * The "number" of its tile in the guards layer; its waypoints carry the same number.
     */
    public int ID;
    public List<Point2I> waypoints = new ArrayList<Point2I>();
    private final int sightRange = 5;

    private final RecallMap map;
    private final AStarPathFinder pathFinder;
    private final Image image;
    private int nextWaypoint = 0;
    private int fromX, fromY;
    private int frame = moveFrames;

    public Guard(int x, int y, RecallMap map) throws SlickException {
        this.x = fromX = x;
        this.y = fromY = y;
        this.map = map;
        int guardLayer = map.map.getLayerIndex("guards");
        if (guardLayer != -1) {
            String number = map.getWaypointByID(map.map.getTileId(x, y, guardLayer));
            if (!number.equals("null")) ID = Integer.parseInt(number);
        }
        pathFinder = new AStarPathFinder(map, map.getWidthInTiles() * map.getHeightInTiles(), false);
        image = new Image("data/recall/images/guard.png");
    }

    /**
     * Whether the player stands in this guard's field of view.
     */
    private boolean seesPlayer() {
        map.trackOtherSight();
        new PrecisePermissive().visitFieldOfView(map, x, y, sightRange);
        for (Point2I p : map.getTrackedOtherSight()) {
            if (p.x == map.player.x && p.y == map.player.y) return true;
        }
        return false;
    }

    /**
     * Takes one step along the path to the player if it is seen, else to the next waypoint. A
     * waypoint reached makes the one after it the next.
     */
    public void move() {
        Point2I target;
        if (seesPlayer()) {
            target = new Point2I(map.player.x, map.player.y);
        } else if (!waypoints.isEmpty()) {
            target = waypoints.get(nextWaypoint);
            if (target.x == x && target.y == y) {
                nextWaypoint = (nextWaypoint + 1) % waypoints.size();
                target = waypoints.get(nextWaypoint);
            }
        } else {
            return;
        }
        Path path = pathFinder.findPath(this, x, y, target.x, target.y);
        if (path != null && path.getLength() > 1) {
            fromX = x;
            fromY = y;
            x = path.getX(1);
            y = path.getY(1);
            frame = 0;
        }
    }

    public void update() {
        if (frame < moveFrames) frame++;
    }

    public boolean isAnimating() {
        return frame < moveFrames;
    }

    public void render(int cameraX, int cameraY) {
        int w = map.map.getTileWidth(), h = map.map.getTileHeight();
        image.draw(cameraX + (fromX * moveFrames + (x - fromX) * frame) * w / moveFrames,
                cameraY + (fromY * moveFrames + (y - fromY) * frame) * h / moveFrames);
    }
}
