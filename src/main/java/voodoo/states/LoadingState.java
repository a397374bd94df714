/*
 * After the generic loading step, makes the creature factory, stores the main-menu and tiled-map
 * state IDs on the Detonator singleton, then starts the menu, quit and map states.
 */
package voodoo.states;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.states.GenericLoadingState;
import fenviren.preui.objects.states.GenericMainMenuState;
import fenviren.preui.objects.states.QuitState;

import voodoo.CreatureFactory;
import voodoo.Voodoo;

public class LoadingState extends GenericLoadingState {

	public LoadingState(GameContainer gameContainer, int setStateID) throws SlickException {
		super(gameContainer, setStateID);
	}

	@Override
	public void update(GameContainer gameContainer, StateBasedGame game, int delta) throws SlickException {
		super.update(gameContainer, game, delta);

		// Built only now: the factory binds "miner" when it is made, after the creatures are loaded.
		Detonator.INSTANCE.creatureFactory = new CreatureFactory();
		// These are set before startStates runs, with the same constants the states below are
		// built with.
		Detonator.INSTANCE.StoredMainMenuStateID = Voodoo.MainMenuStateID;
		Detonator.INSTANCE.StoredTiledMapStateID = Voodoo.TiledMapStateID;
		// Unlike the recall loader, the state IDs come from Voodoo's constants rather than from
		// literals.
		startStates(gameContainer, game, true,
			new GenericMainMenuState(gameContainer, Voodoo.MainMenuStateID),
			new QuitState(gameContainer, Voodoo.QuitStateID),
			new TiledMapState(gameContainer, Voodoo.TiledMapStateID));
	}
}
