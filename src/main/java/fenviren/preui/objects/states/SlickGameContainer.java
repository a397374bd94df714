package fenviren.preui.objects.states;

import org.newdawn.slick.AppGameContainer;
import org.newdawn.slick.Game;
import org.newdawn.slick.SlickException;

import fenviren.preui.agents.Detonator;

/**
 * The window of a program. Its size is recorded in Detonator, which the engine centres against.
 */
public class SlickGameContainer extends AppGameContainer {

    public SlickGameContainer(Game game) throws SlickException {
        super(game);
    }

    @Override
    public void setDisplayMode(int width, int height, boolean fullscreen) throws SlickException {
        super.setDisplayMode(width, height, fullscreen);
        Detonator.INSTANCE.ScreenSizeX = width;
        Detonator.INSTANCE.ScreenSizeY = height;
    }
}
