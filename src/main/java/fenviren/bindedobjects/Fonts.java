/*
 * Loads bitmap font definitions and exposes the fonts the interface uses as static fields. Rows
 * from the global fonts file or from the game's fonts.dat go through analyzeStringForFonts. There
 * a "font" row appends a record, names it after its code and binds that code, and a "file" row
 * loads the AngelCode font for the latest record. loadGlobalFonts then resolves fixed codes into
 * the static Font fields, so the file it reads must define those codes.
 */
package fenviren.bindedobjects;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.newdawn.slick.AngelCodeFont;
import org.newdawn.slick.Font;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.util.Log;

import fenviren.preui.agents.Detonator;
import fenviren.tex.StringAnalyst;

public class Fonts extends LesserBindedValue {

    static public ArrayList<Fonts> fonts = new ArrayList<Fonts>();
    public AngelCodeFont font;

    public static void loadGlobalFonts() {
        StringAnalyst reader = new StringAnalyst();
        reader.openGlobalFile("data/init/fonts.dat");
        while (!reader.eof) {
            reader.readRow();
            analyzeStringForFonts(reader);
        }
        reader.closeFile();
        // getFontByCode returns null for unknown codes, so each code here must have been read
        // above.
        defaultFont = getFontByCode("droid_20_sans").font;
        Djvu_16 = getFontByCode("djvu_16_sans_bold").font;
        Droid_Sans_16_No_Outline = getFontByCode("djvu_16_sans_bold").font;
        Droid_Sans_24_Outline = getFontByCode("droid_24_sans").font;
        Droid_Sans_20_Outline = getFontByCode("droid_20_sans").font;
        Djvu_16_Bold_Outline = getFontByCode("djvu_16_sans_bold").font;
        Liberation_Sans_64_Outline = getFontByCode("liberation_64_sans").font; 
    }

    public static void loadFonts() {
        StringAnalyst reader = new StringAnalyst();
        reader.openFile("fonts.dat");
        while (!reader.eof) {
            reader.readRow();
            analyzeStringForFonts(reader);
        }
        reader.closeFile();
    }


    public static void analyzeStringForFonts(StringAnalyst analyst) {
        analyzeStringForFonts("-NO-", analyst);
    }

    public static Fonts lastFont;

    /**
     * Builds both file names from one base path; for example fonts/x gives fonts/x.fnt and
     * fonts/x_0.png. A load failure is logged and yields null.
     */
    public static AngelCodeFont getFontFromFile(String fromString) {
        try {
            return new AngelCodeFont(fromString + ".fnt", fromString + "_0.png");
        } catch (SlickException ex) {
            Logger.getLogger(Fonts.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }

    public static void analyzeStringForFonts(String getString, StringAnalyst analyst) {
        
        if (!"-NO-".equals(getString)) {
            analyst.fullStr = getString;
        }

		analyst.getNextString();
		String nowStr = analyst.lastStr;

		boolean withResult = false;


        if (nowStr.equals("font")) {
            fonts.add(new Fonts());
            lastFont = fonts.get(fonts.size() - 1);
            // The code doubles as the first name; a later name row changes LName but not the
            // binding.
            lastFont.LName = analyst.getNextString();
            lastFont.ID = Binding.getBinding(Binding.fontBinding, lastFont.LName);
            withResult = true;
        }


        if (nowStr.equals("file")) {
            StringBuilder pathName = new StringBuilder();
            // The path always starts in the game data directory, even when the global file is
            // being read.
            pathName.append(Detonator.INSTANCE.gameDataDir);
            pathName.append("data/init/fonts/");

            pathName.append(analyst.getNextString());
            // A failed load leaves this record's font null.
            lastFont.font = getFontFromFile(pathName.toString());
            withResult = true;

        }

        if (nowStr.equals("name")) {
            lastFont.LName = analyst.getNextString();
            withResult = true;
        }

        if (nowStr.equals("desc")) {
            lastFont.desc = analyst.restOfRow();
            withResult = true;
        }

		if (!withResult && nowStr.length() > 2 && !nowStr.startsWith("//")) {
			Log.error("Unknown string: " + nowStr);
		}



    }
    /**
     * Filled only by loadGlobalFonts; null before it runs.
     */
    public static Font defaultFont;
    public static Font Djvu_16_Bold_Outline;
    public static Font Djvu_16;
    public static Font Droid_Sans_24_Outline;
    public static Font Droid_Sans_16_No_Outline;
    public static Font Droid_Sans_20_Outline;
    public static Font Liberation_Sans_64_Outline;
    
    

    @Override
    public String name() {
        return LName;
    }

    public static Fonts getFontByID(int getCode) {
        return fonts.get(getCode); 
    }

    /**
     * Besides the -1 check, the size check covers a code that was bound without a matching record
     * in the list.
     */
    public static Fonts getFontByCode(String getCode) {
        int setCode = Binding.readBinding(Binding.fontBinding, getCode.toLowerCase());
        if (setCode != -1 && fonts.size() > setCode) {
            return fonts.get(setCode);
        } else {
            return null;
        }
    }

    @Override
    public int bindTypeCode() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
