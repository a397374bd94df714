/*
 * Factories build groups and info panels and register them for drawing and hovering, and addGroup
 * records the newest group in ButtonGroup.lastButtonGroup, which the option methods then add to.
 * The alignment helpers turn left, center, right, top and bottom into pixel positions from the
 * window size that Detonator holds. Map tiles and units are registered for hovering only.
 */
package fenviren.preui.objects.states;

import org.newdawn.slick.Image;

import fenviren.preui.agents.Detonator;
import fenviren.preui.grid.Map;
import fenviren.preui.grid.Tile;
import fenviren.preui.grid.Unit;
import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.gui.InfoGroup;
import fenviren.preui.objects.gui.TextInfo;
import fenviren.preui.objects.gui.TextMarker;
import fenviren.preui.utils.layout.HorizontalAlign;
import fenviren.preui.utils.layout.VerticalAlign;

/**
 * Groups, info panels, options and map tiles of a state.
 */
public abstract class SlickLogicStateLayer extends SlickElementsStateLayer {

    public void passInfoGroup(InfoGroup group) {
        // The group gets this state before registration so it can refer back to it.
        group.currentState = this;
        passMarker(group);
    }

    /**
     * The map draws its tiles and units itself, so they are only made hoverable: tiles after every
     * other marker, units before them.
     */
    public void passMapTiles(Map map) {
        // Tiles are appended without a duplicate check, while units go through
        // passMarkerHoverOnly, which skips duplicates.
        for (Tile t : map.tileList) minorHoverStorage.add(t);
        for (Unit u : map.units) passMarkerHoverOnly(u);
    }

    public void removeMapTiles(Map map) {
        // removeAll drops every occurrence, so tiles appended more than once are all removed.
        minorHoverStorage.removeAll(map.tileList);
        hoverStorage.removeAll(map.units);
    }

    public ButtonGroup addGroup(int setX, int setY) {
        // The cast requires the concrete state to be a SlickStateTemplate, or a ClassCastException
        // is thrown.
        ButtonGroup group = new ButtonGroup(setX, setY, buttonFont, (SlickStateTemplate) this);
        ButtonGroup.lastButtonGroup = group;
        passMarker(group);
        return group;
    }

    /**
     * Places a group with a background image against the window edges or its centre.
     */
    public ButtonGroup addGroup(HorizontalAlign hAlign, VerticalAlign vAlign, Image setImage) {
        // The image's size sets both the group's position and its maxWidth.
        lastMenuImage = setImage;
        ButtonGroup group = addGroup(alignX(hAlign, setImage.getWidth()), alignY(vAlign, setImage.getHeight()));
        group.setImage(setImage);
        group.maxWidth = setImage.getWidth();
        return group;
    }

    public InfoGroup addInfoGroup(int setX, int setY) {
        InfoGroup group = new InfoGroup(setX, setY, infoFont, this);
        passInfoGroup(group);
        return group;
    }

    public TextInfo addInfo(HorizontalAlign hAlign, int setY, String setText) {
        // Made at x 0 because the width is known only once it is built, then moved; for example,
        // width 200 centred on an 800-wide screen gives x 300.
        TextInfo info = addInfo(0, setY, setText);
        info.moveMarker(alignX(hAlign, info.getWidth()), setY);
        return info;
    }

    /**
     * Adds an option that switches to the state to the current group, ButtonGroup.lastButtonGroup.
     */
    public TextMarker addStateOption(String setText, int setStateID) {
        return ButtonGroup.lastButtonGroup.addStateOption(setText, setStateID);
    }

    public TextMarker addStateOption(HorizontalAlign hAlign, VerticalAlign vAlign, String setText, int setStateID) {
        TextMarker option = addStateOption(setText, setStateID);
        // Alignment goes on the option's text after the group has built it.
        option.textCapsule.textHAlign = hAlign;
        option.textCapsule.textVAlign = vAlign;
        return option;
    }

    private int alignX(HorizontalAlign hAlign, int width) {
        if (hAlign == HorizontalAlign.left) return 0;
        if (hAlign == HorizontalAlign.right) return Detonator.INSTANCE.ScreenSizeX - width;
        // Any other value, center included, centres; for example, screen 800 and width 200 give
        // 300.
        return (Detonator.INSTANCE.ScreenSizeX - width) / 2;
    }

    private int alignY(VerticalAlign vAlign, int height) {
        if (vAlign == VerticalAlign.top) return 0;
        if (vAlign == VerticalAlign.bottom) return Detonator.INSTANCE.ScreenSizeY - height;
        return (Detonator.INSTANCE.ScreenSizeY - height) / 2;
    }
}
