/*
 * Map-screen state that draws all active markers and fills a hover panel for tile and unit markers
 * under the cursor. addTurnControls takes Detonator's UnitControl as the turn processor and
 * creates both the End turn option and the hover panel; until it runs, turnProcessor and hoverInfo
 * stay unset, so hover filling is skipped and the turn methods cannot run. runPhaseSetup queues a
 * story point by code and silently processes its story, and queueMap loads a map by id or by code.
 */
package fenviren.preui.objects.states;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Binding;
import fenviren.bindedobjects.Fonts;
import fenviren.bindedobjects.Maps;
import fenviren.preui.agents.ClickProcessor;
import fenviren.preui.agents.Detonator;
import fenviren.preui.grid.Landmark;
import fenviren.preui.grid.Tile;
import fenviren.preui.grid.Unit;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.gui.TextOutput;
import fenviren.tex.Story;
import fenviren.tex.StoryList;
import fenviren.tex.StoryPoint;

public class GenericTiledMapState extends SlickStateTemplate{
    public final int upCoord = 500;
    public final int leftCoord  = 400;
    /**
     * Null until addTurnControls runs; processEndTurnButton and nextTurn both call it.
     */
    public ClickProcessor turnProcessor;
    /**
     * Where units hand the texts of the landmarks they visit; may stay null.
     */
    public static TextOutput messageLog = null;
    public Marker endTurnButton;
    public GenericTiledMapState(GameContainer gc, int setStateID) throws SlickException {
        super(gc,setStateID);
        stateID = setStateID;
        infoFont = Fonts.Droid_Sans_16_No_Outline;
        textFont = Fonts.Droid_Sans_16_No_Outline;
    }

    @Override
    public void init(GameContainer gc, StateBasedGame sbg) throws SlickException {
        super.init(gc,sbg);
    }

    @Override
    public void render(GameContainer gc, StateBasedGame sbg, Graphics gx) throws SlickException {
        drawAllActive();
    }

        @Override
    public void update(GameContainer gc, StateBasedGame sbg, int delta) throws SlickException {
        super.update(gc,sbg,delta);
    }


    @Override
    public void updateHoverInfo(){
        // While no hover panel exists, this whole block is skipped.
        if (hoverInfo!= null){
        if (hoveredMarkerType() != Marker.MarkerType.NullMarker){
            // The panel is refilled only when the hovered marker differs from the one last shown,
            // not on every frame.
            if (lastHoveredMarker != hoveredMarker){
                if (hoveredMarker.returnsInfoOnHover()){
                hoverInfo.setAllActive(true);
                // markerID returns one type, so at most one of the two fills below runs.
                boolean withResult = false;
                if (hoveredMarker.markerID() == Marker.MarkerType.TileMarker ){
                    fillTileHoverInfo( (Tile) hoveredMarker);
                    withResult=true;
                }
                if (hoveredMarker.markerID() == Marker.MarkerType.UnitMarker ){
                    fillUnitHoverInfo( (Unit) hoveredMarker);
                    withResult=true;
                }
                // For example, moving from one tile to another refills from the new Tile and
                // records it. A marker of any other type falls through to the superclass handling.
                if (withResult) {
                    lastHoveredMarker = hoveredMarker;
                    hoverInfo.complete();
                } else {
                    super.updateHoverInfo();
                }
                }
            }}}
        // Checking NullMarker first short-circuits the call, so returnsInfoOnHover is never called
        // for a NullMarker. The marker is still recorded here, so hovering the same marker again
        // after leaving it refills the panel.
        if (hoveredMarkerType() == Marker.MarkerType.NullMarker || !hoveredMarker.returnsInfoOnHover()) {
            if (hoverInfo != null) {hoverInfo.setAll(false);}
            lastHoveredMarker = hoveredMarker;
        }
    }

    /**
     * Hands turns to Detonator's UnitControl, with an End turn option and a hover panel right of
     * the map.
     */
    public void addTurnControls(){
        // Reads Detonator.INSTANCE.unitMovementProcessor, so it must run after the loading state
        // has created the UnitControl.
        turnProcessor = Detonator.INSTANCE.unitMovementProcessor;
        // The End turn option receives turnProcessor as its action, and the returned marker is
        // kept as endTurnButton.
        endTurnButton = addGroup(730, 60).addOption("End turn", turnProcessor);
        // Creating hoverInfo here is what enables updateHoverInfo's filling.
        hoverInfo = addInfoGroup(750, 200);
    }

    public void fillTileHoverInfo(Tile fromTile){
         // Each fill method calls restartFilling on the panel before the object writes its own
         // information into it.
         hoverInfo.restartFilling();
         fromTile.fillInfo(hoverInfo);
    }

    public void fillLandmarkHoverInfo(Landmark fromLandmark){
                Log.info("tis a landmark!");
         hoverInfo.restartFilling();
         fromLandmark.fillInfo(hoverInfo);
    }
       
    public void fillUnitHoverInfo(Unit fromUnit){
         hoverInfo.restartFilling();
         fromUnit.fillInfo(hoverInfo);
    }

    public void runPhaseSetup(String phaseCode){
        Log.info("Time to setup the phase!");
        StoryPoint.queueStory(phaseCode);
        // The ID is read back from StoryPoint.currentPoint after queueing; -1 is treated as no
        // story to run.
        int storyID = StoryPoint.currentPoint.ID;
        if (storyID != -1){
            Story nowStory = StoryList.globalStoryList.returnStory(storyID);
            nowStory.processSilently();
            Log.info("processed all right");
        }
    }

    @Override
    public void processPressedKey(Input input, StateBasedGame game) {
    }

    public void processEndTurnButton(){
        // Has the same effect as nextTurn: both hand the turn to turnProcessor.
        turnProcessor.process();
    }



    public void nextTurn(){
        // run phase turn processor
        turnProcessor.process();
    }

    @Override
    public void enter(GameContainer container, StateBasedGame game) throws SlickException {
        super.enter(container, game);
    }

    public void queueMap(int ID){
        Maps.loadMap(ID);
    }

    /**
     * The code is converted to a map id through Binding.mapBinding, then loaded like the int
     * overload, at once through Maps.loadMap.
     */
    public void queueMap(String mapCode){
        Maps.loadMap(Binding.getBinding(Binding.mapBinding,mapCode));
    }
}
