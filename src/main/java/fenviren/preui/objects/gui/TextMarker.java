/*
 * Draws an optional marker image with a TextCapsule on top of it, with the capsule's wrap width
 * taken from the image width and its position kept in step with the marker. Text changes reset the
 * width and position and then re-cut the capsule into wrapped lines. A static lastTextMarker lets
 * callers place the next marker under the previous one. Clicking can run the actions of the Action
 * bound to this marker.
 */
package fenviren.preui.objects.gui;

import java.io.IOException;
import java.io.Writer;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.newdawn.slick.Font;
import org.newdawn.slick.Image;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Action;
import fenviren.bindedobjects.Fonts;
import fenviren.preui.utils.layout.FontHelper;
import fenviren.preui.utils.layout.HorizontalAlign;
import fenviren.preui.utils.layout.VerticalAlign;

/**
 * A simple button image which is able to display a text on top of it.
 */
public class TextMarker extends Marker {
    /**
     * Filled only by calculateTotalHeight.
     */
    public int totalTextSize;
    public Fonts fontReference = null;
    /**
     * The capsule is linked back to this marker through parentNode in setDefaultOffset, which it
     * needs for hover checks when drawing.
     */
    public TextCapsule textCapsule = new TextCapsule();
    
    /**
     * calculateNextYPosition, calculateNextXPosition and setLastText all read this, so it must be
     * set before any of them is called.
     */
    public static TextMarker lastTextMarker;
    
    @Override
    public void saveToFile(Writer out){
        StringBuilder outputString = new StringBuilder();
        outputString.append("element textmarker ");
        outputString.append(stringID);
        outputString.append(" ");
        outputString.append((screenCoords.getIntX()));
        outputString.append(" ");
        outputString.append((screenCoords.getIntY()));
        outputString.append(" ");
        // The record is element kind, id, x, y, image name, font name and width, followed by a
        // setelementtext line carrying the text.
        outputString.append(originalImage.LName);
        outputString.append(" ");
        outputString.append(fontReference.LName);
        outputString.append(" ");
        outputString.append(imageWidth);
        outputString.append("\n");
        
        outputString.append("setelementtext ");
        outputString.append(stringID);
        outputString.append(" ");
        outputString.append(textCapsule.text);
        outputString.append("\n");

        Log.info("String was written: "+outputString.toString());
        try {  
            out.write(outputString.toString());
        } catch (IOException ex) {
            Logger.getLogger(Marker.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    @Override
    public MarkerType markerID(){
        return MarkerType.ButtonMarker;
    }
    
    @Override
    public String name() {
        return "TextMarker";
    }
    
    @Override
    public int textHeight() {
        // Measures the raw text, not the wrapped lines.
        return textCapsule.font.getHeight(textCapsule.text);
    }
    
    public int textWidth() {
        return textCapsule.font.getWidth(textCapsule.text);
    }
    
    public void processRelatedAction(){
        // relatedNode must be an Action, or this cast throws.
        Action currentAction = ((Action)relatedNode);
        Log.info("ggag");
        // Nothing runs unless the requirements hold; the optional eval step then runs before the
        // action list.
        if (currentAction.reqs.isFulfilled()){
            Log.info("do eeet");
            if (currentAction.eval != null){
                currentAction.eval.processSilently();
            }
            
            Log.info("Size: r " + currentAction.acts.size());
            currentAction.acts.process();
        }
    }
    
    /**
     * Repeats the y advance of TextCapsule.renderLines without drawing. It starts at the
     * vertical-align offset and adds each line's height, plus 2 when xoffsetHack is zero. For
     * example, with centre alignment, two lines of height 10 and a marker height of 40, it starts
     * at (40-20)/2 = 10 and then adds 12 and 12, giving 34. It needs at least one wrapped line,
     * because textLines[0] is read.
     */
    public void calculateTotalHeight(){
        totalTextSize = TextCapsule.getStartYWithVerticalAlign(
            (textCapsule.textLines.length * textCapsule.font.getHeight(textCapsule.textLines[0])), getHeight(),
            textCapsule.textVAlign);
                int StoredHeight;
        for (String line : textCapsule.textLines) {
            if (Math.abs(textCapsule.xoffsetHack)>0){
                int fittingOffset = FontHelper.getVisibleCharactersFromStart(textCapsule.font, line,
                        Math.abs(textCapsule.xoffsetHack), 1.0F);
                String substring = line.substring(fittingOffset, line.length());
                StoredHeight = textCapsule.font.getHeight(substring);
            }else{
                StoredHeight = textCapsule.font.getHeight(line)+2;
            }            
            
            totalTextSize+= StoredHeight;
        }
    }
    
    public TextMarker(Image setImage, Image setHoveredImage, int setx, int sety, int setID) {
        super(setImage, setHoveredImage,setx, sety);
        this.ID= setID;
        textCapsule.textHAlign = HorizontalAlign.center;
        textCapsule.textVAlign = VerticalAlign.center;
        // No cut happens here, so textLines stay null until setText, rewrap or setFont with
        // non-empty text; draw is not affected because the text starts empty.
        textCapsule.font = Fonts.defaultFont;
        
        AdjustConstraints();
        setDefaultOffset();
    }
    
    @Override
    public boolean isClickable(){
        return true;
    }
    
    /**
     * Puts the capsule back at the marker's top-left corner, which drops any offset set earlier.
     */
    public final void setDefaultOffset(){
        textCapsule.parentNode = this;
        textCapsule.x = screenCoords.getIntX();
        textCapsule.y = screenCoords.getIntY();
        
    }
    
    public static int calculateNextYPosition(int YOffset){
        // For example, if the last marker is at y 100 with height 30 and YOffset is 5, the result
        // is 135.
        return lastTextMarker.screenCoords.getIntY()+lastTextMarker.getHeight()+YOffset;
    }
    
    public static int calculateNextXPosition(){
        return  lastTextMarker.screenCoords.getIntX();
    }
    
    public void setText(String setText) {
        textCapsule.text = setText;
        // The order matters: the width is updated first, so the rewrap that follows uses the
        // current image width.
        AdjustConstraints();
        setDefaultOffset();
        rewrap();
    }

    public void setFont(Font setFont) {
        textCapsule.font = setFont;
        // With empty text the wrap is skipped, and the old textLines stay as they were.
        if (textCapsule.text.length() > 0){
            rewrap();
        }
    }
    
    public void rewrap(){
        textCapsule.cut();
    }
    
    public static void setLastText(String setText){
        lastTextMarker.textCapsule.text = setText;
    }
    
    @Override
    public void draw() {
        
        // Images are drawn only when imageLink is set; highlighting wins over hover.
        if (imageLink != null)
            if (isHighlighted)
                highlightedImage.draw(screenCoords.getIntX(), screenCoords.getIntY());
            else
                if(!isHovered())
            getImage().draw(screenCoords.getIntX(), screenCoords.getIntY());
            else 
                getHoveredImage().draw(screenCoords.getIntX(), screenCoords.getIntY());
                                
        if (!"".equals(textCapsule.text)){
            textCapsule.draw();
        }
    }
    
    
    public final void AdjustConstraints() {
        // The wrap width follows the image width, so a new image needs this call again before
        // rewrapping.
        textCapsule.maxWidth = imageWidth;
    }

    @Override
    public void moveMarker(int toX, int toY) {
        // The shift is taken from the old screenCoords, so it must run before super moves the
        // marker; for example, a move from x 10 to x 30 adds 20 to the capsule's x.
        textCapsule.x = textCapsule.x+(toX-screenCoords.getIntX());
        textCapsule.y = textCapsule.y+(toY-screenCoords.getIntY());
        super.moveMarker(toX, toY);
    }
}
