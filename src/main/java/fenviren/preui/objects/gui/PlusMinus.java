/*
 * Clicks are routed by mouse x against where the two button images are drawn at the marker's right
 * end, and the text is rebuilt from the label and the value after every click, whether or not
 * anything changed.
 */
package fenviren.preui.objects.gui;

import org.lwjgl.input.Mouse;
import org.newdawn.slick.Image;

import fenviren.bindedobjects.Images;
import fenviren.preui.objects.general.SmallPoints;

/**
 * A line of text with a value and its - and + buttons at the right end. A point moves between
 * the value and the pool, and the value stays within 0 and maxValue.
 */
public class PlusMinus extends TextMarker {
    public SmallPoints value = new SmallPoints(0, 0);
    /**
     * May be null: then plus checks only maxValue, and minus returns the point nowhere.
     */
    public SmallPoints pool;
    public int maxValue;
    public String label = "";

    public PlusMinus(Image setImage, int setx, int sety, int setID, SmallPoints usePool, int setMaxValue) {
        super(setImage, setImage, setx, sety, setID);
        pool = usePool;
        maxValue = setMaxValue;
    }

    @Override
    public MarkerType markerID() {
        return MarkerType.PlusMinusMarker;
    }

    @Override
    public void setText(String setText) {
        // Keeps the bare label so the value can be appended; for example, label "Strength" with
        // value 3 shows "Strength: 3".
        label = setText;
        updateText();
    }

    public void updateText() {
        super.setText(label + ": " + value.now.value);
    }

    /**
     * A button's left x, fromEnd button widths back from the image's right end: plus at 1, minus
     * at 2, so minus sits just left of plus.
     */
    private int buttonX(Image button, int fromEnd) {
        return getImageEndX() - button.getWidth() * fromEnd;
    }

    @Override
    public void draw() {
        super.draw();
        Images.Minus_Button.draw(buttonX(Images.Minus_Button, 2), screenCoords.getIntY());
        Images.Plus_Button.draw(buttonX(Images.Plus_Button, 1), screenCoords.getIntY());
    }

    @Override
    public boolean processClick() {
        int mouseX = Mouse.getX();
        // From plus's left edge rightwards counts as plus, between the two left edges as minus,
        // and further left changes nothing.
        if (mouseX >= buttonX(Images.Plus_Button, 1)) {
            if (value.now.value < maxValue && (pool == null || pool.now.value > 0)) {
                value.increase(1);
                if (pool != null) pool.decrease(1);
            }
        } else if (mouseX >= buttonX(Images.Minus_Button, 2) && value.now.value > 0) {
            value.decrease(1);
            if (pool != null) pool.increase(1);
        }
        updateText();
        return super.processClick();
    }
}
