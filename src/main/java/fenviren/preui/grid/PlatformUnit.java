/*
 * Unit drawn with a sub-tile pixel offset; every draw path skips drawing while the unit's current
 * tile is off screen and prefers currentAnimation over the static image.
 */
package fenviren.preui.grid;

public class PlatformUnit extends Unit {
    /**
     * Offset inside the tile in tile units, scaled by 32 pixels; 0.5 adds 16 pixels.
     */
    public double tileX = 0, tileY = 0;
    public Boolean isBot = false;

    public PlatformUnit(int onX, int onY, int setType, Map setMap) {
        super(onX, onY, setType, setMap);
    }

    @Override
    public void draw(int onX, int onY) {
        if (currentTile().onScreen) {
            int x = onX + (int) (tileX * 32), y = onY + (int) (tileY * 32);
            if (currentAnimation != null) {
                currentAnimation.draw(x, y);
            } else {
                super.draw(x, y);
            }
        }
    }

    /**
     * Same offset as draw(int, int), but anchored at screenCoords instead of a caller-given
     * origin.
     */
    public void drawLegacy(){
        if (currentTile().onScreen) {
            int x = (int) (tileX * 32), y = (int) (tileY * 32);
            if (currentAnimation != null) {
                currentAnimation.draw(screenCoords.getIntX()+x, screenCoords.getIntY()+y);
            } else {
                super.draw(screenCoords.getIntX()+x, screenCoords.getIntY()+y);
            }
        }
    }

    @Override
    public void draw(){
        if (currentTile().onScreen) {
            if (currentAnimation != null) {
                currentAnimation.draw(screenCoords.getIntX(), screenCoords.getIntY());
            } else {
                super.draw(screenCoords.getIntX(), screenCoords.getIntY());
            }
        }
    }


}
