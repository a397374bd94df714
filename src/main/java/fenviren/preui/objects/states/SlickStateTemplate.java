package fenviren.preui.objects.states;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Image;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.state.transition.EmptyTransition;
import org.newdawn.slick.state.transition.FadeInTransition;
import org.newdawn.slick.state.transition.FadeOutTransition;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Fonts;
import fenviren.bindedobjects.Images;
import fenviren.preui.agents.Detonator;
import fenviren.preui.grid.Landmark;
import fenviren.preui.grid.Tile;
import fenviren.preui.grid.Unit;
import fenviren.preui.objects.gui.ButtonEffect;
import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.gui.ButtonInterval;
import fenviren.preui.objects.gui.InfoGroup;
import fenviren.preui.objects.gui.KeyboardCatcher;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.gui.Menu;
import fenviren.preui.objects.gui.TextMarker;

/**
 * The Slick2D-based GameState template which takes in the burden of integrating
 * the PreUI framework. It enables input processing and provides a simple
 * interface which links to the Detonator and provides high-level state functionality.
 */
public abstract class SlickStateTemplate extends SlickLogicStateLayer {

    /**
     * Main rng for the state and all States below.
     */
    public static final Random rng = new Random();
    /**
     * The marker the mouse is hovering over at any time. Updated constantly.
     */
    public Marker hoveredMarker = null;
    /**
     * Scratch field written by returnHoveredMarker. After a scan it holds the last marker checked,
     * which need not be a hovered one.
     */
    public Marker hoverCheck;
    public ButtonGroup buttonList;
    public int clickedIntervalID;
    public Input input;
    public boolean clickedAnywhere = false;
    /**
     * The InfoGroup one can pass to the State to make it show the value of
     * Marker.fillInfo() when hovering over a Marker.
     */
    public InfoGroup hoverInfo = null;
    /**
     * Hover info is rebuilt only when this differs from hoveredMarker. A left click resets it to
     * null to force a rebuild.
     */
    public Marker lastHoveredMarker = null;
    /**
     * The ButtonGroup one can pass to the state to make it show the
     * most recently used ButtonGroup and its Buttons.
     */
    public ButtonGroup actionButtons;
    /**
     * Another InfoGroup, commonly used for debug information.
     */
    public InfoGroup infoWindow;

    public KeyboardCatcher focusedKeyboardCatcher = null;

    /**
     * Default engine constructor.
     * @param gc The engine's GameContainer
     * @param setStateID The GameState ID
     */
    public SlickStateTemplate(GameContainer gc, int setStateID) {
        stateID = setStateID;
        container = gc;
        currentColor = Color.white;
        infoFont = Fonts.Droid_Sans_20_Outline;
        buttonFont = Fonts.Djvu_16_Bold_Outline;
        textFont = Fonts.Djvu_16_Bold_Outline;
        systemFont = Fonts.Droid_Sans_24_Outline;
        // Reuses the button images most recently set by any state, so states built later share
        // them without loading their own.
        if (Images.LastUsedButtonImage != null) {
            loadButton(Images.LastUsedButtonImage, Images.LastUsedHoveredButtonImage);
        }
        input = gc.getInput();
        // With key repeat on, a held key reports repeated presses.
        input.enableKeyRepeat();
    }

    @Override
    public void init(GameContainer gc, StateBasedGame sbg) throws SlickException {

    }

    /**
     * Much the same as the LogicState draller - but in active draw all active
     * markers. Basically draws the state.
     */
    public void drawAllActive(ArrayList<Marker> fromList) {
        // Markers are drawn in list order, so later markers appear over earlier ones. Hidden
        // markers are skipped but keep their place.
        if (fromList.size() > 0) {
            for (Marker m : fromList) {
                if (m.isDrawn) {
                    m.draw();
                }
            }
        }
    }

    /**
     * Much the same as the LogicState draller - but in active draw all active
     * markers. Basically draws the state.
     */
    public void drawAllActive() {
        if (drawStorage.size() > 0) {
            Iterator<Marker> i = drawStorage.iterator();
            Marker nowMarker;
            while (i.hasNext()) {
                nowMarker = i.next();
                if (nowMarker.isDrawn) {
                    nowMarker.draw();
                }
            }
        }
    }

    /**
     * Returns the currently active menu.
     *
     * @return The last used menu.
     */
    public Menu currentMenu() {
        return Menu.LastMenu;
    }

    /**
     * @return The markerID associated with the last marker the mouse
     * has hovered over.
     */
    public Marker.MarkerType hoveredMarkerType() {

        if (hoveredMarker == null) {
            return Marker.MarkerType.NullMarker;
        }
        return hoveredMarker.markerID();
    }

    /**
     * The necessary algorithm for returning the marker you're hovering over.
     */
    public Marker returnHoveredMarker() {
        // hoverStorage is scanned first, so its markers win over minorHoverStorage markers under
        // the same pointer. The first match in list order is returned.
        Iterator<Marker> i = hoverStorage.iterator();
        while (i.hasNext()) {
            hoverCheck = i.next();

            if (hoverCheck.isHovered() && hoverCheck.isClickable() && hoverCheck.isDrawn) {
                return hoverCheck;
            }
        }
        i = minorHoverStorage.iterator();

        while (i.hasNext()) {
            hoverCheck = i.next();
            // Entries in this list may be null and are skipped. hoverStorage entries are not
            // null-checked.
            if (hoverCheck != null && hoverCheck.isHovered() && hoverCheck.isClickable() && hoverCheck.isDrawn) {
                return hoverCheck;
            }
        }
        return null;
    }

    /**
     * Checks if the ID of the ID of the tested Marker is equal to your
     * key-specified value.
     *
     * @param withID ID to compare with
     *
     * @return Comparison result
     */
    public boolean buttonClicked(int withID) {
        // Only the hover state is checked; no mouse button is read. Returns false when nothing
        // clickable is hovered.
        if (this.returnHoveredMarker() != null) {
            if (this.returnHoveredMarker().ID == withID) {
                return true;
            }
        }
        return false;
    }

    /**
     * Loads both the default, and hovered button.
     *
     * @param setButton The default button image
     * @param setHoveredButton The image used when hovering this button over
     */
    public void prepareButtons(Image setButton, Image setHoveredButton) {
        lastButtonImage = setButton;
        lastHoveredButtonImage = setHoveredButton;
        // The static copies let states constructed afterwards start with these images (see the
        // constructor).
        Images.LastUsedButtonImage = setButton;
        Images.LastUsedHoveredButtonImage = setHoveredButton;

    }

    public final void loadButton(Image ButtonImg, Image HoveredButtonImg) {

        prepareButtons(ButtonImg, HoveredButtonImg);
    }

    /**
     * Sets the last menu image and returns it.
     *
     * @param MenuImg The main menu image.
     */
    public Image loadMenu(Image MenuImg) throws SlickException {
        lastMenuImage = MenuImg;
        return lastMenuImage;
    }

    /**
     * Sets the last used text image and returns it.
     *
     * @param MenuPath Full path to the text image, as a String.
     *
     * @return The text image
     */
    public Image loadTextImage(String MenuPath) throws SlickException {
        lastTextImage = new Image(MenuPath);
        return lastTextImage;
    }

    /**
     * Sets the last used text image to the passed value.
     *
     * @param menuImg The menu text image.
     *
     * @return The last text image.
     */
    public Image loadTextImage(Image menuImg) throws SlickException {
        lastTextImage = menuImg;
        return lastTextImage;
    }

//--------------Text operations



    public void setColour(Color setColour) {
        // Colours the text marker held in TextMarker.lastTextMarker, whichever state it belongs
        // to.
        TextMarker.lastTextMarker.textCapsule.colour = setColour;
    }

    /**
     * Checks the effect of the clicked marker and processes it.
     * @param clickedMarker The currently processed marker.
     * @return The result of this control checking.
     */
    public boolean checkClickEffect(Marker clickedMarker) {
        ButtonInterval clickedInterval;
        clickedInterval = clickedMarker.returnClickedInterval();

        if (clickedInterval != null) {
            if (clickedInterval.linkedEffect == null) {
                // A missing effect is only logged, and the click is still processed below.
                Log.error("No effect described for this interval");
            } else if (clickedInterval.linkedEffect.ofType == ButtonEffect.EffectType.StateChange) {
                // A state change is only queued here. update performs it after this frame's hover
                // and key handling.
                Detonator.INSTANCE.SwitchStateDetonator = clickedInterval.linkedEffect.effectTargetID;

            }

        }
        return clickedMarker.processClick();

    }

    /**
     * Checks if the specified key is being pressed.
     * @param theKey The key to check.
     * @return Whether it is being pressed.
     */
    public boolean pressedKey(int theKey) {
        // Slick's isKeyPressed reports a press once and then clears it, so a second check in the
        // same frame returns false.
        return input.isKeyPressed(theKey);
    }

    /**
     * Gets the name of the key that's being pressed right now.
     * @return The name of the key being pressed, or an empty string.
     */
    public String getKeyString() {
        // Scans codes 0 to 222 and returns the lowest pressed one. Each check clears that key's
        // press, and keys after the match stay pending.
        for (int theKey = 0; theKey < 223; theKey++) {
            if (input.isKeyPressed(theKey)) {
                return Input.getKeyName(theKey);
            }
        }
        return "";
    }

    public String getKeyLetter() {

        // Only codes 16–25, 30–38 and 44–50 count. Codes in the gaps are never checked, so their
        // presses stay pending.
        for (int theKey = Input.KEY_Q; theKey <= Input.KEY_M; theKey++) {
            if (theKey >= Input.KEY_Q && theKey <= Input.KEY_P) {
                if (input.isKeyPressed(theKey)) {
                    return Input.getKeyName(theKey);
                }
            } else if (theKey >= Input.KEY_A && theKey <= Input.KEY_L) {
                if (input.isKeyPressed(theKey)) {
                    return Input.getKeyName(theKey);
                }
            } else if (theKey >= Input.KEY_Z && theKey <= Input.KEY_M) {
                if (input.isKeyPressed(theKey)) {
                    return Input.getKeyName(theKey);
                }
            }
        }

        return "";
    }

    /**
     * Gets the index number of the key that's being pressed right now.
     * @return The index of the key being pressed, or -1.
     */
    public int getKeyIndex() {
        // Unlike getKeyLetterIndex, any code from 16 to 50 counts, including the gap codes.
        for (int theKey = Input.KEY_Q; theKey <= Input.KEY_M; theKey++) {
            if (input.isKeyPressed(theKey)) {
                return theKey;
            }
        }

        return -1;
    }

    /**
     * Gets the index of a letter key that's being pressed right now.
     * @return The found key index, or -1.
     */
    public int getKeyLetterIndex() {
        for (int theKey = Input.KEY_Q; theKey <= Input.KEY_M; theKey++) {
            if (theKey >= Input.KEY_Q && theKey <= Input.KEY_P) {
                if (input.isKeyPressed(theKey)) {
                    return theKey;
                }
            } else if (theKey >= Input.KEY_A && theKey <= Input.KEY_L) {
                if (input.isKeyPressed(theKey)) {
                    return theKey;
                }
            } else if (theKey >= Input.KEY_Z && theKey <= Input.KEY_M) {
                if (input.isKeyPressed(theKey)) {
                    return theKey;
                }
            }
        }

        return -1;
    }

    /**
     * Uses isKeyDown, so it stays true while the key is held and clears no press.
     */
    public boolean isKeyLetter() {
        for (int theKey = Input.KEY_Q; theKey <= Input.KEY_M; theKey++) {
            if (theKey >= Input.KEY_Q && theKey <= Input.KEY_P) {
                if (input.isKeyDown(theKey)) {
                    return true;
                }
            } else if (theKey >= Input.KEY_A && theKey <= Input.KEY_L) {
                if (input.isKeyDown(theKey)) {
                    return true;
                }
            } else if (theKey >= Input.KEY_Z && theKey <= Input.KEY_M) {
                if (input.isKeyDown(theKey)) {
                    return true;
                }
            }
        }

        return false;
    }

    public Image getImage(String fromCode) {
        return Images.getImageByCode(fromCode);
    }

    /**
     * Processes any pressed key
     * @param input Input instance
     * @param game
     */
    public void processPressedKey(Input input, StateBasedGame game) {
        // Key input goes only to the focused catcher. With none set, presses are ignored here.
        if (focusedKeyboardCatcher != null) {
            focusedKeyboardCatcher.catchText();
        }
    }

    public boolean clickedAnywhere() {
        return clickedAnywhere;
    }

    public void updateHoverInfo() {
        if (hoverInfo != null) {
            // Rebuilt only when the hovered marker changes, so fillInfo is not called every frame.
            if (lastHoveredMarker != hoveredMarker) {
                if (hoveredMarkerType() != Marker.MarkerType.NullMarker && hoveredMarker.returnsInfoOnHover()) {
                    // reEvaluate runs before fillInfo so the shown values are current.
                    // restartFilling and complete must bracket the filling.
                    hoveredMarker.reEvaluate();
                    hoverInfo.restartFilling();
                    hoveredMarker.fillInfo(hoverInfo);
                    hoverInfo.complete();
                    hoverInfo.setAll(true);
                } else {
                    // Hovering nothing, or a marker that returns no info, hides the box.
                    hoverInfo.setAll(false);
                }
                lastHoveredMarker = hoveredMarker;
            }
        }
    }

    @Override
    public void update(GameContainer gc, StateBasedGame sbg, int delta) throws SlickException {
        // The hovered marker is refreshed before the click is read, so a click acts on what is
        // under the pointer this frame.
        hoveredMarker = returnHoveredMarker();
        if (input.isMousePressed(Input.MOUSE_LEFT_BUTTON)) {

            // Forces updateHoverInfo to rebuild after a click, since the click may have changed
            // the marker's info.
            lastHoveredMarker = null;
            // clickedAnywhere ends up true only for a left click that hit no clickable marker.
            clickedAnywhere = true;
            if (hoveredMarker != null) {

                processClickedMarker(hoveredMarker, sbg);
                clickedAnywhere = false;

            }
        } else {
            clickedAnywhere = false;
        }
        updateHoverInfo();
        if (Keyboard.getEventKeyState()) {
            processPressedKey(input, sbg);
        }

        if (Detonator.INSTANCE.SwitchStateDetonator != -1) {
            int nextStateID = Detonator.INSTANCE.SwitchStateDetonator;
            // Cleared before entering, so the switch fires once even though the new state's update
            // reads the same Detonator.
            Detonator.INSTANCE.SwitchStateDetonator = -1;
            // FadeTransition takes precedence when both flags are set.
            if (Detonator.INSTANCE.FadeTransition) {
                sbg.enterState(nextStateID, new FadeOutTransition(), new EmptyTransition());
            } else if (Detonator.INSTANCE.FadeInTransition) {
                sbg.enterState(nextStateID, new EmptyTransition(), new FadeInTransition());
            } else {
                sbg.enterState(nextStateID, (new EmptyTransition()), (new EmptyTransition()));
            }
        }
    }

    /**
     * Returns a pure random.
     *
     * @return A result from a randomized generation.
     */
    public int returnRandom(int maxSize) {
        // The bound is inclusive: returnRandom(5) yields 0 to 5. maxSize must be at least 0, and
        // Integer.MAX_VALUE overflows to a negative bound; both make nextInt throw.
        return rng.nextInt(maxSize + 1);
    }

    /**
     * Draws coordinates on the screen for the mouse pointer.
     * Very useful for controlling the position of objects.
     * @param onx X position to draw at
     * @param ony Y position to draw at
     */
    public void drawCoords(int onx, int ony) {
        // LWJGL counts Mouse.getY from the bottom, and subtracting it from ScreenHeight gives a
        // top-down value. With a height of 600, a raw y of 100 prints 500.
        systemFont.drawString(onx, ony, "Coords: " + Mouse.getX() + "/" + (Marker.ScreenHeight - Mouse.getY()));
    }

    /**
     * Passes a blank text image to reject stransferring it to the Marker.
     */
    public void noTextImage() {
        lastTextImage = null;
    }

    /**
     * Transfers any ButtonGroup into Markers to enable interaction.
     * @param group Either a ButtonGroup, TextGroup, or any other ButtonGroup instance
     */
    public void passGroup(ButtonGroup group) {
        // The group gets its state first, then becomes the menu returned by currentMenu, then is
        // registered as a marker.
        group.currentState = this;
        Menu.LastMenu = group;
        passMarker(group);
    }

    public void selectGroup(ButtonGroup theOne) {
        ButtonGroup.lastButtonGroup = theOne;
    }

    /**
     * Loads the main image and highlighted image of the currently processed ButtonGroup
     */
    public void loadGroupImage(Image setButton, Image setHoverButton) {
        // These group helpers act on whatever selectGroup last stored, which may belong to another
        // state.
        ButtonGroup.lastButtonGroup.buttonImage = setButton;
        ButtonGroup.lastButtonGroup.hoveredButtonImage = setHoverButton;

    }

    /**
     * Resets the loaded ButtonGroup, enabling a redefinition.
     */
    public void restartGroup() {
        ButtonGroup.lastButtonGroup.restartFilling();
    }

    /**
     * Completes the ButtonGroup instance after the redefinition, applying the new parameters.
     */
    public void completeGroup() {
        ButtonGroup.lastButtonGroup.complete();
    }

    @Override
    /**
     * Used to pass the current state to the Detonator on entry
     */
    public void enter(GameContainer container, StateBasedGame game) throws SlickException {
        super.enter(container, game);
        // Set after super.enter, so Detonator points at the entered state from then on.
        Detonator.INSTANCE.currentState = this;
    }

    /**
     * Directly enters the indicated game state.
     * @param setStateID
     */
    public void enterState(int setStateID) {
        // Enters immediately without transitions, through the game held by Detonator rather than
        // one passed in.
        Detonator.INSTANCE.currentGame.enterState(setStateID);
    }


    /**
     * Processes the clicked marker's effect and passes it on to the
     * handler matching its type.
     * @param clickedMarker
     */
    public void processClickedMarker(Marker clickedMarker, StateBasedGame Game) {
        // The effect is applied before dispatch, so a queued state change still lets the handlers
        // below run this frame.
        checkClickEffect(clickedMarker);
        if (clickedMarker.markerID() == Marker.MarkerType.TileMarker) {
            // A tile with landmarks is replaced by its first landmark, so processClickedTile only
            // sees tiles without landmarks.
            if (!((Tile) clickedMarker).landmarks.isEmpty()) {
                clickedMarker = ((Tile) clickedMarker).landmarks.get(0);
            }
        }
        if (clickedMarker.markerID() == Marker.MarkerType.TileMarker) {
            processClickedTile((Tile) clickedMarker);
        }


        if (clickedMarker.markerID() == Marker.MarkerType.UnitMarker) {
            processClickedUnit((Unit) clickedMarker);
        }
        if (clickedMarker.markerID() == Marker.MarkerType.ButtonMarker) {
            processClickedButton((TextMarker) clickedMarker);
        }
        if (clickedMarker.markerID() == Marker.MarkerType.LandmarkMarker) {
            processClickedLandmark((Landmark) clickedMarker);
        }
        // A button in actionButtons reaches both processClickedButton and this handler. Members of
        // the group are cast to TextMarker.
        if (clickedMarker.inGroup == actionButtons && actionButtons != null) {
            Log.info("action buttto");
            processClickedActionButton((TextMarker) clickedMarker);
        }

    }

    /**
     * Does nothing. Use if needed.
     * @param clickedUnit
     */
    public void processClickedUnit(Unit clickedUnit) {
        //Does nothing. Use this yourself.
    }

    /**
     * Does nothing. Use if needed.
     * @param clickedTile
     */
    public void processClickedTile(Tile clickedTile) {
        //Does nothing. Use this yourself.
    }

    /**
     * Does nothing. Use if needed.
     * @param clickedLandmark
     */
    public void processClickedLandmark(Landmark clickedLandmark) {
        //Does nothing. Use this yourself.
    }

    /**
     * Does nothing. Use if needed.
     * @param clickedButton
     */
    public void processClickedButton(TextMarker clickedButton) {
        //Does nothing. Use this yourself.
    }

    /**
     * Does nothing. Use if needed.
     */
    public void processClickedActionButton(TextMarker clickedButton) {
        //Does nothing. Use this yourself.
    }
}
