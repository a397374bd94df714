/*
 * After the generic loading step, records the wizard game's main-menu and tiled-map state IDs on
 * the Detonator singleton and starts the menu, map and quit states under Wizard's constants.
 */
package wizard.states;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.states.GenericLoadingState;
import fenviren.preui.objects.states.GenericMainMenuState;
import fenviren.preui.objects.states.QuitState;

import wizard.Wizard;

public class LoadingState extends GenericLoadingState {

	public LoadingState(GameContainer gameContainer, int setStateID) throws SlickException {
		super(gameContainer, setStateID);
	}

	@Override
	public void update(GameContainer gameContainer, StateBasedGame game, int delta) throws SlickException {
		super.update(gameContainer, game, delta);

		// The same order as the voodoo loader: the IDs are stored before startStates, but no
		// creature factory is made here.
		Detonator.INSTANCE.StoredMainMenuStateID = Wizard.MainMenuStateID;
		Detonator.INSTANCE.StoredTiledMapStateID = Wizard.TiledMapStateID;
		startStates(gameContainer, game, true,
			new GenericMainMenuState(gameContainer, Wizard.MainMenuStateID),
			new TiledMapState(gameContainer, Wizard.TiledMapStateID),
			new QuitState(gameContainer, Wizard.QuitStateID));
	}
}
