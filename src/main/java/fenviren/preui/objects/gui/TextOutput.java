/*
 * Methods for a text area that is filled with option lines and gives access to its last line.
 */
package fenviren.preui.objects.gui;

public interface TextOutput {
    public void restartFilling();
    public void complete();
    public void addOption(String setText);
    public void clear();
    
    public void showLastLine();
    public TextMarker getLastLine();
}
