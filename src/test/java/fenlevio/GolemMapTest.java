package fenlevio;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import fenlevio.states.MapEditorState;
import fenviren.GameHarness;
import fenviren.bindedobjects.Maps;
import fenviren.bindedobjects.Terrain;
import fenviren.preui.grid.Tile;

/**
 * Boots Golem with dragon, whose module has a map, paints a tile, saves, leaves the editor,
 * loads the map again and finds the tile painted.
 */
public class GolemMapTest {

    @Test
    public void aMapEditIsSavedAndReloaded() throws Exception {
        GameHarness app = GolemTest.boot(m -> m.dirName.equals("data/dragon/"));
        File mapFile = new File("data/dragon/" + Maps.mapCatalogue.get(0).filePath);
        byte[] original = Files.readAllBytes(mapFile.toPath());
        try {
            app.click(GameHarness.option(app.state().actionButtons, "Map editor"));
            MapEditorState editor = (MapEditorState) app.state();
            Tile tile = null;
            for (Tile t : editor.editedMap.tileList) {
                if (tile == null && t.landmarks.isEmpty()) tile = t;
            }
            int x = tile.getX(), y = tile.getY();
            Terrain other = Terrain.terrains.get((Terrain.terrains.indexOf(tile.terrain) + 1) % Terrain.terrains.size());
            app.click(editor.terrainList.elements.get(Terrain.terrains.indexOf(other)));
            app.click(tile);
            app.click(editor.saveButton);
            app.click(GameHarness.option(editor.actionButtons, "Back"));
            Maps.loadMap(Maps.mapCatalogue.get(0).filePath);
            assertSame(other, Maps.currentMap.tile[x][y].terrain);
        } finally {
            Files.write(mapFile.toPath(), original);
        }
    }
}
