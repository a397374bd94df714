/*
 * Once the generic loading step has run, builds the Recall game's states and keeps the story state
 * in Recall.storyState, where RecallMap can reach it, then hands all four states to startStates
 * under IDs 1, 3, 4 and 6.
 */
package recall.states;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

import fenviren.preui.objects.states.GenericLoadingState;
import fenviren.preui.objects.states.GenericMainMenuState;
import fenviren.preui.objects.states.QuitState;
import fenviren.preui.objects.states.StoryState;

import recall.Recall;

public class LoadingState extends GenericLoadingState {

	public LoadingState(GameContainer gameContainer, int setStateID) throws SlickException {
		super(gameContainer, setStateID);
	}

	@Override
	public void update(GameContainer gameContainer, StateBasedGame game, int delta) throws SlickException {
		super.update(gameContainer, game, delta);

		// The story state plays "caught", which RecallMap queues when the player's health runs out.
		Recall.storyState = new StoryState(gameContainer, 3);
		// This passes false where the voodoo and wizard loaders pass true.
		startStates(gameContainer, game, false,
			new GenericMainMenuState(gameContainer, 1),
			Recall.storyState,
			new QuitState(gameContainer, 4),
			new LevelState(gameContainer, 6));
	}
}
