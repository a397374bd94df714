/*
 * Builds a fresh GUI element from a type code compared against the Tex constants: a Marker, a
 * TextMarker with placeholder text "Text", or a TextInfo in the default font. An image id of -1
 * means the marker gets no image. The static GenericFactory is a shared instance.
 */
package fenviren.preui.objects.gui;

import org.newdawn.slick.Font;
import org.newdawn.slick.Image;

import fenviren.bindedobjects.Fonts;
import fenviren.bindedobjects.Images;
import fenviren.bindedobjects.Tex;

@SuppressWarnings("serial")
public class ElementFactory {

    public Marker generateMarker(int byTypeCode, int setX, int setY, Font setFont, int setImage) {
        Image assignImage;

        // Remains null, and is returned as null, when the code matches none of the three types.
        Marker result = null;

        if (byTypeCode == Tex.MarkerType) {

            if (setImage != -1) 
                assignImage = Images.getImageByID(setImage);
            else assignImage = null;
            result = new Marker(assignImage,assignImage,setX,setY);
            // originalImage is looked up with getImagesByID even when the id is -1.
            result.originalImage = Images.getImagesByID(setImage);
        }

        if (byTypeCode == Tex.TextMarkerType) {
            if (setImage != -1) 
                assignImage = Images.getImageByID(setImage);
            else assignImage = null;
            result = new TextMarker(assignImage,assignImage,setX,setY,-1);
            result.originalImage = Images.getImagesByID(setImage);
            // A text marker without an original image gets a width limit of 200.
            if (result.originalImage == null) 
                ((TextMarker)result).maxWidth = 200;
            
            ((TextMarker)result).setText("Text");
        }

        if (byTypeCode == Tex.TextInfoType) {
            result = new TextInfo(setX, setY, "Text", -1, Fonts.defaultFont);
        }

        return result;
    }

    public static ElementFactory GenericFactory = new ElementFactory();
}
