/*
 * Represents one on-screen element placed by screenCoords, with separate images for its normal,
 * hovered and highlighted looks. Its size comes from its image; without an image it comes from the
 * enclosing Menu's maxWidth and textHeight(), or from the screen width. The hover test turns the
 * bottom-origin LWJGL mouse Y into a top-origin Y using the shared static ScreenHeight. A click
 * runs the marker's acts, then the related node's activators, then the payload, and then the
 * toggle group. Helper methods reorder the marker inside a drawing list or move it from one list
 * to another.
 */
package fenviren.preui.objects.gui;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.lwjgl.input.Mouse;
import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Action;
import fenviren.bindedobjects.Images;
import fenviren.preui.agents.ClickProcessor;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.Coords;
import fenviren.preui.objects.general.Node;
import fenviren.tex.ActList;
import fenviren.tex.ReqList;

public class Marker extends Node
{

    /**
     * Set by RenderList.add; Menu.showAll and Menu.setAll(true) use it to ask the owning pack to
     * deactivate its other lists.
     */
    public RenderList inRenderList = null;
    public String stringID = null;
    public Menu inGroup = null; //if group != null, image is loaded from text
    public Node relatedNode = null;
    public ClickProcessor payload = null;
    public Images originalImage = null;
    public Image imageLink = null;
    public Image hoveredImageLink = null;
    public Image highlightedImage = null;
    /**
     * Shared by every marker and read only by isHovered, so it must match the real window height
     * for the hover test to line up.
     */
    public static int ScreenHeight = 768;
    public int imageHeight = 0;
    public int imageWidth = 0;
    public boolean isDrawn = true;
    public boolean isActive = true;
    public boolean isHighlighted = false;
    public ButtonGroup togglesGroup = null;
    public ReqList reqs = new ReqList();   //what conditions must be met for passing
    public ActList acts = new ActList();   //what happens after passing
    /**
     * Index of this marker inside its Menu's elements; Menu.nextElement adds one to it, and -1
     * means the marker is not in a group.
     */
    public int addressInGroup = -1;
    public boolean infoOnHover = false;   //is this cursor neutral or does it display info
    public int maxWidth = 300;
    public Coords screenCoords = new Coords();
    /**
     * Static target of setLast; it has to be assigned before setLast is called.
     */
    public static Marker lastMarker;
    
    public static enum MarkerType
    {NullMarker,IconMarker,ButtonMarker,MenuMarker,TextWindowMarker,CheckBoxMarker,
        SliderMarker,TextLine,UnitMarker,TileMarker,PlusMinusMarker,LandmarkMarker};
    
    /**
     * Does nothing when toList is null, but fromList must not be null; the contains checks keep
     * the marker from being listed twice.
     */
    public void relocate(ArrayList<Marker> fromList,ArrayList<Marker> toList)
    {
        if(toList==null) return;
        if(fromList.contains(this)) fromList.remove(this);
        if(!toList.contains(this)) toList.add(this);
    }
    
    /**
     * Moves the marker one place toward the end of inList, which must contain it. For example,
     * [a,b,c] with a becomes [b,a,c], and c, already last, stays last.
     */
    public void increaseCompositionPriority(ArrayList<Marker> inList)
    {
        int compositionPosition = inList.indexOf(this);
        if(compositionPosition<inList.size()-1) compositionPosition++;
        inList.remove(this); inList.add(compositionPosition,this);
    }
    
    /**
     * Removes the marker and reinserts it at index 0; if it was not in the list, it is simply
     * inserted there.
     */
    public void minimizeCompositionPriority(ArrayList<Marker> inList)
    {
        inList.remove(this); inList.add(0,this);
    }
    
    /**
     * Moves the marker one place toward the front, but only from index 2 or higher. For example, c
     * in [a,b,c] gives [a,c,b], while an element at index 1 stays put, so index 0 is reached only
     * through minimizeCompositionPriority.
     */
    public void decreaseCompositionPriority(ArrayList<Marker> inList)
    {
        int compositionPosition = inList.indexOf(this);
        if(compositionPosition>1) compositionPosition--;
        inList.remove(this); inList.add(compositionPosition,this);
    }
    
    public boolean returnsInfoOnHover()
    {
        return infoOnHover;
    }
    
    /**
     * Writes one line, "element marker <id> <x> <y> <image name>". originalImage must be set, or
     * reading LName throws. An IOException is logged and not rethrown, so the caller cannot tell
     * that the write failed.
     */
    public void saveToFile(Writer out)
    {
        StringBuilder outputString = new StringBuilder();
        outputString.append("element marker ");
        outputString.append(stringID);
        outputString.append(" ");
        outputString.append(screenCoords.getIntX());
        outputString.append(" ");
        outputString.append(screenCoords.getIntY());
        outputString.append(" ");
        outputString.append(originalImage.LName);
        outputString.append("\n");
        Log.info("String was written: "+outputString.toString());
        try
        {
            out.write(outputString.toString());
        } catch (IOException ex)
        {
            Logger.getLogger(Marker.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    @Override
    public boolean isClickable()
    {
        return true;
    }
    
    /**
     * Plain cast: a null relatedNode yields null, and a node that is not an Action throws
     * ClassCastException.
     */
    public Action relatedAction()
    {
        return (Action)relatedNode;
    }
    
    /**
     * Subclasses override this to report their kind; Menu, for example, returns MenuMarker.
     */
    public MarkerType markerID()
    {
        return MarkerType.IconMarker;
    }
    
    @Override
    public void fillInfo(InfoGroup infoTable)
    {
        if(relatedNode!=null) relatedNode.fillInfo(infoTable);
    }
    
    @Override
    public void reEvaluate()
    {
        if(relatedNode!=null) relatedNode.reEvaluate();
    }
    
    /**
     * With an image, the height is the image height. Without one, only a grouped marker takes
     * textHeight(), which is 0 here unless overridden, and an ungrouped, imageless marker keeps
     * its old height.
     */
    public final void recountImageHeight()
    {
        if(imageLink!=null)
        {
            imageHeight = getImage().getHeight();
        } else
        {
            if(inGroup!=null)
            imageHeight = textHeight();
        }
    }
    
    /**
     * The fallback chain is image width, then the group's maxWidth, then the full screen width
     * from Detonator.
     */
    public final void recountImageWidth()
    {
        if(imageLink!=null)
        {
            imageWidth = getImage().getWidth();
        } else
        {
            if(inGroup!=null)
            imageWidth = inGroup.maxWidth;
            else imageWidth = Detonator.INSTANCE.ScreenSizeX;
        }
    }
    
    public final void recountImageSize()
    {
        recountImageWidth();
        recountImageHeight();
    }
   
    public int textHeight()
    {
        return 0;
    }
    
    /**
     * Image-less constructor: the size stays 0 until an image is set or recountImageSize runs.
     */
    public Marker(double setX,double setY)
    {
        screenCoords.x = setX;
        screenCoords.y = setY;
        screenCoords.z = 1;
        imageHeight = 0;
        imageWidth = 0;
    }
    
    @Override
    public String name()
    {
        return "Marker";
    }

    /**
     * The hovered image doubles as the highlighted image.
     */
    public Marker(Image setImage,Image setHoveredImage,int setx,int sety)
    {
        screenCoords.x = setx;
        screenCoords.y = sety;
        screenCoords.z = 1;
        imageLink = setImage;
        hoveredImageLink = setHoveredImage;
        highlightedImage = setHoveredImage;
        recountImageSize();
    }

    /**
     * One image for all three looks, so neither hovering nor highlighting changes what is drawn.
     */
    public Marker(Image setImage,int setx,int sety)
    {
        screenCoords.x = setx;
        screenCoords.y = sety;
        screenCoords.z = 1;
        imageLink = setImage;
        hoveredImageLink = setImage;
        highlightedImage = setImage;
        recountImageSize();
    }
    
    public final Image getImage()
    {
        return imageLink;
    }
    
    public final Image getHoveredImage()
    {
        return hoveredImageLink;
    }
    
    /**
     * Throws NullPointerException if lastMarker has not been assigned.
     */
    public static void setLast(int setType,int setID)
    {
        lastMarker.ofType=setType;
        lastMarker.ID=setID;
    }
    
    /**
     * Updates the normal and hovered images but leaves highlightedImage as it was.
     */
    public void setImage(Image toImage)
    {
        imageLink = toImage;
        hoveredImageLink = toImage;
        recountImageSize();
    }
    
    public boolean isHovered()
    {        
        int mouseX = Mouse.getX();
        int mouseY = Mouse.getY();
        // Mouse.getY counts from the bottom of the window, so the value is flipped. For example,
        // with ScreenHeight 768, a raw 700 becomes 68 from the top.
        mouseY = ScreenHeight-mouseY;
        // All four bounds are inclusive, so a marker of size 0 reacts only to the exact corner
        // pixel.
        return ((mouseX >= screenCoords.x)
                 &&(mouseX <= (screenCoords.x+imageWidth))
                 &&(mouseY >= screenCoords.getIntY())
                 &&(mouseY <= (screenCoords.getIntY()+imageHeight)));
    }
    
    public int getWidth()
    {
        return imageWidth;
    }
    
    public int getImageEndX()
    {
        return screenCoords.getIntX() + imageWidth;
    }
    
    public int getHeight()
    {
        return imageHeight;
    }
    
    public int getImageEndY()
    {
        return screenCoords.getIntY() + imageHeight;
    }
    
    public void draw()
    {        
        // Highlighting takes precedence over hovering; highlightedImage must be non-null whenever
        // isHighlighted is true.
        if(this.isHighlighted)
        {
        Log.info("draw highlighted");
            highlightedImage.draw(screenCoords.getIntX(),
                screenCoords.getIntY());
        } else {
            if(!isHovered())
            {
            getImage().draw(screenCoords.getIntX(),
                screenCoords.getIntY());
            }
            else getHoveredImage().draw(screenCoords.getIntX(),
                screenCoords.getIntY());
        }
    }
    
    public void drawBorders(Graphics graphics)
    {
        // The previous colour is saved and put back so that later drawing on the same Graphics is
        // not left red.
        Color oldColor = graphics.getColor();        
        //borders in red
        graphics.setColor(Color.red);
        graphics.drawRect((float)screenCoords.x,(float)screenCoords.y,
            imageWidth,imageHeight);
        //restore old color
        graphics.setColor(oldColor);
    }
    
    /**
     * Returns true only when the marker belongs to a toggle group and its ID is 0; every other
     * click returns false after running its effects.
     */
    public boolean processClick()
    {
        if(!acts.isEmpty()) acts.process();
        if(relatedNode!=null) relatedNode.processActivators();
        if(payload!=null) payload.process();        
        if(togglesGroup!=null)
        {
            togglesGroup.setAll(true);
            if(ID==0) return true;
        }
        return false;
    }
    
    //tries to find active interval
    public int returnClickedIntervalID()
    {
        // Returns -1 when there is no group, the group has no intervals, or no interval matches
        // this marker's ID.
        if(inGroup!=null)
        if(inGroup.intervals!=null)
            return inGroup.returnIntervalID(ID);
        return -1;
    }
    
    public ButtonInterval returnClickedInterval()
    {
        if(inGroup!=null)
        if(inGroup.intervals!=null)
            return inGroup.findInterval(ID);        
        return null;
    }
    
    //centers horizontally and vertically
    public void centerImage()
    {
        // Integer division centres the marker. For example, a 200x100 image on a 1024x768 screen
        // lands at (412,334).
        screenCoords.x = (Detonator.INSTANCE.ScreenSizeX-imageWidth)/2;
        screenCoords.y = (Detonator.INSTANCE.ScreenSizeY-imageHeight)/2;
    }
    
    public void moveMarker(int toX,int toY)
    {
        screenCoords.x = toX;
        screenCoords.y = toY;
    }

}
