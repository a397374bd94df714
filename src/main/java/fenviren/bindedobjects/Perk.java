package fenviren.bindedobjects;

import java.util.ArrayList;

/**
 * Perks read from perks.dat. Every creature built afterwards gets one flag per perk.
 */
public class Perk extends LesserBindedValue {

    public static ArrayList<Perk> perks = new ArrayList<>();

    public static void loadPerks() {
        new Perk().loadTable("perks.dat", "perk", perks);
    }

    @Override
    public Perk newEntry() {
        return new Perk();
    }

    @Override
    public String name() {
        return LName;
    }

    @Override
    public int bindTypeCode() {
        return Binding.perkBinding;
    }
}
