/*
 * Starts the text editor through GameHarness, takes the window size from Detonator's screen size
 * and types hello world one key per press, then two backspaces leave hello wor in the field;
 * Return then marks it finished.
 */
package texteditor;

import static org.junit.Assert.*;

import org.junit.Test;
import org.newdawn.slick.Input;

import fenviren.GameHarness;
import fenviren.preui.agents.Detonator;

public class TextEditorTest {

    @Test
    public void fieldFollowsTypingAndBackspace() throws Exception {
        TextEditor.TheGame = new TextEditor();
        Detonator.INSTANCE.currentGame = TextEditor.TheGame;
        GameHarness app = new GameHarness(TextEditor.TheGame);
        // The size is read after the harness is built and before open uses it.
        TextEditor.width = Detonator.INSTANCE.ScreenSizeX;
        TextEditor.height = Detonator.INSTANCE.ScreenSizeY;
        assertEquals(800, TextEditor.width);
        app.open(TextEditor.width, TextEditor.height);

        TextEditState state = (TextEditState) app.state();
        for (int key : new int[] {Input.KEY_H, Input.KEY_E, Input.KEY_L, Input.KEY_L, Input.KEY_O, Input.KEY_SPACE,
                Input.KEY_W, Input.KEY_O, Input.KEY_R, Input.KEY_L, Input.KEY_D, Input.KEY_BACK, Input.KEY_BACK}) {
            app.press(key);
        }
        assertEquals("hello wor", state.field.textCapsule.text);
        assertFalse(state.field.isFinished());
        app.press(Input.KEY_RETURN);
        assertTrue(state.field.isFinished());
    }
}
