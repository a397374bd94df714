package fenviren.preui.objects.gui;

import java.util.ArrayList;
import java.util.List;

import org.newdawn.slick.Color;
import org.newdawn.slick.Font;

import fenviren.preui.agents.Detonator;
import fenviren.preui.utils.layout.FontHelper;
import fenviren.preui.utils.layout.HorizontalAlign;
import fenviren.preui.utils.layout.TextBreak;
import fenviren.preui.utils.layout.VerticalAlign;

/**
 * Holds a marker's text, its wrapped lines and the one-character-at-a-time reveal state. Drawing
 * and reveal completion dereference parentNode, so it must be set first.
 */
public class TextCapsule {
    public String text = "";
    public String[] textLines; 
    
    public int x = 0;
    public int y = 0;
    public int xoffsetHack = 0;
    
    public Font font;
    
    public Color colour = Color.white;
    public Color highlightedColour = Color.gray;
    
    public HorizontalAlign textHAlign = HorizontalAlign.center;
    public VerticalAlign textVAlign = VerticalAlign.center;
    
    public int maxWidth;
    public int maxHeight;
    
    public TextMarker parentNode;
    
    
    //print text one char at time
    public boolean runningText = false;
    public StringBuilder[] revealedText;
    public String[] outputString;
    public int revealCounter;
    public int revealStringCounter;
    public boolean fullyRevealed;
    public long lastReveal;
    public long lastCheck;
    
    
    public void resetTextReveal(){
        revealCounter = 0;
        revealStringCounter = 0;
        fullyRevealed = false;
        
        // Requires textLines to be set by cut(). Each line starts as a single space, so the row
        // keeps its height before its first character appears.
        outputString = new String[textLines.length];
        
        revealedText = new StringBuilder[textLines.length];
        for (int i = 0; i < textLines.length; i++){
            revealedText[i] = new StringBuilder();
            outputString[i] = " ";
        }
        // Backdating by the delay lets the first symbol show on the next draw. With a delay of 50
        // and a reset at t=1000, lastReveal is 950, and a draw at t=1001 gives 51 > 50.
        lastReveal = System.currentTimeMillis() - Detonator.INSTANCE.runningTextDelay;
    }
    
    public void revealAllSymbols(){
        System.arraycopy(textLines, 0, outputString, 0, textLines.length);
        // Pushing the counter past the last line makes the check below treat the capsule as
        // complete. draw stops calling revealSymbol once fullyRevealed is set.
        revealStringCounter = textLines.length+1;
        checkIfFullCapsuleRevealed();
    }
    
    
    public void checkIfFullCapsuleRevealed(){
        // When reveal finishes, running text moves to the group's next marker. This needs
        // parentNode.inGroup set, and it is cast to InfoGroup whenever a next element exists.
        if (revealStringCounter >= textLines.length){
            fullyRevealed = true;
            
            // hand the running text over to the next element of the group
            TextMarker tryMarker = parentNode.inGroup.nextElement(parentNode);
            
            runningText = false;
            if (tryMarker != null){
                tryMarker.textCapsule.runningText = true;
                tryMarker.isDrawn = true;
                tryMarker.isActive = true;
                // runningText is set above before cut(), so cut() also resets the next capsule's
                // reveal state.
                tryMarker.textCapsule.cut();
                
                ((InfoGroup)parentNode.inGroup).currentRunningElement = tryMarker;
            }
        }
    }
    
    public void revealSymbol(){
        // An empty line appends nothing, and the check below moves straight to the next line, so
        // it costs one tick.
        if (textLines[revealStringCounter].length() > 0){
            revealedText[revealStringCounter].append(textLines[revealStringCounter].charAt(revealCounter));
            outputString[revealStringCounter] = revealedText[revealStringCounter].toString();
            
            revealCounter++;
        }
        if (revealCounter >= textLines[revealStringCounter].length()){
                revealCounter = 0;
                revealStringCounter++;
            checkIfFullCapsuleRevealed();    
		}
        
        
    }
    
    
    /**
     * Invoke the text resize algorithm which makes this text fit into this
     * cube's size. Warning: slow method. Use with care.
     */
    public void cut() {
        // Wrap the lines left.
        textLines = wrapText(maxWidth, text.split("\n", -1), font);
        // Reveal arrays are sized from textLines, so they are rebuilt after every rewrap while
        // running.
        if (runningText){
            resetTextReveal();
        }
    }

    public void draw(){
        if (runningText){
            
            if (!fullyRevealed){
                lastCheck = System.currentTimeMillis();
                // Only one symbol is revealed per draw, and only when strictly more than the delay
                // has passed.
                if (lastCheck-lastReveal > Detonator.INSTANCE.runningTextDelay){
                    lastReveal = lastCheck;
                    revealSymbol();
                }
            }
            
            renderLines( parentNode, outputString, font, parentNode.isHovered());
        } else 
            renderLines( parentNode, textLines, font, parentNode.isHovered());

        
    }
    
    
    public void renderLines(Marker w, String[] lines, Font font, boolean isHighlighted){
        // The block height is estimated as the line count times the first line's height, so lines
        // must hold at least one element.
        int outY = getStartYWithVerticalAlign(
                (lines.length * font.getHeight(lines[0])), w.getHeight(),
                textVAlign);
        
        for (String line : lines) {
            int yy = y + outY;
            int xx;
            int StoredHeight;
            // With a nonzero xoffsetHack, the leading characters that fit in |xoffsetHack| pixels
            // are dropped and horizontal alignment is ignored. Lines then step by font height
            // without the extra 2 pixels.
            if (Math.abs(xoffsetHack)>0){
                int fittingOffset = FontHelper.getVisibleCharactersFromStart(font, line,
                        Math.abs(xoffsetHack), 1.0F);
                String substring = line.substring(fittingOffset, line.length());
                xx = x + xoffsetHack + font.getWidth(line.substring(0, fittingOffset)) ;
                renderLine(xx, yy, substring, font, isHighlighted);
                StoredHeight = font.getHeight(substring);
            }else{
                xx = x + getStartXWithHorizontalAlign(
                        font.getWidth(line), w.getWidth(),
                        textHAlign);
                renderLine(xx, yy, line, font, isHighlighted);
                StoredHeight = font.getHeight(line)+2;
            }
            
            
            outY+= StoredHeight;
        }
        // Stores the y below the last line, relative to y rather than absolute.
        Detonator.INSTANCE.lastDrawnY=outY;
    }

    public void render(TextMarker w) {
        // test, if there is an empty line. If so, nothing has to be drawn.
        if (textLines.length == 0 || (textLines.length == 1 && textLines[0].length() == 0)) {
            return;
        }
        
        renderLines( w, textLines, w.textCapsule.font, w.isHovered());
        
    }

    private void renderLine(int xx, int yy, String line, Font font, boolean isHighlighted) {
        if (!isHighlighted) {
            font.drawString(xx, yy, line, colour);
        } else {
                       
            font.drawString(xx, yy, line, highlightedColour);
        }
    }

    /**
     * This method yields the y-coordinate, where to start writing the text to.
     *
     * @param textHeight The total height of the text of this component.
     * @param elementHeight The height of the element the text is drawn on.
     * @param verticalAlign Vertical Alignment of the text.
     * @return The y-coordinate, where to start writing the text.
     */
    public static int getStartYWithVerticalAlign(int textHeight,
                                                 int elementHeight, VerticalAlign verticalAlign) {

        if (VerticalAlign.top == verticalAlign) {
            return 0;
        } else if (VerticalAlign.center == verticalAlign) {
            // For an element of 100 and text of 40 this gives 30. Text taller than the element
            // gives a negative start, and odd differences truncate toward zero.
            return (elementHeight - textHeight) / 2;
        } else if (VerticalAlign.bottom == verticalAlign) {
            return elementHeight - textHeight;
        }

        return 0;
    }
    

    /**
     * This method yields the x-coordinate, where to start writing the text
     * line to.
     *
     * @param textWidth The width of the text line.
     * @param elementWidth The width of the element the text is drawn on.
     * @param horizontalAlign Horizontal Alignment of the text.
     * @return The x-coordinate, where to start writing the text line to.
     */
    public static int getStartXWithHorizontalAlign(int textWidth,
                                                   int elementWidth, HorizontalAlign horizontalAlign) {

        if (HorizontalAlign.left == horizontalAlign) {
            return 0;
        } else if (HorizontalAlign.center == horizontalAlign) {
            // For an element of 120 and a line of 50 this gives 35. Wider text gives a negative
            // start.
            return (elementWidth - textWidth) / 2;
        } else if (HorizontalAlign.right == horizontalAlign) {
            return elementWidth - textWidth;
        }
        return 0;
    }
    
    /**
     * This method will wrap the text input to the text array output so that the output text
     * will not exceed the given width.
     * 
     * @param width The maximum width of a line in pixels.
     * @param textLines The paragraphs to wrap.
     * @param font The font used to measure the text.
     * @return The wrapped lines.
     */
    public static String[] wrapText(int width, String[] textLines, Font font) {
        // the output will contain the wrapped text. Use of a list instead of an
        // array, because a list is easier to handle, respectively
        // better to expand (because it is not as final as an array...)
        List<String> output = new ArrayList<String>();

        // Take text input and go through the paragraphs
        for (String line : textLines) {
            // get length of the line
            int lineLengthInPixel = font.getWidth(line);
            // Paragraphs no wider than width are kept unchanged, including the empty ones split
            // keeps because of the -1 limit.
            if (lineLengthInPixel > width) {
                TextBreak textBreak = new TextBreak(line, width, font);
                output.addAll(textBreak.split());
            } else {
                // line will not be divided by textBreak.
                // in this case, just add the line without changes
                output.add(line);
            }
        }

        // The output now carries the wrapped text.
        // Creating a new string array as the return value.
        // This array copies the wrapped text from the list.
        return output.toArray(new String[0]);
    }
}
