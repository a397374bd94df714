package circus.states;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;

import fenviren.bindedobjects.Images;
import fenviren.preui.objects.gui.IntBar;
import fenviren.preui.objects.states.GenericTiledMapState;

public class TiledMapState extends GenericTiledMapState {

	/**
	 * The NPC's health. The NPC writes to it when it is placed, so it is made before the map loads.
	 */
	public static IntBar healthBar;

	public TiledMapState(GameContainer gc, int setStateID) throws SlickException {
		super(gc, setStateID);

		healthBar = new IntBar(750, 30, Images.getImageByCode("bar"));
		healthBar.outputText = true;
		healthBar.textOffsetX = 210;
		healthBar.textOffsetY = -4;
		passMarkerNoHover(healthBar);

		addTurnControls();
	}
}
