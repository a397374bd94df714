/*
 * Loads nations.dat into the shared static list. Each entry is named by LName and bound under the
 * nation binding type.
 */
package fenviren.bindedobjects;

import java.util.ArrayList;

/**
 * Nations read from nations.dat.
 */
public class Nation extends LesserBindedValue {

    public static ArrayList<Nation> nations = new ArrayList<>();

    public static void loadNations() {
        new Nation().loadTable("nations.dat", "nation", nations);
    }

    @Override
    public Nation newEntry() {
        return new Nation();
    }

    @Override
    public String name() {
        return LName;
    }

    @Override
    public int bindTypeCode() {
        return Binding.nationBinding;
    }
}
