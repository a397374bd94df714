package fenviren.preui.objects.gui;

/**
 * A marker that takes typed text while it has the keyboard focus.
 */
public interface KeyboardCatcher {
    public void catchText();
    public boolean isFinished();
    public void reset();
}
