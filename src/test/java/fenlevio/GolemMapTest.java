/*
 * Boots through GolemTest.boot with the circus module, then compares the creature rows and the
 * painted terrain before and after a save and reload. The map file's bytes are written back
 * whatever happens.
 */
package fenlevio;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import fenlevio.states.MapEditorState;
import fenviren.GameHarness;
import fenviren.bindedobjects.Maps;
import fenviren.bindedobjects.Terrain;
import fenviren.preui.grid.Tile;
import fenviren.preui.grid.Unit;

/**
 * Boots Golem with circus, whose map has creature rows, paints a tile, saves, leaves the editor,
 * loads the map again and finds the tile painted and the creatures where they stood.
 */
public class GolemMapTest {

    private static List<String> creatures() {
        List<String> rows = new ArrayList<>();
        // One row per unit, giving its creature ID and tile, so the lists can be compared whole.
        for (Unit u : Maps.currentMap.units) rows.add(u.creature.ID + " " + u.mapCoords.getIntX() + " " + u.mapCoords.getIntY());
        return rows;
    }

    @Test
    public void aMapEditIsSavedAndReloaded() throws Exception {
        GameHarness app = GolemTest.boot(m -> m.dirName.equals("data/circus/"));
        File mapFile = new File("data/circus/" + Maps.mapCatalogue.get(0).filePath);
        byte[] original = Files.readAllBytes(mapFile.toPath());
        try {
            List<String> creatures = creatures();
            assertEquals(3, creatures.size());
            // The first two units hold different creatures, so the order after the reload is
            // checked too.
            assertNotEquals(creatures.get(0).split(" ")[0], creatures.get(1).split(" ")[0]);
            app.click(GameHarness.option(app.state().actionButtons, "Map editor"));
            MapEditorState editor = (MapEditorState) app.state();
            Tile tile = editor.editedMap.tile[5][5];
            // Takes the terrain after the tile's own in the list, wrapping round: with 3 terrains
            // and the tile at index 2, it picks index 0.
            Terrain other = Terrain.terrains.get((Terrain.terrains.indexOf(tile.terrain) + 1) % Terrain.terrains.size());
            // The editor's buttons are looked up by the same index as Terrain.terrains.
            app.click(editor.terrainList.elements.get(Terrain.terrains.indexOf(other)));
            app.click(tile);
            app.click(editor.saveButton);
            app.click(GameHarness.option(editor.actionButtons, "Back"));
            Maps.loadMap(Maps.mapCatalogue.get(0).filePath);
            assertSame(other, Maps.currentMap.tile[5][5].terrain);
            assertEquals(creatures, creatures());
        } finally {
            // Restores the map file even when an assertion fails, so later runs start from the
            // same map.
            Files.write(mapFile.toPath(), original);
        }
    }
}
