/*
 * Keeps a vertical list of TextInfo lines and fills it in passes like the menus: restartFilling
 * resets setOptionsCount, addOption rewrites or appends a line, and complete hides the rest.
 * setInfo applies the group's font, colours, width and alignment, stacks the line below its
 * predecessor, wraps it with cut() and sizes its height. With runningText on, only the first line
 * runs and is kept in currentRunningElement; the other lines are hidden. The group starts hidden.
 */
package fenviren.preui.objects.gui;

import org.newdawn.slick.Font;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Images;
import fenviren.preui.objects.states.SlickElementsStateLayer;
import fenviren.preui.utils.layout.HorizontalAlign;
import fenviren.preui.utils.layout.VerticalAlign;

@SuppressWarnings("serial")
public class InfoGroup extends Menu {
    public SlickElementsStateLayer currentState = null;

    int TextStartXOffset = 0;
    int TextStartYOffset = 0;


    public static InfoGroup lastInfoGroup;    
    public TextInfo lastLine;
    
    //default is no running text
    public boolean runningText = false;
    public TextMarker currentRunningElement = null;
    
    //basic constructor
    public InfoGroup(int setX, int setY, Font setFont, SlickElementsStateLayer setState) {
        super(null, setX, setY, setFont);
        this.isDrawn = false;
        this.currentState = setState;
        if (Images.LastUsedButtonImage != null) this.buttonImage = Images.LastUsedButtonImage;
        if (Images.LastUsedHoveredButtonImage != null) this.hoveredButtonImage = Images.LastUsedHoveredButtonImage;
        // The highlighted colour equals the normal one, so highlighting never changes the text
        // colour.
        this.highlightedColour = this.colour;
    }
    
    @Override
    public void restartFilling() {
        InfoGroup.lastInfoGroup = this;
        Menu.LastMenu = this;
        this.setOptionsCount = 0;
    }
    
    @Override
    public void clear() {
        // Only hides the lines; they stay in the list for reuse.
        this.hideAll();
    }
    
    @Override
    public void showLastLine() {
        // Needs at least one line added or set first, or lastLine is null.
        this.lastLine.isDrawn = true;
    }
    
    
    @Override
    public void complete() {
        // setOptionsCount is not advanced, so a later add rewrites these hidden lines, and
        // setInfo(TextInfo, String) reactivates them.
        for (int x = this.setOptionsCount; x < this.elements.size(); x++) {
            this.elements.get(x).isDrawn = false;
            this.elements.get(x).isActive = false;
        }
    }



    public void addInfo(int setX, int setY, String setText) {
        // Both group start offsets apply to every new line, though setInfo then replaces y for any
        // line after the first.
        this.currentState.addInfo(setX+this.ButtonStartXOffset, setY+this.ButtonStartYOffset, setText);
        this.elements.add(TextMarker.lastTextMarker);
        
        // addressInGroup is the new line's index in the list.
        this.lastLine = (TextInfo)this.elements.get(this.elements.size()-1);
        this.lastLine.addressInGroup = this.elements.size()-1;
        this.lastLine.inGroup = this;
        this.setInfo(this.lastLine);
        this.lastLine.relocate(this.currentState.drawStorage, this.inList);
    }

    public void setInfo(TextInfo theInfo) {
        theInfo.textCapsule.textHAlign = HorizontalAlign.left;
        theInfo.textCapsule.textVAlign = VerticalAlign.top;
        // Example: previous line at y 40, height 20 and buttonYOffset 4 put this line at 64.
        if (theInfo.addressInGroup > 0)
            theInfo.screenCoords.y = this.elements.get(theInfo.addressInGroup-1).screenCoords.getIntY() + this.elements.get(theInfo.addressInGroup-1).imageHeight + this.buttonYOffset ;
        theInfo.textCapsule.font = this.infoFont;
        theInfo.recountImageWidth();
        theInfo.textCapsule.colour = this.colour;
        theInfo.textCapsule.highlightedColour = this.highlightedColour;
        theInfo.textCapsule.maxWidth = this.maxWidth;
        // The capsule position is copied after y is adjusted, so the text follows the line.
        theInfo.textCapsule.x = (int) theInfo.screenCoords.x;
        theInfo.textCapsule.y = theInfo.screenCoords.getIntY();
        
        if (!this.runningText) theInfo.textCapsule.runningText = false;
        else {
            // In running mode only index 0 runs; the other lines are hidden and deactivated.
            if (theInfo.addressInGroup == 0) {
                theInfo.textCapsule.runningText = this.runningText;
                this.currentRunningElement = theInfo;
            } else {
                theInfo.isDrawn = false;
                theInfo.isActive = false;
                theInfo.textCapsule.runningText = false;
            }
        }
        
        // Wraps after the font and width are set, so the height below is measured on the wrapped
        // lines.
        theInfo.textCapsule.cut();
        
        if (theInfo.imageLink == null && theInfo.textCapsule.textLines.length > 1) {
            theInfo.calculateTotalHeight();
            theInfo.imageHeight = theInfo.totalTextSize;
        } else {
            theInfo.recountImageHeight();
        }
    }
    
    public void setInfo(TextInfo theInfo, String setText) {
        // Wrapping is left to setInfo's cut(). A line complete() deactivated is active again.
        theInfo.setTextNoRewrap(setText);
        theInfo.isActive = true;
        this.setInfo(theInfo);
        // A non-first line in running mode stays hidden because setInfo cleared isActive.
        theInfo.isDrawn = theInfo.isActive;
        this.lastLine = theInfo;
    }
    
    
    @Override
    public void addOption(String setText) {
        // Every line uses the group's x; only the first uses the group's y directly.
        if (setOptionsCount == 0) 
            this.addOption(this.screenCoords.getIntX(), this.screenCoords.getIntY(), setText);
        else
        this.addOption(this.screenCoords.getIntX(), TextMarker.calculateNextYPosition(this.buttonYOffset), setText);
    }
    
    
    /**
     * setX and setY are used only when a new line is created; a reused line is repositioned by
     * setInfo.
     */
    public void addOption(int setX, int setY, String setText) {
        if (this.setOptionsCount >= this.elements.size()) {
            this.addInfo(setX, setY, setText);
        } else {
            //reuses elements
            this.setInfo((TextInfo)this.elements.get(this.setOptionsCount),setText);
        }
        this.setOptionsCount++;
    }
    
    //anti-complete cut
    public void cut() {
        Log.info("infogroup mass cut");
        int x = 0;
        // Rewraps every line and leaves setOptionsCount equal to the element count, so a following
        // add appends.
        this.setOptionsCount = 0;
        while (x < this.elements.size()) {
            this.elements.get(x).textCapsule.cut();
            this.setOptionsCount++;
            x++;
        }
        
    }
}
