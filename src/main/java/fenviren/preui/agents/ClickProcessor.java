package fenviren.preui.agents;

/**
 * Something that runs when a click, a frame or a turn asks it to.
 */
public interface ClickProcessor {
	public void process();
}
