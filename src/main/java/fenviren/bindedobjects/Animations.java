/*
 * Loads animation records from animations.dat into a shared static list and looks them up by bound
 * code or by index. loadAnimations passes each row to analyzeStringForAnimations, which reads the
 * row's first token as a keyword. An "animation" row appends a new record and makes it
 * lastAnimation, and the rows after it fill in that record. Tile size and duration are static, so
 * they carry over to later records until a row changes them. The sprite sheet is built from them
 * as soon as a "file" row is read. Lookups rely on each record's list position matching its
 * animation binding ID.
 */
package fenviren.bindedobjects;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.newdawn.slick.Animation;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.SpriteSheet;
import org.newdawn.slick.util.Log;

import fenviren.preui.agents.Detonator;
import fenviren.tex.StringAnalyst;

public class Animations extends LesserBindedValue {

    /**
     * Null until a "file" row for this record loads a sprite sheet.
     */
    public Animation animation;

    /**
     * Picks the folder for "file" rows: the fixed /data/init/ folder when true, otherwise the
     * anima/ subfolder of the game data directory.
     */
    public static boolean isGlobal = false;

    public static int tileSizeX = 32;
    public static int tileSizeY = 32;
    public static int animFrames = 6;
    public static int animDuration = 20;


    static public ArrayList<Animations> animations = new ArrayList<Animations>();

    public static void loadAnimations() {

        // A missing file is skipped silently and leaves the list unchanged.
        if (StringAnalyst.isFileExist("animations.dat")) {
            StringAnalyst reader = new StringAnalyst();
            reader.openFile("animations.dat");
            while (!reader.eof) {
                reader.readRow();
                analyzeStringForAnimations(reader);
            }
            reader.closeFile();
        }

    }

    public static Animations lastAnimation;

    public static void analyzeStringForAnimations(StringAnalyst analyst) {
        analyzeStringForAnimations("-NO-", analyst);
    }

    public static void analyzeStringForAnimations(String getString, StringAnalyst analyst) {

        
        // "-NO-" means parse the row the analyst already holds; any other string replaces that row
        // first.
        if (!"-NO-".equals(getString)) {
            analyst.fullStr = getString;
        }

		analyst.getNextString();
		String nowStr = analyst.lastStr;

		boolean withResult = false;


        if (nowStr.equals("animation")) {
            animations.add(new Animations());
            lastAnimation = animations.get(animations.size() - 1);
            lastAnimation.ID = analyst.getBinding(Binding.animationBinding);
            withResult = true;
        }

        // Property rows write into lastAnimation, so an "animation" row must come before them in
        // the file.
        if (nowStr.equals("name")) {
            lastAnimation.LName = analyst.getNextString();
            withResult = true;
        }

        if (nowStr.equals("desc")) {
            lastAnimation.desc = analyst.restOfRow();
            withResult = true;
        }
        
        if (nowStr.equals("tilesizex")) {
           tileSizeX = analyst.getNextNumber();
            withResult = true;
        }

        if (nowStr.equals("tilesizey")) {
           tileSizeY = analyst.getNextNumber();
            withResult = true;
        }
        
        if (nowStr.equals("frames")) {
           animFrames = analyst.getNextNumber();
            withResult = true;
        }

        if (nowStr.equals("duration")) {
           animDuration = analyst.getNextNumber();
            withResult = true;
        }


        // Example: with isGlobal false and the token walk.png, the sheet path is gameDataDir
        // followed by anima/walk.png.
        if (nowStr.equals("file")) {

            StringBuilder pathName = new StringBuilder();

            if (isGlobal == true) {
                pathName.append("/data/init/");
            } else {
                pathName.append(Detonator.INSTANCE.gameDataDir);
                pathName.append("anima/");
            }
            pathName.append(analyst.getNextString());
            SpriteSheet sheet = null;
            try {
                sheet = new SpriteSheet(pathName.toString(), tileSizeX, tileSizeY);
                // Every tile of the sheet becomes one frame, each shown for animDuration
                // milliseconds. A sheet that fails to load leaves the animation unset.
                lastAnimation.animation = new Animation(sheet, animDuration);
            } catch (SlickException ex) {
                Logger.getLogger(Animations.class.getName()).log(Level.SEVERE, null, ex);
            }
            withResult = true;
        }


        

		// A row whose keyword matched nothing is logged unless it is a comment or at most two
		// characters long, which lets blank rows pass.
		if (!withResult && nowStr.length() > 2 && !nowStr.startsWith("//")) {
			Log.error("Unknown string: " + nowStr);
		}



    }

    @Override
    public String name() {
        return LName;
    }

    /**
     * The ID is used directly as the list index, so it must be a binding ID already read from the
     * file.
     */
    public static Animations getAnimationByID(int getCode) {
        return animations.get(getCode);
    }

    public static Animations getAnimationByCode(String getCode) {
        // The code is lowercased before lookup. An unknown code makes readBinding log an error and
        // return -1, which gives null.
        int setCode = Binding.readBinding(Binding.animationBinding, getCode.toLowerCase());
        return setCode == -1 ? null : animations.get(setCode);
    }

    @Override
    public int bindTypeCode() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
