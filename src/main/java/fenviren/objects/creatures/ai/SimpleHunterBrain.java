package fenviren.objects.creatures.ai;

import fenviren.preui.grid.Unit;

/**
 * Walks along a path towards the host's target, stopping next to it or before a tile another unit
 * stands on, and hits it when next to it.
 */
public class SimpleHunterBrain extends AbstractAIBrain {

    public SimpleHunterBrain(Unit setHost) {
        super(setHost);
    }

    private boolean nextToTarget() {
        return Math.abs(host.mapCoords.getIntX() - host.target.mapCoords.getIntX()) <= 1
                && Math.abs(host.mapCoords.getIntY() - host.target.mapCoords.getIntY()) <= 1;
    }

    @Override
    public void process() {
        if (host.target == null || host.target.HP.now.value <= 0) return;
        if (!nextToTarget()) {
            host.targetTile(host.target.mapCoords.getIntX(), host.target.mapCoords.getIntY());
            // The last step of the path is the target's own tile. A tile another unit stands on
            // stops the walk, so units do not stack.
            while (pathfinder.path != null && host.stepCount < pathfinder.path.getLength() - 1 && host.actionPoints.value > 0
                    && host.onMap.tile[pathfinder.path.getX(host.stepCount)][pathfinder.path.getY(host.stepCount)].isMoveable()) {
                host.takeOneStep();
            }
        }
        if (nextToTarget()) host.target.getDamage(host.creature.meleeDamage.value);
    }
}
