/*
 * Each update runs the generic loading step, stores 1 as the main menu state ID in the shared
 * Detonator, and passes startStates the menu (1), visual novel (3) and quit (4) states.
 */
package bravotec.states;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.states.GenericLoadingState;
import fenviren.preui.objects.states.GenericMainMenuState;
import fenviren.preui.objects.states.QuitState;

public class LoadingState extends GenericLoadingState {

	public LoadingState(GameContainer gameContainer, int setStateID) throws SlickException {
		super(gameContainer, setStateID);
	}

	@Override
	public void update(GameContainer gameContainer, StateBasedGame game, int delta) throws SlickException {
		super.update(gameContainer, game, delta);

		// This ID must match the one given to the GenericMainMenuState below, so the two change
		// together.
		Detonator.INSTANCE.StoredMainMenuStateID = 1;
		startStates(gameContainer, game, false,
			new GenericMainMenuState(gameContainer, 1),
			new VisualNovelState(gameContainer, 3),
			new QuitState(gameContainer, 4));
	}
}
