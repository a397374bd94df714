package fenviren.preui.objects.states;

import org.newdawn.slick.AppGameContainer;
import org.newdawn.slick.Game;
import org.newdawn.slick.SlickException;

import fenviren.preui.agents.Detonator;

/**
 * The window of a program. It starts at the size Detonator holds, and every size set later is
 * recorded there, since the engine centres against it.
 */
public class SlickGameContainer extends AppGameContainer {

    public SlickGameContainer(Game game) throws SlickException {
        super(game, Detonator.INSTANCE.ScreenSizeX, Detonator.INSTANCE.ScreenSizeY, false);
    }

    @Override
    public void setDisplayMode(int width, int height, boolean fullscreen) throws SlickException {
        super.setDisplayMode(width, height, fullscreen);
        Detonator.INSTANCE.ScreenSizeX = width;
        Detonator.INSTANCE.ScreenSizeY = height;
    }
}
