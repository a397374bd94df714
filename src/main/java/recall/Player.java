package recall;

import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;

/**
 * The player of a RecallMap. x and y are its tile, which a move sets at once; the drawn position
 * follows over a few frames.
 */
public class Player {

    /**
     * Frames a one-tile move takes to draw.
     */
    public static final int moveFrames = 12;

    public int x, y;
    public int health = 2;
    public int sightRange = 7;

    private final RecallMap map;
    private final Image image;
    private int fromX, fromY;
    private int frame = moveFrames;

    public Player(int x, int y, RecallMap map) throws SlickException {
        this.x = fromX = x;
        this.y = fromY = y;
        this.map = map;
        image = new Image("data/recall/images/player.png");
    }

    /**
     * Moves one tile by the given step if that tile is on the map and passable.
     * @return whether the player moved
     */
    public boolean move(int dx, int dy) {
        if (!map.contains(x + dx, y + dy) || !map.isPassable(x + dx, y + dy)) {
            return false;
        }
        fromX = x;
        fromY = y;
        x += dx;
        y += dy;
        frame = 0;
        return true;
    }

    public void update() {
        if (frame < moveFrames) frame++;
    }

    public boolean isAnimating() {
        return frame < moveFrames;
    }

    public int getWidth() {
        return map.map.getTileWidth();
    }

    public int getHeight() {
        return map.map.getTileHeight();
    }

    /**
     * The drawn position in map pixels, between the last tile and the current one while moving.
     */
    public int getInterpolatedX() {
        return (fromX * moveFrames + (x - fromX) * frame) * getWidth() / moveFrames;
    }

    public int getInterpolatedY() {
        return (fromY * moveFrames + (y - fromY) * frame) * getHeight() / moveFrames;
    }

    public void render(int cameraX, int cameraY) {
        image.draw(cameraX + getInterpolatedX(), cameraY + getInterpolatedY());
    }
}
