package fenviren.bindedobjects;

import java.util.ArrayList;

import fenviren.tex.StringAnalyst;

/**
 * Looks read from looks.dat, bound in the look list table.
 */
public class Looks extends LesserBindedValue {

    public static ArrayList<Looks> looks = new ArrayList<>();

    public static void loadLooks() {
        new Looks().loadTable("looks.dat", "looks", looks);
    }

    @Override
    public Looks newEntry() {
        return new Looks();
    }

    /**
     * A look's code is bound in the look list table.
     */
    @Override
    public int readID(StringAnalyst reader) {
        return reader.getListBinding(Binding.lookList, Binding.lookTypeBinding);
    }

    @Override
    public String name() {
        return LName;
    }

    @Override
    public int bindTypeCode() {
        return Binding.lookTypeBinding;
    }
}
