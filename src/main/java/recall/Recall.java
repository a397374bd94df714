package recall;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Tex;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.Initializer;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.states.SlickGame;
import fenviren.preui.objects.states.SlickGameContainer;
import fenviren.preui.objects.states.StoryState;

import recall.states.LoadingState;

/**
 * New game enters the level state under TiledMapStateID (6); RecallMap reaches the story state
 * through the statics below when the player is caught.
 */
public class Recall extends SlickGame {

	public static final int width = 1024;
	public static final int height = 768;

	public static Recall game;
	/**
	 * Set by the loading state once the story state is built.
	 */
	public static StoryState storyState;

	public static void main(String args[]) throws SlickException {
		game = new Recall();
		Detonator.INSTANCE.currentGame = game;

		Tex.runGlobalInit();

		SlickGameContainer app = new SlickGameContainer(game);
		// RecallMap.render centres the player on a 1024x768 view.
		Marker.ScreenHeight = height;
		app.setDisplayMode(width, height, false);
		app.setTargetFrameRate(100);
		app.start();
	}

	public Recall() {
		super("Recall");
	}

	@Override
	public void initStatesList(GameContainer gameContainer) throws SlickException {
		Detonator.INSTANCE.currentModuleID = "recall";

		Initializer.logName = "game.log";
		Initializer.Start();

		addState(new LoadingState(gameContainer, LoadingStateID));
		Log.info("enter loading state");
		enterState(LoadingStateID);
	}

}
