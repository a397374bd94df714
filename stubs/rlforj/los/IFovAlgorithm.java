/*
 * Stand-in for the field-of-view interface of the rlforj library, which no registry serves.
 */
package rlforj.los;

public interface IFovAlgorithm {

    void visitFieldOfView(ILosBoard board, int x, int y, int distance);
}
