/*
 * Groups plain markers and menus that are enabled or disabled together; each list records itself
 * on whatever is added to it. Activation is routed through the owning RenderListPack, so inPack
 * must be set before either trigger method is called.
 */
package fenviren.preui.objects.gui;

import java.util.ArrayList;

import org.newdawn.slick.util.Log;

public class RenderList
{

    public String LName;
    public RenderListPack inPack;
    public ArrayList<Marker> markers = new ArrayList<Marker>();
    public ArrayList<Menu> menus = new ArrayList<Menu>();
    public ArrayList<RenderList> connectedLists = new ArrayList<RenderList>();
    
    /**
     * Chosen over the Marker overload when the static type is Menu, so the item goes into menus
     * and its elements follow setAll.
     */
    public void add(Menu theMenu)
    {
        menus.add(theMenu); theMenu.inRenderList = this;
    }
    
    public void add(Marker marker)
    {
        markers.add(marker); marker.inRenderList = this;
    }
    
    public void disableList()
    {
        Log.info("Time to disable list "+this.LName);
        for(Marker m:this.markers)
        {
            m.isDrawn = false;
        }
        for(Menu m:this.menus)
        {
            // setAll(false) hides the menu's elements, while the menu itself stays drawn and
            // active.
            m.setAll(false);
        }
    }

    public void triggerListActivation()
    { 
       Log.info("Triggered activation for "+this.LName);
       this.inPack.enableList(this);        
    }
    
    public void triggerDeactivationForRest()
    {
        this.inPack.disableOtherLists(this);        
    }
    
    public void enableList()
    {
        
        Log.info("Time to enable list "+this.LName);
        for(Marker m:this.markers)
        {
            m.isDrawn = true;
        }
        for(Menu m:this.menus)
        {
            m.setAll(true);
        }
    }
}
