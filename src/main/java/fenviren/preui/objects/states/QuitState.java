/*
 * Ends the program from inside the state machine: switching to this state's ID exits.
 */
package fenviren.preui.objects.states;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

/**
 * Entering this state ends the program.
 */
public class QuitState extends SlickStateTemplate {

    public QuitState(GameContainer gc, int setStateID) {
        super(gc, setStateID);
    }

    @Override
    public void enter(GameContainer gc, StateBasedGame sbg) throws SlickException {
        // The template's entry steps run before gc.exit, so they still happen.
        super.enter(gc, sbg);
        gc.exit();
    }

    @Override
    public void render(GameContainer gc, StateBasedGame sbg, Graphics gx) throws SlickException {
    }
}
