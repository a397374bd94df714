/*
 * Loads a Tiled map from data/recall/, checks that its terrain and furniture layers exist, and
 * places guards and a single player from marker layers. It keeps two grids of booleans, indexed
 * row first, for tiles visible now and tiles ever seen. The same object serves as the rlforj board
 * for field of view (isObstacle, visit) and as a Slick TileBasedMap for A* (blocked, getCost).
 * Each frame, update moves the actors and handles capture, updateFov recomputes the player's
 * sight, and render draws the map, the actors and then shadows built from the grids. visit writes
 * either to the grids or to a point list depending on sightTracking, so trackOtherSight must
 * precede a field-of-view run for another viewer, and updateFov switches back to player tracking.
 */
package recall;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.tiled.TiledMapPlus;
import org.newdawn.slick.util.Log;
import org.newdawn.slick.util.pathfinding.PathFindingContext;
import org.newdawn.slick.util.pathfinding.TileBasedMap;

import rlforj.los.IFovAlgorithm;
import rlforj.los.ILosBoard;
import rlforj.los.PrecisePermissive;

import fenviren.tex.StoryPoint;

/*
 Top section is basic initialization.
 The interface implementations (line of sight and path finding) and the
 game logic follow further down.
 */


public class RecallMap implements ILosBoard, TileBasedMap{
    
    /**
     * Turns a camera offset into a tile row: the camera value is the negative pixel position of
     * the screen's top edge, so negating it and dividing by tile height gives the row. For
     * example, cameraY -100 with 32-pixel tiles gives 100/32 = 3. A positive cameraY gives a
     * negative row, which the clamp raises to 0.
     */
    private int getTileY(int cameraY) {
        int tileY = -cameraY / map.getTileHeight();
        // make sure the answer is inbounds
        return Math.min(Math.max(tileY, 0), map.getHeight() - 1);
    }

    /**
     * Column counterpart of getTileY: cameraX -1100 with 32-pixel tiles gives column 34, then it
     * is clamped to the map width.
     */
    private int getTileX(int cameraX) {
        int tileX = -cameraX / map.getTileWidth();
        // make sure the answer is inbounds
        return Math.min(Math.max(tileX, 0), map.getWidth() - 1);
    }
    
    /**
     * Signals a map file lacking a required layer or a player; it is an inner class, so each
     * instance belongs to a RecallMap instance.
     */
    public class LoadException extends Exception{
        public LoadException(String message){
            super(message);
        }
        
        public LoadException(String message, Throwable cause){
            super(message, cause);
        }
        
    }
    
    /**
     * Chooses where visit records the tiles reached by a field-of-view pass: the player's sight
     * grids, or a separate point list.
     */
    public enum SightTracking{
        PLAYER,
        OTHER
    }
    
    /**
     * A ref of "level1" resolves to data/recall/level1.tmx.
     */
    public RecallMap(String ref) throws LoadException{
        
        dungeonFile = "data/recall/"+ref+".tmx";
        init();
        
    }
    
    /**
     * The order matters: layers are checked before actors are placed, the grids are built after
     * the map so their sizes match it, and player tracking is set last so the next visit calls
     * fill the grids. update calls this again to reload the level after the player dies.
     */
    private void init(){
        try {
            map = new TiledMapPlus(dungeonFile);
            checkForTerrain();
            checkForFurniture();
            
            guards = loadGuards();
            player = loadPlayer();
            canSee = buildBoolArray();
            haveSeen = buildBoolArray();
            
            trackPlayerSight();
            
        } catch (LoadException ex) {
            Logger.getLogger(RecallMap.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SlickException ex) {
            Logger.getLogger(RecallMap.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    private void checkForTerrain() throws LoadException{
        if(map.getLayerIndex("terrain") == -1)
            throw new LoadException("no terrain specified in "+dungeonFile);
    }
    private void checkForFurniture() throws LoadException{
        if(map.getLayerIndex("furniture") == -1)
            throw new LoadException("no furniture specified in "+dungeonFile);
    }
    private void checkForWaypoints() throws LoadException{
        if(map.getLayerIndex("waypoints") == -1)
            throw new LoadException("no waypoints specified in "+dungeonFile);
    }
    
    
    /**
     * Builds a height-by-width grid with every cell false; callers read it as grid.get(y).get(x).
     */
    private List<List<Boolean>> buildBoolArray() {
        List<List<Boolean>> boolArray = new ArrayList<List<Boolean>>();
        
        for(int y = 0; y < map.getHeight(); y++){
            boolArray.add(new ArrayList<Boolean>());
            for(int x = 0; x < map.getWidth(); x++){
                boolArray.get(y).add(false);
            }
        }
        
        return boolArray;
    }
    
    /**
     * The guards layer is optional: without it the list is empty, and otherwise every non-empty
     * tile yields one guard, added in row-major order.
     */
    private List<Guard> loadGuards() throws SlickException{
        List<Guard> guards = new ArrayList<>();
        int guardLayer = map.getLayerIndex("guards");
        if(guardLayer != -1){
            for(int y = 0; y < map.getHeight(); y++){
                for(int x = 0; x < map.getWidth(); x++){
                    if(map.getTileId(x, y, guardLayer) != 0){
                        guards.add(new Guard(x,y,this));
                    }
                }
            }
        }
        
        return guards;
    }
    
    /**
     * Returns a player at the first non-empty tile of the player layer in row-major order, so any
     * later markers are ignored; a missing layer and an empty layer both end in a LoadException.
     */
    private Player loadPlayer() throws LoadException, SlickException{
        int playerLayer = map.getLayerIndex("player");
        if(playerLayer != -1){
            for(int y = 0; y < map.getHeight(); y++){
                for(int x = 0; x < map.getWidth(); x++){
                    if(map.getTileId(x, y, playerLayer) != 0){
                        return new Player(x,y,this);
                    }
                }
            }
            throw new LoadException(dungeonFile+ " does not contain a player");
        }
        throw new LoadException(dungeonFile+ " does not contain a player");
    }
    
    public String dungeonFile;
    public TiledMapPlus map;
    /**
     * canSee is reset before each field-of-view pass, while haveSeen only gains true cells until
     * init rebuilds it.
     */
    public List<List<Boolean>> canSee, haveSeen;
    public Player player;
    public List<Guard> guards;
    public Image background;
    
    /**
     * A tile is blocked if its terrain tile or its furniture tile has impassable set to "true"; a
     * tile lacking the property counts as passable.
     */
    public boolean isPassable(int x, int y){
        int idT = map.getTileId(x, y, map.getLayerIndex("terrain"));
        if(map.getTileProperty(idT, "impassable", "false").equals("true")){
            return false;
        }
        int idF = map.getTileId(x, y, map.getLayerIndex("furniture"));
        if(map.getTileProperty(idF, "impassable", "false").equals("true")){
            return false;
        }
        return true;
    }
    
    public boolean isKey(int x, int y){
        //get ID
        int idF = map.getTileId(x, y, map.getLayerIndex("furniture"));
        return map.getTileProperty(idF, "key", "false").equals("true");
    }
    
    public boolean isPhone(int x, int y){
        int idF = map.getTileId(x, y, map.getLayerIndex("furniture"));
        return map.getTileProperty(idF, "phone", "false").equals("true");
    }
    
    public boolean isDoor(int x, int y){
        int idF = map.getTileId(x, y, map.getLayerIndex("furniture"));
        return map.getTileProperty(idF, "door", "false").equals("true");
    }
    
    /**
     * The number property defaults to "none", so any tile on the waypoints layer that carries a
     * number counts as a waypoint.
     */
    public boolean isWaypoint(int x, int y){
        int idF = map.getTileId(x, y, map.getLayerIndex("waypoints"));
        // if the string is "none" there's no waypoint
        return !map.getTileProperty(idF, "number", "none").equals("none");
    }
    
    public boolean isWaypoint(int x, int y, String number){
        int idF = map.getTileId(x, y, map.getLayerIndex("waypoints"));
        return map.getTileProperty(idF, "number", "none").equals(number);
    }
    
    /**
     * The waypoint's number is the ID of the guard that owns it; Integer.parseInt throws
     * NumberFormatException when the property is not an integer.
     */
    public int getWaypointGuardByCoords(int x, int y){
        return Integer.parseInt(getWaypointByCoords(x,y));
    }
    
    public String getWaypointByCoords(int x, int y){
        int idF = map.getTileId(x, y, map.getLayerIndex("waypoints"));
        return map.getTileProperty(idF, "number", "null");
    }
    
    /**
     * Takes a tile ID, not coordinates, and returns "null" as a string when the tile has no
     * number.
     */
    public String getWaypointByID(int ID){
        return map.getTileProperty(ID, "number", "null");
    }
    
    /**
     * Linear scan that returns the first guard with the given ID, or null when none matches.
     */
    public Guard findGuardByID(int byID){
        for(Guard g: guards){
            if(g.ID == byID){
                return g;
            }
        }
        return null;
    }
    
    /**
     * For each waypoint tile, finds the guard whose ID equals the tile's number, creating one
     * there if none exists, and appends the tile to that guard's waypoints. The scan runs row by
     * row, so each guard's list follows grid position, not the order in which tiles were placed.
     */
    public void collectWaypoints(){
        for(int y = 1; y < map.getHeight(); y++){
            for(int x = 1; x < map.getWidth(); x++){
                if(isWaypoint(x,y)){
                    Guard g = findGuardByID(getWaypointGuardByCoords(x,y));
                    if(g == null){
                        try {
                            Log.info("add guard");
                            g = new Guard(x, y, this);
                            g.ID = getWaypointGuardByCoords(x,y);
                        } catch (SlickException ex) {
                            Logger.getLogger(RecallMap.class.getName()).log(Level.SEVERE, null, ex);
                        }
                        guards.add(g);
                    }
                    g.waypoints.add(new Point2I(x,y));
                    Log.info("Added waypoint");
                }
            }
        }
    }
    
    // returns x, y, the furniture layer index and the furniture tile id
    public int[] getTileInfo(int x, int y){
        int[] tileInfo = new int[4];
        tileInfo[0] = x;
        tileInfo[1] = y;
        tileInfo[2] = map.getLayerIndex("furniture");
        tileInfo[3] = map.getTileId(x, y, tileInfo[2]);
        return tileInfo;
    }
    
    /**
     * Sight is blocked if either the terrain or the furniture tile has blocks_sight set to "true",
     * which is separate from the passability checked by isPassable.
     */
    public boolean blocksSight(int x, int y){
        int idT = map.getTileId(x, y, map.getLayerIndex("terrain"));
        if(map.getTileProperty(idT, "blocks_sight", "false").equals("true")){
            return true;
        }
        int idF = map.getTileId(x, y, map.getLayerIndex("furniture"));
        if(map.getTileProperty(idF, "blocks_sight", "false").equals("true")){
            return true;
        }
        return false;
    }
    
    public boolean contains(int x, int y){
        return x < map.getWidth() && y < map.getHeight() && x >= 0 && y >= 0;
    }
    
    /**
     * Needed for LOS
     * @param x
     * @param y
     * @return 
     */
    public boolean isObstacle(int x, int y) {
        // rlforj stops a line of sight at these tiles, so a glass-like tile can block movement
        // without blocking sight.
        return blocksSight(x,y);
    }
    

    public boolean isExit(int x, int y) {
        // exits are furniture tiles with the property "exit" = "true"
        
        // find ID
        int id = map.getTileId(x, y, map.getLayerIndex("furniture"));
        return map.getTileProperty(id, "exit", "false").equals("true");
    }
    
    
    /**
     * Set by trackPlayerSight and trackOtherSight; visit does nothing when this is null.
     */
    private SightTracking sightTracking;
    /**
     * Null until the first trackOtherSight call.
     */
    private List<Point2I> otherSightTracking;
    private void trackPlayerSight(){
        sightTracking = SightTracking.PLAYER;
    }
    /**
     * Each call starts a new list and drops earlier results; a caller runs a field-of-view pass on
     * this map and then reads getTrackedOtherSight. updateFov switches back to player tracking.
     */
    public void trackOtherSight(){
        sightTracking = SightTracking.OTHER;
        otherSightTracking = new ArrayList<Point2I>();
    }
    public List<Point2I> getTrackedOtherSight(){
        return otherSightTracking;
    }
    
    /**
     * This method is called by the LOS in visitFieldOfView after each 
     * position has been determined to be unblocked and in range.
     * @param x
     * @param y 
     */
    public void visit(int x, int y) {
        // In player mode a visited tile is marked both visible now and seen, so every tile with
        // canSee true also has haveSeen true.
        if(sightTracking == SightTracking.PLAYER){
            haveSeen.get(y).set(x, true);
            canSee.get(y).set(x, true);
        }
        if(sightTracking == SightTracking.OTHER){
            otherSightTracking.add(new Point2I(x,y));
        }
    }
    
    /**
     * Only the current visibility is reset; haveSeen keeps the player's memory of explored tiles.
     */
    public void clearSight(){
        for(int y = 0; y < map.getHeight(); y++){
            for(int x = 0; x < map.getWidth(); x++){
                canSee.get(y).set(x, false);
            }
        }
    }
    
    /**
     * This is needed for the A* algorithm.
     * @return 
     */
    
    public int getWidthInTiles() {
        return map.getWidth();
    }
    
    public int getHeightInTiles() {
        return map.getHeight();
    }
    
    /**
     * Required by TileBasedMap; nothing to do here.
     * @param x
     * @param y 
     */
    public void pathFinderVisited(int x, int y) {}    
    
    
    /**
     * Paths are limited by passability, not by sight blocking.
     */
    public boolean blocked(PathFindingContext pfc, int x, int y) {
        return !isPassable(x,y);
    }
    
    /**
     * Each step costs the same, so A* finds paths with the fewest tiles.
     */
    public float getCost(PathFindingContext pfc, int x, int y) {
        return 1;
    }
    
    
    /**
     * Actors update first, then a capture is checked: the player must not be animating, and
     * playerHasBeenCaught also waits until no guard is moving.
     */
    public void update(){
        for(Guard guard: guards){
            guard.update();
        }
        player.update();
        Guard guard;
        if ((guard = playerHasBeenCaught()) != null && !player.isAnimating())
        {
            // A catching guard costs one health point and is removed, so it cannot catch the
            // player again on the next frame.
            player.health--;
            guards.remove(guard);
            if(player.health <= 0){
                //on death
                StoryPoint.queueStory("caught");
                Recall.game.enterState(Recall.storyState.stateID);
                // On death init() reloads the map file, which replaces the guards, the player and
                // both sight grids; the new guards take their waypoints again.
                init();
                collectWaypoints();
            }
        }
    }
    
    /**
     * Returns the first guard standing on the player's tile, or null; it returns null while any
     * actor is still moving between tiles.
     */
    private Guard playerHasBeenCaught(){
        if(stillAnimating())
            return null;
        
        for(Guard guard: guards){
            if(guard.x == player.x && guard.y == player.y) return guard;
        }
        return null;
    }
    
    /**
     * Visibility is cleared first so tiles that left the view lose canSee. Then player tracking is
     * set so that visit writes to the grids, and a PrecisePermissive pass runs from the player's
     * tile out to sightRange.
     */
    public void updateFov(){
        clearSight();
        trackPlayerSight();
        IFovAlgorithm fov = new PrecisePermissive();
        fov.visitFieldOfView(
                this,
                this.player.x,
                this.player.y,
                this.player.sightRange);
    }
    
    public void render(Graphics graphics){
        
        // The camera puts the player's interpolated pixel position at 512, 384, the centre of the
        // 1024 by 768 area that renderShadows also assumes.
        int cameraX = -player.getInterpolatedX() + 512;
        int cameraY = -player.getInterpolatedY() + 384;
        
        int x = player.x * player.getWidth() - player.getInterpolatedX() - 16;
        int y = player.y * player.getHeight() - player.getInterpolatedY();
        
        //number of tiles to draw around the player
        
        int tilesX = 22;
        int tilesY = 16;
        
        
        ArrayList<String> layersToDraw = new ArrayList<String>();
        layersToDraw.add("terrain");
        layersToDraw.add("furniture");
        
        for(String layer: layersToDraw){
            // The window starts half the tile counts before the player: a player at tile 30, 20
            // draws columns 19 to 40 and rows 12 to 27.
            map.render(
                    x, 
                    y, 
                    player.x - tilesX/2, //the camera isn't moving
                    player.y - tilesY/2, //the map is
                    (tilesX), 
                    (tilesY),
                    map.getLayerIndex(layer),
                    false);
        }
        
        // Actors are drawn after both map layers, and shadows are drawn after the actors so the
        // darkening covers them too.
        for(Guard guard: guards){
            guard.render(cameraX, cameraY);
        }
        
        player.render(cameraX, cameraY);
        
        renderShadows(graphics, cameraX, cameraY);
        
    }
    
    /**
     * Shadow alpha grows with straight-line distance from the player. With sightRange 5, a tile 3
     * across and 4 down is 5 away, so the alpha is 5 / 6 * 255, which truncates to 212. The
     * player's own tile gets 0, and the +1 keeps tiles within range below full black.
     */
    private int getLightWeakness(int x, int y) {
        int distX = Math.abs(x - player.x);
        int distY = Math.abs(y - player.y);
        return (int) (Math.hypot(distX, distY) / (player.sightRange + 1.0) * 255);
    }
    
    /**
     * Darkens the visible tiles depending on whether they are seen now,
     * have been seen before, or have never been seen.
     * 
     * @param graphics
     * @param cameraX
     * @param cameraY
     */
    private void renderShadows(Graphics graphics, int cameraX, int cameraY){

        System.out.println(""+cameraX +" "+ cameraY);
        
        // The bottom edge of the screen lies 768 pixels below its top edge: cameraY -100 with
        // 32-pixel tiles gives rows 3 to 868/32 = 27, and both bounds are inclusive.
        int visibleYStart = getTileY(cameraY);
        int visibleYEnd = getTileY(cameraY - 768);
        System.err.println("- " + visibleYStart + " " + visibleYEnd);
        
        int visibleXStart = getTileX(cameraX);
        int visibleXEnd = getTileX(cameraX - 1024);
        System.err.println("- " + visibleXStart + " " + visibleXEnd);
        
        //needed to find out whether to put up darkness
        
        for(int y = visibleYStart; y <= visibleYEnd; y++){
            for(int x = visibleXStart; x <= visibleXEnd; x++){

                boolean canSee = this.canSee.get(y).get(x);
                boolean haveSeen = this.haveSeen.get(y).get(x);
                // A remembered tile that is out of sight now gets its terrain drawn again and then
                // a nearly opaque shadow. A tile never seen gets solid black. A tile visible now
                // is darkened by its distance from the player.
                if(!canSee && haveSeen){

                    // This draws the tile's terrain again, above the furniture and actors drawn
                    // earlier at that spot.
                    map.render(
                            cameraX + x*map.getTileWidth(),
                            cameraY + y*map.getTileHeight(),
                            x,
                            y,
                            1,
                            1,
                            map.getLayerIndex("terrain"),
                            false);

                    // Grey Shadow
                    graphics.setColor(new Color(0,0,0,225));
                    graphics.fillRect(
                            x*map.getTileWidth() + cameraX,
                            y*map.getTileHeight() + cameraY,
                            map.getTileWidth(),
                            map.getTileHeight());
                    
                } else if(!haveSeen){
                    
                    // This tile has not been seen, so it gets a black tile.
                    graphics.setColor(Color.black);
                    graphics.fillRect(
                            x*map.getTileWidth() + cameraX,
                            y*map.getTileHeight() + cameraY,
                            map.getTileWidth(),
                            map.getTileHeight());
                    
                } else {
                    // light falloff
                    graphics.setColor(new Color(0,0,0,getLightWeakness(x,y)));
                    graphics.fillRect(
                            x*map.getTileWidth() + cameraX,
                            y*map.getTileHeight() + cameraY,
                            map.getTileWidth(),
                            map.getTileHeight());
                }
            }
        }
        
    }
    
    /**
     * Calls move on each guard in list order.
     */
    public void moveGuards(){
        for(Guard g: guards)
            g.move();
    }
    
    /**
     * 
     * @return true if any actors are moving
     */
    public boolean stillAnimating(){
        for(Guard g: guards){
            if(g.isAnimating()) 
                return true;
        }
        if(player.isAnimating()){
            return true;
        }
        return false;
    }
    
}
