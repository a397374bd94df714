/*
 * Story state whose constructor, after the inherited setup, queues the story named Intro through
 * StoryPoint.
 */
package bravotec.states;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;

import fenviren.preui.objects.states.StoryState;
import fenviren.tex.StoryPoint;

public class VisualNovelState extends StoryState {

	public VisualNovelState(GameContainer gc, int setStateID)
			throws SlickException {
		super(gc, setStateID);
		StoryPoint.queueStory("Intro");
	}

}
