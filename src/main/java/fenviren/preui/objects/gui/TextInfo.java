/*
 * Shows a plain text line with no button image: the constructor passes null images to the marker,
 * sets left and vertically centred alignment, and sizes the marker from the text itself before
 * wrapping. Every full text change goes through rewrap, which first measures the text into the
 * marker's width and height and then cuts the capsule to that width. Saving writes an element line
 * and a text line.
 */
package fenviren.preui.objects.gui;

import java.io.IOException;
import java.io.Writer;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.newdawn.slick.Font;
import org.newdawn.slick.util.Log;

import fenviren.preui.utils.layout.HorizontalAlign;
import fenviren.preui.utils.layout.VerticalAlign;

public class TextInfo extends TextMarker{

    public boolean canBeClicked = false;
    
    public TextInfo(int setx, int sety,String setText, int setID, Font setFont) {
        super(null, null,setx, sety, setID);
        textCapsule.text = setText;   
        textCapsule.font = setFont;   
        // The highlight colour is set to the normal colour, so hovering leaves the text looking
        // the same.
        textCapsule.highlightedColour = textCapsule.colour;
        textCapsule.textHAlign = HorizontalAlign.left;
        textCapsule.textVAlign = VerticalAlign.center;
        
        rewrap();
    }
    
    @Override
    public boolean isClickable(){
        return canBeClicked;
    }
    
    @Override
    public void draw(){
        // A text of exactly one space draws nothing.
        if (!" ".equals(textCapsule.text)){
            textCapsule.draw();
        }
    }
    
    @Override
    public Marker.MarkerType markerID(){
        return Marker.MarkerType.TextLine;
    }
    
    /**
     * textLines keep the old wrapping until rewrap is called.
     */
    public void setTextNoRewrap(String newText){
        textCapsule.text = newText;
    }
    
    @Override
    public void setText(String newText){
        textCapsule.text = newText;
        rewrap();
        
    }
    
    @Override
    public final void rewrap(){
        // Must run first, because cut wraps against maxWidth, which this sets.
        expandConstraints();
        textCapsule.cut();
    }
    
    @Override
    public void saveToFile(Writer out){
        StringBuilder outputString = new StringBuilder();
        outputString.append("element textinfo ");
        outputString.append(stringID);
        outputString.append(" ");
        outputString.append((screenCoords.getIntX()));
        outputString.append(" ");
        outputString.append((screenCoords.getIntY()));
        outputString.append(" ");
        // The dash fills the image slot, since this element has no image.
        outputString.append("-");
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
            // A failed write is logged, not thrown, so the caller goes on.
            Logger.getLogger(Marker.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    public final void expandConstraints(){
        imageHeight = textCapsule.font.getHeight(textCapsule.text);
        imageWidth = textCapsule.font.getWidth(textCapsule.text);
        textCapsule.maxWidth = imageWidth;
    }
    
}
