/*
 * One grid cell: a MapObject whose image comes from its terrain and which also holds the units,
 * items, landmarks, missiles, region and effects placed on it. Effects and landmarks are found by
 * numeric ID, and the ByCode variants first turn a string code into that ID through Binding. draw
 * layers the terrain, first landmark, first item and every effect at fixed pixel offsets, and
 * fillInfo fills the hover panel. isMoveable and isPassable differ: units block the first, effects
 * the second.
 */
package fenviren.preui.grid;

import java.util.ArrayList;

import fenviren.bindedobjects.Binding;
import fenviren.bindedobjects.Terrain;
import fenviren.gameobjects.Inventory;
import fenviren.preui.objects.general.Coords;
import fenviren.preui.objects.gui.InfoGroup;
import fenviren.preui.objects.gui.Marker;

public class Tile extends MapObject implements TileInterface {
    public Terrain terrain;
    public ArrayList<Unit> units = new ArrayList<>();
    public Inventory items = new Inventory();

    public ArrayList<Landmark> landmarks = new ArrayList<>();
    public ArrayList<Bullet> missiles = new ArrayList<>();
    public Region region = null;
    public ArrayList<TileEffect> effects = new ArrayList<>();
    public boolean isOnScreen;

    public static int fireCode, fixCode, dangerCode, leakCode;

    /**
     * Pixel offsets from the tile's top-left corner for drawn effects, numbers and the first item.
     */
    public static int
            effectXOffset = 10, effectYOffset = 16, numberXOffset = 16, numberYOffset = 14, itemXOffset = 6, itemYOffset = 13;


    public Tile(int terrainType, int coordX, int coordY, Map setMap){
        // The terrain index is looked up once for the image handed to MapObject and again for
        // terrain; mapCoords is then replaced with the tile's whole-number coordinates.
        super(setMap, Terrain.terrains.get(terrainType).image);
        terrain = Terrain.terrains.get(terrainType);
        infoOnHover = true;
        mapCoords = new Coords(coordX,coordY);
    }

    @Override
    public MarkerType markerID(){
        return MarkerType.TileMarker;
    }

    @Override
    public void fillInfo(InfoGroup infoTable) {
        // Only the first landmark and first item are listed; coordinates print as stored, e.g.
        // (3.0:4.0).
        infoTable.addOption(terrain.name() + " (" + mapCoords.x + ":" + mapCoords.y + ")");
        if (!landmarks.isEmpty()) infoTable.addOption(landmarks.get(0).name());
        if (region != null) region.fillInfo(infoTable);
        if (!items.items.isEmpty()) infoTable.addOption(items.items.get(0).item.name());

    }

    public void placeLandmark (Landmark landmark){
        landmarks.add(landmark);
    }

    public void placeUnit (Unit unit){
        units.add(unit);
    }

    public void changeTerrain(int toTerrain){
        terrain = Terrain.terrains.get(toTerrain);
        // Image size is recounted for the new terrain image, but mapSizeX and mapSizeY keep their
        // constructor values.
        imageLink = terrain.image;
        recountImageSize();
    }

    public void draw(Coords eyeCoords){

        // eyeCoords is not read: placement comes from screenCoords computed beforehand, and only
        // onScreen decides whether anything is drawn.
        if (onScreen) {
            imageLink.draw(screenCoords.getIntX(), screenCoords.getIntY());
            if (landmarks.size() > 0) {
                landmarks.get(0).draw(screenCoords.getIntX(), screenCoords.getIntY());
            }
            if (items.items.size() > 0) {
                items.items.get(0).item.image.draw(screenCoords.getIntX()+itemXOffset, screenCoords.getIntY()+itemYOffset);
            }
            if (!effects.isEmpty()) {
                for (TileEffect nowEffect : effects) {
                    // Each effect draws its animation when it has one, else its static image; all
                    // share one offset, so several effects overlap.
                    if (nowEffect.effect.animation == null){
                        nowEffect.effect.image.draw(screenCoords.getIntX()+effectXOffset, screenCoords.getIntY()+effectYOffset);
                    } else {
                        nowEffect.effect.animation.draw(screenCoords.getIntX()+effectXOffset, screenCoords.getIntY()+effectYOffset);
                    }
                }
            }
        }
    }



    //Check for effect presence
    public TileEffect returnEffect (int compareValue){
        // First effect with the given ID, or null when none is present.
        for (TileEffect nowEffect:effects
        ) {

            if (nowEffect.effect.ID == compareValue) {
                return nowEffect;
            }
        }
        return null;
    }

    public TileEffect returnEffectByCode(String byCode){
        return returnEffect(Binding.readBinding(Binding.effectBinding, byCode));
    }

    public boolean hasEffect(int compareValue){
        boolean result = false;
        for (TileEffect nowEffect:effects
        ) {
            // Scans the whole list with no early exit; gives the same answer as returnEffect(id)
            // != null.
            if (nowEffect.effect.ID == compareValue) result = true;
        }
        return result;
    }

    public boolean hasLandmark(int compareValue){
        boolean result = false;
        for (Landmark nowLandmark:landmarks
        ) {
            if (nowLandmark.landmark.ID == compareValue) result = true;
        }
        return result;
    }

    public boolean hasLandmarkByCode(String byCode){
        return hasLandmark(Binding.readBinding(Binding.landmarkBinding, byCode));
    }

    public boolean hasLandmarkByGroup(String byGroup){
        boolean result = false;
        for (Landmark l:landmarks
        ) {
            // Matches on the landmark's group string, not its ID.
            if (l.landmark.group.equals(byGroup)) result = true;
        }
        return result;
    }

    public boolean hasEffectByCode(String byCode){
        return hasEffect(Binding.readBinding(Binding.effectBinding,byCode));
    }

    public void addEffect(int byID){
        effects.add(new TileEffect(byID));
    }

    public void addEffect(int byID, int amount){
        // amount applies only when this effect already exists; a new effect starts with whatever
        // TileEffect gives it.
        TileEffect tryEffect = returnEffect(byID);
        if (tryEffect == null) {
            effects.add(new TileEffect(byID));
        } else {
            tryEffect.unitsLeft.value += amount;
        }
    }

    public void removeEffect(int byID, int amount){
        TileEffect tryEffect = returnEffect(byID);
        if (tryEffect != null) {
            // Example: 5 units left minus 3 leaves 2; removing 5 or more drops the effect
            // entirely.
            if (tryEffect.unitsLeft.value > amount){
                tryEffect.unitsLeft.value -= amount;
            } else {
                effects.remove(tryEffect);
            }
        }
    }

    public void addEffectByCode(String byCode){
        addEffect(Binding.readBinding(Binding.effectBinding, byCode));
    }

    public void removeEffect(int effectID){
        for (TileEffect nowEffect:effects
        ) {
            if (nowEffect.effect.ID==effectID){
                effects.remove(nowEffect);
                // Stopping right after the removal is required, since continuing the for-each over
                // the modified list would throw ConcurrentModificationException.
                break;
            }

        }
    }

    public void removeEffectByCode(String byCode){
        removeEffect(Binding.readBinding(Binding.effectBinding, byCode));
    }


    public void drawHover(Coords eyeCoords){
    }

    public Unit returnUnit(){
        if (units.isEmpty()){
            return null;
        } else {
            return units.get(0);
        }
    }


    @Override
    public int getX(){
        return mapCoords.getIntX();
    }

    @Override
    public int getY(){
        return mapCoords.getIntY();
    }

    @Override
    public Terrain getTerrain(){
        return terrain;
    }

    @Override
    public boolean isMoveable(){
        // A unit on the tile blocks movement here, while effects are not considered.
        return (terrain.moveCost != -1) && (units.isEmpty());
    }

    public boolean hasNoUnpassableEffects(){
        boolean result = true;
        for(TileEffect te:effects){
            if (!te.effect.isPasseable) {
                result = false;
                break;
            }
        }
        return result;
    }

    @Override
    public boolean isPassable(){
        // Ignores units, but any effect that is not passable blocks.
        return (terrain.moveCost != -1) && (hasNoUnpassableEffects());
    }

    public boolean isValidDestination(int toX, int toY){
        // True only when the given coordinates are this tile's own and it is moveable.
        return (isMoveable() && (toX==getX()) && (toY==getY()));
    }

    @Override
    public Coords  getCoords(){
        return mapCoords;
    }

}
