/*
 * Each update runs the generic loading step, builds the shared creature factory, stores 1 and 6 in
 * Detonator as the menu and tiled map state IDs, and starts the menu (1), quit (4) and tiled map
 * (6) states.
 */
package circus.states;

import circus.CreatureFactory;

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

		// Built only now: the factory binds "npc" when it is made, after the creatures are loaded.
		Detonator.INSTANCE.creatureFactory = new CreatureFactory();
		Detonator.INSTANCE.StoredMainMenuStateID = 1;
		// Both stored IDs must equal the IDs passed to the matching states below.
		Detonator.INSTANCE.StoredTiledMapStateID = 6;
		startStates(gameContainer, game, true,
			new GenericMainMenuState(gameContainer, 1),
			new QuitState(gameContainer, 4),
			new TiledMapState(gameContainer, 6));
	}
}
