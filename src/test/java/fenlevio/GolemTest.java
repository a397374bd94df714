package fenlevio;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.lwjgl.input.Mouse;
import org.newdawn.slick.Input;

import fenlevio.states.GUIEditorState;
import fenlevio.states.LoadingState;
import fenlevio.states.StorySelectState;
import fenviren.GameHarness;
import fenviren.bindedobjects.Module;
import fenviren.bindedobjects.Tex;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.gui.InfoGroup;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.gui.TextMarker;

/**
 * Boots Golem and picks bravotec, whose stories the story checks play. A JVM loads one module
 * only, so the map check is GolemMapTest.
 */
public class GolemTest {

    static GameHarness app;
    static File guiDir = new File("data/bravotec/gui");
    static boolean guiDirExisted = guiDir.exists();
    static File secondStory = new File("data/bravotec/tex/second.tex");
    static final String INTRO = "The mirror in the hall cracked during the night.";

    /**
     * Boots Golem as its main does and, when the module list shows, clicks the wanted module.
     */
    static GameHarness boot(Predicate<Module> wanted) throws Exception {
        Golem.TheGame = new Golem();
        Detonator.INSTANCE.currentGame = Golem.TheGame;
        Tex.runGlobalInit();
        GameHarness harness = new GameHarness(Golem.TheGame, Detonator.INSTANCE.ScreenSizeX, Detonator.INSTANCE.ScreenSizeY);
        if (harness.state() instanceof LoadingState) {
            for (TextMarker m : ((LoadingState) harness.state()).moduleList.elements) {
                if (m.isDrawn && wanted.test((Module) m.relatedNode)) {
                    harness.click(m);
                    break;
                }
            }
        }
        assertEquals(1, harness.state().getID());
        return harness;
    }

    @BeforeClass
    public static void bootWithBravotec() throws Exception {
        // A second story, so that the selected one is not always the first in the list.
        Files.write(secondStory.toPath(), "story second\nbranch start\nt A second story.\n".getBytes());
        app = boot(m -> m.dirName.equals("data/bravotec/"));
        // Placed markers follow the pointer: it is kept off the editor's buttons.
        Mouse.setCursorPosition(100, 100);
    }

    @Before
    public void backToTheMenu() throws Exception {
        app.game.enterState(1);
        app.frames(3);
    }

    private void click(String option) throws Exception {
        app.click(GameHarness.option(app.state().actionButtons, option));
    }

    private String shownText() {
        InfoGroup text = (InfoGroup) Detonator.INSTANCE.interfaceElements.get("maintext");
        return text.elements.get(0).textCapsule.text.trim();
    }

    @Test
    public void newGamePlaysTheIntro() throws Exception {
        click("New game");
        assertEquals(3, app.state().getID());
        assertEquals(INTRO, shownText());
    }

    @Test
    public void aSelectedStoryPlays() throws Exception {
        click("Select story");
        StorySelectState select = (StorySelectState) app.state();
        // The files are read in no fixed order: the story picked is the second shown.
        TextMarker second = select.storyList.elements.get(1);
        app.click(second);
        assertEquals(3, app.state().getID());
        assertEquals(second.textCapsule.text.trim().equals("intro") ? INTRO : "A second story.", shownText());
    }

    /**
     * Picks the image in the editor's list, scrolling down to it, and places the marker.
     */
    private void place(GUIEditorState gui, String add, String image) throws Exception {
        click(add);
        for (int i = 0; i < 10 && GameHarness.option(gui.elementSelectionButtons, image) == null; i++) {
            app.click(gui.elementSelectionButtons.scrollDownButton);
        }
        app.click(GameHarness.option(gui.elementSelectionButtons, image));
        app.clickAnywhere();
    }

    private List<String> placedIDs(GUIEditorState gui) {
        List<String> ids = new ArrayList<>();
        for (Marker m : gui.placedMarkerList.markers) ids.add(m.stringID);
        return ids;
    }

    @Test
    public void aGuiFileIsSavedAndLoadedBack() throws Exception {
        click("GUI editor");
        GUIEditorState gui = (GUIEditorState) app.state();
        place(gui, "Add Marker", "team");
        place(gui, "Add TextMarker", "textfield");
        // An empty name saves nothing, and the next Save asks for a name again.
        click("Save result");
        app.press(Input.KEY_RETURN);
        click("Save result");
        assertTrue(gui.nameInput.isDrawn);
        for (int key : new int[] {Input.KEY_T, Input.KEY_E, Input.KEY_S, Input.KEY_T, Input.KEY_RETURN}) app.press(key);
        File saved = new File(guiDir, "test.gui");
        List<String> rows = Files.readAllLines(saved.toPath());
        assertEquals(3, rows.size());
        assertTrue(rows.get(0), rows.get(0).matches("element marker element_Marker_0 \\d+ \\d+ team"));
        assertTrue(rows.get(1), rows.get(1).startsWith("element textmarker element_TextMarker_-1 "));
        assertEquals("setelementtext element_TextMarker_-1 Text", rows.get(2));

        // Loading a copy drops the marker placed since, and Save then writes to the loaded file.
        File copy = new File(guiDir, "copy.gui");
        Files.copy(saved.toPath(), copy.toPath());
        click("Add TextInfo");
        app.clickAnywhere();
        Marker dropped = gui.placedMarkerList.markers.get(2);
        click("Load state");
        app.click(GameHarness.option(gui.elementSelectionButtons, "copy.gui"));
        assertEquals(List.of("element_marker_0", "element_textmarker_-1"), placedIDs(gui));
        assertFalse(gui.hoverStorage.contains(dropped));
        copy.delete();
        app.click(gui.buttonBack);
        click("Save result");
        // The tokenizer lower-cases the codes it reads.
        assertEquals(rows.get(0).toLowerCase(), Files.readAllLines(copy.toPath()).get(0));

        // Escape on a marker moved with M deletes it and drops the focus: Home brings nothing back.
        click("Add TextInfo");
        app.clickAnywhere();
        app.click(gui.placedMarkerList.markers.get(1));
        app.press(Input.KEY_M);
        app.press(Input.KEY_ESCAPE);
        assertNull(gui.focusedMarker);
        app.press(Input.KEY_HOME);
        click("Save result");
        List<String> left = Files.readAllLines(copy.toPath());
        assertEquals(3, left.size());
        assertTrue(left.get(0), left.get(0).startsWith("element marker element_marker_0 "));
        assertTrue(left.get(1), left.get(1).startsWith("element textinfo "));
    }

    @AfterClass
    public static void removeGuiFiles() {
        new File(guiDir, "test.gui").delete();
        new File(guiDir, "copy.gui").delete();
        new File(guiDir, ".gui").delete();
        if (!guiDirExisted) guiDir.delete();
        secondStory.delete();
    }
}
