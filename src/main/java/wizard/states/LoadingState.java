package wizard.states;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.GameState;
import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.state.transition.EmptyTransition;
import org.newdawn.slick.state.transition.FadeInTransition;

import fenviren.bindedobjects.Maps;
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

		Detonator.INSTANCE.StoredMainMenuStateID = Wizard.MainMenuStateID;
		Detonator.INSTANCE.StoredTiledMapStateID = Wizard.TiledMapStateID;
		GameState[] states = {
			new GenericMainMenuState(gameContainer, Wizard.MainMenuStateID),
			new TiledMapState(gameContainer, Wizard.TiledMapStateID),
			new QuitState(gameContainer, Wizard.QuitStateID)
		};
		for (GameState s : states) game.addState(s);

		// The map state is registered before the map loads; its init places the wizard on it.
		Maps.loadMap(Maps.mapCatalogue.get(0).filePath);

		for (GameState s : states) s.init(gameContainer, game);

		game.enterState(Wizard.MainMenuStateID, new FadeInTransition(), new EmptyTransition());
	}
}
