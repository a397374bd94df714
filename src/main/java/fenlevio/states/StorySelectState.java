package fenlevio.states;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

import fenviren.bindedobjects.Fonts;
import fenviren.bindedobjects.Images;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.states.SlickStateTemplate;
import fenviren.preui.utils.layout.HorizontalAlign;
import fenviren.preui.utils.layout.VerticalAlign;
import fenviren.tex.Story;
import fenviren.tex.StoryList;
import fenviren.tex.StoryPoint;

/**
 * Lists the loaded stories. A click stores the story as New game does and enters the story state
 * (3); Back returns to the menu (1).
 */
public class StorySelectState extends SlickStateTemplate
{
    public ButtonGroup storyList;

    public StorySelectState(GameContainer gc, int setStateID) throws SlickException {
        super(gc,setStateID);
        stateID = setStateID;

        infoFont = Fonts.Droid_Sans_20_Outline;
        textFont = Fonts.Droid_Sans_20_Outline;

        addInfo(HorizontalAlign.center, 100, "Select story");
        loadButton(Images.Button1_Blue, Images.Button1_Black);

        storyList = addGroup(HorizontalAlign.center,VerticalAlign.center,Images.Menu1_Sandy_400_300);
        actionButtons = addGroup(storyList.screenCoords.getIntX(), storyList.getImageEndY()+20);
        addStateOption("Back",1);
        actionButtons.complete();
    }

    @Override
    public void render(GameContainer gc, StateBasedGame sbg, Graphics gx) throws SlickException {
        drawAllActive();
    }

    @Override
    public void enter(GameContainer container, StateBasedGame game) throws SlickException {
        super.enter(container, game);
        // The stories are loaded after the states are built, so the list is filled on entry. The
        // option ID is the story ID.
        storyList.restartFilling();
        for (Story s : StoryList.globalStoryList) {
            storyList.addOption(s.name(), s.ID);
        }
        storyList.complete();
    }

    @Override
    public void processClickedMarker(Marker clickedMarker, StateBasedGame game) {
        if (clickedMarker.inGroup == storyList) {
            StoryPoint.storeNewStory(clickedMarker.ID,-1,StoryPoint.Story_Type);
            Detonator.INSTANCE.SwitchStateDetonator = 3;
        }
        checkClickEffect(clickedMarker);
    }
}
