package fenviren.preui.agents;

/**
 * Decides when its processor runs.
 */
public abstract class AbstractGuard {
	public ClickProcessor processor;

	public abstract void checkProcessor();
}
