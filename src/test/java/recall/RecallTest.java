/*
 * Plays Recall through GameHarness. The class setup builds the game, opens its window and clicks
 * New game on the menu state (ID 1) to reach the level state (ID 6), kept in static fields that
 * every test shares. Before each test the level's init runs again, so the player, lighting and
 * guards start from the level's beginning. Each move presses one key and then runs
 * Player.moveFrames frames, so the step and the guards' answer have played out before the asserts
 * read positions.
 */
package recall;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.newdawn.slick.Input;

import fenviren.GameHarness;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.gui.InfoGroup;
import fenviren.preui.objects.states.SlickStateTemplate;

import recall.states.LevelState;

public class RecallTest {

    static GameHarness app;
    static LevelState level;

    @BeforeClass
    public static void newGame() throws Exception {
        // Recall.game and Detonator's currentGame both point at this game before the harness opens
        // it.
        Recall.game = new Recall();
        Detonator.INSTANCE.currentGame = Recall.game;
        app = new GameHarness(Recall.game, Recall.width, Recall.height);
        SlickStateTemplate menu = app.state();
        assertEquals(1, menu.getID());
        app.click(GameHarness.option(menu.actionButtons, "New game"));
        level = (LevelState) app.state();
    }

    /**
     * Each test plays the level from its start, loaded as the state's init loads it.
     */
    @Before
    public void freshLevel() throws Exception {
        level.init(app, Recall.game);
    }

    /**
     * Running Player.moveFrames frames after each press lets one move finish before the next key
     * or assert.
     */
    private void move(int... keys) throws Exception {
        for (int key : keys) {
            app.press(key);
            app.frames(Player.moveFrames);
        }
    }

    private boolean lit(int x, int y) {
        // canSee is indexed by row first, so y comes before x.
        return level.map.canSee.get(y).get(x);
    }

    private static String at(Player p) {
        return p.x + "," + p.y;
    }

    private static String at(Guard g) {
        return g.x + "," + g.y;
    }

    @Test
    public void newGameShowsTheLevelAroundThePlayer() {
        assertEquals(6, app.state().getID());
        assertEquals("3,2", at(level.map.player));
        assertTrue(lit(3, 2));
        assertTrue(lit(7, 2));
        // In range, but behind the wall of the player's room: never seen, so drawn black.
        assertFalse(level.map.haveSeen.get(2).get(9));
    }

    @Test
    public void aMoveIntoAWallIsRefused() throws Exception {
        // From 3,2 one step up is taken; the next step up is refused, so 3,1 borders a wall.
        move(Input.KEY_UP);
        assertEquals("3,1", at(level.map.player));
        Guard guard = level.map.findGuardByID(1);
        String guardAt = at(guard);
        move(Input.KEY_UP);
        assertEquals("3,1", at(level.map.player));
        // A refused move gives the guards no step.
        assertEquals(guardAt, at(guard));
    }

    @Test
    public void aMoveChangesWhatIsLit() throws Exception {
        assertFalse(lit(3, 10));
        move(Input.KEY_DOWN);
        assertTrue(lit(3, 10));
    }

    @Test
    public void aGuardWalksItsWaypointsInTurn() throws Exception {
        // Each accepted move gives the guard one step along its waypoints: three moves take it
        // from 11,2 to 9,3, and four more take it to 13,3.
        Guard guard = level.map.findGuardByID(1);
        assertEquals("11,2", at(guard));
        move(Input.KEY_DOWN, Input.KEY_UP, Input.KEY_DOWN);
        assertEquals("9,3", at(guard));
        move(Input.KEY_UP, Input.KEY_DOWN, Input.KEY_UP, Input.KEY_DOWN);
        assertEquals("13,3", at(guard));
    }

    @Test
    public void aGuardThatSeesThePlayerChasesAndCatchesIt() throws Exception {
        Guard guard = level.map.findGuardByID(1);
        move(Input.KEY_RIGHT, Input.KEY_RIGHT, Input.KEY_RIGHT, Input.KEY_DOWN, Input.KEY_DOWN, Input.KEY_RIGHT);
        // Off its round between (9,3) and (13,3): it has seen the player in the doorway.
        assertEquals("8,3", at(guard));
        // Two more moves let the guard reach the player. From a health of 2, as the restart test
        // shows, the catch leaves 1, and the state stays the level.
        move(Input.KEY_LEFT, Input.KEY_RIGHT);
        // The catch costs one health, and the guard is gone.
        assertEquals(1, level.map.player.health);
        assertFalse(level.map.guards.contains(guard));
        assertEquals(6, app.state().getID());
    }

    @Test
    public void beingCaughtWithNoHealthLeftPlaysCaughtAndReturnsToTheLevel() throws Exception {
        // With health at 1 and the guard on the player's own tile, three frames are enough for the
        // catch to switch to the caught state, ID 3, whose main text is then read.
        level.map.player.health = 1;
        Guard guard = level.map.guards.get(0);
        guard.x = level.map.player.x;
        guard.y = level.map.player.y;
        app.frames(3);
        assertEquals(3, app.state().getID());
        InfoGroup text = (InfoGroup) Detonator.INSTANCE.interfaceElements.get("maintext");
        assertEquals("A hand closes on your shoulder.", text.elements.get(0).textCapsule.text.trim());

        // Clicks on no marker move the caught text along until Try again is shown, giving up after
        // six clicks.
        for (int i = 0; i < 6 && GameHarness.option(app.state().actionButtons, "Try again") == null; i++) app.clickAnywhere();
        app.click(GameHarness.option(app.state().actionButtons, "Try again"));
        assertEquals(6, app.state().getID());
        // The level starts over, lit, with every guard on its rounds again.
        assertEquals(2, level.map.player.health);
        assertTrue(lit(3, 2));
        for (Guard g : level.map.guards) assertFalse(g.waypoints.isEmpty());
    }
}
