package recall;

/**
 * A tile position on a RecallMap.
 */
public class Point2I {

    public int x, y;

    public Point2I(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
