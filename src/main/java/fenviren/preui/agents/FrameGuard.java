package fenviren.preui.agents;

/**
 * Runs its processor on every check, so a check from render runs it every frame.
 */
public class FrameGuard extends AbstractGuard {

	@Override
	public void checkProcessor() {
		processor.process();
	}
}
