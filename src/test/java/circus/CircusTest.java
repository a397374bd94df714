/*
 * Drives the Circus map by clicking end turn: a runner walks right while two clowns throw balls.
 * The tests check when a ball first hurts the runner, how balls move and vanish, and where the
 * runner stops.
 */
package circus;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import circus.states.TiledMapState;

import fenviren.GameHarness;
import fenviren.bindedobjects.Maps;
import fenviren.preui.agents.Detonator;
import fenviren.preui.grid.Bullet;

public class CircusTest {

    /**
     * These are shared across the tests, because the game is booted only once, in startNewGame.
     */
    static GameHarness app;
    static TiledMapState map;

    @BeforeClass
    public static void startNewGame() throws Exception {
        Detonator.INSTANCE.currentGame = new Circus();
        app = new GameHarness(Detonator.INSTANCE.currentGame, Circus.width, Circus.height);
        app.click(GameHarness.option(app.state().actionButtons, "New game"));
        map = (TiledMapState) app.state();
        assertEquals(6, map.getID());
    }

    /**
     * Every test starts from the map's own rows: the runner at (2,4), clowns at (7,7) and (13,8).
     */
    @Before
    public void loadMap() {
        // Reloading the first catalogue map resets the units and missiles that earlier tests
        // moved.
        Maps.loadMap(Maps.mapCatalogue.get(0).filePath);
    }

    private void endTurns(int count) throws Exception {
        for (int i = 0; i < count; i++) app.click(map.endTurnButton);
    }

    @Test
    public void turnsRunUntilABallHitsTheRunner() throws Exception {
        assertEquals(3, Maps.currentMap.units.size());
        assertEquals(100, TiledMapState.healthBar.currentLevel.value);
        // Ends turns while the runner keeps its full 10 HP, stopping after ten at most, and turns
        // counts the clicks.
        int turns = 0;
        while (NPC.npc.HP.now.value == 10 && turns++ < 10) app.click(map.endTurnButton);
        // The runner reaches the first clown's column on turn 5, into a ball flying up.
        assertEquals(5, turns);
        assertEquals(7, NPC.npc.mapCoords.getIntX());
        assertEquals(7, NPC.npc.HP.now.value);
        assertEquals(7, TiledMapState.healthBar.nowValue.value);
        // The bar shows HP as a percentage of 10, so 7 HP gives 70.
        assertEquals(70, TiledMapState.healthBar.currentLevel.value);
    }

    @Test
    public void ballsFlyAlongTheirVectorsAndEndAtTheWall() throws Exception {
        endTurns(3);
        // Each clown throws one ball a turn; a ball hitting the top wall is gone.
        assertEquals(6, Maps.currentMap.missiles.size());
        Bullet first = Maps.currentMap.missiles.get(0);
        double y = first.mapCoords.y;
        endTurns(1);
        // One turn moves the ball one tile up, so its y falls by 1.
        assertEquals(y - 1, first.mapCoords.y, 0.001);
        endTurns(4);
        assertFalse(Maps.currentMap.missiles.contains(first));
        // Every ball still flying sits on a floor tile.
        for (Bullet b : Maps.currentMap.missiles) assertEquals("Floor", b.currentTile().terrain.name());
    }

    @Test
    public void runnerStopsAtTheWall() throws Exception {
        endTurns(20);
        assertEquals(19, NPC.npc.mapCoords.getIntX());
        // Two hits of 3 HP each take the runner from 10 down to 4, and the bar to 40.
        assertEquals(4, NPC.npc.HP.now.value);
        assertEquals(40, TiledMapState.healthBar.currentLevel.value);
    }
}
