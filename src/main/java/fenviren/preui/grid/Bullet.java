/*
 * Projectile on the map that moves by a fixed vector each turn. A move that would hit terrain
 * queues the bullet for removal; otherwise the bullet is teleported, moved between the per-tile
 * missile lists when it changes tile, and checked against enemy units. A bullet is built by the
 * constructor and then registered through setupNew, which needs mapCoords already set.
 */
package fenviren.preui.grid;

import java.util.Random;

import fenviren.bindedobjects.Missiles;
import fenviren.bindedobjects.Terrain;

public class Bullet extends MapObject {
    
    public double tileX = 0, tileY = 0;
    /**
     * Random offset in [0,1) tiles chosen at construction and added horizontally in draw(int,int)
     * and drawLegacy; bornX 0.5 with tileX 0 shifts the image 16 pixels right.
     */
    public double bornX = 0;
    public Missiles missile;
    
    /**
     * Set by setupNew to the bullet most recently registered.
     */
    public static Bullet lastBullet;
    
    public int damage;
    
    public double vectorX, vectorY;
    
    public void processTurn(){
        performMove( vectorX, vectorY );
    }
    
    @Override
    public void becomeDestroyed(){
        super.becomeDestroyed();
        onMap.missiles.remove(this);
        currentTile().missiles.remove(this);
    }
    
    /**
     * Only marks the bullet and queues it; it leaves the map and tile lists in becomeDestroyed.
     */
    public void initRemoval(){
        isDestroyed = true;
        killList.add(this);
    }
    
    @Override
    public void performMove( double xDelta, double yDelta ){
        
        // Collision is tested with the delta before moving, so a blocked bullet is queued where it
        // stands and never enters the terrain.
        if ( terrainCollision( xDelta, yDelta) ){
            initRemoval();
        } else { 
            performTeleport( (mapCoords.x + xDelta), (mapCoords.y + yDelta) );
        }
        
        
    }
    
    public void bindToMap(){
            onMap.missiles.add(this);
    }
    
    public void bindToTile() {
        onMap.tile[mapCoords.getIntX()][mapCoords.getIntY()].missiles.add(this);
        calcImagePosition();        

    }    
    

    
    @Override
    public void performTeleport( double toX, double toY ){
            // The old tile is read before the coordinates change so that the missile lists are
            // only touched when the integer tile actually changes.
            Tile oldTile = onMap.tile[mapCoords.getIntX()][mapCoords.getIntY()];
            mapCoords.x = toX;
            mapCoords.y = toY;
            // the tile under the new position, after the move
            Tile newTile = onMap.tile[mapCoords.getIntX()][mapCoords.getIntY()];
            if ( oldTile != newTile ){
                oldTile.missiles.remove(this);
                newTile.missiles.add(this);
            }
            calcImagePosition();
            processEncounteredUnits();
    }
    
    /**
     * The loop does not stop at the first hit, so every overlapping unit of another side takes
     * damage from the same bullet.
     */
    public void processEncounteredUnits(){
    for ( Unit u : onMap.units )
        if (( u.side != this.side ) && (isVisiblyCollided(u)) ){
            u.getDamage(damage);
            killList.add(this);
        }
        
    }
    
    public Bullet( int onX, int onY, int setType, Map setMap) {
        super( setMap, Missiles.missiles.get(setType).image);
        missile = Missiles.missiles.get(setType);
        
        ofType = setType;
        mapCoords.x = onX;
        mapCoords.y = onY;
        isDrawn = true;
        
        Random r = new Random();
        bornX=r.nextDouble();
        
    }
    
    /**
     * Sets side and ID, then registers the bullet in the map list and in the tile under the
     * coordinates the constructor stored.
     */
    public static void setupNew( Bullet newBullet, int onSide, int ofID, int setX, int setY, Map setMap ){
        lastBullet = newBullet;
        lastBullet.side = onSide;
        lastBullet.ID = ofID;
        lastBullet.bindToMap();
        lastBullet.bindToTile();
    }
    
    @Override
    public void draw(int onX, int onY){
        if ( currentTile().onScreen ){
            int x = onX + (int)( (tileX + bornX)*32),
                y = onY + (int)( tileY*32);
            if ( this.currentAnimation != null )
                this.currentAnimation.draw( x, y );
            else
                super.draw( x, y );
        }
    }
    
    @Override
    public void calcImagePosition(){          
            // Position relative to the eye, scaled to pixels; with mapCoords.x 7 and eye x 5 the
            // screen x is 2 tile widths, and y is shifted down one tile height and up 14 pixels.
            screenCoords.x= (mapCoords.x- onMap.eyePosition.x);
            screenCoords.y = (mapCoords.y- onMap.eyePosition.y);
            screenCoords.x = Terrain.tileWidth * screenCoords.x;
            screenCoords.y = ( Terrain.tileHeight + Terrain.tileHeight*screenCoords.y - 14 );
    }
    
    public void drawLegacy(){
        if ( currentTile().onScreen ){
            int x = (int)( (tileX + bornX)*32),
                y = (int)( tileY*32);
            if ( this.currentAnimation != null )
                this.currentAnimation.draw( (screenCoords.getIntX() + x), (screenCoords.getIntY() + y ));
            else
                super.draw( (screenCoords.getIntX() + x), (screenCoords.getIntY()+ y) );
        }        
    }
    
    @Override
    public void draw(){
        // Bullets on tiles outside the view are skipped.
        if ( currentTile().onScreen ){
            if ( this.currentAnimation != null )
                this.currentAnimation.draw( screenCoords.getIntX(), screenCoords.getIntY() );
            else
                super.draw( screenCoords.getIntX(), screenCoords.getIntY() );
        }        
    }    
       
    
    
}
