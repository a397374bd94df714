package fenviren.preui.grid;

import fenviren.preui.objects.general.Node;
import fenviren.preui.objects.gui.InfoGroup;

/**
 * A named area of the map.
 */
public class Region extends Node {
    public String LName;

    @Override
    public void fillInfo(InfoGroup infoTable) {
        infoTable.addOption(LName);
    }
}
