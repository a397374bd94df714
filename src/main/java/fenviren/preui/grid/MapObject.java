/*
 * Base for anything placed on the tile grid. It keeps a position in tile units (mapCoords) beside
 * the inherited pixel position (screenCoords), and converts between them either through the shared
 * screen-coordinate calculator or the legacy eye-relative formula. Movement runs through canMove,
 * which looks up the target tile and records any blocking unit in collidedUnit, then through
 * performMove; move maps keypad-style direction codes onto both and then hands a recorded
 * collision to processUnitCollision. terrainCollision tests a footprint of mapSizeX by mapSizeY
 * tiles against impassable terrain, while isVisiblyCollided compares image rectangles on screen.
 */
package fenviren.preui.grid;

import java.util.ArrayList;

import org.newdawn.slick.Animation;
import org.newdawn.slick.Image;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Terrain;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.Coords;
import fenviren.preui.objects.gui.Marker;

public abstract class MapObject extends Marker {
    /**
     * Position in tile units; the truncated integer parts select the entry in onMap.tile.
     */
    public Coords mapCoords = new Coords(0.0, 0.0);
    public int side;
    public Map onMap;
    public boolean onScreen = false;
    public Unit collidedUnit;
    /**
     * Footprint in tiles, taken from image size over tile size; terrainCollision uses it as the
     * extent of the area it checks.
     */
    public float mapSizeX;
    public float mapSizeY;

    public MapObject(Map setMap, Image setImage){
        super(0.0, 0.0);
        onMap = setMap;
        imageLink = setImage;
        hoveredImageLink = setImage;
        recountImageSize();

        mapSizeX = imageLink.getWidth()/Terrain.tileWidth;
        mapSizeY = imageLink.getHeight()/Terrain.tileHeight;

        // The 0.1 floor keeps a very small image from giving a zero-sized footprint.
        if(mapSizeX<0.1) mapSizeX = 0.1f;
        if(mapSizeY<0.1) mapSizeY = 0.1f;
    }


    public Animation currentAnimation = null;

    /**
     * Pixel shift that calcImagePositionLegacy adds to every object's screen position; static, so
     * all map objects share it.
     */
    public static int screenOffsetX = 0, screenOffsetY = 0;


    public Tile currentTile(){
        return onMap.tile[mapCoords.getIntX()][mapCoords.getIntY()];
    }

    /**
     * Returns null when either truncated index falls outside the tile array; an offset landing
     * between -1 and 0 truncates to index 0 and so stays in range.
     */
    public Tile deltaTile(double deltaX, double deltaY){
        Tile tile;
        double checkX = mapCoords.x + deltaX;
        double checkY = mapCoords.y + deltaY;

        try {
            tile = onMap.tile[(int)checkX][(int)checkY];
        } catch (ArrayIndexOutOfBoundsException ex){
            Log.info("null");
            tile = null;
        }

        return tile;
    }

    /**
     * Objects awaiting destruction, shared by all map objects and emptied by processKillList.
     */
    public static ArrayList<MapObject> killList = new ArrayList<>();




    //Destructors
    public void becomeDestroyed(){
        killList.remove(this);
    }

    /**
     * Always takes the head of the list, so every becomeDestroyed, overrides included, must remove
     * its object from killList or this loop never ends.
     */
    public static void processKillList(){
        while (!killList.isEmpty()) {
            killList.get(0).becomeDestroyed();
        }
    }

    /**
     * Unlike deltaTile, these neighbour lookups check no range, so an object on the outer row or
     * column throws ArrayIndexOutOfBoundsException.
     */
    public Tile tileBelow(){
        return onMap.tile[mapCoords.getIntX()][mapCoords.getIntY()+1];
    }

    public Tile tileAbove(){
        return onMap.tile[mapCoords.getIntX()][mapCoords.getIntY()-1];
    }

    public Tile tileNext(){
        return onMap.tile[mapCoords.getIntX()+1][mapCoords.getIntY()];
    }

    public void processUnitCollision(){

    }

    public int imageIntEndX(){
        return (int)screenCoords.x+imageWidth;
    }

    public int imageIntEndY(){
        return (int)screenCoords.y+imageHeight;
    }


    public double imageEndX(){
        return screenCoords.x+imageWidth;
    }

    public double imageEndY(){
        return screenCoords.y+imageHeight;
    }

    /**
     * True in three cases: the second object's top-left corner lies inside this image, this image
     * lies wholly inside the second, or this image fits the second's horizontal span with its top
     * edge inside the second's vertical span. E.g. this at (0,0) 32x32 and the other at (10,10)
     * meet the first case.
     */
    public boolean isVisiblyCollided(MapObject secondObject){
        if (
                ( ( screenCoords.x<=secondObject.screenCoords.x ) && ( imageEndX()>=secondObject.screenCoords.x ) ) &&
                ( ( screenCoords.y<=secondObject.screenCoords.y ) && ( imageEndY()>=secondObject.screenCoords.y ) )
        ) return true;

        if (
                ( ( screenCoords.x>=secondObject.screenCoords.x ) && ( imageEndX()<=secondObject.imageEndX() ) ) &&
                ( ( screenCoords.y>=secondObject.screenCoords.y ) && ( imageEndY()<=secondObject.imageEndY() ) )
        ) return true;

        return ( ( screenCoords.x>=secondObject.screenCoords.x ) && ( imageEndX()<=secondObject.imageEndX() ) ) &&
                ( ( screenCoords.y>=secondObject.screenCoords.y ) && ( screenCoords.y<=secondObject.imageEndY() ) );

    }


    public boolean terrainCollision(double deltaX, double deltaY){
        boolean result = false;

        double checkX = mapCoords.x + deltaX, checkY = mapCoords.y + deltaY;

        // Shrinks the footprint by 0.1 so an object exactly one tile wide does not also sample its
        // neighbour: with mapSizeX 1 at x 3.0, x2 is 3.9, still tile 3.
        double xSize = mapSizeX - 0.1, ySize = mapSizeY - 0.1;
        if (xSize < 0) xSize+=0.1;
        if (ySize < 0) ySize+=0.1;

        double x1 = checkX, x2 = x1 + xSize, y1 = checkY, y2 = y1 + ySize;
        // Steps of at most one tile keep any tile under the footprint from being skipped; size 0.9
        // at x 3.5 samples 3.5 and 4.4, tiles 3 and 4.
        double xStep = Math.min(xSize, 1), yStep = Math.min(ySize, 1);
        // Index 0 and anything past the map size count as collision, so the border acts as solid;
        // only the starting corner is tested here.
        if(( (int)y1 == 0 ) || ( (int)x1 == 0) || ( (int)x1 > onMap.sizeX) || ( (int)y1 > onMap.sizeY)) {
            result = true;

        } else {
            for (double x = x1; x <= x2; x += xStep) {
                for (double y = y1; y <= y2; y += yStep) {
                    Tile targetTile = onMap.tile[(int) x][(int) y];

                    // Null tiles are ignored; one tile with moveCost -1 makes the result true.
                    result = result || ((targetTile != null) && (targetTile.terrain.moveCost == -1));
                }
            }
        }
        return result;
    }


    /**
     * With no calculator installed this does nothing, leaving screenCoords and isDrawn unchanged.
     */
    public void calcImagePosition(){
        if (Detonator.INSTANCE.screenCoordsCalculator != null)  Detonator.INSTANCE.screenCoordsCalculator.calculateScreenCoords(this);
    }

    public void calcImagePositionLegacy(){
        onScreen = true;
        // Example: map (5,3), eye (2,1), 32x32 image, zero offsets gives screen (96,64); it is off
        // screen if the eye sits right of x+1 or below y, or the relative position exceeds the eye
        // size.
        if ((onMap.eyePosition.x > mapCoords.x+1) || (onMap.eyePosition.y > mapCoords.y)) onScreen = false;

        screenCoords.x = mapCoords.x-onMap.eyePosition.x;
        screenCoords.y = mapCoords.y-onMap.eyePosition.y;

        if ((screenCoords.x > onMap.eyeSizeX) || (screenCoords.getIntY() > onMap.eyeSizeY)) onScreen = false;

        if (imageLink == null) Log.info("null image!");
        screenCoords.x=0+imageLink.getWidth()*screenCoords.x+ screenOffsetX;
        screenCoords.y=0+imageLink.getHeight()*screenCoords.y+ screenOffsetY;

        if (!onScreen) isDrawn=false; else isDrawn=true;
    }

    //Unit movement
    public boolean canMove(double xDelta, double yDelta){
        Tile tryTile;
        int tryX, tryY;
        // The delta is added to the truncated position, so any fractional part of mapCoords is
        // dropped before the test.
        tryX = (int) (mapCoords.getIntX() + xDelta);
        tryY = (int) (mapCoords.getIntY() + yDelta);

        // Valid targets run from 1 to sizeX and 1 to sizeY inclusive; row and column 0 are never a
        // target.
        if ((tryX > 0) && (tryX <= onMap.sizeX) && (tryY > 0) && (tryY <= onMap.sizeY)) {
            tryTile = onMap.tile[tryX][tryY];
        } else {
            tryTile = null;
        }

        // Sets collidedUnit for move() even when the method then returns false.
        if (onMap.returnTileUnit(tryX,tryY,0) == null) {
            collidedUnit = null;
        } else {
            collidedUnit = tryTile.units.get(0);
        }

        return (tryTile!=null) && (collidedUnit == null) && (tryTile.isMoveable());

    }

    public void performTeleport(int toX, int toY) {
        mapCoords.x = toX;
        mapCoords.y = toY;
    }

    public void performMove(int xDelta, int yDelta) {
        mapCoords.x = mapCoords.x + xDelta;
        mapCoords.y = mapCoords.y + yDelta;
    }

    public void performTeleport(double toX, double toY){
        mapCoords.x = toX;
        mapCoords.y = toY;
    }

    public void performMove(double xDelta, double yDelta) {
        mapCoords.x = mapCoords.x + xDelta;
        mapCoords.y = mapCoords.y + yDelta;
    }

    /**
     * Keypad layout with y growing downward: 8 is (0,-1), 2 is (0,1), 4 left, 6 right, 7/9/1/3
     * diagonals. A refused move returns false; an unknown code such as 5 only logs and returns
     * true.
     */
    public boolean move(int inDirection) {
        boolean result = true;
        switch (inDirection) {
            case 1:
                if (canMove(-1.0, 1.0)) performMove(-1,1); else result = false;
                break;
            case 2:
                if (canMove(0.0, 1.0)) performMove(0,1); else result = false;
                break;
            case 3:
                if (canMove(1.0, 1.0)) performMove(1,1); else result = false;
                break;
            case 4:
                if (canMove(-1.0, 0.0)) performMove(-1,0); else result = false;
                break;
            case 6:
                if (canMove(1.0, 0.0)) performMove(1,0); else result = false;
                break;
            case 7:
                if (canMove(-1.0, -1.0)) performMove(-1,-1); else result = false;
                break;
            case 8:
                if (canMove(0.0, -1.0)) performMove(0,-1); else result = false;
                break;
            case 9:
                if (canMove(1.0, -1.0)) performMove(1,-1); else result = false;
                break;
            default:
                Log.info("Unknown direction");
        }
        // The collision hook runs whenever canMove found a unit, whether or not the move went
        // ahead.
        if (collidedUnit!=null) processUnitCollision();
        return result;
    }

    public void draw(int onX, int onY){
        imageLink.draw(onX,onY);
    }

}
