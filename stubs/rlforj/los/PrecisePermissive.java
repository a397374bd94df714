/*
 * Stand-in for the rlforj field-of-view algorithm of this name, which no registry serves. It
 * visits the origin and every cell within the radius that the board contains and that a straight
 * line from the origin reaches without passing an obstacle. An obstacle is itself visited.
 */
package rlforj.los;

public class PrecisePermissive implements IFovAlgorithm {

    @Override
    public void visitFieldOfView(ILosBoard board, int x, int y, int distance) {
        for (int ty = y - distance; ty <= y + distance; ty++) {
            for (int tx = x - distance; tx <= x + distance; tx++) {
                if (board.contains(tx, ty) && (tx - x) * (tx - x) + (ty - y) * (ty - y) <= distance * distance
                        && lineIsClear(board, x, y, tx, ty)) {
                    board.visit(tx, ty);
                }
            }
        }
    }

    /**
     * Walks the cells between the two ends, ends left out, and tells whether none is an obstacle.
     */
    private boolean lineIsClear(ILosBoard board, int x0, int y0, int x1, int y1) {
        int steps = Math.max(Math.abs(x1 - x0), Math.abs(y1 - y0));
        for (int i = 1; i < steps; i++) {
            int cx = Math.round(x0 + (x1 - x0) * (float) i / steps);
            int cy = Math.round(y0 + (y1 - y0) * (float) i / steps);
            if (board.isObstacle(cx, cy)) return false;
        }
        return true;
    }
}
