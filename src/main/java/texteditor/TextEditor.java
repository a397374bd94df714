/*
 * Launches a standalone text editor. main creates the game, shares it through Detonator and sizes
 * the window from Detonator's screen settings. When the container starts, initStatesList loads the
 * log, fonts and modules. It then registers and enters its one state, a TextEditState.
 */
package texteditor;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Fonts;
import fenviren.bindedobjects.Module;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.Initializer;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.states.SlickGame;
import fenviren.preui.objects.states.SlickGameContainer;

public class TextEditor extends SlickGame {
	public static TextEditor TheGame;
	public static int width = 1280;
	public static int height = 950;
	/**
	 * This is the ID under which initStatesList registers and enters the TextEditState.
	 */
	public static int TextEditStateID = 11;

	public static void main(String[] args) throws SlickException {
		TheGame = new TextEditor();
		Detonator.INSTANCE.currentGame = TheGame;
		SlickGameContainer app = new SlickGameContainer(TheGame);
		width = Detonator.INSTANCE.ScreenSizeX;
		height = Detonator.INSTANCE.ScreenSizeY;
		// Marker.ScreenHeight follows the real window height, so mouse Y can be flipped into
		// screen coordinates.
		Marker.ScreenHeight = height;
		Log.info("Time to set display");
		app.setDisplayMode(width, height, false);
		app.setTargetFrameRate(100);
		app.start();
	}

	public TextEditor() {
		super("Transient");
	}

	@Override
	public void initStatesList(GameContainer gameContainer) throws SlickException {
		Initializer.logName = "transient.log";
		Initializer.Start();
		Fonts.loadGlobalFonts();
		Module.loadModules();
		Log.info("Finished loading data. Initializing states.");
		this.addState(new TextEditState(gameContainer, TextEditStateID));
		enterState(TextEditStateID);
	}
}
