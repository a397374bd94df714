/*
 * Starts the dragon game: main registers an instance on Detonator, runs Tex's global init, and
 * opens a 1024x768 window at up to 100 frames per second. initStatesList starts the Initializer
 * and hands over to the loading state, which builds the remaining states.
 */
package dragon;

import dragon.states.LoadingState;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Tex;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.Initializer;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.states.SlickGame;
import fenviren.preui.objects.states.SlickGameContainer;

public class Dragon extends SlickGame {
	
	public static final int width = 1024;
	public static final int height = 768;
	
	/**
	 * ID of the city screen. The loading state registers CityState under it and initialises states
	 * up to it, and the map state enters it when a landmark is clicked.
	 */
	public static final int CityStateID = 9;
	
	public static void main(String args[]) throws SlickException {
		Detonator.INSTANCE.currentGame = new Dragon();
		
		Tex.runGlobalInit();
		
		SlickGameContainer app = new SlickGameContainer(Detonator.INSTANCE.currentGame);
		Marker.ScreenHeight = height;
		app.setDisplayMode(width, height, false);
		
		app.setTargetFrameRate(100);
		app.start();
	}
	
	public Dragon() {
		super("That Dragon Game");
		Detonator.INSTANCE.currentModuleID = "dragon";
	}
	
	public void initStatesList(GameContainer gameContainer) throws SlickException {
		
		Initializer.logName = "game.log";
		Initializer.Start();
		
		addState(new LoadingState(gameContainer, LoadingStateID));
		Log.info("enter loading state");
		enterState(LoadingStateID);
	}
	
}
