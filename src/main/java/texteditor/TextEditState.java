/*
 * Shows a single text field for editing. The constructor registers one TextField, each processed
 * key press is passed to that field's catchText, and rendering goes through a FrameGuard whose
 * processor is a PrehistoricDrawAgent, followed by a coordinate readout.
 */
package texteditor;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

import fenviren.bindedobjects.Fonts;
import fenviren.preui.agents.FrameGuard;
import fenviren.preui.agents.PrehistoricDrawAgent;
import fenviren.preui.objects.gui.TextField;
import fenviren.preui.objects.states.SlickStateTemplate;

public class TextEditState extends SlickStateTemplate {
	public final int interfaceX = 40;
	public final int interfaceY = 320;
	public FrameGuard drawAgent;
	public TextField field;
	public String[] wurdzLines;

	public TextEditState(GameContainer gc, int setStateID)
				throws SlickException {
		super(gc, setStateID);
		this.stateID = setStateID;
		// The FrameGuard and its processor are built once here and reused on every render call.
		this.drawAgent = new FrameGuard();
		this.drawAgent.processor = new PrehistoricDrawAgent();
		this.infoFont = Fonts.Droid_Sans_16_No_Outline;
		this.textFont = Fonts.Droid_Sans_16_No_Outline;
		// The field has no images and is placed at 4, 1; passMarker registers it with the state.
		field = new TextField(null, null, 4, 1, -1);
		passMarker(field);
	}

	@Override
	public void init(GameContainer gc, StateBasedGame sbg) throws SlickException {
		super.init(gc, sbg);
	}

	@Override
	public void render(GameContainer gc, StateBasedGame sbg, Graphics gx) throws SlickException {
		// the FrameGuard's processor does the actual drawing of this state
		drawAgent.checkProcessor();
		drawCoords(600, 30);
	}

	@Override
	public void update(GameContainer gc, StateBasedGame sbg, int delta)
				throws SlickException {
		super.update(gc, sbg, delta);
	}

	String wurdzString = "";

	@Override
	public void processPressedKey(Input input, StateBasedGame game) {
		// super.processPressedKey is not called, so the template's own key handling does not run
		// here; only the field receives keys.
		field.catchText();
	}

	@Override
	public void enter(GameContainer container, StateBasedGame game)
				throws SlickException {
		super.enter(container, game);
	}
}
