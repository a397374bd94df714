/*
 * Stand-in for the board interface of the rlforj field-of-view library, which no registry serves:
 * only the members recall.RecallMap uses.
 */
package rlforj.los;

public interface ILosBoard {

    boolean contains(int x, int y);

    boolean isObstacle(int x, int y);

    void visit(int x, int y);
}
