/*
 * Opens the Dragon city from the map tile at (2,2). It checks that the city's actions change its
 * values, and that the feast is offered only once a prayer has raised faith.
 */
package dragon;

import static org.junit.Assert.*;

import org.junit.Test;

import dragon.states.CityState;

import fenviren.GameHarness;
import fenviren.bindedobjects.Maps;
import fenviren.preui.agents.Detonator;

public class DragonTest {

    GameHarness app;

    private String cityLine(int index) {
        // Index 1 of the info window holds faith and index 2 holds loyalty.
        return ((CityState) app.state()).infoWindow.elements.get(index).textCapsule.text.trim();
    }

    private void click(String option) throws Exception {
        app.click(GameHarness.option(app.state().actionButtons, option));
    }

    @Test
    public void theCityIsOpenedFromTheMapAndItsActionsChangeItsValues() throws Exception {
        Detonator.INSTANCE.currentGame = new Dragon();
        app = new GameHarness(Detonator.INSTANCE.currentGame, Dragon.width, Dragon.height);
        click("New game");
        assertEquals(6, app.state().getID());

        app.click(Maps.currentMap.tile[2][2]);
        assertEquals(Dragon.CityStateID, app.state().getID());
        assertEquals("Faith: 0", cityLine(1));
        // At faith 0 the feast is not offered.
        assertNull(GameHarness.option(app.state().actionButtons, "Give a feast"));
        click("Hold a prayer");
        assertEquals("Faith: 1", cityLine(1));

        click("Back");
        assertEquals(6, app.state().getID());
        app.click(Maps.currentMap.tile[2][2]);
        // The feast now holds its requirement and takes the button Back had: it must not go Back.
        click("Give a feast");
        assertEquals(Dragon.CityStateID, app.state().getID());
        // The feast spends the point of faith and gives a point of loyalty.
        assertEquals("Faith: 0", cityLine(1));
        assertEquals("Loyalty: 1", cityLine(2));
    }
}
