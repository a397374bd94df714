/*
 * Loads creature definitions from creatures.dat into a static list. Each "creature" row starts a
 * record, and the rows after it fill in its stats, images and walk animation. Each row is
 * dispatched on its first token, and unmatched tokens longer than two characters that are not
 * comments are logged. Images and animations are looked up by code in Images and Animations, so
 * those must be loaded before this file is read.
 */
package fenviren.bindedobjects;

import java.util.ArrayList;

import org.newdawn.slick.Animation;
import org.newdawn.slick.Image;
import org.newdawn.slick.util.Log;

import fenviren.preui.objects.general.Int;
import fenviren.tex.StringAnalyst;

public class Creatures extends LesserBindedValue {

    static public ArrayList<Creatures> creatures = new ArrayList<Creatures>();

    public Image image;
    public Image rightSideImage;
    public Image leftSideImage;
    public Animation walkAnimation;
    public int movementSpeed;
    /**
     * Defaults kept when a record has no matching row: 1 HP, zero damage and direction 6.
     */
    public int maxHP = 1;
    /**
     * Damage is held in Int objects, and the parsed rows set their value field rather than
     * replacing them.
     */
    public Int shootingDamage = new Int(0);
    public Int meleeDamage = new Int(0);
    public int defaultDirection = 6;
    public String group;
    

    public static void loadCreatures() {

        if (StringAnalyst.isFileExist("creatures.dat")) {
            StringAnalyst reader = new StringAnalyst();
            reader.openFile("creatures.dat");
            while (!reader.eof) {
                reader.readRow();
                analyzeStringForCreatures(reader);
            }
            reader.closeFile();
        }

    }

    public static Creatures lastCreature;

    public static void analyzeStringForCreatures(StringAnalyst analyst) {
        analyzeStringForCreatures("-NO-", analyst);
    }

    public static void analyzeStringForCreatures(String getString, StringAnalyst analyst) {
        
        // Same row rule as the other loaders: "-NO-" reuses the analyst's current row.
        if (!"-NO-".equals(getString)) {
            analyst.fullStr = getString;
        }

		analyst.getNextString();
		String nowStr = analyst.lastStr;

		boolean withResult = false;


        if (nowStr.equals("creature")) {
            creatures.add(new Creatures());
            lastCreature = creatures.get(creatures.size() - 1);
            lastCreature.ID = analyst.getBinding(Binding.creatureBinding);
            withResult = true;
        }

        // Like every property row, this writes into lastCreature and needs a "creature" row
        // earlier in the file.
        if (nowStr.equals("name")) {
            lastCreature.LName = analyst.getNextString();
            withResult = true;
        }

        if (nowStr.equals("group")) {
            lastCreature.group = analyst.getNextString();
            withResult = true;
        }
        
        if (nowStr.equals("hp")) {
            lastCreature.maxHP = analyst.getNextNumber();
            withResult = true;
        }

        if (nowStr.equals("shootingdamage")) {
            lastCreature.shootingDamage.value = analyst.getNextNumber();
            withResult = true;
        }

        if (nowStr.equals("meleedamage")) {
            lastCreature.meleeDamage.value = analyst.getNextNumber();
            withResult = true;
        }

        if (nowStr.equals("movement")) {
            lastCreature.movementSpeed = analyst.getNextNumber();
            withResult = true;
        }

        if (nowStr.equals("desc")) {
            lastCreature.desc = analyst.restOfRow();
            withResult = true;
        }

        if (nowStr.equals("image")) {
            // The image code is read with readBinding, so it is not created if absent, and its ID
            // must be a valid index into Images.imageList.
            lastCreature.image = Images.imageList.get(Binding.readBinding(Binding.imageBinding, analyst.getNextString())).image;
            withResult = true;
        }

        if (nowStr.equals("rightimage")) {
            lastCreature.rightSideImage = Images.imageList.get(Binding.readBinding(Binding.imageBinding, analyst.getNextString())).image;
            withResult = true;
        }

        if (nowStr.equals("direction")) {
            lastCreature.defaultDirection = analyst.getNextNumber();
            withResult = true;
        }
        

        if (nowStr.equals("leftimage")) {
            lastCreature.leftSideImage = Images.imageList.get(Binding.readBinding(Binding.imageBinding, analyst.getNextString())).image;
            withResult = true;
        }

        // The animation ID from the analyst indexes the Animations list, so that animation must
        // already be loaded there.
        if (nowStr.equals("walkanimation")) {
            lastCreature.walkAnimation = Animations.getAnimationByID(analyst.getBinding(Binding.animationBinding)).animation;
            withResult = true;
        }

		if (!withResult && nowStr.length() > 2 && !nowStr.startsWith("//")) {
			Log.error("Unknown string: " + nowStr);
		}



    }

    @Override
    public String name() {
        return LName;
    }

    /**
     * Reverse lookup from a creature ID to its code, or null when no code has that ID.
     */
    public static String getBindCode(int forType) {
        return (Binding.getBindCode(Binding.creatureBinding, forType));
    }

    @Override
    public int bindTypeCode() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
