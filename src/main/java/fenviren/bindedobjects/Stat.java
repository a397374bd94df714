package fenviren.bindedobjects;

import java.util.ArrayList;

/**
 * Stats read from stats.dat. Every creature built afterwards gets points for each stat.
 */
public class Stat extends LesserBindedValue {

    public static ArrayList<Stat> stats = new ArrayList<>();

    public static void loadStats() {
        loadTable("stats.dat", "stat", stats, Stat::new, Binding.statBinding);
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
