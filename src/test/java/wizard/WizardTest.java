/*
 * Plays Wizard through GameHarness. The class setup sets the game and the module ID wizard, opens
 * the window, clicks New game, then keeps the map state and PCWizard.pc. Nothing resets the map
 * between tests, so they share the wizard's place and points; only the tile-click test moves it.
 */
package wizard;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

import fenviren.GameHarness;
import fenviren.bindedobjects.Maps;
import fenviren.preui.agents.Detonator;
import fenviren.preui.grid.Tile;
import fenviren.preui.grid.Unit;
import fenviren.preui.objects.states.GenericTiledMapState;

public class WizardTest {

    static GameHarness app;
    static GenericTiledMapState map;
    static PCWizard wizard;

    @BeforeClass
    public static void startNewGame() throws Exception {
        Wizard.TheGame = new Wizard();
        Detonator.INSTANCE.currentGame = Wizard.TheGame;
        Detonator.INSTANCE.currentModuleID = "wizard";
        app = new GameHarness(Wizard.TheGame, Wizard.width, Wizard.height);
        app.click(GameHarness.option(app.state().actionButtons, "New game"));
        map = (GenericTiledMapState) app.state();
        assertEquals(Wizard.TiledMapStateID, map.getID());
        wizard = PCWizard.pc;
    }

    private Tile tile(int x, int y) {
        return Maps.currentMap.tile[x][y];
    }

    private String at() {
        return wizard.mapCoords.getIntX() + "," + wizard.mapCoords.getIntY();
    }

    @Test
    public void wizardStandsOnTheMapAsTheCurrentUnit() {
        // The wizard is the current unit and is listed for hovering, yet it is not among the map's
        // units.
        assertSame(wizard, Unit.currentUnit);
        assertFalse(Maps.currentMap.units.contains(wizard));
        assertTrue(map.hoverStorage.contains(wizard));

        map.lastHoveredMarker = null;
        map.hoveredMarker = wizard;
        map.updateHoverInfo();
        assertEquals("wizard", map.hoverInfo.elements.get(0).textCapsule.text.trim());
    }

    @Test
    public void tileClickMovesTheWizardAndEndTurnLetsItMoveAgain() throws Exception {
        assertEquals("8,5", at());
        app.click(tile(14, 5));
        // Three action points take it three steps round the wall.
        assertEquals(0, wizard.actionPoints.value);
        String stop = at();
        assertNotEquals("8,5", stop);
        // With no points left, a second click leaves it where it stopped.
        app.click(tile(14, 5));
        assertEquals(stop, at());

        app.click(map.endTurnButton);
        // End turn restores three points, enough to reach 14,5 from the stop.
        assertEquals(3, wizard.actionPoints.value);
        app.click(tile(14, 5));
        assertEquals("14,5", at());
    }
}
