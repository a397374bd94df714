/*
 * Loads jobs.dat into the shared static list. Each entry is named by LName and bound under the job
 * binding type.
 */
package fenviren.bindedobjects;

import java.util.ArrayList;

/**
 * Jobs read from jobs.dat.
 */
public class Job extends LesserBindedValue {

    public static ArrayList<Job> jobs = new ArrayList<>();

    public static void loadJobs() {
        new Job().loadTable("jobs.dat", "job", jobs);
    }

    @Override
    public Job newEntry() {
        return new Job();
    }

    @Override
    public String name() {
        return LName;
    }

    @Override
    public int bindTypeCode() {
        return Binding.jobBinding;
    }
}
