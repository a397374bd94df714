package fenviren.preui.agents;

/**
 * Draws the active markers of the state Detonator holds as current.
 */
public class PrehistoricDrawAgent implements ClickProcessor {

	@Override
	public void process() {
		if (Detonator.INSTANCE.currentState != null) {
			Detonator.INSTANCE.currentState.drawAllActive();
		}
	}
}
