/*
 * Starts the consult game: main registers an instance on Detonator, runs Tex's global init, and
 * opens a 1024x768 window capped at 100 frames per second. The constructor sets the module ID.
 * initStatesList starts the Initializer with its log name, then adds and enters the loading state.
 * Two extra state IDs, 9 and 10, are named here, and 9 is reported as the state a new game begins
 * in.
 */
package consult;

import consult.states.LoadingState;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Tex;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.Initializer;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.states.SlickGame;
import fenviren.preui.objects.states.SlickGameContainer;

public class Consult extends SlickGame {
	
	public static final int overviewStateID = 9;
	public static final int personnelStateID = 10;
	
	public static final int width = 1024;
	public static final int height = 768;
	
	/**
	 * Overrides the inherited choice so that a new game opens in the overview state rather than
	 * the default.
	 */
	public int getNewGameStateID() {
		return overviewStateID;
	}
	
	public static void main(String args[]) throws SlickException {
		Detonator.INSTANCE.currentGame = new Consult();
		
		Tex.runGlobalInit();
		
		SlickGameContainer app = new SlickGameContainer(Detonator.INSTANCE.currentGame);
		Marker.ScreenHeight = height;
		app.setDisplayMode(width, height, false);
		
		app.setTargetFrameRate(100);
		app.start();
	}
	
	public Consult() {
		super("That consult Game");
		Detonator.INSTANCE.currentModuleID = "consult";
	}
	
	public void initStatesList(GameContainer gameContainer) throws SlickException {
		
		Initializer.logName = "game.log";
		Initializer.Start();
		
		addState(new LoadingState(gameContainer, LoadingStateID));
		Log.info("enter loading state");
		enterState(LoadingStateID);
	}
	
}
