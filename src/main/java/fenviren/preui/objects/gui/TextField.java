package fenviren.preui.objects.gui;

import org.lwjgl.input.Keyboard;
import org.newdawn.slick.Image;
import org.newdawn.slick.Input;

import fenviren.preui.agents.Detonator;
import fenviren.preui.utils.layout.HorizontalAlign;
import fenviren.preui.utils.layout.VerticalAlign;

/**
 * A text marker that takes typing: keys append, Backspace deletes, Enter finishes. Keys are read
 * from the current state's input, where each press is taken once.
 */
public class TextField extends TextMarker implements KeyboardCatcher {

    public boolean finished = false;

    public TextField(Image setImage, Image setHoveredImage, int setx, int sety, int setID) {
        super(setImage, setHoveredImage, setx, sety, setID);
        textCapsule.textHAlign = HorizontalAlign.left;
        textCapsule.textVAlign = VerticalAlign.top;
    }

    /**
     * Keys pressed within one frame are taken in key order, except that the latest key event
     * comes last.
     */
    @Override
    public void catchText() {
        Input input = Detonator.INSTANCE.currentState.input;
        int latest = Keyboard.getEventKey();
        for (int key = 1; key < Keyboard.KEYBOARD_SIZE; key++) {
            if (key != latest && input.isKeyPressed(key)) catchKey(key);
        }
        if (input.isKeyPressed(latest)) catchKey(latest);
    }

    public void catchKey(int key) {
        String text = textCapsule.text;
        if (key == Input.KEY_BACK) {
            if (text.length() > 0) setText(text.substring(0, text.length() - 1));
        } else if (key == Input.KEY_RETURN || key == Input.KEY_NUMPADENTER) {
            finished = true;
        } else {
            char typed = typedChar(key);
            if (typed >= ' ') setText(text + typed);
        }
    }

    /**
     * The character of the key event being handled, or the key's own name for letters, digits and
     * Space.
     */
    private static char typedChar(int key) {
        if (Keyboard.getEventKey() == key && Keyboard.getEventCharacter() != Keyboard.CHAR_NONE)
            return Keyboard.getEventCharacter();
        String name = Input.getKeyName(key);
        if (name == null) return Keyboard.CHAR_NONE;
        if (name.equals("SPACE")) return ' ';
        return name.length() == 1 ? name.toLowerCase().charAt(0) : Keyboard.CHAR_NONE;
    }

    @Override
    public boolean isFinished() {
        return finished;
    }

    @Override
    public void reset() {
        setText("");
        finished = false;
    }
}
