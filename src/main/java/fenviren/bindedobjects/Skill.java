/*
 * Loads skills.dat into the shared static list. Each entry is named by LName and bound under the
 * skill binding type.
 */
package fenviren.bindedobjects;

import java.util.ArrayList;

/**
 * Skills read from skills.dat.
 */
public class Skill extends LesserBindedValue {

    public static ArrayList<Skill> skills = new ArrayList<>();

    public static void loadSkills() {
        new Skill().loadTable("skills.dat", "skill", skills);
    }

    @Override
    public Skill newEntry() {
        return new Skill();
    }

    @Override
    public String name() {
        return LName;
    }

    @Override
    public int bindTypeCode() {
        return Binding.skillBinding;
    }
}
