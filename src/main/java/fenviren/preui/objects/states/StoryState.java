/*
 * Runs a branching story screen. The constructor takes the background, the main text InfoGroup and
 * the choice ButtonGroup from Detonator's interface elements and registers them. Each entry reads
 * the story for StoryPoint.currentPoint and starts it. Each update lets the superclass resolve
 * hovering and clicks, then a click on empty space either finishes the text being revealed or
 * advances the story. Clicked markers are resolved through Detonator flags: a pending story switch
 * reloads the story, and a pending branch switch plays it. Reaching zeroBranch with no story
 * pending ends the process.
 */
package fenviren.preui.objects.states;

import java.util.ArrayList;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Binding;
import fenviren.bindedobjects.Fonts;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.Int;
import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.gui.InfoGroup;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.utils.layout.HorizontalAlign;
import fenviren.preui.utils.layout.VerticalAlign;
import fenviren.tex.Story;
import fenviren.tex.StoryList;
import fenviren.tex.StoryPoint;

/**
 * The story-textbook GameState core used in gamplay. Uses the TEX format
 * for branching (multi-linear) story telling. It also features image showing
 * and input control.
 */
public class StoryState extends SlickStateTemplate {

    public final int upCoord = 500;
    public final int leftCoord = 400;


    /**
     * Stays unset until readCurrentStory finds a storyID other than -1; the update path checks it
     * for null before advancing.
     */
    Story nowStory;
    int storyID;
    int branchID;
    public boolean isInterrupted = false;
    InfoGroup textBox;
    /**
     * Static, so every StoryState instance shares it; entries are added by fillBranchHistory, two
     * are dropped by the B key, and all are cleared by H.
     */
    public static ArrayList<Int> branchHistory = new ArrayList<Int>();

    /**
     * Resets the counters of the current story branch.
     */
    public void resetBranchCounters() {
        // Only reached through startPlayingStory after a story has been loaded.
        nowStory.branches.currentBranch.resetBranchCounters();

    }
    public static ArrayList<Marker> imagePoints = new ArrayList<Marker>();
    public static Marker background;
    public ArrayList<Marker> storyUI = new ArrayList<Marker>();

    /**
     * Linear scan that returns the first marker with a matching ID, or null when none matches.
     */
    public static Marker getImagePoint(int byCode) {
        for (Marker m : imagePoints) {
            if (m.ID == byCode) {
                return m;
            }
        }
        return null;
    }

    /**
     * Maps the name to a numeric ID through Binding's interface element table, then searches by
     * that ID.
     */
    public static Marker getImagePoint(String byCode) {
        return (getImagePoint(Binding.getBinding(Binding.interfaceElementBinding, byCode)));
    }

    public StoryState(GameContainer gc, int setStateID) throws SlickException {
        super(gc, setStateID);
        this.stateID = setStateID;
        infoFont = Fonts.Droid_Sans_20_Outline;
        textFont = Fonts.Djvu_16_Bold_Outline;
        // The background is optional and is registered only when an element with this key exists.
        background = Detonator.INSTANCE.interfaceElements.get("texbackground");
        if (background != null) {
            passMarkerNoHover(background);
        }
        // Unlike the background, the text box is used without a null check, so "maintext" must be
        // present.
        textBox = (InfoGroup) Detonator.INSTANCE.interfaceElements.get("maintext");
        passInfoGroup(textBox);


        textBox.isDrawn = true;
        textBox.runningText = Detonator.INSTANCE.runningText;
        textBox.ButtonStartXOffset = Detonator.INSTANCE.getBindedValue("textoffsetx").value;
        textBox.ButtonStartYOffset = Detonator.INSTANCE.getBindedValue("textoffsety").value;

        // Subtracts the horizontal offset four times; with maxWidth 600 and an offset of 10, the
        // width becomes 560.
        textBox.maxWidth -= textBox.ButtonStartXOffset;
        textBox.maxWidth -= textBox.ButtonStartXOffset;
        textBox.maxWidth -= textBox.ButtonStartXOffset;
        textBox.maxWidth -= textBox.ButtonStartXOffset;

        actionButtons = (ButtonGroup) Detonator.INSTANCE.interfaceElements.get("mainchoices");
        passGroup(actionButtons);
        actionButtons.ButtonStartXOffset = Detonator.INSTANCE.getBindedValue("choicesoffsetx").value;
        actionButtons.ButtonStartYOffset = Detonator.INSTANCE.getBindedValue("choicesoffsety").value;
        actionButtons.highlightedColour = Color.lightGray;
        actionButtons.textHAlign = HorizontalAlign.left;
        actionButtons.textVAlign = VerticalAlign.top;
        Log.info("Start relocating");
        actionButtons.relocateElements(drawStorage, storyUI);
        textBox.relocateElements(drawStorage, storyUI);

    }

    @Override
    public void init(GameContainer gc, StateBasedGame sbg) throws SlickException {
        super.init(gc, sbg);
        // Sets the state link again at init; passGroup already set it during construction.
        actionButtons.currentState = this;

    }

    public void drawAllImagePoints() {
        for (Marker m : imagePoints) {
            if (m.imageLink != null && m.isDrawn) {
                m.draw();
            }
        }
    }

    public void drawUI() {
        for (Marker m : storyUI) {
            if (m.isDrawn) {
                m.draw();
            }
        }
    }

    @Override
    public void render(GameContainer gc, StateBasedGame sbg, Graphics gx) throws SlickException {
        // Image points and the story UI are drawn after the active markers, so they appear on top.
        drawAllActive();
        drawAllImagePoints();
        drawUI();
    }

    @Override
    public void update(GameContainer gc, StateBasedGame sbg, int delta) throws SlickException {
        super.update(gc, sbg, delta);
        if (clickedAnywhere()) {
            // While text is still being revealed, a click completes the current element instead of
            // advancing. revealAllSymbols is repeated until the fullyRevealed flag is set.
            if (textBox.runningText && (!textBox.currentRunningElement.textCapsule.fullyRevealed)) {
                while (!textBox.currentRunningElement.textCapsule.fullyRevealed) {
                    textBox.currentRunningElement.textCapsule.revealAllSymbols();
                }
            } else if (nowStory != null) {
                // clickedAnywhere is true only when the press hit no hovered marker, so clicking a
                // choice does not also advance the story.
                nowStory.processIteration(actionButtons, textBox);
            }
        }

    }

    @Override
    public void processPressedKey(Input input, StateBasedGame game) {

        if (pressedKey(Input.KEY_B)) {
            // Going back needs two entries, the current branch and the one before it. For example,
            // [3, 7, 9] targets branch 7 and leaves [3].
            if (branchHistory.size() > 1) {
                Log.info("Back!");
                Detonator.INSTANCE.switchBranchDetonator = branchHistory.get(branchHistory.size() - 2).value;
                branchHistory.remove(branchHistory.size() - 1);
                branchHistory.remove(branchHistory.size() - 1);
            }

            // Replays the story even when there is too little history to go back.
            nowStory.play(actionButtons, textBox);
        }
        if (pressedKey(Input.KEY_H)) {
            branchHistory.clear();
            // Empties the choice group before the story restarts from its beginning.
            actionButtons.restartFilling();
            actionButtons.complete();
            // Restart clears the whole history.
            nowStory.startPlaying(actionButtons, textBox);
        }
        if (pressedKey(Input.KEY_F5)) {
            Detonator.INSTANCE.serializeSimpleData("save.json");
        }

        if (pressedKey(Input.KEY_SPACE) && textBox.runningText) {
            while (!textBox.currentRunningElement.textCapsule.fullyRevealed) {
                textBox.currentRunningElement.textCapsule.revealAllSymbols();
            }
        }
    }

    public static void fillBranchHistory(int getBranch) {
        branchHistory.add(new Int(getBranch));
    }

    @Override
    public void processClickedMarker(Marker clickedMarker, StateBasedGame Game) {
        checkClickEffect(clickedMarker);

        // The flag is reset before reloading so that the same switch is not handled twice.
        if (Detonator.INSTANCE.switchStoryDetonator != -1) {
            Detonator.INSTANCE.switchStoryDetonator = -1;
            Log.info("Time to switch story");
            readCurrentStory();
            startPlayingStory();
        }
        if (Detonator.INSTANCE.switchBranchDetonator != -1) {
            if (Detonator.INSTANCE.switchBranchDetonator != Detonator.INSTANCE.zeroBranch) {
                // consume the pending click so it is not processed again
                input.isMousePressed(Input.MOUSE_LEFT_BUTTON);
                nowStory.play(actionButtons, textBox);
            }
        }

        // zeroBranch marks the end: the process exits while no story switch is pending.
        if (Detonator.INSTANCE.switchBranchDetonator == Detonator.INSTANCE.zeroBranch) {
            isInterrupted = true;


            if (isInterrupted && Detonator.INSTANCE.switchStoryDetonator == -1) {
                System.exit(0);
            }
            if (Detonator.INSTANCE.switchStoryDetonator != 0) {
                isInterrupted = false;
            }
        }
    }

    public void readCurrentStory() {
        if (StoryPoint.currentPoint == null) {
            Log.error("no story selected!");
        }
        storyID = StoryPoint.currentPoint.ID;
        Log.info("nowStory = " + storyID);
        // A storyID of -1 leaves nowStory as it was, and startPlayingStory then does nothing.
        if (storyID != -1) {
            nowStory = StoryList.globalStoryList.returnStory(storyID);
        }
    }

    public void startPlayingStory() {
        if (storyID != -1) {
            resetBranchCounters();
            nowStory.startPlaying(actionButtons, textBox);
        }
    }

    public void processPhase() {
        readCurrentStory();
        startPlayingStory();
    }

    @Override
    public void enter(GameContainer container, StateBasedGame game) throws SlickException {
        super.enter(container, game);
        Log.info("Entered story state");
        // Every entry reloads the story and starts it again from the current story point.
        processPhase();
    }
}
