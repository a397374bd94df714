package fenviren.bindedobjects;

import java.util.ArrayList;

/**
 * Personal names read from names.dat, bound as strings.
 */
public class PersonalName extends LesserBindedValue {

    public static ArrayList<PersonalName> names = new ArrayList<>();

    public static void loadNames() {
        loadTable("names.dat", "personalname", names, PersonalName::new, Binding.stringBinding);
    }

    @Override
    public String name() {
        return LName;
    }

    @Override
    public int bindTypeCode() {
        return Binding.stringBinding;
    }
}
