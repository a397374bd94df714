/*
 * Loads effects.dat into the shared list. readRow handles an entry's image, animation and passable
 * rows, and leaves every other keyword unhandled.
 */
package fenviren.bindedobjects;

import java.util.ArrayList;

import org.newdawn.slick.Animation;
import org.newdawn.slick.Image;

import fenviren.tex.StringAnalyst;

/**
 * Tile effects read from effects.dat: an image and an animation by code, and whether units pass.
 */
public class Effects extends LesserBindedValue {

    public static ArrayList<Effects> effects = new ArrayList<>();

    public Image image;
    /**
     * This stays null unless the entry has an animation row.
     */
    public Animation animation = null;
    /**
     * An entry with no passable row lets units pass.
     */
    public boolean isPasseable = true;

    public static void loadEffects() {
        new Effects().loadTable("effects.dat", "effect", effects);
    }

    @Override
    public Effects newEntry() {
        return new Effects();
    }

    @Override
    public boolean readRow(StringAnalyst reader) {
        if (reader.lastStr.equals("image")) {
            // The bound code is used as a position in Images.imageList.
            image = Images.imageList.get(reader.readBinding(Binding.imageBinding)).image;
        } else if (reader.lastStr.equals("animation")) {
            animation = Animations.getAnimationByID(reader.readBinding(Binding.animationBinding)).animation;
        } else if (reader.lastStr.equals("passable")) {
            isPasseable = reader.getNextBoolean();
        } else {
            // Returning false tells the caller that this keyword was not consumed here.
            return false;
        }
        return true;
    }

    @Override
    public String name() {
        return LName;
    }

    @Override
    public int bindTypeCode() {
        return Binding.effectBinding;
    }
}
