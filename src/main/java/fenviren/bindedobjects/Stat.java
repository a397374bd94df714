package fenviren.bindedobjects;

import java.util.ArrayList;

/**
 * Stats read from stats.dat. Every creature built afterwards gets points for each stat.
 */
public class Stat extends LesserBindedValue {

    public static ArrayList<Stat> stats = new ArrayList<>();

    public static void loadStats() {
        new Stat().loadTable("stats.dat", "stat", stats);
    }

    @Override
    public Stat newEntry() {
        return new Stat();
    }

    @Override
    public String name() {
        return LName;
    }

    @Override
    public int bindTypeCode() {
        return Binding.statBinding;
    }
}
