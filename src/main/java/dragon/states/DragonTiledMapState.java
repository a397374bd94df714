/*
 * Map screen for the dragon game. The constructor makes a PrehistoricDrawAgent the processor of a
 * FrameGuard and adds a hover info group at 700,300. render asks the guard to check its processor
 * and then draws the current map. Clicking a landmark binds its values, makes it CityState's
 * current city and enters the city state.
 */
package dragon.states;

import dragon.City;
import dragon.Dragon;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

import fenviren.bindedobjects.Maps;
import fenviren.preui.agents.FrameGuard;
import fenviren.preui.agents.PrehistoricDrawAgent;
import fenviren.preui.grid.Landmark;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.states.GenericTiledMapState;

public class DragonTiledMapState extends GenericTiledMapState {
	
	FrameGuard drawGuard;
	PrehistoricDrawAgent drawAgent;
	
	public DragonTiledMapState(GameContainer gc, int setStateID)
			throws SlickException {
		super(gc, setStateID);
		setupRendering();
	}

	/**
	 * Puts a City on tile 2,2 of Maps.currentMap, so it must run after a map has been loaded; the
	 * loading state calls it right after its load step.
	 */
	public static void placeStuff() {
		Maps.currentMap.placeLandmark(2, 2, new City(2, 2, Maps.currentMap));
	}
	
	private void setupRendering() throws SlickException {
		drawAgent = new PrehistoricDrawAgent();
		drawGuard = new FrameGuard();
		drawGuard.processor = drawAgent;
		hoverInfo = this.addInfoGroup(700, 300);
	}
	
	@Override
	public void init(GameContainer gc, StateBasedGame sbg) throws SlickException {
		super.init(gc, sbg);
	}

	@Override
	public void update(GameContainer gc, StateBasedGame sbg, int delta) throws SlickException {
		super.update(gc, sbg, delta);
	}

	@Override
	public void enter(GameContainer container, StateBasedGame game) throws SlickException {
		super.enter(container, game);
	}
	
	@Override
	public void render(GameContainer gc, StateBasedGame sbg, Graphics gx) throws SlickException {
		drawGuard.checkProcessor();

		Maps.currentMap.draw();
	}

	@Override
	public void processClickedMarker(Marker clickedMarker, StateBasedGame Game) {
		super.processClickedMarker(clickedMarker, Game);
	}
	
	@Override
	public void processClickedLandmark(Landmark clickedLandmark) {
		clickedLandmark.bindValues();
		// The cast requires every clickable landmark to be a City, because any other landmark type
		// would throw ClassCastException here.
		CityState.currentCity = (City) clickedLandmark;
		enterState(Dragon.CityStateID);
	}
	
	@Override
	public void updateHoverInfo() {
		super.updateHoverInfo();
	}
}
