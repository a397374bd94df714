/*
 * Starts the game: main registers a new instance as the current game on the Detonator singleton,
 * sets the marker screen height to match a 1024x768 window, and starts the container. Later
 * initStatesList sets the module ID, starts the Initializer with a log file name, and then adds
 * and enters the loading state.
 */
package bravotec;

import bravotec.states.LoadingState;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;

import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.Initializer;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.states.SlickGame;
import fenviren.preui.objects.states.SlickGameContainer;

public class BravoTec extends SlickGame {

	public static final int width = 1024;
	public static final int height = 768;
	
	public BravoTec() {
		super("Broken mirror");
	}
	
	@Override
	public int getNewGameStateID() {
		// A new game opens in StoryStateID, which is inherited from SlickGame rather than declared
		// here.
		return StoryStateID;
	}
	@Override
	public void initStatesList(GameContainer gameContainer) throws SlickException {
		
		//Initialization of global variables and things to load		
		Detonator.INSTANCE.currentModuleID = "bravotec";
		
		Initializer.logName = "game.log";
		Initializer.Start();
		
		addState(new LoadingState(gameContainer, LoadingStateID));
		
		enterState(LoadingStateID);
	}
	
	public static void main(String args[]) throws SlickException {
		Detonator.INSTANCE.currentGame = new BravoTec();
		SlickGameContainer app = new SlickGameContainer(Detonator.INSTANCE.currentGame);
		Marker.ScreenHeight = height;
		app.setDisplayMode(width, height, false);
		app.start();
	}

}
