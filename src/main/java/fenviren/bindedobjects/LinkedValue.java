package fenviren.bindedobjects;

import fenviren.preui.objects.general.Int;

/**
 * A definition together with the value someone holds for it.
 */
public class LinkedValue<T> {
    public T linkedObject;
    public Int valueReference = new Int(0);

    public LinkedValue(T setObject) {
        linkedObject = setObject;
    }
}
