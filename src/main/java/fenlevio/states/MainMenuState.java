/*
 * Builds the main menu in the constructor: a title line, an empty info group and a centred button
 * group whose options switch to other states by ID. The IDs are the ones LoadingState registers.
 * Clicking "New game" first stores a new story starting at the story bound to "intro". Every
 * click, "New game" included, then goes through the template's checkClickEffect, which runs after
 * the story is stored.
 */
package fenlevio.states;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.util.Log;

import fenlevio.Golem;

import fenviren.bindedobjects.Binding;
import fenviren.bindedobjects.Fonts;
import fenviren.bindedobjects.Images;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.gui.TextMarker;
import fenviren.preui.objects.states.SlickStateTemplate;
import fenviren.preui.utils.layout.HorizontalAlign;
import fenviren.preui.utils.layout.VerticalAlign;
import fenviren.tex.StoryPoint;

public class MainMenuState extends SlickStateTemplate
{
    
    public final String version = " (v. J.0.6.1)";
    public final int upCoord = 500;
    public final int leftCoord = 400;
    /**
     * Kept so that processClickedMarker can recognise this option by identity rather than by its
     * text.
     */
    TextMarker newGame;

    public MainMenuState(GameContainer gc, int setStateID) throws SlickException {
        super(gc,setStateID);
        stateID = setStateID;
        
        infoFont = Fonts.Droid_Sans_20_Outline;
        textFont = Fonts.Droid_Sans_20_Outline;
        
        addInfo(HorizontalAlign.center, 100, "Transient  (v. J.0.6.1)");
        this.setColour(Color.lightGray);
        loadButton(Images.Button1_Blue, Images.Button1_Black);
        
        infoWindow = addInfoGroup(300, 50);
        actionButtons = addGroup(HorizontalAlign.center, VerticalAlign.center,Images.Menu1_Sandy_400_300);
        actionButtons.restartFilling();
        
        // State 3 is the StoryState registered by LoadingState, so a new game opens the story
        // view.
        newGame = addStateOption(HorizontalAlign.center,VerticalAlign.top,"New game",3);
               
        // A result of -1 is treated as a missing "intro" story. It is only logged, so the "New
        // game" option stays in the menu.
        if (Binding.safeReadBinding(Binding.storyBinding, "intro")==-1)
        {Log.error("No Story 'intro' defined!");}
               
        addStateOption(HorizontalAlign.center,VerticalAlign.top,"Select story",Golem.StorySelectStateID);
        addStateOption(HorizontalAlign.center,VerticalAlign.top,"Map editor",Golem.MapEditorStateID);
        addStateOption(HorizontalAlign.center,VerticalAlign.top,"GUI editor",Golem.GUIEditorStateID);
        // 4 is the ID LoadingState gives QuitState.
        addStateOption("Quit",4);
        
        infoWindow.restartFilling();
        infoWindow.complete();
    }

    @Override
    public void init(GameContainer gc, StateBasedGame sbg) throws SlickException
    {        
        super.init(gc, sbg);        
    }

    @Override
    public void render(GameContainer gc, StateBasedGame sbg, Graphics gx) throws SlickException {
        drawAllActive();
    }

    @Override
    public void update(GameContainer gc, StateBasedGame sbg, int delta) throws SlickException {
        super.update(gc, sbg, delta);
    }

    @Override
    public void enter(GameContainer container, StateBasedGame game) throws SlickException {
        super.enter(container, game);
    }

    @Override
    public void processPressedKey(Input input, StateBasedGame game) {
       
    }

    @Override
    public void processClickedMarker(Marker clickedMarker, StateBasedGame game) {
        // Only the marker kept in newGame starts a story; any other marker logs a line and gets
        // only the generic click effect.
        if (clickedMarker == newGame)
        {
         // If "intro" is not bound, the -1 returned by safeReadBinding is passed on as the story
         // ID unchanged.
         StoryPoint.storeNewStory(Binding.safeReadBinding(Binding.storyBinding, "intro"),-1,StoryPoint.Story_Type);
        }
        else
        {Log.info("not that one!");}
        
        checkClickEffect(clickedMarker);
    }
}
