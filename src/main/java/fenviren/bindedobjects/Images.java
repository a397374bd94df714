/*
 * Builds a static table of Images entries from row-based data files, where the first word of each
 * row picks an action. "image" and "tile" rows append a new entry and make it lastImage; "file"
 * and "group" rows then fill in that newest entry, so they need an earlier entry row. A
 * "fromimage" row picks an already loaded image as the sheet, and each later "tile" row cuts the
 * next tile from its top row at the current tile size. loadUIImages reads the shared init file
 * with isGlobal true and caches common interface images, while loadImages reads the module's file
 * with isGlobal false; isGlobal decides where "file" paths point.
 */
package fenviren.bindedobjects;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.util.Log;

import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.Node;
import fenviren.tex.StringAnalyst;

/**
 * Class representing bitmap/tile images.
 */
public class Images extends Node {

    /**
     * Set by a "file" row or cut from tileSet by a "tile" row; it stays null if the file failed to
     * load.
     */
    public Image image;
    public String LName;
    /**
     * Defaults to "misc" and is replaced by the whole rest of a "group" row.
     */
    public String group;

    public Images() {
        group = "misc";
    }
    public static Image tileBorder32;
    /**
     * Tile sizes default to 16 pixels and change through "tilesizex" and "tilesizey" rows, which
     * affect only tile rows read after them.
     */
    public static int tileSizeX = 16;
    public static int tileSizeY = 16;

    /**
     * Lookups by code use the bound ID as an index into this list, so they rely on each ID
     * equalling the entry's position.
     */
    public static ArrayList<Images> imageList = new ArrayList<Images>();
    public static Images lastImage;
    public static Image tileSet = null;
    /**
     * Reset to 0 by each "fromimage" row, so every sheet is cut from its left edge.
     */
    public static int tileSetCounter = 0;
    public static Image podcast_Icon;
    public static Image Button1_Blue;
    public static Image HoveredButton1_Blue;
    public static Image Button1_Black;
    public static Image Button1_Gray;
    public static Image HoveredButton1_Light;
    public static Image Menu1_Sandy_400_300;
    public static Image Menu1_Steel_300_300;
    public static Image Menu1_Steel_400_400;
    public static Image Menu1_Steel_800_600;
    public static Image Menu1_Gray_300_300;
    public static Image Menu1_Gray_400_300;
    public static Image Plus_Button;
    public static Image Minus_Button;
    //----- back images for the menu links
    public static Image LastUsedButtonImage;
    public static Image LastUsedHoveredButtonImage;
    public static Image MenuButton1;
    public static Image MenuHoveredButton1;

    public static void loadUIImages() {
        StringAnalyst reader = new StringAnalyst();
        // Set before the file is read, because "file" rows check it to build their paths.
        Images.isGlobal = true;
        reader.openGlobalFile("data/init/images.dat");

        while (!reader.eof) {
            reader.readRow();
            analyzeStringForImages(reader);
        }

        reader.closeFile();

        // These lookups come after the loop because the codes only have entries once their rows
        // have been read.
        Button1_Black = Images.getImageByCode("button_200_45_01_black");
        HoveredButton1_Blue = Images.getImageByCode("button_200_45_01_blue");
        Button1_Blue = Images.getImageByCode("button_200_45_01_dark_blue");
        Button1_Gray = Images.getImageByCode("button_200_45_01_gray");
        HoveredButton1_Light = Images.getImageByCode("button_200_45_01_light");

        Menu1_Gray_300_300 = Images.getImageByCode("menu_300_300_01");
        Menu1_Steel_300_300 = Images.getImageByCode("menu_300_300_04");

        Menu1_Gray_400_300 = Images.getImageByCode("menu_400_300_01");
        Menu1_Sandy_400_300 = Images.getImageByCode("menu_400_300_03");

        Menu1_Steel_400_400 = Images.getImageByCode("menu_400_400_04");
        Menu1_Steel_800_600 = Images.getImageByCode("menu_800_600_04");

        Plus_Button = Images.getImageByCode("plus");
        Minus_Button = Images.getImageByCode("minus");
    }

    public static void loadImages() {
        StringAnalyst reader = new StringAnalyst();
        Images.isGlobal = false;
        reader.openFile("images.dat");

        while (!reader.eof) {
            reader.readRow();
            analyzeStringForImages(reader);
        }

        reader.closeFile();
    }

    public static void analyzeStringForImages(StringAnalyst reader) {
        // The "-NO-" marker tells the other overload to keep the row the reader already holds.
        analyzeStringForImages("-NO-", reader);
    }

    public static boolean isGlobal = false;

    public static void analyzeStringForImages(String getString, StringAnalyst reader) {
        boolean functionWorked = false;
        if (!"-NO-".equals(getString)) {
            reader.fullStr = getString;
        }
        // Aliases are resolved before the first word is taken, so an alias can stand for a code
        // word.
        reader.checkForAliases();
        reader.getNextString();
        String nowStr = reader.lastStr;

        if (nowStr.equals("fromimage")) {
            functionWorked = true;
            // The code read here must name an image already in imageList, whose loaded picture
            // becomes the sheet for later tiles.
            Images.tileSet = Images.imageList.get(reader.readBinding(Binding.imageBinding)).image;
            Images.tileSetCounter = 0;
        }

        if (nowStr.equals("group")) {
            functionWorked = true;
            Images.lastImage.group = reader.restOfRow();
        }

        if (nowStr.equals("tile")) {
            functionWorked = true;
            Images.imageList.add(new Images());
            Images.lastImage = Images.imageList.get(Images.imageList.size() - 1);
            Images.lastImage.ID = reader.getBinding(Binding.imageBinding);
            // Needs an earlier "fromimage" row, since tileSet starts as null. Each tile row moves
            // the counter on by one, one tile to the right along the set's top row.
            Images.lastImage.image = Images.tileSet.getSubImage(Images.tileSizeX * Images.tileSetCounter, 0, Images.tileSizeX, Images.tileSizeY);

            // With 16-pixel tiles, the first three tiles after a "fromimage" row are cut at x 0,
            // 16 and 32.
            Images.tileSetCounter++;
        }

        if (nowStr.equals("image")) {
            functionWorked = true;
            Images.imageList.add(new Images());
            Images.lastImage = Images.imageList.get(Images.imageList.size() - 1);
            Images.lastImage.LName = reader.getNextString();
            // The entry's ID is bound from its name, which is read as the next word of the row.
            Images.lastImage.ID = Binding.getBinding(Binding.imageBinding, Images.lastImage.LName);
        }

        if (nowStr.equals("tilesizex")) {
            functionWorked = true;
            tileSizeX = reader.getNextNumber();
        }

        if (nowStr.equals("tilesizey")) {
            functionWorked = true;
            tileSizeY = reader.getNextNumber();
        }

        if (nowStr.equals("file")) {
            functionWorked = true;
            StringBuilder pathName = new StringBuilder();
            // For example, "file a.png" gives "/data/init/a.png" when global, or gameDataDir
            // followed by "images/a.png" otherwise.
            if (Images.isGlobal) {
                pathName.append("/data/init/");
            } else {
                pathName.append(Detonator.INSTANCE.gameDataDir);
                pathName.append("images/");
            }
            pathName.append(reader.getNextString());
            try {
                Images.lastImage.image = new Image(pathName.toString());
            } catch (SlickException ex) {
                Logger.getLogger(Images.class.getName()).log(Level.SEVERE, null, ex);
            }
        }



        // Unmatched first words of two characters or fewer, and rows starting with "//", pass
        // without an error.
        if (!functionWorked && nowStr.length() > 2) {
            if (!nowStr.startsWith("//")) {
                Log.error("Unknown string: " + nowStr);
            }
        }
    }

    public static Images getImagesByID(int getCode) {
        // -1 stands for no image and yields null; any other index outside the list makes
        // ArrayList.get throw.
        if (getCode != -1) {
            return Images.imageList.get(getCode);
        } else {
            return null;
        }
    }

    public static Image getImageByID(int getCode) {
        return Images.imageList.get(getCode).image;
    }

    public static Image getImageByCode(String getCode) {
        // The code is lowercased before lookup, so "Plus" and "plus" find the same entry.
        return Images.imageList.get(Binding.readBinding(Binding.imageBinding, getCode.toLowerCase())).image;
    }

    @Override
    public String name() {
        return this.LName;
    }

    public static int getCenteredX(Image reqImage) {
        // Centres horizontally with integer division: a 200-pixel image on an 800-pixel screen
        // gives x = 300.
        return (Detonator.INSTANCE.ScreenSizeX - reqImage.getWidth()) / 2;
    }

    public static int getCenteredY(Image reqImage) {
        return (Detonator.INSTANCE.ScreenSizeY - reqImage.getHeight()) / 2;
    }
}
