/*
 * Draws a horizontal bar by showing the left part of its image in proportion to nowValue over
 * maxValue, with an optional icon and the raw value as text at fixed offsets. draw uses the stored
 * currentLevel, so recalculate must run after the values change.
 */
package fenviren.preui.objects.gui;

import org.newdawn.slick.Font;
import org.newdawn.slick.Image;

import fenviren.bindedobjects.Fonts;
import fenviren.preui.objects.general.Int;

@SuppressWarnings("serial")
public class IntBar extends Marker {

    public Int maxValue = new Int(0);
    public Int nowValue = new Int(0);
    
    public Int currentLevel = new Int(0);
    
    //for bar
    public Image iconImage = null;
    public int iconOffsetX = 0;
    public int iconOffsetY = 0;
    
    //text
    public boolean outputText = false;
    public int textOffsetX = 0;
    public int textOffsetY = 0;
    
    public Font font = null;
    
    public IntBar(int setX, int setY, Image setImage) {
        super(setX, setY);
        this.imageLink = setImage;
        // The text font defaults to Fonts.Droid_Sans_24_Outline.
        this.font = Fonts.Droid_Sans_24_Outline;
    }

    //counts the current level
    public void recalculate() {
        // Integer percent. Example: now 37 and max 120 give 3700 / 120 = 30. With the initial
        // maxValue of 0, the division throws ArithmeticException.
        this.currentLevel.value = this.nowValue.value * 100 / this.maxValue.value;
    }

    //draw - without the filling background!!!
    @Override
    public void draw() {
        // The drawn width is the image width times the level over 100. Example: a 200 pixel image
        // at level 30 draws 60 pixels.
        this.imageLink.getSubImage(0, 0, this.imageLink.getWidth() * this.currentLevel.value/100, this.imageLink.getHeight()).draw(this.screenCoords.getIntX(), this.screenCoords.getIntY());
        
        if (this.iconImage != null) 
            this.iconImage.draw(this.screenCoords.getIntX() + this.iconOffsetX, this.screenCoords.getIntY() + this.iconOffsetY);
        
        if (this.outputText) {
            // Prints nowValue itself, not the percentage.
            this.font.drawString(this.screenCoords.getIntX() + this.textOffsetX, this.screenCoords.getIntY() + this.textOffsetY, Integer.toString(this.nowValue.value));
        }
        
    }
}
