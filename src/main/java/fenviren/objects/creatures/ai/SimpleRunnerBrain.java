package fenviren.objects.creatures.ai;

import fenviren.preui.grid.Unit;

/**
 * Runs one tile a turn in the host's direction.
 */
public class SimpleRunnerBrain extends AbstractAIBrain {

    public SimpleRunnerBrain(Unit setHost) {
        super(setHost);
    }

    @Override
    public void process() {
        host.move(host.direction);
    }
}
