package fenviren.objects.creatures.ai;

import fenviren.preui.agents.Detonator;
import fenviren.preui.grid.Unit;
import fenviren.preui.objects.general.Coords;

/**
 * Stays where it is and, while it has a target, shoots the first missile kind in the direction it
 * faces, one tile a turn.
 */
public class SimpleDefenderBrain extends AbstractAIBrain {

    public SimpleDefenderBrain(Unit setHost) {
        super(setHost);
    }

    @Override
    public void process() {
        if (host.target == null || host.target.HP.now.value <= 0) return;
        Coords vector = host.multiplyVectorByDirection(1000);
        Detonator.INSTANCE.creatureFactory.produceBullet(host.creature.shootingDamage.value, 0,
                host.mapCoords.getIntX(), host.mapCoords.getIntY(), vector.x, vector.y, host.side, host.onMap);
    }
}
