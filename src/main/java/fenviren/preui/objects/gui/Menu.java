/*
 * Acts as a Marker that owns a list of TextMarker elements and manages them as one unit: it shows
 * or hides them together, moves them between drawing lists, and maps element IDs to
 * ButtonIntervals that carry effects. Showing a menu hides the other menus in its shared exclusive
 * list and asks its RenderList to deactivate the other lists in its pack. The menu itself is not
 * clickable, and it draws only when it has an image. Menus join an exclusive list through
 * inExclusiveList followed by fillExclusiveList.
 */
package fenviren.preui.objects.gui;

import java.util.ArrayList;
import java.util.Iterator;

import org.newdawn.slick.Color;
import org.newdawn.slick.Font;
import org.newdawn.slick.Image;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Fonts;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.states.SlickStateTemplate;
import fenviren.preui.utils.layout.HorizontalAlign;
import fenviren.preui.utils.layout.VerticalAlign;

public class Menu extends Marker implements TextOutput
{
    public ArrayList<TextMarker> elements = new ArrayList<TextMarker>();
    public Font buttonFont = null;
    public Font infoFont = null;
    public Font textFont = null;
    public static Menu LastMenu;
    /**
     * One list object is shared by all its members: inExclusiveList creates it, and
     * fillExclusiveList hands it to menus that have none yet.
     */
    private ArrayList<Menu> exclusiveList = null;    //menu can be in only one exclusive list
    public Image buttonImage = null;
    public Image hoveredButtonImage = null;
    public int buttonYOffset = 10;
    public int ButtonStartYOffset = 30;
    public int ButtonStartXOffset = 20;
    public int lastY;
    /**
     * Assigned only by relocateElements, and only when this menu is actually added to the target
     * list.
     */
    public ArrayList<Marker> inList = null;    //null, ako nije umetnut
    /**
     * Number of valid elements, as counted by nextElement; it should not exceed elements.size().
     */
    public int setOptionsCount = 0;
    public HorizontalAlign textHAlign = HorizontalAlign.center;
    public VerticalAlign textVAlign = VerticalAlign.center;
    public Color colour = Color.white;
    public Color highlightedColour = Color.white;
    /**
     * Created lazily by addInterval; null means the menu has no intervals, and lookups then return
     * null or -1.
     */
    public ArrayList<ButtonInterval> intervals = null;        //for intervals
    
    @Override
    public boolean isClickable()
    {
        return false;
    }
    
    /**
     * Removes the elements first and then the menu itself; entries missing from fromList are
     * ignored.
     */
    public void removeElements(ArrayList<Marker> fromList)
    {
        for(TextMarker tm:elements)
        {
            fromList.remove(tm);
        }
        fromList.remove(this);
    }
    
    /**
     * Moves the elements first and then the menu. If the menu was already in toList, inList is not
     * updated.
     */
    public void relocateElements(ArrayList<Marker> fromList,ArrayList<Marker> toList)
    {
        for(TextMarker tm:elements)
        {
            if(fromList.contains(tm))
            {
                fromList.remove(tm);
                Log.info("removed");
            }
            if(!toList.contains(tm))
            {
                toList.add(tm);
                Log.info("added");
            }
        }
        if(fromList.contains(this)) fromList.remove(this);
        if(!toList.contains(this))
        {
            toList.add(this);
            this.inList = toList;
        }
    }

    /**
     * The same image serves as the normal and the hovered look, and one font fills all three font
     * roles.
     */
    public Menu(Image setImage,int setx,int sety,Font setFont)
    {
        super(setImage,setImage,setx,sety);
        this.buttonFont = setFont;
        this.infoFont = setFont;
        this.textFont = setFont;
    }

    public Menu(int setx,int sety)
    {
        super(setx,sety);
        this.buttonFont = Fonts.defaultFont;
        this.infoFont = Fonts.defaultFont;
        this.textFont = Fonts.defaultFont;
    }
    
    /**
     * Goes through setAll(false), which hides the elements but still leaves the menu itself drawn
     * and active.
     */
    public void deactivateAll()
    {
        this.setAll(false);
    }

    public TextMarker nextElement(TextMarker nowElement)   //returns null if there is no more
    {
        // Relies on addressInGroup matching the element's index in elements. For example, with
        // setOptionsCount 3, the element at 1 yields elements.get(2), and the element at 2 yields
        // null.
        if(nowElement.addressInGroup>=setOptionsCount-1)
        return null;else
        return elements.get(nowElement.addressInGroup+1);
    }

    /**
     * Starts a fresh list that holds only this menu and replaces any earlier one; it must run
     * before fillExclusiveList on this menu, or that call throws on the null list.
     */
    public void inExclusiveList()
    {
        exclusiveList = new ArrayList<Menu>();
        this.exclusiveList.add(this);
    }

    /**
     * The added menu adopts this list only if it has none; a menu that already has its own list
     * stays in it while also being listed here. Duplicates are not checked.
     */
    public void fillExclusiveList(Menu addMenu)
    {
        this.exclusiveList.add(addMenu);
        if(addMenu.exclusiveList==null)
        addMenu.exclusiveList = this.exclusiveList;
    }

    /**
     * The reference check skips this menu, so only the other members are hidden.
     */
    public void disableExclusiveList()
    {
        for (Iterator<Menu> i = exclusiveList.iterator(); i.hasNext();)
        {
            Menu nowMenu=i.next();
            if(nowMenu!=this)
            {
                nowMenu.setAll(false);
            }
        }
    }

    /**
     * Hides only the elements; the menu's own flags and other menus are left unchanged.
     */
    public void hideAll()
    {
        if(elements.size()>0)
        {
            for (Iterator<TextMarker> i = elements.iterator(); i.hasNext();)
            {
                TextMarker nowText=i.next();
                    nowText.isDrawn = false;
            }
        }
    }

    /**
     * Unlike setAll(true), this shows inactive elements as well, and then applies the same
     * exclusivity effects.
     */
    public void showAll()
    {
        if(elements.size()>0)
        {
            for (Iterator<TextMarker> i = elements.iterator(); i.hasNext();)
            {
                TextMarker nowText=i.next();
                    nowText.isDrawn = true;
            }
        }
        if(exclusiveList!=null) disableExclusiveList();
        if(inRenderList!=null) inRenderList.triggerDeactivationForRest();
    }
    
    public void setAllActive(boolean setSign)
    {
        isDrawn = setSign;
        isActive = setSign;
        for(TextMarker t:elements)
        {
            t.isActive = setSign;
            t.isDrawn=setSign;
        }
    }
    
    public void setAll(boolean setSign)
    {
        // The menu itself stays drawn and active whichever value is passed.
        isDrawn = true;
        isActive = true;
        if(elements.size()>0)
        {
            for (Iterator<TextMarker> i = elements.iterator(); i.hasNext();)
            {
                TextMarker nowText=i.next();
                    //inactive elements are never shown
                    if((setSign==false)||(nowText.isActive))
                    {
                        nowText.isDrawn = setSign;
                    }
            }
        }
        // Side effects run only for true. The other menus are then called with false, so the calls
        // do not recurse.
        if((exclusiveList!=null)&&(setSign==true)) disableExclusiveList();
        if((inRenderList!=null)&&(setSign==true)) inRenderList.triggerDeactivationForRest();
    }
    
    @Override
    public MarkerType markerID()
    {
        return MarkerType.MenuMarker;
    }

    /**
     * Draws every element whatever its isDrawn flag.
     */
    public void forceDrawElements()
    {
        for(Marker m : elements) m.draw();
    }

    @Override
    public void draw()
    {
        // A menu without an image draws nothing itself, which also avoids calling Marker.draw with
        // a null image.
        if(imageLink!=null)
        {
                super.draw();
        }
    }

    public void addInterval(int from,int to,int setID)
    {
        if(intervals==null) intervals = new ArrayList<ButtonInterval>();
        intervals.add(new ButtonInterval(from,to,setID));
    }
    
    public void addInterval(int from,int to,Menu setToggleGroup)
    {
        // The interval is appended with ID -1, and the effect is attached to that last-added
        // entry.
        addInterval(from,to,-1);
        intervals.get(intervals.size()-1).linkedEffect = new ButtonEffect(setToggleGroup);
    }
    
    public void addStateInterval(int from,int to,int toStateID)
    {
        addInterval(from,to,-1);
        intervals.get(intervals.size()-1).linkedEffect = new ButtonEffect(toStateID);
    }

    public void tryInterval(int gotID)
    {
        // Runs the effect of the first matching interval and does nothing when none matches.
        ButtonInterval nowInterval = findInterval(gotID);
        if(nowInterval!=null) nowInterval.linkedEffect.processEffect();
    }
    
    public ButtonInterval findInterval(int gotID)
    {
        if(intervals==null) return null;
        // Search follows insertion order, so when intervals overlap the earliest added one wins.
        for(Iterator<ButtonInterval> i = this.intervals.iterator();i.hasNext();)
        {
            ButtonInterval nowInterval = i.next();            
            if(nowInterval.fits(gotID))
                return nowInterval;
        }
        return null;
    }
    
    public int returnIntervalID(int gotID)
    {
        ButtonInterval nowInterval = findInterval(gotID);
        // Intervals added through the Menu or state overloads carry ID -1, which cannot be told
        // apart from no match.
        if(nowInterval!=null) return nowInterval.id;
        return -1;
    }

    @Override
    public void restartFilling()
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void complete()
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void addOption(String setText)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void clear()
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
    //removes all element markers from the state's storages
    public void clear(SlickStateTemplate inState)
    {
        // Only the three storages of the given state are cleaned. The menu itself stays in them,
        // and elements is emptied afterwards.
        for(Marker m:elements)
        {
            if(inState.drawStorage.contains(m)) inState.drawStorage.remove(m);
            if(inState.hoverStorage.contains(m)) inState.hoverStorage.remove(m);
            if(inState.minorHoverStorage.contains(m)) inState.minorHoverStorage.remove(m);            
        }
        elements.clear();
    }

    @Override
    public void showLastLine()
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public TextMarker getLastLine()
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
    public void centerElements()
    {        
        // Needs at least one element. The horizontal target uses the first element's width; the
        // vertical target uses the span from the menu's top to the last element's bottom.
        int offsetX = (Detonator.INSTANCE.ScreenSizeX - elements.get(0).imageWidth)/2;
        int offsetY = (Detonator.INSTANCE.ScreenSizeY -
                (elements.get(elements.size()-1).getImageEndY()-this.screenCoords.getIntY()))/2;
        // Turns the target position into a shift. For example, on 1024x768 with a first element
        // 200 wide, a menu at (100,50) and the last element ending at y 350, the shift is
        // (312,184), so the menu moves to (412,234).
        offsetX -= screenCoords.getIntX();
        offsetY -= screenCoords.getIntY();
        screenCoords.x += offsetX;
        screenCoords.y += offsetY;
        for(Marker m:elements)
        {
            Log.info("Before: "+m.screenCoords.x+"/"+m.screenCoords.y);
            // Each element moves by the same shift as the menu, so the layout inside the menu is
            // kept.
            m.moveMarker(m.screenCoords.getIntX()+offsetX,m.screenCoords.getIntY()+offsetY);
            Log.info("After: "+m.screenCoords.x+"/"+m.screenCoords.y);
        }
    }

}
