/*
 * Loads landmarks, the marked spots of a map, from the module's landmarks.dat into a static list.
 * A "landmark" row appends a new entry and makes it lastLandmark, and the rows after it fill in
 * that entry's name, group, description, image and visit script. "onvisit" rows pass the reader on
 * to the Tex script parser after pointing BranchList.lastBranchList at the landmark's script.
 */
package fenviren.bindedobjects;

import java.util.ArrayList;

import org.newdawn.slick.Image;
import org.newdawn.slick.util.Log;

import fenviren.tex.BranchList;
import fenviren.tex.StringAnalyst;

/**
 * Class for storing, loading and accessing landmarks
 * Landmarks represent important spots on the map.
 */
public class Landmarks extends LesserBindedValue {

    /**
     * Entries are appended in file order as "landmark" rows are read.
     */
    public static ArrayList<Landmarks> landmarks = new ArrayList<Landmarks>();
    public static Landmarks lastLandmark;
    /**
     * Script to run when the player enters this landmark
     */
    public BranchList onVisitTex = null;
    public Image image;
    public String group;

    public Landmarks() {
        // The group starts as a single space until a "group" row replaces it.
        group = " ";
    }

    /**
     * Load landmarks from the landmarks.dat file
     */
    public static void loadLandmarks() {
        if (StringAnalyst.isFileExist("landmarks.dat")) {
            StringAnalyst reader = new StringAnalyst();
            reader.openFile("landmarks.dat");

            while (!reader.eof) {
                reader.readRow();
                analyzeStringForLandmarks(reader);
            }
            reader.closeFile();
        }
    }

    public static void analyzeStringForLandmarks(StringAnalyst reader) {
        analyzeStringForLandmarks("-NO-", reader);
    }

    public static void analyzeStringForLandmarks(String getString, StringAnalyst reader) {
        boolean functionWorked = false;
        if (!"-NO-".equals(getString)) {
            reader.fullStr = getString;
        }
        reader.getNextString();
        String nowStr = reader.lastStr;

        if (nowStr.equals("landmark")) {
            functionWorked = true;

            landmarks.add(new Landmarks());
            lastLandmark = landmarks.get(landmarks.size() - 1);
            lastLandmark.ID = reader.getBinding(Binding.landmarkBinding);
            // Every landmark is named "Room" until a later "name" row replaces that.
            lastLandmark.LName = "Room";
        }

        if (nowStr.equals("name")) {
            functionWorked = true;
            lastLandmark.LName = reader.restOfRow();
        }

        if (nowStr.equals("group")) {
            functionWorked = true;
            // Unlike name and desc, the group takes only the next single word of the row.
            lastLandmark.group = reader.getNextString();
        }

        if (nowStr.equals("desc")) {
            functionWorked = true;
            lastLandmark.desc = reader.restOfRow();
        }

        if (nowStr.equals("onvisit")) {
            functionWorked = true;
            // The first "onvisit" row of a landmark creates its script with branch 0; later
            // onvisit rows of the same landmark reuse that list without creating a new one.
            if (lastLandmark.onVisitTex == null) {
                lastLandmark.onVisitTex = new BranchList();
                lastLandmark.onVisitTex.addBranch(0);
                // Pointed at this script before the Tex parser runs, which only receives the
                // reader.
                BranchList.lastBranchList = lastLandmark.onVisitTex;
            }
            Tex.continousAnalysisForTex(reader);
        }

        if (nowStr.equals("image")) {
            functionWorked = true;
            Log.info(nowStr);
            // The code is looked up as written and its bound ID is used as an index into
            // Images.imageList, so the image must already be loaded.
            lastLandmark.image = Images.imageList.get(Binding.readBinding(Binding.imageBinding, reader.getNextString())).image;
        }

        // Unmatched words of two characters or fewer and "//" rows are skipped without an error.
        if (!functionWorked && nowStr.length() > 2) {
            if (!nowStr.startsWith("//")) {
                Log.error("Unknown string: " + nowStr);
            }
        }
    }

    @Override
    public String name() {
        return LName;
    }

    public static String getBindCode(int forType) {
        // Gives the code bound to the given landmark ID under the landmark binding.
        return Binding.getBindCode(Binding.landmarkBinding, forType);
    }

    @Override
    public int bindTypeCode() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
