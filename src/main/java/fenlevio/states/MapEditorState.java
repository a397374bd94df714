package fenlevio.states;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Creatures;
import fenviren.bindedobjects.Fonts;
import fenviren.bindedobjects.Images;
import fenviren.bindedobjects.Landmarks;
import fenviren.bindedobjects.Maps;
import fenviren.bindedobjects.Terrain;
import fenviren.preui.agents.Detonator;
import fenviren.preui.grid.Landmark;
import fenviren.preui.grid.Map;
import fenviren.preui.grid.MapInfo;
import fenviren.preui.grid.Tile;
import fenviren.preui.grid.Unit;
import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.gui.TextInfo;
import fenviren.preui.objects.gui.TextMarker;
import fenviren.preui.objects.states.SlickStateTemplate;

/**
 * Editor of the loaded map. A clicked tile takes the terrain chosen in the terrain list, and Save
 * writes the map back to its file in the format Maps.loadMap reads.
 */
public class MapEditorState extends SlickStateTemplate
{
    public ButtonGroup terrainList;
    public TextMarker saveButton;
    public TextInfo mapName;
    /**
     * Position in Terrain.terrains, as Tile.changeTerrain takes it.
     */
    public int selectedTerrain = 0;
    /**
     * The map whose tiles this state has taken from the map state, or null.
     */
    public Map editedMap = null;

    public MapEditorState(GameContainer gc, int setStateID) throws SlickException {
        super(gc,setStateID);
        stateID = setStateID;

        infoFont = Fonts.Droid_Sans_20_Outline;
        textFont = Fonts.Droid_Sans_20_Outline;

        mapName = addInfo(120, 20, " ");
        loadButton(Images.Button1_Blue, Images.Button1_Black);

        // Terrains load after the states are built, so the list is filled on entry.
        terrainList = addGroup(Detonator.INSTANCE.ScreenSizeX-240, 40);
        actionButtons = addGroup(Detonator.INSTANCE.ScreenSizeX-240, Detonator.INSTANCE.ScreenSizeY-160);
        saveButton = actionButtons.addOption("Save",-1);
        addStateOption("Back",1);
        actionButtons.complete();
    }

    @Override
    public void render(GameContainer gc, StateBasedGame sbg, Graphics gx) throws SlickException {
        drawAllActive();
    }

    @Override
    public void enter(GameContainer container, StateBasedGame game) throws SlickException {
        super.enter(container, game);
        // The option ID is the terrain's position in the list.
        terrainList.restartFilling();
        for (int x = 0; x < Terrain.terrains.size(); x++) {
            terrainList.addOption(Terrain.terrains.get(x).name(), x);
        }
        terrainList.complete();
        if (!Terrain.terrains.isEmpty()) {
            terrainList.selectButton(terrainList.elements.get(selectedTerrain));
        }

        // Maps.loadMap hands the tiles to the map state; they are taken here for this state's
        // clicks and given back in leave.
        editedMap = Maps.currentMap;
        if (editedMap == null) {
            mapName.setText("No map in this module");
            return;
        }
        mapName.setText(Maps.getMapInfoByID(editedMap.ID).filePath);
        SlickStateTemplate mapState = Detonator.INSTANCE.currentGame.getTiledMapState();
        mapState.removeMarker(editedMap);
        mapState.removeMapTiles(editedMap);
        passMarkerNoHover(editedMap);
        passMapTiles(editedMap);
    }

    @Override
    public void leave(GameContainer container, StateBasedGame game) throws SlickException {
        super.leave(container, game);
        if (editedMap != null) {
            SlickStateTemplate mapState = Detonator.INSTANCE.currentGame.getTiledMapState();
            removeMarker(editedMap);
            removeMapTiles(editedMap);
            mapState.passMarkerNoHover(editedMap);
            mapState.passMapTiles(editedMap);
            editedMap = null;
        }
    }

    @Override
    public void processClickedButton(TextMarker clickedButton) {
        if (clickedButton.inGroup == terrainList) {
            selectedTerrain = clickedButton.ID;
            terrainList.selectButton(clickedButton);
        }
        if (clickedButton == saveButton && editedMap != null) {
            saveMap();
        }
    }

    @Override
    public void processClickedTile(Tile clickedTile) {
        clickedTile.changeTerrain(selectedTerrain);
    }

    /**
     * Writes the grid rows of terrain symbols, "end", the map's id, then its landmark and
     * creature rows.
     */
    public void saveMap() {
        MapInfo info = Maps.getMapInfoByID(editedMap.ID);
        Log.info("Save map to: " + Detonator.INSTANCE.gameDataDir + info.filePath);
        try {
            BufferedWriter out = new BufferedWriter(new FileWriter(Detonator.INSTANCE.gameDataDir + info.filePath));
            for (int y = 1; y <= editedMap.sizeY; y++) {
                StringBuilder row = new StringBuilder();
                for (int x = 1; x <= editedMap.sizeX; x++) {
                    row.append(editedMap.tile[x][y].terrain.charCode);
                }
                out.write(row.toString() + "\n");
            }
            out.write("end\n");
            out.write("id " + info.StringID + "\n");
            for (Landmark l : editedMap.landmarks) {
                out.write("landmark " + l.mapCoords.getIntX() + " " + l.mapCoords.getIntY() + " " + Landmarks.getBindCode(l.landmark.ID) + "\n");
            }
            for (Unit u : editedMap.units) {
                out.write("creature " + Creatures.getBindCode(u.creature.ID) + " " + u.mapCoords.getIntX() + " " + u.mapCoords.getIntY() + "\n");
            }
            out.close();
        } catch (IOException ex) {
            Logger.getLogger(MapEditorState.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
