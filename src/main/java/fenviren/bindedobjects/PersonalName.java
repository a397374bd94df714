/*
 * Loads the "personalname" rows of names.dat into the shared list. Unlike the other tables, these
 * entries bind under the plain string binding type.
 */
package fenviren.bindedobjects;

import java.util.ArrayList;

/**
 * Personal names read from names.dat, bound as strings.
 */
public class PersonalName extends LesserBindedValue {

    public static ArrayList<PersonalName> names = new ArrayList<>();

    public static void loadNames() {
        new PersonalName().loadTable("names.dat", "personalname", names);
    }

    @Override
    public PersonalName newEntry() {
        return new PersonalName();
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
