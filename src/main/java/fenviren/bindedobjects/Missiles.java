/*
 * Loads missiles.dat into the shared list. Each entry can carry an image whose bound code is
 * looked up in Images.imageList.
 */
package fenviren.bindedobjects;

import java.util.ArrayList;

import org.newdawn.slick.Image;

import fenviren.tex.StringAnalyst;

/**
 * Missiles read from missiles.dat, each with an image by code.
 */
public class Missiles extends LesserBindedValue {

    public static ArrayList<Missiles> missiles = new ArrayList<>();

    public Image image;

    public static void loadMissiles() {
        new Missiles().loadTable("missiles.dat", "missile", missiles);
    }

    @Override
    public Missiles newEntry() {
        return new Missiles();
    }

    @Override
    public boolean readRow(StringAnalyst reader) {
        // Only the image keyword is read here. Any other keyword returns false without reading
        // further.
        if (!reader.lastStr.equals("image")) return false;
        image = Images.imageList.get(reader.readBinding(Binding.imageBinding)).image;
        return true;
    }

    @Override
    public String name() {
        return LName;
    }

    @Override
    public int bindTypeCode() {
        return Binding.missileBinding;
    }
}
