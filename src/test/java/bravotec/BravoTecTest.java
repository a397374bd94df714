/*
 * Plays the BravoTec intro through the game harness, from the menu into the story state and
 * through its lines and choices. It checks that one choice stays hidden until another has set its
 * trigger, and that F5 writes that trigger to save.json.
 */
package bravotec;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.newdawn.slick.Input;

import fenviren.GameHarness;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.gui.InfoGroup;
import fenviren.preui.objects.gui.TextMarker;
import fenviren.preui.objects.states.SlickStateTemplate;
import fenviren.preui.objects.states.StoryState;

public class BravoTecTest {

    GameHarness app;
    StoryState story;

    private String shownText() {
        InfoGroup text = (InfoGroup) Detonator.INSTANCE.interfaceElements.get("maintext");
        // The first element of the maintext group holds the line shown, trimmed of surrounding
        // whitespace.
        return text.elements.get(0).textCapsule.text.trim();
    }

    /**
     * Clicks on empty space until the branch's lines are through, and gives the choice shown.
     */
    private TextMarker choiceAfterLines(String text) throws Exception {
        // At most ten clicks; if the choice never shows, the result is null, which the locked-door
        // check relies on.
        for (int i = 0; i < 10 && GameHarness.option(story.actionButtons, text) == null; i++) app.clickAnywhere();
        return GameHarness.option(story.actionButtons, text);
    }

    @Test
    public void introIsPlayedWithItsChoices() throws Exception {
        Detonator.INSTANCE.currentGame = new BravoTec();
        app = new GameHarness(Detonator.INSTANCE.currentGame, BravoTec.width, BravoTec.height);

        SlickStateTemplate menu = app.state();
        // The harness starts in the main menu, ID 1, and New game leads to story state 3.
        assertEquals(1, menu.getID());
        app.click(GameHarness.option(menu.actionButtons, "New game"));
        story = (StoryState) app.state();
        assertEquals(3, story.getID());
        assertEquals("The mirror in the hall cracked during the night.", shownText());

        // A click on empty space first reveals the running line, the next one advances.
        app.clickAnywhere();
        app.clickAnywhere();
        assertEquals("Seven thin lines run across the glass, and one of them still moves.", shownText());

        // The cellar door opens only once the hall's choice has set the key trigger.
        app.click(choiceAfterLines("Go down to the cellar"));
        assertEquals("The cellar door is locked.", shownText());
        // Without the key trigger, the door choice never appears, even after ten clicks.
        assertNull(choiceAfterLines("Open the door with the brass key"));
        // B returns to the intro's first line, as the next assertion shows.
        app.press(Input.KEY_B);
        assertEquals("The mirror in the hall cracked during the night.", shownText());

        app.click(choiceAfterLines("Look into the mirror"));
        assertEquals("Behind the cracks stands a second hall, darker than this one.", shownText());
        app.click(choiceAfterLines("Take the key and step back"));
        choiceAfterLines("Go down to the cellar");
        // Waiting for the cellar choice runs through the hall's lines, and the line shown carries
        // the mirror count of 1.
        assertEquals("You have looked into it 1 times.", shownText());
        app.click(choiceAfterLines("Go down to the cellar"));
        app.click(choiceAfterLines("Open the door with the brass key"));
        assertEquals("The key turns. Below waits a second mirror, whole and dark.", shownText());

        File save = new File("save.json");
        save.delete();
        // The old save.json is deleted first, so the read below sees only the file that F5 writes.
        app.press(Input.KEY_F5);
        String json = new String(Files.readAllBytes(save.toPath()));
        // The single trigger, set by taking the key, is saved as true.
        assertTrue(json, json.contains("\"triggers\":[{\"value\":true}]"));
        save.delete();
    }
}
