/*
 * Builds an info panel with the current module's name and description, and a group of buttons
 * leading to the personnel state and back to the current game's main menu. Rendering only draws
 * the active elements.
 */
package consult.states;

import consult.Consult;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

import fenviren.bindedobjects.Images;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.states.SlickStateTemplate;

/**
 * The module's name and description, with the way to the personnel and back to the menu.
 */
public class OverviewState extends SlickStateTemplate {

	public OverviewState(GameContainer gc, int setStateID) throws SlickException {
		super(gc, setStateID);

		stateID = setStateID;

		infoWindow = addInfoGroup(100, 50);
		infoWindow.maxWidth = 800;
		// The name and description are read once, when this state is built, so the module must
		// already be current at that point.
		infoWindow.addOption(Detonator.INSTANCE.currentModule.LName);
		infoWindow.addOption(Detonator.INSTANCE.currentModule.desc);
		infoWindow.complete();

		loadButton(Images.Button1_Black, Images.Button1_Gray);
		// The group is centred horizontally on the last loaded button image and placed at y 300.
		actionButtons = addGroup(Images.getCenteredX(lastButtonImage), 300);
		actionButtons.addStateOption("Personnel", Consult.personnelStateID);
		// The Back target comes from the current game, not a fixed number.
		actionButtons.addStateOption("Back", Detonator.INSTANCE.currentGame.MainMenuStateID);
		actionButtons.complete();
	}

	@Override
	public void render(GameContainer gc, StateBasedGame sbg, Graphics gx) throws SlickException {
		drawAllActive();
	}

}
