package fenviren.bindedobjects;

import java.util.ArrayList;
import java.util.Iterator;

import org.newdawn.slick.util.Log;

import fenviren.preui.objects.general.Node;

/**
 * Base for records read from data files, holding a name, a description and an ID. Subclasses give
 * their binding type.
 */
public abstract class LesserBindedValue<T> extends Node {

    public String desc;
    public String LName;
    public ArrayList<T> fullList = new ArrayList<T>();

    public static void outputAll(ArrayList fromList) {
        Log.info("Start outputting all values");
        // Every element must be a LesserBindedValue, or the cast fails while iterating.
        Iterator<LesserBindedValue> i = fromList.iterator();
        while (i.hasNext()) {
            LesserBindedValue nowValue = i.next();
            Log.info(nowValue.LName + ", ID " + nowValue.ID);
        }
        Log.info("End outputting all values");
    }

    public static LesserBindedValue getByID(int setID) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public static LesserBindedValue getByCode(String setCode) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public abstract int bindTypeCode();
}
