/*
 * Screen showing one city. The map state sets the static currentCity and enters this state, and
 * enter then fills an action button group and an info panel. The panel lists the city's name with
 * its faith, loyalty and military values. The action group collects every action in the city group
 * plus a Back button to state 6. Each clicked marker refreshes the panel so changed values show,
 * and an action button runs its related action only when it has one.
 */
package dragon.states;

import dragon.City;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Fonts;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.gui.TextMarker;
import fenviren.preui.objects.states.SlickStateTemplate;

public class CityState extends SlickStateTemplate {

	public final int upCoord = 500;
	public final int leftCoord = 400;
	
	/**
	 * This must be set before the state is entered, because refillInfoList reads it without a null
	 * check.
	 */
	public static City currentCity;
	
	public CityState(GameContainer gc, int setStateID)
			throws SlickException {
		super(gc, setStateID);
		
		stateID = setStateID;
		infoFont =  Fonts.Droid_Sans_16_No_Outline;
		textFont =  Fonts.Droid_Sans_16_No_Outline;
		
		actionButtons = addGroup(810, 100);
		infoWindow = addInfoGroup(100, 50);
		
		
	}
	
	public void refillInfoList() {
		infoWindow.restartFilling();
		infoWindow.addOption(currentCity.LName);
		infoWindow.addOption("Faith: " + currentCity.faith.value);
		infoWindow.addOption("Loyalty: " + currentCity.loyalty.value);
		infoWindow.addOption("Military: " + currentCity.military.value);
		infoWindow.complete();
	}
	
	public void refillActionList() {
		actionButtons.restartFilling();
		actionButtons.collectAllActionsInGroup("city");
		// State 6 is where the dragon loading state registers the map state.
		actionButtons.addStateOption("Back", 6);
		actionButtons.complete();
	}
	
	@Override
	public void init(GameContainer gc, StateBasedGame sbg) throws SlickException {
		super.init(gc, sbg);
	}

	@Override
	public void render(GameContainer gc, StateBasedGame sbg, Graphics gx) throws SlickException {
		drawAllActive();
		drawCoords(600, 30);
	}

	@Override
	public void update(GameContainer gc, StateBasedGame sbg, int delta) throws SlickException {
		super.update(gc, sbg, delta);
	}

	@Override
	public void processPressedKey(Input input, StateBasedGame game) {}

	@Override
	public void processClickedMarker(Marker clickedMarker, StateBasedGame Game) {
		super.processClickedMarker(clickedMarker, Game);
		refillInfoList();
	}

	@Override
	public void enter(GameContainer container, StateBasedGame game) throws SlickException {
		super.enter(container, game);
		Log.info("City state entered");
		refillActionList();
		refillInfoList();
	}

	@Override
	public void processClickedActionButton(TextMarker clickedButton) {
		if (clickedButton.relatedNode != null)
			clickedButton.processRelatedAction();
	}

}
