/*
 * Keeps a vertical column of clickable TextMarker entries in the inherited elements list and fills
 * it in passes. restartFilling resets setOptionsCount and registers the group in the static
 * lastButtonGroup and Menu.LastMenu. Each following add call either rewrites the element at
 * setOptionsCount or has currentState create a new marker below the previous one. complete then
 * hides and deactivates whatever the pass did not reach. Scrolling moves currentPosition by
 * scrollSize, and hideUnseenButtons shows at most maxShownPositions entries from there. The
 * creating calls read the static TextMarker.lastTextMarker right after currentState sets it, so
 * that order must hold.
 */
package fenviren.preui.objects.gui;

import java.util.ArrayList;
import java.util.Iterator;

import org.newdawn.slick.Font;
import org.newdawn.slick.Image;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Action;
import fenviren.bindedobjects.Images;
import fenviren.preui.agents.ClickProcessor;
import fenviren.preui.objects.general.Node;
import fenviren.preui.objects.general.PointSet;
import fenviren.preui.objects.general.SmallPoints;
import fenviren.preui.objects.states.SlickElementsStateLayer;
import fenviren.preui.objects.states.SlickStateTemplate;

@SuppressWarnings("serial")
public class ButtonGroup extends Menu {
    /**
     * Index of the first element the view shows; scrollUp keeps it at least 0 and scrollDown at
     * most elements.size() - 1.
     */
    public int currentPosition = 0;
    public int maxShownPositions = 10;
    public int scrollSize = 3;
     
    public Marker scrollUpButton = null;
    public Marker scrollDownButton = null;

    public SlickElementsStateLayer currentState;

    public static ButtonGroup lastButtonGroup;
    public TextMarker lastLine;

    /**
     * Both checks run independently, and a marker equal to neither scroll button leaves the
     * position unchanged.
     */
    public void checkWasScrolled(Marker clickedMarker) {
        if (clickedMarker.equals(this.scrollUpButton)) 
            this.scrollUp();

        if (clickedMarker.equals(this.scrollDownButton))
            this.scrollDown();
    }

    public void scrollUp() {
        // Example: position 2 with scrollSize 3 gives -1, which is clamped to 0, so the first
        // element is at the top again.
        this.currentPosition -= this.scrollSize;
        if (this.currentPosition < 0) this.currentPosition = 0;

        this.hideUnseenButtons();
    }
    
    
    /**
     * Adds one node option, with LName as its text and the Action as its node, for each entry of
     * Action.actions whose group matches and whose requirements report fulfilled, in list order.
     */
    public void collectAllActionsInGroup (String inGroup) {
        for (Action a:Action.actions) {
            if (a.group.equals(inGroup) && (a.reqs.isFulfilled())) {
                this.addNodeOption(a.LName, a);
            }
        }
    }

    public void scrollDown() {
        this.currentPosition += this.scrollSize;

        // Example: 5 elements, position 3, scrollSize 3 gives 6, which is clamped to 4, so the
        // last element stays at the top of the view.
        if (this.currentPosition > this.elements.size() - 1) this.currentPosition = this.elements.size() - 1;
        this.hideUnseenButtons();
    }
    
    /**
     * i is the list index and counter is the visible slot. Elements with index in
     * [currentPosition, currentPosition + maxShownPositions) are drawn only if they are active,
     * and they are restacked from the group's y; all other elements are hidden. Example: position
     * 3 and 10 shown places indices 3 to 12, with index 3 at the group's y.
     */
    public void hideUnseenButtons () {
        int i = 0;
        int counter = 0;
        for (TextMarker t:this.elements) {
            if (i >= this.currentPosition && i < this.currentPosition + this.maxShownPositions) {
                t.isDrawn = t.isActive;
                // Each step is this element's own imageHeight, with no buttonYOffset, so the
                // spacing differs from the stacking that setNodeButton uses.
                t.screenCoords.y = this.screenCoords.y + t.imageHeight * counter;
                // Moves the text capsule with the marker so the text is drawn at the new row.
                t.textCapsule.y = t.screenCoords.getIntY(); //for the update
                counter++;
            } else t.isDrawn = false;
            i++;
        }
    }

    /**
     * Called by both constructors. It marks the group drawn and stores the layer that creates the
     * markers. It takes the static last-used button images from Images only when they are set, and
     * otherwise keeps the images Menu gave.
     */
    public final void setDefaultValues(SlickElementsStateLayer setState) {
        this.isDrawn = true;
        this.currentState = setState;
        if (Images.LastUsedButtonImage != null) this.buttonImage = Images.LastUsedButtonImage;
        if (Images.LastUsedHoveredButtonImage != null) this.hoveredButtonImage = Images.LastUsedHoveredButtonImage;
    }

    //returns the lastbutton object!!!!!!
    public TextMarker returnLastButton() {
        // Throws IndexOutOfBoundsException when the list is empty. It can return a marker that
        // complete() hid, not the last option filled in this pass.
        return this.elements.get(this.elements.size()-1);
    }

    // A BUTTON GROUP is basically a positioned invisible layer (columne), to which buttons and options can be added (arranged automatically)!!
    //a group of buttons
    public ButtonGroup(int setX, int setY,  Image useImage, Font setFont, SlickElementsStateLayer setState) {
        super(null, setX, setY, setFont);
        this.setDefaultValues(setState);
        this.setImage(useImage);
        this.isDrawn = true;
    }
    
     //without the image defined
    public ButtonGroup(int setX, int setY, Font setFont, SlickStateTemplate setState) {
        // The SlickStateTemplate is handed to setDefaultValues as its state layer; the group
        // starts drawn, with no button image of its own.
        super(null, setX, setY, setFont);
        this.setDefaultValues(setState);
        this.setImage(null);
    }

    @Override
    public void restartFilling() {
        // The elements list is not cleared: resetting the counter makes the next add calls rewrite
        // elements from index 0 instead of appending.
        ButtonGroup.lastButtonGroup = this;
        Menu.LastMenu = this;
        this.setOptionsCount = 0;
    }
    


    //the end part of setting the node -> sets the rest beyond the added option to not be drawn
    @Override
    public void complete() {
        // Example: 7 elements with 4 options set in this pass hides and deactivates indices 4, 5
        // and 6. The counter ends at 7, so a further add without restartFilling appends a new
        // element.
        while (this.setOptionsCount < elements.size()) {
            elements.get(this.setOptionsCount).isDrawn = false;
            elements.get(this.setOptionsCount).isActive = false;
            this.setOptionsCount++;
        }
    }

    
    //Takes each element from the array and fills it into the group buttons
    public void fillFromArray(String[] fromArray) {
        // Each string's array index becomes the ID of its option.
        for (int counter = 0; counter < fromArray.length; counter++) {
             this.addOption(fromArray[counter], counter);
        }
    }
    
    //Takes the nodes in the array list and places them as entries inside the current group
    //(with this as group and with the right relatednode and name)
    //Names have to be defined!!
    public void fillFromNamedArray(ArrayList fromArray) {
        Node nowNode;
        for (int counter = 0; counter < fromArray.size(); counter++) {
            // The raw list is cast entry by entry, so a non-Node entry throws ClassCastException.
            // Only the name and index are used, and no node is attached to the option.
            nowNode = (Node)fromArray.get(counter);
            this.addOption(nowNode.name(), counter);
        }
    }
    
    /**
     * Element i takes entry i of the point set. The elements at those indices must be PlusMinus,
     * and there must be at least as many of them as entries, or returnPlusMinus throws.
     */
    public void bindPlusMinusToArrayList (PointSet<SmallPoints> fromArray) {
        int x = 0;
        SmallPoints nowPoints;
        for (Iterator<SmallPoints> i = fromArray.iterator(); i.hasNext();) {
            nowPoints = i.next();
            this.returnPlusMinus(x).value = nowPoints;
            this.returnPlusMinus(x).updateText();
            x++;
        }
    }
    
    /**
     * Every node appends a new plus-minus button sharing usePool and maxValue; these buttons never
     * reuse existing elements.
     */
    public void fillPlusMinusFromArrayList(ArrayList fromArray, SmallPoints usePool, int maxValue) {
        Node nowNode;
        for (Iterator<Node> i = fromArray.iterator(); i.hasNext();) {
            nowNode = i.next();
            this.addPlusMinusOption(nowNode.name(), nowNode, usePool, maxValue);
        }
    }
    
    
    /**
     * Single selection: every element of this group is unhighlighted first, then selectedButton is
     * highlighted.
     */
    public void selectButton(TextMarker selectedButton) {
        if (this.elements.size() > 0) {
            TextMarker nowText;
            for (Iterator<TextMarker> i = this.elements.iterator(); i.hasNext();) {
                nowText = i.next();
                if (nowText.isHighlighted == true) nowText.isHighlighted = false;
            }
        }
        
        selectedButton.isHighlighted = true;
    }
    
     //Takes the nodes in the array list and places them as entries inside the current group
    //(with this as group and with the right relatednode and name)
    //Names have to be defined!!
    public void fillFromArrayList(ArrayList fromArray) {
        // Unlike fillFromNamedArray, this goes through addNodeOption, so elements are reused
        // within a fill pass and each Node becomes the button's relatedNode.
        Node nowNode;
        for (Iterator<Node> i = fromArray.iterator(); i.hasNext();) {
            nowNode = i.next();
            this.addNodeOption(nowNode.name(), nowNode);
        }
    }
    
    
    /**
     * Element i toggles assignButtonGroups[i]; an array longer than the element list throws
     * IndexOutOfBoundsException.
     */
    public void assignGroupToggle (ButtonGroup[] assignButtonGroups) {
        for (int counter = 0; counter < assignButtonGroups.length; counter++) {
            this.elements.get(counter).togglesGroup = assignButtonGroups[counter];
        }
    }
    
    public void assignToggle (int elementIndex, ButtonGroup  assignButtonGroup) {
        this.elements.get(elementIndex).togglesGroup = assignButtonGroup;
    }
    
    /**
     * Throws ClassCastException if the element at that index is not a PlusMinus.
     */
    public PlusMinus returnPlusMinus(int withIndex) {
        return (PlusMinus) this.elements.get(withIndex);
    }


    /*
     * for now - left a general addition to the end of the vertical group element
     */
    public TextMarker addNodeButton(String setText, Node setNode, int setID, ButtonGroup setToggleGroup) {
        // The first element goes at the group's origin. Later ones are placed below element
        // setOptionsCount - 1, so a non-empty list requires setOptionsCount of at least 1.
        if (this.elements.isEmpty())
            this.lastLine = this.addNodeButton(this.screenCoords.getIntX(), this.screenCoords.getIntY(), setText, setNode, setID, setToggleGroup);
        else  {
            // Points the static TextMarker.lastTextMarker at the previously filled element before
            // the static calculateNextYPosition call.
            TextMarker.lastTextMarker = this.elements.get(this.setOptionsCount-1);
            this.lastLine = this.addNodeButton(TextMarker.lastTextMarker.screenCoords.getIntX(), TextMarker.calculateNextYPosition(this.buttonYOffset), setText, setNode, setID, setToggleGroup);
        }
        return this.lastLine;
    }
    
    public void addNodeOption(Image setImage, Node setNode) {
        this.addOption(setImage).relatedNode = setNode;
    }
    
    public TextMarker addOption(Image setImage) {
        return this.addOption(setImage, setImage);
    }
    
    
    public TextMarker addOption (Image setImage, Image hoverImage) {
        // Swaps the group's images for this one call and then restores them. The images only reach
        // a newly created marker, because a reused element keeps its own images. The returned
        // element is the last in the list, which may not be the one just filled.
        Image oldButton = this.buttonImage;
        Image oldHButton = this.hoveredButtonImage;
        
        this.buttonImage = setImage; this.hoveredButtonImage = hoverImage;
        this.addOption("");
        
        this.buttonImage = oldButton; this.hoveredButtonImage = oldHButton;
        return this.elements.get(this.elements.size()-1);
    }
    
    
    /**
     * Creates and registers a new marker through currentState, which leaves it in
     * TextMarker.lastTextMarker for the lines that follow. A missing font or state is only logged.
     */
    public TextMarker addNodeButton(int setX, int setY, String setText, Node setNode, int setID, ButtonGroup setToggleGroup) {
        if (this.buttonImage == null) {
        }
        if (this.buttonFont == null) Log.error("No font set!!!");
        if (this.currentState == null) Log.error("No state set!!!");
        // ButtonStartXOffset is added only for the first element; ButtonStartYOffset is added
        // every time.
        if (this.elements.isEmpty())
            this.currentState.addTextMarker(this.buttonFont, this.buttonImage, this.hoveredButtonImage, setText, setX+this.ButtonStartXOffset, setY+this.ButtonStartYOffset,-1);
        else
            this.currentState.addTextMarker(this.buttonFont, this.buttonImage, this.hoveredButtonImage, setText, setX, setY+this.ButtonStartYOffset,-1);
        // Set before the add, so addressInGroup equals the element's index in the list.
        TextMarker.lastTextMarker.addressInGroup = this.elements.size();
        this.elements.add(TextMarker.lastTextMarker);
    
        // The new button takes the group's text colours and alignment.
        TextMarker.lastTextMarker.textCapsule.colour = this.colour; 
        TextMarker.lastTextMarker.textCapsule.highlightedColour = this.highlightedColour; 
        TextMarker.lastTextMarker.textCapsule.textHAlign = this.textHAlign;
        TextMarker.lastTextMarker.textCapsule.textVAlign = this.textVAlign;
        TextMarker.lastTextMarker.inGroup = this;
        TextMarker.lastTextMarker.isHighlighted = false;
        
        // For elements after the first, setNodeButton replaces the y coordinate with one derived
        // from the previous element, so setY fully fixes only the first button.
        this.setNodeButton(TextMarker.lastTextMarker, setText, setNode, setID, setToggleGroup);
        // Stores the requested setY, not the y that setNodeButton may have recomputed.
        this.lastY = setY;
        
        TextMarker.lastTextMarker.relocate(this.currentState.drawStorage, this.inList);
        return TextMarker.lastTextMarker;
   
        
    }
    
    
    public void addNodeButton(int setX, int setY, String setText, Node setNode) {
        this.addNodeButton(setX, setY, setText, setNode, -1, null);
    }
    
    public TextMarker addButton(int setX, int setY, String setText, ButtonGroup setToggleGroup, int setID) {
        return this.addNodeButton(setX, setY, setText, null, setID, setToggleGroup);
    }
    
    public TextMarker addButton(int setX, int setY, String setText, int setID) {
        return this.addButton(setX, setY, setText, null, setID);
    }
    
    /**
     * Appends directly through addNodeButton and does not touch setOptionsCount, so it bypasses
     * reuse within a fill pass.
     */
    public TextMarker addButton(String setText, int setID) {
        return this.addButton(TextMarker.calculateNextXPosition(), TextMarker.calculateNextYPosition(this.buttonYOffset), setText, setID);
    }
    
    
    
    public TextMarker addButton(String setText, ButtonGroup setToggleGroup) {
        return this.addButton(TextMarker.calculateNextXPosition(), TextMarker.calculateNextYPosition(this.buttonYOffset), setText, setToggleGroup, -1);
    }
    

    /**
     * Always appends, without addressInGroup, relocate or a change to setOptionsCount. complete()
     * hides every element from setOptionsCount onward, so it can hide these buttons.
     */
    public void addPlusMinusButton(int setX, int setY, String setText, Node setNode, int setID, SmallPoints usePool, int maxValue) {
                
        this.currentState.addPlusMinusMarker(this.buttonFont,null, setText, setX, setY, setID, usePool, maxValue);
        this.elements.add(TextMarker.lastTextMarker);
        TextMarker.lastTextMarker.inGroup = this;
        TextMarker.lastTextMarker.relatedNode = setNode;
        TextMarker.lastTextMarker.ID = setID;
    }
    
    public void addPlusMinusButton(String setText, Node setNode, int setID, SmallPoints usePool, int maxValue) {
        // Later buttons take x from the static TextMarker.lastTextMarker; the first goes at the
        // group's origin.
        if (!this.elements.isEmpty())
            this.addPlusMinusButton(TextMarker.lastTextMarker.screenCoords.getIntX(), TextMarker.calculateNextYPosition(this.buttonYOffset), setText, setNode, setID, usePool, maxValue);
        else 
            this.addPlusMinusButton(this.screenCoords.getIntX(), this.screenCoords.getIntY(), setText, setNode, setID, usePool, maxValue);
        
    }


    /**
     * Stacks the button below the previous element by index. Example: previous y 100, height 30
     * and buttonYOffset 5 give 135. It clears acts, so a reused element loses earlier actions such
     * as state transitions. A multi-line text with no image takes the total text height; otherwise
     * the image height is recounted. Visibility follows the group's isDrawn.
     */
    public void setNodeButton(TextMarker theButton, String setText, Node setNode, int setID, ButtonGroup setToggleGroup) {
        //sets the positions in the node group - manually!
        if (theButton.addressInGroup > 0) {
            theButton.screenCoords.y = this.elements.get(theButton.addressInGroup-1).screenCoords.getIntY() + this.elements.get(theButton.addressInGroup-1).imageHeight + this.buttonYOffset ;
        }
        theButton.recountImageWidth();
        theButton.setText(setText);
        theButton.acts.clear();
        theButton.relatedNode = setNode;
        theButton.ID = setID;
        theButton.isHighlighted = false;
        if (theButton.imageLink == null && theButton.textCapsule.textLines.length > 1) {
            theButton.calculateTotalHeight();
            theButton.imageHeight = theButton.totalTextSize;
        } else {
            theButton.recountImageHeight();
        }
        theButton.isActive = true;
        theButton.isDrawn = this.isDrawn;
        theButton.togglesGroup = setToggleGroup;
    }
    
    public void setNodeButton(TextMarker theButton, String setText, Node setNode) {
        this.setNodeButton(theButton, setText, setNode, -1, null);
    }
    
    public void setButton(TextMarker theButton, String setText, int setID) {
        this.setNodeButton(theButton, setText, null, setID, null);
    }
    
    public void setButton(TextMarker theButton, String setText, ButtonGroup setToggleGroup) {
        this.setNodeButton(theButton, setText, null, -1, null);
        theButton.togglesGroup = setToggleGroup;
    }

    /*
     * option is an addButton, but added on next line from the set position
     */
    
    public void addPlusMinusOption(String setText, Node setNode, SmallPoints usePool, int maxValue) {
        this.addPlusMinusButton(setText, setNode, -1, usePool, maxValue);
    }

    public TextMarker addNodeOption(String setText, Node setNode) {
        return this.addNodeOption(setText, setNode, -1, null);
    }
    
    public TextMarker addNodeOption(String setText, Node setNode, int setID, ButtonGroup setToggleGroup) {
        // Reuse versus append: while the counter is below the list size, the existing element is
        // rewritten; otherwise a new one is stacked below. Either way the counter advances by one.
        if (this.setOptionsCount >= this.elements.size()) {
            this.lastLine = this.addNodeButton(setText, setNode, setID, setToggleGroup);
            this.setOptionsCount++;
        } else {
            this.setNodeButton(this.elements.get(this.setOptionsCount), setText, setNode, setID, setToggleGroup);
            this.lastLine = this.elements.get(this.setOptionsCount);
            this.setOptionsCount++;
        }
        
        return this.lastLine;
    }

    //sets a custom option on x,y position
    public void addNodeOption(int setX, int setY, String setText, Node setNode) {
        this.addNodeOption(setX, setY, setText, setNode, -1, null);
    }
    
    /**
     * setX and setY only matter when a new element is created. A reused element keeps its x, and
     * its y comes from setNodeButton.
     */
    public TextMarker addNodeOption(int setX, int setY, String setText, Node setNode, int setID, ButtonGroup setToggleGroup) {
        if (this.setOptionsCount >= this.elements.size()) {
            this.lastLine = this.addNodeButton(setX, setY, setText, setNode, setID, setToggleGroup);
            this.setOptionsCount++;
        } else {
            Log.info("reuse");
            this.setNodeButton(this.elements.get(this.setOptionsCount), setText, setNode, setID, setToggleGroup);
            this.lastLine = this.elements.get(this.setOptionsCount);
            this.setOptionsCount++;
        }
        
        return this.lastLine;
    }
    
    public TextMarker addOption(int setX, int setY, String setText, int setID) {
        this.lastLine = this.addNodeOption(setX, setY, setText, null, setID, null);
        return this.lastLine;
    }
    
    public TextMarker addOption(int setX, int setY, String setText, ButtonGroup setToggleGroup) {
        this.lastLine = this.addNodeOption(setX, setY, setText, null, -1, setToggleGroup);
        return this.lastLine;
    }
    
    public TextMarker addOption(String setText, ButtonGroup setToggleGroup) {
        return this.addNodeOption(setText, null, -1, setToggleGroup);
    }
    
    
    public TextMarker addStateOption(String setText, int setStateID) {
        // The transition is added to the option just filled, but the return value is the last
        // element in the list.
        this.addOption(setText, -1).acts.addStateTransition(setStateID);
        return this.elements.get(this.elements.size()-1);
    }
    
    public TextMarker addOption(int setX, int setY, String setText) {
        this.addOption(setX, setY, setText, -1);
        return this.elements.get(this.elements.size()-1);
    }

    @Override
    public void addOption(String setText) {
        this.addOption(setText, -1);
    }
    
    public TextMarker addStateOption(int setX, int setY, String setText, int setStateID) {
        this.addOption(setX, setY, setText, -1).acts.addStateTransition(setStateID);
        return this.elements.get(this.elements.size()-1);
    }
    
    /**
     * The click processor is attached to the filled element and returned with it.
     */
    public TextMarker addOption(String setText, ClickProcessor setPayload) {
        TextMarker result = this.addOption(setText, -1);
        result.payload = setPayload;
        return result;
    }

    /**
     * The first option of a pass goes at the group's origin. Later options take the x of the last
     * list element and the next y from TextMarker.calculateNextYPosition.
     */
    public TextMarker addOption(String setText, int setID) {
        if (this.setOptionsCount == 0) 
            this.lastLine = this.addNodeOption(this.screenCoords.getIntX(), this.screenCoords.getIntY(), setText, null, setID, null); 
        else {
            this.lastLine = this.addNodeOption(this.elements.get(this.elements.size()-1).screenCoords.getIntX(), TextMarker.calculateNextYPosition(this.buttonYOffset), setText, null, setID, null);
        }
        
        return this.lastLine;
    
    }
    
}
