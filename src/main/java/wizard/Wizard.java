/*
 * Entry point for the wizard game: main registers the game and module ID with the Detonator,
 * initialises textures and runs a 1024x768 window in a SlickGameContainer at a 100 fps target. The
 * state ID constants feed the framework hooks: a new game goes to the tiled map state, quitting
 * goes to the quit state, and initStatesList starts the logger, then adds and enters the loading
 * state.
 */
package wizard;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Tex;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.Initializer;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.states.SlickGame;
import fenviren.preui.objects.states.SlickGameContainer;
import fenviren.preui.objects.states.SlickStateTemplate;

import wizard.states.LoadingState;

public class Wizard extends SlickGame {
    public static void main(String[] args) throws SlickException {
        TheGame = new Wizard();
        Detonator.INSTANCE.currentGame = TheGame;
        Detonator.INSTANCE.currentModuleID = "wizard";
		Tex.runGlobalInit();
        SlickGameContainer app = new SlickGameContainer(TheGame);
		Marker.ScreenHeight = height;
        app.setDisplayMode(width, height, false);
        app.setTargetFrameRate(100);
        app.start();
    }
    
    // states & constants
	public static final String version = " (v. 0.4.0.0)";
    public static final int width = 1024, height = 768;
    public static final int MainMenuStateID = 1;
    public static final int LoadingStateID = 2;
    /**
     * This numbering differs from the voodoo game's, where the tiled map is 6 and quit is 5, so
     * the two games' constants are not interchangeable.
     */
    public static final int TiledMapStateID = 3;
    public static final int StoryStateID = 4;
    public static final int CreditsStateID = 5;
    public static final int QuitStateID = 6;
    
    public static Wizard TheGame;

    public Wizard() {
        super("Wizard: Burn The World");
    }

    @Override
    public int getNewGameStateID() {
        return TiledMapStateID;
    }

    @Override
    public int getQuitStateID() {
        return QuitStateID;
    }

    @Override
    public SlickStateTemplate getTiledMapState() {
        // Returns the state registered under TiledMapStateID; initStatesList in this class
        // registers only the loading state.
        return getState(TiledMapStateID);
    }

    @Override
    public void initStatesList(org.newdawn.slick.GameContainer gameContainer) throws SlickException {
		Initializer.logName = "submarine.log";
		Initializer.Start();
        addState(new LoadingState(gameContainer, LoadingStateID));
        Log.info("enter loading state");
        this.enterState(LoadingStateID);
    }

}
