/*
 * Entry point for the voodoo game: main registers the game and module ID with the shared
 * Detonator, initialises textures, then runs a fixed 1024x768 window targeting 100 frames per
 * second. When the container starts, initStatesList starts the framework logger, adds the loading
 * state and switches to it.
 */
package voodoo;

import org.newdawn.slick.AppGameContainer;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Tex;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.Initializer;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.states.SlickGame;

import voodoo.states.LoadingState;

public class Voodoo extends SlickGame {
    public static void main(String[] args) throws SlickException {
        TheGame = new Voodoo();
        // The shared Detonator singleton is told which game and module are active before the
        // container is built.
        Detonator.INSTANCE.currentGame = TheGame;
        Detonator.INSTANCE.currentModuleID = "voodoo";
		Tex.runGlobalInit();
        AppGameContainer app = new AppGameContainer(TheGame);
		// Marker takes the screen height from this static, so it is set from the same constant
		// passed to setDisplayMode.
		Marker.ScreenHeight = height;
        app.setDisplayMode(width, height, false);
        app.setTargetFrameRate(100);
        app.start();
    }
    
    // states & constants
    public static final int width = 1024, height = 768;
    /**
     * Each ID must be distinct, because Slick keys game states by ID; only LoadingStateID and
     * QuitStateID are used in this class.
     */
    public static final int MainMenuStateID = 1;
    public static final int LoadingStateID = 2;
    public static final int StoryStateID = 3;
    public static final int CreditsStateID = 4;
    public static final int QuitStateID = 5;
    public static final int TiledMapStateID = 6;
    
    public static Voodoo TheGame;

    public Voodoo() {
        super("Game Title");
    }

    @Override
    public int getQuitStateID() {
        return QuitStateID;
    }

    @Override
    public void initStatesList(org.newdawn.slick.GameContainer gameContainer) throws SlickException {
		Initializer.logName = "submarine.log";
		Initializer.Start();
        addState(new LoadingState(gameContainer, LoadingStateID));
        Log.info("enter loading state");
        // The loading state is the only one added here, so it is the state the game enters first.
        this.enterState(LoadingStateID);
    }

}
