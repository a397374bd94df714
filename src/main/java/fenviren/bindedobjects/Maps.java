/*
 * Reads map files, each a block of grid rows followed by keyword rows. The two parts are split by
 * an "end" row or an empty row, which moves the shared loadStage from 0 to 1. catalogueMap scans
 * every .map file in the module's maps folder and keeps only the "id" from each as a MapInfo
 * entry. loadMap and loadStringMap build the full Map from a file or a string, count its grid rows
 * in loadYCounter, and hand it to the tiled map state after removing the previous map. The loaders
 * reset loadStage and loadYCounter at their start because the row handlers read and change them
 * between calls.
 */
package fenviren.bindedobjects;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;

import org.newdawn.slick.util.Log;

import fenviren.preui.agents.Detonator;
import fenviren.preui.grid.Map;
import fenviren.preui.grid.MapInfo;
import fenviren.preui.objects.general.Coords;
import fenviren.tex.StringAnalyst;

public class Maps {

    public static ArrayList<MapInfo> mapCatalogue = new ArrayList<MapInfo>();
    public static ArrayList<Map> maps = new ArrayList<Map>();
    /**
     * Shared by all loaders: loadStage is 0 while grid rows are read and 1 afterwards, and
     * loadYCounter counts the grid rows.
     */
    public static int loadStage = 0, loadYCounter = 0;
    public static Map currentMap;

    public static void loadAllMaps() {
        // dirName is joined directly to "maps", so it must end with a separator.
        File dir = new File(Detonator.INSTANCE.currentModule.dirName + "maps");
        String[] fileList = dir.list();
        if (fileList == null) {
            Log.warn(Detonator.INSTANCE.currentModule.dirName + "maps");
            Log.warn("Specified directory does not exist!");
        } else {
            for (int x = 0; x < fileList.length; x++) {
                // Only entries ending in ".map" are catalogued, and ".svn" is skipped by name.
                if (!fileList[x].equals(".svn")) {
                    if (fileList[x].endsWith(".map")) {
                        Log.info(fileList[x]);
                        Maps.catalogueMap("maps/" + fileList[x]);
                    }
                }
            }
        }
    }

    public static void catalogueMap(String fromFile) {
        StringAnalyst reader = new StringAnalyst();
        MapInfo newInfo = new MapInfo();
        // The entry is added before its file is read, so its position in the catalogue follows the
        // directory listing order.
        mapCatalogue.add(newInfo);
        newInfo.filePath = fromFile;
        reader.openFile(fromFile);
        Maps.loadStage = 0;
        Maps.loadYCounter = 1;
        while (!reader.eof) {
            reader.readRow();
            Maps.analyzeStringForMapCatalogue(reader, newInfo);
        }
        reader.closeFile();
    }

    public static void loadCatalogueMap(String fromFile) {
        // Looks up the catalogue entry by code and loads the map file recorded in it.
        loadMap(getMapInfoByCode(fromFile).filePath);
    }

    public static void loadStringMap(String randMap) {
        // The old map's marker and tiles are removed first so only one map is shown.
        if (currentMap != null) {
            Detonator.INSTANCE.currentGame.getTiledMapState().removeMarker(currentMap);
            Detonator.INSTANCE.currentGame.getTiledMapState().removeMapTiles(currentMap);
        }
        StringAnalyst reader = new StringAnalyst();
        // The string is scanned once for its size before a second reader is opened on it, since
        // the size is needed before any row is parsed.
        reader.countMapSize(new StringReader(randMap), null);
        reader.openFile(new StringReader(randMap));
        currentMap = new Map();
        Maps.loadStage = 0;
        Maps.loadYCounter = 1;
        reader.readRow();
        currentMap.sizeX = reader.longestLength;
        // A first estimate that the row count below replaces once all rows have been read.
        currentMap.sizeY = reader.mapLineCount + 1;
        currentMap.eyeSizeX = currentMap.sizeX + 1;
        currentMap.eyeSizeY = currentMap.sizeY;
        // The arrays are one cell larger than the map in each direction.
        currentMap.initArrays(currentMap.sizeX + 1, currentMap.sizeY + 1);
        // The first row is handled before the loop so that it is not counted twice: loadYCounter
        // already starts at 1.
        Maps.analyzeStringForMap(reader);
        while (!reader.eof) {
            if (Maps.loadStage == 0) {
                // Each further row read in stage 0 adds one. With three grid rows and then "end",
                // the counter reaches 4 on the end row, which takes it back to 3.
                Maps.loadYCounter++;
            }
            reader.readRow();
            Maps.analyzeStringForMap(reader);
        }
        // The height becomes the number of grid rows actually read.
        currentMap.sizeY = Maps.loadYCounter;
        Detonator.INSTANCE.currentGame.getTiledMapState().passMarkerNoHover(currentMap);
        Detonator.INSTANCE.currentGame.getTiledMapState().passMapTiles(currentMap);
    }

    public static void loadMap(int byID) {
        loadMap(getMapInfoByID(byID).filePath);
    }

    public static void loadMap(String fromFile) {
        if (currentMap != null) {
            Detonator.INSTANCE.currentGame.getTiledMapState().removeMarker(currentMap);
            Detonator.INSTANCE.currentGame.getTiledMapState().removeMapTiles(currentMap);
        }
        StringAnalyst reader = new StringAnalyst();
        Log.info("Start loading map");
        // The file is scanned once for its size before it is opened for parsing, and the same
        // two-stage reading as loadStringMap follows.
        reader.countMapSize(fromFile, null);
        reader.openFile(fromFile);
        currentMap = new Map();
        Maps.loadStage = 0;
        Maps.loadYCounter = 1;
        reader.readRow();
        currentMap.sizeX = reader.longestLength;
        currentMap.sizeY = reader.mapLineCount + 1;
        currentMap.eyeSizeX = currentMap.sizeX + 1;
        currentMap.eyeSizeY = currentMap.sizeY;
        currentMap.initArrays(currentMap.sizeX + 1, currentMap.sizeY + 1);
        Maps.analyzeStringForMap(reader);
        while (!reader.eof) {
            if (Maps.loadStage == 0) {
                Maps.loadYCounter++;
            }
            reader.readRow();
            Maps.analyzeStringForMap(reader);
        }
        currentMap.sizeY = Maps.loadYCounter;
        reader.closeFile();
        Detonator.INSTANCE.currentGame.getTiledMapState().passMarkerNoHover(currentMap);
        Detonator.INSTANCE.currentGame.getTiledMapState().passMapTiles(currentMap);
    }

    public static void analyzeStringForMap(StringAnalyst reader) {
        analyzeStringForMap("-NO-", reader);
    }

    public static void analyzeStringForMapCatalogue(StringAnalyst reader, MapInfo setInfo) {
        analyzeStringForMapCatalogue("-NO-", reader, setInfo);
    }

    public static void analyzeStringForMapCatalogue(String getString, StringAnalyst reader, MapInfo levelInfo) {
        if (!"-NO-".equals(getString)) {
            reader.fullStr = getString;
        }
        String nowStr = reader.fullStr;

        // Mirrors the switch in analyzeStringForMap, but during cataloguing the grid rows
        // themselves are ignored.
        if ((Maps.loadStage == 0) && (nowStr.equals("end") || (nowStr.length() == 0))) {
            Maps.loadStage = 1;
            Maps.loadYCounter--;
        }

        if (Maps.loadStage == 1) {
            reader.getNextString();
            nowStr = reader.lastStr;

            if (nowStr.equals("id")) {
                // StringID takes the reader's last word once the binding has been read.
                levelInfo.ID = reader.getBinding(Binding.mapBinding);
                levelInfo.StringID = reader.lastStr;
            }
        }
    }

    public static void analyzeStringForMap(String getString, StringAnalyst reader) {
        boolean functionWorked = false;
        if (!"-NO-".equals(getString)) {
            reader.fullStr = getString;
        }
        String nowStr = reader.fullStr;

        if (Maps.loadStage == 0) {
            if (nowStr.equals("end") || (nowStr.length() == 0)) {
                Maps.loadStage = 1;
                Maps.loadYCounter--;
                functionWorked = true;
            } else {
                // Short grid rows are padded with spaces to the map width: with sizeX 10, "abc"
                // gets seven spaces before translation.
                if (currentMap.sizeX != -1 && currentMap.sizeX > nowStr.length()) {
                    StringBuilder build = new StringBuilder();
                    build.append(nowStr);
                    while (currentMap.sizeX > build.length()) {
                        build.append(" ");
                    }
                    nowStr = build.toString();
                }

                currentMap.translateFromString(nowStr);
                functionWorked = true;
            }
        }

        if (Maps.loadStage == 1) {
            reader.checkForAliases();
            reader.getNextString();
            nowStr = reader.lastStr;

            if (nowStr.equals("id")) {
                functionWorked = true;
                // The map joins the maps list only when its "id" row is read.
                Maps.maps.add(Maps.currentMap);
                currentMap.ID = reader.getBinding(Binding.mapBinding);
            }

            if (!functionWorked) {
                // Other keyword rows go to the Tex parser as whole rows, and its result decides
                // whether the row counts as known.
                functionWorked = Tex.analyzeStringForTex(reader.fullStr, reader, false);
            }
        }
        if (!functionWorked && nowStr.length() > 2) {
            // Here "#" rows are ignored as well as "//" rows.
            if (!nowStr.startsWith("//") && !nowStr.startsWith("#")) {
                Log.error("Unknown string: " + nowStr);
            }
        }
    }

    public static MapInfo getMapInfoByID(int getID) {
        return Maps.mapCatalogue.get(getID);
    }

    public static MapInfo getMapInfoByCode(String getCode) {
        // The code is lowercased before its binding is read, and the bound ID is used as a
        // catalogue index.
        return Maps.mapCatalogue.get(Binding.readBinding(Binding.mapBinding, getCode.toLowerCase()));
    }

    public static Coords getMapCentreByCode(String getCode) {
        // Uses the sizes stored in the catalogue entry, not those of the loaded map.
        int y = Maps.mapCatalogue.get(Binding.readBinding(Binding.mapBinding, getCode.toLowerCase())).sizeY;
        int x = Maps.mapCatalogue.get(Binding.readBinding(Binding.mapBinding, getCode.toLowerCase())).sizeX;
        // Integer halving: a 15 by 9 map gives the centre (7, 4).
        y = y / 2;
        x = x / 2;
        return new Coords(x, y);
    }

    public static Coords getMapCentreByID(int getID) {
        int y = Maps.mapCatalogue.get(getID).sizeY / 2;
        int x = Maps.mapCatalogue.get(getID).sizeX / 2;
        return new Coords(x, y);
    }

    public static Coords getCurrentMapCentre() {
        int y = Maps.currentMap.sizeY / 2;
        int x = Maps.currentMap.sizeX / 2;
        return new Coords(x, y);
    }
}
