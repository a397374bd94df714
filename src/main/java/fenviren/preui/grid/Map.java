/*
 * Tile grid with 1-based coordinates, plus lists of its tiles, units, bullets and landmarks, and
 * an eye position used to project them onto the screen. It also serves as Slick's TileBasedMap:
 * pathfinding reads tile passability and terrain cost, treats index 0 as blocked, and lets the
 * goal tile through even when impassable.
 */
package fenviren.preui.grid;

import java.util.ArrayList;
import java.util.Iterator;

import org.newdawn.slick.util.pathfinding.PathFindingContext;
import org.newdawn.slick.util.pathfinding.TileBasedMap;

import fenviren.bindedobjects.Binding;
import fenviren.bindedobjects.Maps;
import fenviren.bindedobjects.Terrain;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.Coords;
import fenviren.preui.objects.gui.Marker;

public class Map extends Marker implements TileBasedMap{
    /**
     * Must be set before a path search, because blocked() lets an impassable tile pass when it is
     * a valid destination for this goal.
     */
    public int pathfindingGoalX, pathfindingGoalY;
    
    @Override
    public boolean isClickable(){
        return false;
    }
    
    public Tile tile[][];
    public boolean pathFinderMap[][];
       
    public ArrayList<Tile> tileList = new ArrayList<Tile>();
    public ArrayList<Unit> units = new ArrayList<Unit>();
    public ArrayList<Bullet> missiles = new ArrayList<Bullet>();
    public ArrayList<Landmark> landmarks = new ArrayList<Landmark>();
    public Coords eyePosition = new Coords(-1,1);
    public int eyeSizeX = 5, eyeSizeY = 5;
    
    public int sizeX = -1, sizeY = -1;
    
    /**
     * Static cursors reused by the iteration loops below.
     */
    public static Tile nowTile;
    public static Unit nowUnit;
    public static Bullet nowBullet;
    public static Landmark nowLandmark;
    
    public void recenterEye( int setX, int setY ){
        eyePosition.x = setX;
        eyePosition.y = setY;
    }
    
    public void moveEye( double x, double y ){
        eyePosition.move(x, y);
    }
    
    public void addTile(int toX, int toY,int terrainID){
            tile[toX][toY]=new Tile(terrainID,toX,toY,this);
            tile[toX][toY].calcImagePosition();
            tileList.add(tile[toX][toY]);
    }
    
    public void fillWithRandom(){
            // Sized sizeX+1 by sizeY+1 so tiles sit at 1..sizeX and 1..sizeY; row and column 0
            // stay null.
            tile=new Tile[sizeX+1][sizeY+1];
            for(int x=1;x<=sizeX;x++){
                for(int y=1;y<=sizeY;y++){
                    // Terrain ID is drawn from [0, number of terrains).
                    addTile(x,y,Detonator.INSTANCE.rng.nextInt(Terrain.terrains.size()));
                }
            }
    }
    
    public void fillWithGenerics(){
            tile=new Tile[sizeX+1][sizeY+1];
            for(int x=1;x<=sizeX;x++){
                for(int y=1;y<=sizeY;y++){
                    addTile(x,y,0);
                }
            }
    }    

    public Map( ){
        super(null, null, 0, 0 );
    }    
    
    
    /**
     * Recomputes screen positions of tiles, units and bullets after the eye moves; landmarks are
     * not included.
     */
    public void recountOnScreenTiles(){
        Iterator<Tile> t = tileList.iterator();
        while (t.hasNext()){
            nowTile = t.next();
            nowTile.calcImagePosition();
        }
        Iterator<Unit> u = units.iterator();
        while (u.hasNext()){
            nowUnit = u.next();
            nowUnit.calcImagePosition();
        }
        Iterator<Bullet> b = missiles.iterator();
        while (b.hasNext()){
            nowBullet = b.next();
            nowBullet.calcImagePosition();
        }
    }
    
    @Override
    public void draw(){
        Iterator<Tile> t = tileList.iterator();
        while (t.hasNext()) {
            nowTile=t.next();
            nowTile.draw( eyePosition );
        }    
        for ( Unit u : units ) u.draw(); 
        for ( Bullet b : missiles ) b.draw();        
    }
    
    public Unit returnTileUnit( int setX, int setY, int notSide ){
        // Tiles run from 1 to sizeX and sizeY, as in canMove; index 0 and anything past them
        // return null.
        if ((setX > 0) && ( setX <= sizeX) && (setY > 0) && (setY <= sizeY) ){
            return tile[setX][setY].returnUnit();
        }
        return null;
    }
    
    public void initArrays( int setX, int setY ){
        // Allocates exactly setX by setY with no extra slot, so holding tiles up to sizeX at
        // 1-based indices needs setX equal to sizeX+1.
        tile = new Tile[setX][setY];
        pathFinderMap = new boolean[setX][setY];
    }
    
    /**
     * Fills one row: character i goes to column i+1 at row Maps.loadYCounter, which must hold the
     * row number before each call.
     */
    public void translateFromString( String mapString ){
        for ( int x = 0; x < mapString.length(); x++ ){
            char nowChar = mapString.charAt(x);
            addTile( x+1, Maps.loadYCounter, Terrain.charToTerrain( nowChar ) );
        }
    }
    
    public static void selectMap( int byID ){
        Maps.currentMap = Maps.maps.get(byID);
    }
    
    public void placeLandmark( int x, int y, int landmarkID ){
        placeLandmark( x, y, new Landmark( x, y , landmarkID, this));
    }

    public void placeLandmark( int x, int y, String landmarkCode ){
        placeLandmark( x, y, new Landmark( x, y , Binding.getBinding( Binding.landmarkBinding, landmarkCode), this));
    }    
    
    /**
     * Places the unit on the tile and also adds it to the units list, with no bounds check on x
     * and y.
     */
    public void placeUnit( int x, int y, Unit unit ){
        tile[x][y].placeUnit(unit);
        units.add(unit);

    }
    
    public void placeLandmark( int x, int y, Landmark landmark ){
        tile[x][y].placeLandmark(landmark);
        landmarks.add(landmark);
    }
    
    /**
     * Returns the first landmark whose type ID matches, or null when none does.
     */
    public Landmark getLandmark( int compareValue ){
        for ( Landmark l : landmarks ){
            if ( l.landmark.ID ==  compareValue  ){
                return l;
            }
        }
        return null;
    }    
    
    public Landmark getLandmarkByCode( String byCode ){
        return getLandmark( Binding.readBinding( Binding.landmarkBinding, byCode) );
    }
    
    @Override
    public int getWidthInTiles() {
        return sizeX+1;
    }

    @Override
    public int getHeightInTiles() {
        return sizeY+1;
    }

    @Override
    public void pathFinderVisited( int x, int y ) {
        pathFinderMap[x][y] = true;
    }

    @Override
    public boolean blocked( PathFindingContext context, int x, int y ) {
        // Index 0 is reported blocked, which keeps the pathfinder off the null row and column.
        if((x==0)||(y==0))
            return true;
        else
            return !tile[x][y].isPassable() && !tile[x][y].isValidDestination( pathfindingGoalX, pathfindingGoalY );
    }

    @Override
    public float getCost( PathFindingContext context, int x, int y ) {
        // Step cost is the moveCost of the tile's terrain.
        return tile[x][y].terrain.moveCost;
    }
}
