/*
 * Plays Voodoo through GameHarness. The class setup sets the game and the module ID voodoo, opens
 * the window and clicks New game to reach the tiled map state, which every test shares. Before
 * each test the first map in the catalogue is loaded again and miner is taken from Miner.PCMiner.
 * Tests click tiles and the end turn button through the state's handler, then read positions,
 * action points and HP.
 */
package voodoo;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import fenviren.GameHarness;
import fenviren.bindedobjects.Maps;
import fenviren.preui.agents.Detonator;
import fenviren.preui.grid.Tile;
import fenviren.preui.grid.Unit;
import fenviren.preui.objects.states.GenericTiledMapState;

public class VoodooTest {

    static GameHarness app;
    static GenericTiledMapState map;
    Miner miner;

    @BeforeClass
    public static void startNewGame() throws Exception {
        Voodoo.TheGame = new Voodoo();
        Detonator.INSTANCE.currentGame = Voodoo.TheGame;
        Detonator.INSTANCE.currentModuleID = "voodoo";
        app = new GameHarness(Voodoo.TheGame, Voodoo.width, Voodoo.height);
        app.click(GameHarness.option(app.state().actionButtons, "New game"));
        map = (GenericTiledMapState) app.state();
        assertEquals(Voodoo.TiledMapStateID, map.getID());
    }

    /**
     * Every test starts from the map's own rows.
     */
    @Before
    public void loadMap() {
        Maps.loadMap(Maps.mapCatalogue.get(0).filePath);
        miner = Miner.PCMiner;
    }

    private Tile tile(int x, int y) {
        // Tiles are indexed by x first.
        return Maps.currentMap.tile[x][y];
    }

    private String at(Unit u) {
        return u.mapCoords.getIntX() + "," + u.mapCoords.getIntY();
    }

    @Test
    public void mapRowsGiveTerrainAndUnits() {
        assertEquals("Wall", tile(10, 3).terrain.name());
        assertEquals("Mud", tile(4, 3).terrain.name());
        assertEquals("Floor", tile(2, 2).terrain.name());
        assertEquals("5,5", at(miner));
        assertTrue(tile(5, 5).units.contains(miner));
        assertEquals(3, Maps.currentMap.units.size());
        for (Unit u : Maps.currentMap.units) if (u != miner) assertSame(miner, u.target);
    }

    @Test
    public void farTileClickWalksAsFarAsActionPointsGo() throws Exception {
        // From 5,5 with four points the miner stops at 9,9, four tiles short of the target, with
        // no points left.
        app.click(tile(13, 9));
        assertEquals("9,9", at(miner));
        assertEquals(0, miner.actionPoints.value);
        assertTrue(tile(9, 9).units.contains(miner));
        assertFalse(tile(5, 5).units.contains(miner));
    }

    @Test
    public void mudCostsTwoPoints() throws Exception {
        // Only two tiles toward 5,2 are walked, and all four points are spent.
        app.click(tile(5, 2));
        assertEquals("5,3", at(miner));
        assertEquals(0, miner.actionPoints.value);
    }

    @Test
    public void wallTileIsNotReached() throws Exception {
        // Nothing moves and all four points stay, which is the miner's full count.
        app.click(tile(10, 3));
        assertEquals("5,5", at(miner));
        assertEquals(4, miner.actionPoints.value);
    }

    @Test
    public void endTurnBringsZombiesNextToTheMinerWhoLosesHP() throws Exception {
        Unit first = Maps.currentMap.units.get(1), second = Maps.currentMap.units.get(2);
        app.click(tile(9, 9));
        int turns = 0;
        while (miner.HP.now.value == 20 && turns++ < 10) app.click(map.endTurnButton);
        assertEquals(2, turns);
        assertEquals(17, miner.HP.now.value);
        assertEquals(4, miner.actionPoints.value);

        // The second zombie waits behind the first rather than stand on its tile.
        for (int i = 0; i < 3; i++) app.click(map.endTurnButton);
        assertNotEquals(at(first), at(second));

        map.lastHoveredMarker = null;
        map.hoveredMarker = miner;
        map.updateHoverInfo();
        // The second hover line shows current HP over 20, and the three extra turns have taken HP
        // below 17.
        assertEquals("HP: " + miner.HP.now.value + "/20", map.hoverInfo.elements.get(1).textCapsule.text.trim());
        assertTrue(miner.HP.now.value < 17);
    }
}
