/*
 * Walks from the Consult menu through the overview to the personnel screen. It checks the lines
 * shown for two NPCs and that Back returns to the overview.
 */
package consult;

import static org.junit.Assert.*;

import org.junit.Test;

import fenviren.GameHarness;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.gui.TextMarker;

public class ConsultTest {

    GameHarness app;

    private void click(String option) throws Exception {
        app.click(GameHarness.option(app.state().actionButtons, option));
    }

    private String shownLines() {
        StringBuilder lines = new StringBuilder();
        // Only drawn markers count, each trimmed and ended with a newline, so the result can be
        // compared as a whole.
        for (TextMarker t : app.state().infoWindow.elements) if (t.isDrawn) lines.append(t.textCapsule.text.trim()).append('\n');
        return lines.toString();
    }

    @Test
    public void personnelShowsEachNpcWithItsTraitsAndInterests() throws Exception {
        Detonator.INSTANCE.currentGame = new Consult();
        app = new GameHarness(Detonator.INSTANCE.currentGame, Consult.width, Consult.height);
        click("New game");
        assertEquals(Consult.overviewStateID, app.state().getID());
        assertTrue(shownLines().startsWith("That consult Game\n"));

        click("Personnel");
        assertEquals(Consult.personnelStateID, app.state().getID());
        click("bruno");
        // The name and description come first, then the traits and interests headings, with each
        // entry written as name: value.
        assertEquals("bruno\nJunior analyst, quick with numbers.\nTraits:\nPatient: 2\nBold: 6\nThorough: 4\n"
                + "Interests:\nfinance: 5\nlaw: 1\npeople: 6\n", shownLines());
        click("carla");
        // Clicking another NPC replaces the lines, and carla's show different values.
        assertTrue(shownLines(), shownLines().contains("Thorough: 9\n") && shownLines().contains("law: 7\n"));

        click("Back");
        assertEquals(Consult.overviewStateID, app.state().getID());
    }
}
