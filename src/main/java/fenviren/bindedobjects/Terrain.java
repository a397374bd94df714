/*
 * Loads terrain types from terrain.dat and maps map characters to terrain indexes. Each "terrain"
 * row appends a new entry, and the attribute rows after it (symbol, name, group, speed, standable,
 * image) fill in that most recent entry. Once loading ends, the shared tile width and height are
 * taken from the first terrain's image.
 */
package fenviren.bindedobjects;

import java.util.ArrayList;
import java.util.Iterator;

import org.newdawn.slick.Image;
import org.newdawn.slick.util.Log;

import fenviren.tex.StringAnalyst;

public class Terrain extends LesserBindedValue {
  public static int GENERIC_TERRAIN = 0;
  
  public Image image = null;   

  public char charCode;

  /**
   * Req treats a moveCost of -1 as impassable when it checks movement.
   */
  public float moveCost = 1f;
  /**
   * Becomes true only when a "standable" row appears in the terrain's block.
   */
  public boolean canStandOn = false;

  public String group = " ";

  public static int tileWidth, tileHeight;

  public static ArrayList<Terrain> terrains = new ArrayList<Terrain>();
  public static Terrain lastTerrain;

  public static void loadTerrain() {
    boolean validFile = StringAnalyst.isFileExist("terrain.dat");
    if (validFile) {
      StringAnalyst reader = new StringAnalyst();
      reader.openFile("terrain.dat");
      while (!reader.eof) {
        reader.readRow();
        analyzeStringForTerrain(reader);
      }

      // Needs at least one terrain, and the first terrain must have an image row, or this line
      // fails.
      tileWidth = terrains.get(0).image.getWidth();
      tileHeight = terrains.get(0).image.getHeight();

      reader.closeFile();
    }
  }

  public static void analyzeStringForTerrain(StringAnalyst analyst) {
    analyzeStringForTerrain("-NO-", analyst);
  }

  public static void analyzeStringForTerrain(String getString, StringAnalyst analyst) {
    if (!("-NO-".equals(getString))) {
      analyst.fullStr = getString;
    }
    
    analyst.checkForAliases();
    analyst.getNextString();
    String nowStr = analyst.lastStr;

    boolean withResult = false;

    if (nowStr.equals("terrain")) {
      Terrain.terrains.add(new Terrain());
      Terrain.lastTerrain = Terrain.terrains.get(Terrain.terrains.size() - 1);
      Terrain.lastTerrain.ID = analyst.getBinding(Binding.terrainBinding);
      Terrain.lastTerrain.LName = "Tile";

      withResult = true;
    }

    if (nowStr.equals("symbol")) {
      Terrain.lastTerrain.charCode = analyst.getNextChar();
      withResult = true;
    }

    if (nowStr.equals("name")) {
      Terrain.lastTerrain.LName = analyst.restOfRow();
      withResult = true;
    }

    if (nowStr.equals("group")) {
      Terrain.lastTerrain.group = analyst.getNextString();
      withResult = true;
    }

    if (nowStr.equals("speed")) {
      Terrain.lastTerrain.moveCost = analyst.getNextFloat();
      withResult = true;
    }

    if (nowStr.equals("standable")) {
      Terrain.lastTerrain.canStandOn = true;
      withResult = true;
    }

    if (nowStr.equals("image")) {
      Log.info(nowStr);
      // Takes the image from Images.imageList at the index given by the image binding, so that
      // image has to be loaded before terrain.
      Terrain.lastTerrain.image = Images.imageList.get(Binding.readBinding(Binding.imageBinding, analyst.getNextString())).image;
      withResult = true;
    }

    // Unlike the other parsers, this one also lets rows starting with "#" pass silently.
    if ((!withResult) && (nowStr.length() > 2) && (!(nowStr.startsWith("//"))) && (!(nowStr.startsWith("#")))) {
      Log.error("Unknown string: " + nowStr);
    }

  }

  @Override
  public int bindTypeCode() {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public String name() {
    return LName;
  }

  /**
   * Returns the list position of the first terrain whose symbol matches. It needs a non-empty
   * list. With symbols '.', '#', '~', input '#' gives 1. An unknown 'x' logs an error and returns
   * 2, the last position.
   */
  public static int charToTerrain(char fromChar) {
    Iterator<Terrain> x = terrains.iterator();
    Terrain nowTerrain = x.next();
    int counter = 0;

    while (x.hasNext() && (nowTerrain.charCode != fromChar)) {
      nowTerrain = x.next();
      counter++;
    }

    if (nowTerrain.charCode != fromChar) {
      Log.error("unknown terrain " + fromChar);
    }

    return (counter);
  }
}
