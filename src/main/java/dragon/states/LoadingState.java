/*
 * Loading screen that builds the rest of the dragon game in its update. After the inherited update
 * it registers the main menu, credits, story and quit states under IDs 1, 5, 3 and 4, the map
 * state under 6 and the city state under 9. It then loads the catalogue's map when the catalogue
 * holds exactly one entry, places the city, initialises the new states and fades into the main
 * menu.
 */
package dragon.states;

import dragon.Dragon;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.GameState;
import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.state.transition.EmptyTransition;
import org.newdawn.slick.state.transition.FadeInTransition;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Maps;
import fenviren.preui.objects.states.CreditsState;
import fenviren.preui.objects.states.GenericLoadingState;
import fenviren.preui.objects.states.GenericMainMenuState;
import fenviren.preui.objects.states.QuitState;
import fenviren.preui.objects.states.StoryState;

public class LoadingState extends GenericLoadingState {
	
	public LoadingState(GameContainer gameContainer, int setStateID) throws SlickException {
		super(gameContainer, setStateID);
	}
	
	@Override
	public void update(GameContainer gameContainer, StateBasedGame game, int delta) throws SlickException {
		super.update(gameContainer, game, delta);
	
		game.addState(new GenericMainMenuState(gameContainer, 1));
		game.addState(new CreditsState(gameContainer, 5));
		game.addState(new StoryState(gameContainer, 3));
		game.addState(new QuitState(gameContainer, 4));
		
		game.addState(new DragonTiledMapState(gameContainer, 6));
		game.addState(new CityState(gameContainer, Dragon.CityStateID));
		
		// With zero or several catalogue entries nothing is loaded here, and placeStuff then works
		// on whatever Maps.currentMap already holds.
		if (Maps.mapCatalogue.size() == 1)
			Maps.loadMap(Maps.mapCatalogue.get(0).filePath);
		
		DragonTiledMapState.placeStuff();
		
		// Initialises the states by ID, from 1 up to the city state's, the highest added here; IDs
		// with no state, and this loading state, are skipped.
		for (int x = 1; x <= Dragon.CityStateID; x++)
		{
			GameState s = game.getState(x);
			if (s != null && s != this)
				s.init(gameContainer, game);
		}
		
		// Uses an empty leave transition and a fade-in on entering state 1, the main menu.
		game.enterState(1, new FadeInTransition(), new EmptyTransition());
		
		Log.info("State count: " + Integer.toString(game.getStateCount()) + " current state: " + game.getCurrentState().toString());
	}
	
}
