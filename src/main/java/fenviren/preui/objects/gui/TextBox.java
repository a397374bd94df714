/*
 * Shows a block of text held in textCapsule, optionally over a background image that is drawn
 * shifted back by the text offsets, so the text sits padded inside it. The text is aligned left
 * and top. Text can be appended in pieces, and finalizeText then recomputes the limits and cuts
 * the text. Most TextOutput methods do nothing here, and addOption replaces the text.
 */
package fenviren.preui.objects.gui;

import org.newdawn.slick.Color;
import org.newdawn.slick.Font;
import org.newdawn.slick.Image;

import fenviren.preui.utils.layout.HorizontalAlign;
import fenviren.preui.utils.layout.VerticalAlign;

public class TextBox extends TextMarker implements TextOutput
{

    int TextStartXOffset = 0;
    int TextStartYOffset = 0;
    public Color colour = Color.white;
    public Color highlightedColour = Color.white;

    public TextBox(int setx, int sety, int xsize, int ysize, String setText, Font setFont)
    {
        super(null, null, setx, sety, 0);
        this.textCapsule.text = setText;
        this.textCapsule.font = setFont;
        // These hold the right and bottom edge coordinates rather than plain sizes. For example, x
        // 100 with xsize 200 gives 300.
        this.imageWidth = setx + xsize;
        this.imageHeight = sety + ysize;
        this.textCapsule.textHAlign = HorizontalAlign.left;
        this.textCapsule.textVAlign = VerticalAlign.top;
        this.textCapsule.colour = colour;
        this.textCapsule.highlightedColour = highlightedColour;
        AdjustConstraints();
        setDefaultOffset();
    }

    public TextBox(int setx, int sety, Image setImage, String setText, Font setFont)
    {
        super(setImage, setImage, setx, sety, 0);
        this.textCapsule.text = setText;
        this.textCapsule.font = setFont;
        // Fixed 45-pixel padding. The capsule moves inward by it, and its limits shrink by twice
        // that, once for each side; a maxWidth of 400 becomes 310.
        TextStartXOffset = 45; 
        TextStartYOffset = 45;
        this.textCapsule.textHAlign = HorizontalAlign.left;
        this.textCapsule.textVAlign = VerticalAlign.top;
        this.textCapsule.x += TextStartXOffset;
        this.textCapsule.y += TextStartYOffset;
        this.textCapsule.colour = colour;
        this.textCapsule.highlightedColour = highlightedColour;
        AdjustConstraints();
        textCapsule.maxWidth -= TextStartXOffset * 2;
        textCapsule.maxHeight -= TextStartYOffset * 2;
        setDefaultOffset();
    }

    /**
     * Appends without re-layout; call finalizeText afterwards so the limits and cutting take the
     * new text into account.
     */
    public void expandText(String addText)
    {
        StringBuilder strBuf = new StringBuilder();
        strBuf.append(this.textCapsule.text);
        strBuf.append(addText);
        this.textCapsule.text = strBuf.toString();
    }

    /**
     * Same as expandText, but puts a newline before the added text.
     */
    public void expandTextln(String addText)
    {
        StringBuilder strBuf = new StringBuilder();
        strBuf.append(this.textCapsule.text);
        strBuf.append("\n");
        strBuf.append(addText);
        this.textCapsule.text = strBuf.toString();
    }

    public void finalizeText()
    {
        // Order matters: constraints first, then the two-sided padding, then the default offset,
        // and the cut last, on the final limits.
        AdjustConstraints();
        textCapsule.maxWidth -= TextStartXOffset * 2;
        textCapsule.maxHeight -= TextStartYOffset * 2;
        setDefaultOffset();
        textCapsule.cut();
    }

    public void setTextOnly(String newText)
    {
        // Skips finalizeText, so the layout and cut from before stay in place.
        textCapsule.text = newText;
    }

    @Override
    public void setText(String newText)
    {
        textCapsule.text = newText;
        finalizeText();
    }

    public void setOffset(int XOffset, int YOffset)
    {
        TextStartXOffset = XOffset; TextStartYOffset = YOffset;
        // Adds to the capsule's position instead of replacing it, so repeated calls accumulate. It
        // needs an image, because the width is read from it.
        this.textCapsule.x += TextStartXOffset;
        this.textCapsule.y += TextStartYOffset;
        this.textCapsule.maxWidth = this.getImage().getWidth() - TextStartXOffset;
    }

    @Override
    public boolean isClickable()
    {
        return false;
    }

    @Override
    public void draw()
    {
        if (imageLink != null)
        {
            if (!isHovered())
            {
                // The image is drawn up and left by the offsets, so the text appears inset from
                // the image's corner.
                imageLink.draw(screenCoords.getIntX() - TextStartXOffset,
                    screenCoords.getIntY() - TextStartYOffset);
            } else
            {
                hoveredImageLink.draw(screenCoords.getIntX() - TextStartXOffset,
                    screenCoords.getIntY() - TextStartYOffset);
            }
        }
        // Text that is exactly a single space is treated as empty and not drawn.
        if (!" ".equals(this.textCapsule.text))
        {
            this.textCapsule.draw();
        }
    }

    @Override
    public void restartFilling()
    {
    }

    @Override
    public void complete()
    {
    }

    @Override
    public void addOption(String setText)
    {
        // Each new option replaces the text instead of adding a line.
        this.setText(setText);
    }

    @Override
    public void clear()
    {
    }

    @Override
    public void showLastLine()
    {
    }

    @Override
    public TextMarker getLastLine()
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
