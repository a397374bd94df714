package fenviren.preui.objects.gui;

/**
 * A range of button IDs, from and to included, that answers with an id or an effect.
 */
public class ButtonInterval {
    public int from, to;
    public int id;
    public ButtonEffect linkedEffect = null;

    public ButtonInterval(int setFrom, int setTo, int setID) {
        from = setFrom;
        to = setTo;
        id = setID;
    }

    public boolean fits(int gotID) {
        return gotID >= from && gotID <= to;
    }
}
