package fenviren.bindedobjects;

import java.util.ArrayList;

import org.newdawn.slick.Image;

/**
 * Missiles read from missiles.dat, each with an image by code.
 */
public class Missiles extends LesserBindedValue {

    public static ArrayList<Missiles> missiles = new ArrayList<>();

    public Image image;

    public static void loadMissiles() {
        loadTable("missiles.dat", "missile", missiles, Missiles::new, reader -> reader.getBinding(Binding.missileBinding),
                (reader, last) -> {
                    if (!reader.lastStr.equals("image")) return false;
                    last.image = Images.imageList.get(reader.readBinding(Binding.imageBinding)).image;
                    return true;
                });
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
