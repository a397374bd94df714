/*
 * Builds the main menu from elements prepared elsewhere in Detonator.INSTANCE.interfaceElements:
 * an optional "titleimage" marker and a required "mainmenubuttons" group. Two options, New game
 * and Quit, are appended, and each is given a transition to the state id reported by the current
 * game right after it is added. Rendering draws all active markers plus coordinates at (600, 30),
 * and every click is passed to checkClickEffect.
 */
package fenviren.preui.objects.states;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Fonts;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.gui.TextMarker;
import fenviren.preui.utils.layout.HorizontalAlign;
import fenviren.preui.utils.layout.VerticalAlign;

public class GenericMainMenuState extends SlickStateTemplate{
    public final int upCoord = 500;
    public final int leftCoord  = 400;
    Marker titleImage = null;
    public GenericMainMenuState(GameContainer gc, int setStateID) throws SlickException {
        super(gc,setStateID);
        stateID = setStateID;
        infoFont = Fonts.Droid_Sans_16_No_Outline;
        textFont = Fonts.Droid_Sans_16_No_Outline;
        // A missing title image only logs a message; the menu is built without it.
        titleImage = Detonator.INSTANCE.interfaceElements.get("titleimage");
        if (titleImage!=null){
        passMarkerNoHover(titleImage);
        } else { Log.info("No title image");}
        // The button group has no such fallback: if the element is missing, the field writes below
        // fail with a NullPointerException.
        actionButtons = (ButtonGroup)Detonator.INSTANCE.interfaceElements.get("mainmenubuttons");
        passGroup(actionButtons);
        // Highlight colour and text alignment are set before the options are added.
        actionButtons.highlightedColour = Color.lightGray;
        actionButtons.textHAlign = HorizontalAlign.left;
        actionButtons.textVAlign = VerticalAlign.top;
        actionButtons.addOption("New game");
        // TextMarker.lastTextMarker points at the option just added, so each transition must be
        // attached before the next addOption call.
        TextMarker.lastTextMarker.acts.addStateTransition(Detonator.INSTANCE.currentGame.getNewGameStateID());
        actionButtons.addOption("Quit");
        TextMarker.lastTextMarker.acts.addStateTransition(Detonator.INSTANCE.currentGame.getQuitStateID());
        // complete is called once, after both options and their transitions exist.
        actionButtons.complete();
    }

    @Override
    public void init(GameContainer gc, StateBasedGame sbg) throws SlickException {
        super.init(gc,sbg);
    }

    @Override
    public void render(GameContainer gc, StateBasedGame sbg, Graphics gx) throws SlickException {
        drawAllActive();
        // Coordinates are drawn after the markers, so they appear on top.
        drawCoords(600,30);
    }

    @Override
    public void update(GameContainer gc, StateBasedGame sbg, int delta) throws SlickException {
        super.update(gc,sbg,delta);
    }

    @Override
    public void processPressedKey(Input input, StateBasedGame game) {
    }
    @Override
    public void processClickedMarker(Marker clickedMarker, StateBasedGame Game){
        // Click handling, including the option transitions attached in the constructor, is left to
        // checkClickEffect.
        checkClickEffect(clickedMarker);
    }

    @Override
    public void enter(GameContainer container, StateBasedGame game) throws SlickException {
        super.enter(container,game);
    }
}
