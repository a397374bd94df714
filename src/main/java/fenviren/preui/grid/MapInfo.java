package fenviren.preui.grid;

/**
 * A map of the catalogue: its file and its code.
 */
public class MapInfo {
    public String filePath;
    public int ID;
    public String StringID;
    public int sizeX, sizeY;
}
