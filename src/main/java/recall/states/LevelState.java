package recall.states;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

import fenviren.preui.objects.states.SlickStateTemplate;

import recall.RecallMap;

/**
 * Plays one RecallMap level: the arrow keys move the player a tile, then the guards take their
 * step.
 */
public class LevelState extends SlickStateTemplate {

	public static final String level = "level1";

	public RecallMap map;

	public LevelState(GameContainer gc, int setStateID) {
		super(gc, setStateID);
	}

	/**
	 * The map loads its tileset image, so it is built here, on the GL thread.
	 */
	@Override
	public void init(GameContainer gc, StateBasedGame sbg) throws SlickException {
		super.init(gc, sbg);
		try {
			map = new RecallMap(level);
		} catch (RecallMap.LoadException ex) {
			throw new SlickException(ex.getMessage(), ex);
		}
		map.collectWaypoints();
		map.updateFov();
	}

	/**
	 * After a death the map has been loaded again with nothing seen yet.
	 */
	@Override
	public void enter(GameContainer container, StateBasedGame game) throws SlickException {
		super.enter(container, game);
		map.updateFov();
	}

	@Override
	public void update(GameContainer gc, StateBasedGame sbg, int delta) throws SlickException {
		super.update(gc, sbg, delta);
		map.update();
	}

	@Override
	public void render(GameContainer gc, StateBasedGame sbg, Graphics gx) throws SlickException {
		map.render(gx);
		infoFont.drawString(20, 40, "Health: " + map.player.health);
	}

	/**
	 * Keys pressed while anyone is still moving are dropped.
	 */
	@Override
	public void processPressedKey(Input input, StateBasedGame game) {
		int dx = 0, dy = 0;
		if (pressedKey(Input.KEY_UP)) dy = -1;
		else if (pressedKey(Input.KEY_DOWN)) dy = 1;
		else if (pressedKey(Input.KEY_LEFT)) dx = -1;
		else if (pressedKey(Input.KEY_RIGHT)) dx = 1;
		if ((dx == 0 && dy == 0) || map.stillAnimating()) return;
		if (map.player.move(dx, dy)) {
			map.moveGuards();
			map.updateFov();
		}
	}
}
