/*
 * A TextMarker that, unless highlighted, fills a rectangle with a two-colour gradient in place of
 * its image and then draws its text. The constructor sizes the rectangle and gradient from the
 * given image, from black to red.
 */
package fenviren.preui.objects.gui;

import org.newdawn.slick.Color;
import org.newdawn.slick.Image;
import org.newdawn.slick.fills.GradientFill;
import org.newdawn.slick.geom.Rectangle;
import org.newdawn.slick.geom.Shape;

import fenviren.bindedobjects.Fonts;
import fenviren.preui.agents.Detonator;

@SuppressWarnings("serial")
public class GradientedTextMarker extends TextMarker {
    public GradientFill gradient;
    public Shape shape;

    public GradientedTextMarker(Image setImage, Image setHoveredImage, int setx, int sety, int setID) {
        super(setImage, setHoveredImage, setx, sety, setID);
        this.setFont(Fonts.defaultFont);
        // setImage must be non-null, because its width and height size the gradient.
        this.addGradient(setx, setImage.getWidth(), sety, setImage.getHeight(), Color.black, Color.red);
    }

    public final void addGradient (int x, int xSize, int y, int ySize, Color colour1, Color colour2) {
        gradient = new GradientFill(xSize * -1, ySize * -1, colour1, xSize, ySize, colour2);
        // The rectangle is fixed at the construction coordinates, so changing screenCoords later
        // does not move the fill.
        shape = new Rectangle (x, y, xSize, ySize);
    }

    //draws
    @Override
    public void draw() {
        // Nothing but text is drawn without imageLink. A highlighted marker shows
        // highlightedImage, and the hovered and normal cases fill the same gradient through the
        // current state's container graphics.
        if (this.imageLink != null) {
            if (this.isHighlighted)
                this.highlightedImage.draw(this.screenCoords.getIntX(), this.screenCoords.getIntY());
            else if (!this.isHovered())
                Detonator.INSTANCE.currentState.container.getGraphics().fill(this.shape, this.gradient);
            else Detonator.INSTANCE.currentState.container.getGraphics().fill(this.shape, this.gradient);
        }
        // Text that is exactly one space is not drawn.
        if (!" ".equals(this.textCapsule.text)) this.textCapsule.draw();
    }
}
