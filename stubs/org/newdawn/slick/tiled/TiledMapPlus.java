/*
 * Stand-in for TiledMapPlus, a class of a later Slick2D that version 1.0.2 lacks. Everything
 * recall.RecallMap calls is already on Slick's own TiledMap, so this only opens the map file.
 */
package org.newdawn.slick.tiled;

import org.newdawn.slick.SlickException;

public class TiledMapPlus extends TiledMap {

    public TiledMapPlus(String ref) throws SlickException {
        super(ref);
    }
}
