package fenviren.bindedobjects;

import java.util.ArrayList;

import org.newdawn.slick.Animation;
import org.newdawn.slick.Image;

/**
 * Tile effects read from effects.dat: an image and an animation by code, and whether units pass.
 */
public class Effects extends LesserBindedValue {

    public static ArrayList<Effects> effects = new ArrayList<>();

    public Image image;
    public Animation animation = null;
    public boolean isPasseable = true;

    public static void loadEffects() {
        loadTable("effects.dat", "effect", effects, Effects::new, reader -> reader.getBinding(Binding.effectBinding),
                (reader, last) -> {
                    if (reader.lastStr.equals("image")) {
                        last.image = Images.imageList.get(reader.readBinding(Binding.imageBinding)).image;
                    } else if (reader.lastStr.equals("animation")) {
                        last.animation = Animations.getAnimationByID(reader.readBinding(Binding.animationBinding)).animation;
                    } else if (reader.lastStr.equals("passable")) {
                        last.isPasseable = reader.getNextBoolean();
                    } else {
                        return false;
                    }
                    return true;
                });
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
