package fenviren.preui.objects.states;

import java.util.ArrayList;

import org.newdawn.slick.Color;
import org.newdawn.slick.Font;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Image;
import org.newdawn.slick.state.BasicGameState;

import fenviren.preui.objects.general.SmallPoints;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.gui.PlusMinus;
import fenviren.preui.objects.gui.TextInfo;
import fenviren.preui.objects.gui.TextMarker;

/**
 * The markers of a state: what it draws, what can be hovered and clicked, and the factories that
 * make and register its markers.
 */
public abstract class SlickElementsStateLayer extends BasicGameState {

    public int stateID;
    public GameContainer container;

    /**
     * Drawn by drawAllActive, in list order.
     */
    public ArrayList<Marker> drawStorage = new ArrayList<Marker>();
    /**
     * Scanned first for the hovered marker.
     */
    public ArrayList<Marker> hoverStorage = new ArrayList<Marker>();
    /**
     * Scanned after hoverStorage; drawn by their owner, such as map tiles. May hold nulls.
     */
    public ArrayList<Marker> minorHoverStorage = new ArrayList<Marker>();

    public Font infoFont, buttonFont, textFont, systemFont;
    public Color currentColor;
    public Image lastButtonImage, lastHoveredButtonImage, lastMenuImage, lastTextImage;

    @Override
    public int getID() {
        return stateID;
    }

    /**
     * Draws the marker and lets it be hovered and clicked.
     */
    public void passMarker(Marker marker) {
        passMarkerNoHover(marker);
        passMarkerHoverOnly(marker);
    }

    public void passMarkerNoHover(Marker marker) {
        if (!drawStorage.contains(marker)) drawStorage.add(marker);
    }

    public void passMarkerHoverOnly(Marker marker) {
        if (!hoverStorage.contains(marker)) hoverStorage.add(marker);
    }

    public void removeMarker(Marker marker) {
        if (marker == null) return;
        drawStorage.remove(marker);
        hoverStorage.remove(marker);
        minorHoverStorage.remove(marker);
    }

    /**
     * Makes a button and registers it. It becomes TextMarker.lastTextMarker.
     */
    public TextMarker addTextMarker(Font setFont, Image setImage, Image setHoveredImage, String setText, int setX, int setY, int setID) {
        return register(new TextMarker(setImage, setHoveredImage, setX, setY, setID), setFont, setText);
    }

    private <T extends TextMarker> T register(T marker, Font setFont, String setText) {
        marker.textCapsule.font = setFont;
        marker.setText(setText);
        marker.recountImageHeight();
        TextMarker.lastTextMarker = marker;
        passMarker(marker);
        return marker;
    }

    public TextMarker addTextMarker(int setX, int setY, String setText) {
        return addTextMarker(buttonFont, lastButtonImage, lastHoveredButtonImage, setText, setX, setY, -1);
    }

    /**
     * Makes a line of text in the info font and registers it. It becomes TextMarker.lastTextMarker.
     */
    public TextInfo addInfo(int setX, int setY, String setText) {
        TextInfo info = new TextInfo(setX, setY, setText, -1, infoFont);
        TextMarker.lastTextMarker = info;
        passMarker(info);
        return info;
    }

    public PlusMinus addPlusMinusMarker(Font setFont, Image setImage, String setText, int setX, int setY, int setID, SmallPoints usePool, int maxValue) {
        return register(new PlusMinus(setImage, setX, setY, setID, usePool, maxValue), setFont, setText);
    }
}
