/*
 * Starts the game. main creates the single Golem, publishes it through Detonator.INSTANCE and runs
 * Tex's global initialisation. It then builds the container and sizes the window from Detonator's
 * screen settings instead of the field defaults. When the container starts, initStatesList loads
 * the log, fonts and modules in that order. It then registers and enters just one state, the
 * LoadingState.
 */
package fenlevio;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.util.Log;

import fenlevio.states.LoadingState;

import fenviren.bindedobjects.Fonts;
import fenviren.bindedobjects.Module;
import fenviren.bindedobjects.Tex;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.Initializer;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.states.SlickGame;
import fenviren.preui.objects.states.SlickGameContainer;

public class Golem extends SlickGame {
    /**
     * These are defaults only; main overwrites both with Detonator's screen size before the
     * display mode is set.
     */
    public static int width = 1280;
    public static int height = 950;

    /**
     * State IDs must stay distinct from each other and from LoadingStateID (2), the LoadingState's.
     */
    public static final int StorySelectStateID = 10;
    public static final int MapEditorStateID = 11;
    public static final int GUIEditorStateID = 12;
    public static final int TexEditorStateID = 13;
    public static final int ExploreStateID = 8;
    public static final int CombatStateID = 9;
    public static Golem TheGame;

    public static void main(String[] args) throws SlickException {
        // The game must be stored in Detonator before the container is built, so that shared code
        // can reach it from there.
        TheGame = new Golem();
        Detonator.INSTANCE.currentGame = TheGame;
        Tex.runGlobalInit();
        SlickGameContainer app = new SlickGameContainer(TheGame);
        width = Detonator.INSTANCE.ScreenSizeX;
        height = Detonator.INSTANCE.ScreenSizeY;
        // Marker.ScreenHeight is kept equal to the real window height, because editor code flips
        // LWJGL mouse Y against it.
        Marker.ScreenHeight = height;
        Log.info("Time to set display");
        app.setDisplayMode(width, height, false);
        app.setTargetFrameRate(100);
        app.start();
    }

    public Golem() {
        super("Transient");
    }

    @Override
    public void initStatesList(GameContainer gameContainer) throws SlickException {
        Initializer.logName = "transient.log";
        // Logging is started first, and fonts come before modules, so each later loading step runs
        // with the earlier ones already done.
        Initializer.Start();
        Fonts.loadGlobalFonts();
        Module.loadModules();
        Log.info("Finished loading data. Initializing states.");
        // LoadingState is added and entered with SlickGame's LoadingStateID (2), which is not among
        // the constants above.
        this.addState(new LoadingState(gameContainer, LoadingStateID));
        enterState(LoadingStateID);
    }
}
