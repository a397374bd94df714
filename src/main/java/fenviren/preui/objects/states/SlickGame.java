package fenviren.preui.objects.states;

import org.newdawn.slick.state.StateBasedGame;

/**
 * The Slick2D-based game object assembly. Joins different states used in the game.
 */
public abstract class SlickGame extends StateBasedGame {

    public SlickGame(String name) {
        super(name);
    }

    /**
     * Joins the StoryState
     * @return this game's StoryState instance
     */
    public StoryState getStoryState() {
        // Throws ClassCastException if the state registered under StoryStateID is not a
        // StoryState.
        return ((StoryState) getState(StoryStateID));
    }

    public SlickStateTemplate getTiledMapState() {
        return getState(TiledMapStateID);
    }

    /**
     * Enters this game's StoryState.
     */
    public void enterStoryState() {
        this.enterState(StoryStateID);
    }

    /**
     * Default template for enabling an abstract game to end itself.
     * @return the ID of the state you wish to enter before ending itself.
     */
    public int getQuitStateID() {
        return QuitStateID;
    }

    public int getNewGameStateID() {
        // A new game starts in the tiled map state. Override this to start elsewhere.
        return TiledMapStateID;
    }

    @Override
    public SlickStateTemplate getState(int byCode) {
        // Every registered state must extend SlickStateTemplate, or this cast throws.
        return (SlickStateTemplate) super.getState(byCode);
    }

    /**
     * States are looked up by these numbers, so each state must be constructed with its matching
     * ID.
     */
    public final int MainMenuStateID = 1;
    public final int LoadingStateID = 2;
    public final int StoryStateID = 3;
    public final int QuitStateID = 4;
    public final int CreditsStateID = 5;
    public final int TiledMapStateID = 6;
    public final int OptionsStateID = 7;
    public final int TutorialStateID = 8;

}
