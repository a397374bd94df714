package fenviren;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.gui.Menu;
import fenviren.preui.objects.gui.TextMarker;
import fenviren.preui.objects.states.SlickGame;
import fenviren.preui.objects.states.SlickGameContainer;
import fenviren.preui.objects.states.SlickStateTemplate;

/**
 * Opens a program's window as its main does, then lets a test drive frames itself and call the
 * states' handlers. Under Xvfb no window gets the focus, so it renders always.
 */
public class GameHarness extends SlickGameContainer {
    public final SlickGame game;

    public GameHarness(SlickGame game) throws SlickException {
        super(game);
        this.game = game;
        setAlwaysRender(true);
    }

    public GameHarness(SlickGame game, int width, int height) throws SlickException {
        this(game);
        open(width, height);
    }

    /**
     * Sets the window's size and starts the game, as a main's last lines do.
     */
    public void open(int width, int height) throws SlickException {
        Marker.ScreenHeight = height;
        setDisplayMode(width, height, false);
        setup();
        getDelta();
        frames(5);
    }

    /**
     * Runs the frames, then more until a state switch has finished its transition.
     */
    public void frames(int count) throws SlickException {
        for (int i = 0; i < count || (transitioning() && i < 10000); i++) gameLoop();
    }

    private boolean transitioning() {
        try {
            for (String name : new String[] {"leaveTransition", "enterTransition"}) {
                Field f = StateBasedGame.class.getDeclaredField(name);
                f.setAccessible(true);
                if (f.get(game) != null) return true;
            }
            return false;
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
    }

    public SlickStateTemplate state() {
        return (SlickStateTemplate) game.getCurrentState();
    }

    /**
     * Clicks the marker through the current state's handler, then runs a few frames.
     */
    public void click(Marker marker) throws SlickException {
        state().processClickedMarker(marker, game);
        frames(3);
    }

    /**
     * The shown element of the group whose text is the given one, or null.
     */
    public static TextMarker option(Menu group, String text) {
        for (TextMarker t : group.elements) {
            if (t.isDrawn && t.textCapsule.text.trim().equals(text)) return t;
        }
        return null;
    }

    /**
     * Presses the keys, each once, through the current state's processPressedKey.
     */
    public void press(Integer... keys) throws SlickException {
        SlickStateTemplate s = state();
        s.input = new FakeInput(keys);
        s.processPressedKey(s.input, game);
        frames(2);
    }

    /**
     * A click on no marker, as the next update reads it.
     */
    public void clickAnywhere() throws SlickException {
        state().input = new FakeInput(Input.MOUSE_LEFT_BUTTON);
        frames(1);
        state().input = getInput();
        frames(1);
    }

    /**
     * Input that reports the given codes pressed once, as keys and as mouse buttons.
     */
    public static class FakeInput extends Input {
        final Set<Integer> pressed;

        public FakeInput(Integer... codes) {
            super(768);
            pressed = new HashSet<>(Arrays.asList(codes));
        }

        @Override
        public boolean isKeyPressed(int code) {
            return pressed.remove(code);
        }

        @Override
        public boolean isMousePressed(int button) {
            return pressed.remove(button);
        }
    }
}
