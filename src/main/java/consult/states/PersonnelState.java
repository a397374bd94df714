package consult.states;

import consult.Consult;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

import fenviren.bindedobjects.Domain;
import fenviren.bindedobjects.Fonts;
import fenviren.bindedobjects.Images;
import fenviren.bindedobjects.LinkedValue;
import fenviren.bindedobjects.Npc;
import fenviren.bindedobjects.PersonalityTraits;
import fenviren.preui.objects.gui.TextMarker;
import fenviren.preui.objects.states.SlickStateTemplate;

/**
 * The NPCs of npcs.dat as a list; a clicked one shows its person in the info panel.
 */
public class PersonnelState extends SlickStateTemplate {

	public PersonnelState(GameContainer gc, int setStateID) throws SlickException {
		super(gc, setStateID);

		stateID = setStateID;
		infoFont = Fonts.Droid_Sans_16_No_Outline;

		loadButton(Images.Button1_Black, Images.Button1_Gray);
		actionButtons = addGroup(80, 50);
		actionButtons.fillFromArrayList(Npc.Npcs);
		actionButtons.addStateOption("Back", Consult.overviewStateID);
		actionButtons.complete();

		infoWindow = addInfoGroup(400, 50);
		infoWindow.maxWidth = 550;
	}

	public void showNpc(Npc npc) {
		// Every NPC holds a value for every trait and domain, so the line count stays the same.
		infoWindow.restartFilling();
		infoWindow.addOption(npc.LName);
		infoWindow.addOption(npc.desc);
		infoWindow.addOption("Traits:");
		for (LinkedValue<PersonalityTraits> t : npc.person.personality)
			infoWindow.addOption(t.linkedObject.LName + ": " + t.valueReference.value);
		infoWindow.addOption("Interests:");
		for (LinkedValue<Domain> d : npc.person.interests)
			infoWindow.addOption(d.linkedObject.LName + ": " + d.valueReference.value);
		infoWindow.complete();
	}

	@Override
	public void render(GameContainer gc, StateBasedGame sbg, Graphics gx) throws SlickException {
		drawAllActive();
	}

	@Override
	public void processClickedActionButton(TextMarker clickedButton) {
		// Back has no related node.
		if (clickedButton.relatedNode != null)
			showNpc((Npc) clickedButton.relatedNode);
	}

}
