package fenviren.bindedobjects;

import java.util.ArrayList;

/**
 * Looks read from looks.dat, bound in the look list table.
 */
public class Looks extends LesserBindedValue {

    public static ArrayList<Looks> looks = new ArrayList<>();

    public static void loadLooks() {
        loadTable("looks.dat", "looks", looks, Looks::new,
                reader -> reader.getListBinding(Binding.lookList, Binding.lookTypeBinding), (reader, last) -> false);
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
