/*
 * Loads activities.dat into the shared static list. Each entry is named by LName and bound under
 * the activity binding type.
 */
package fenviren.bindedobjects;

import java.util.ArrayList;

/**
 * Activities read from activities.dat.
 */
public class Activity extends LesserBindedValue {

    public static ArrayList<Activity> activities = new ArrayList<>();

    public static void loadActivities() {
        new Activity().loadTable("activities.dat", "activity", activities);
    }

    public static Activity getActivityByID(int byID) {
        // There is no range check, so an ID outside the list throws IndexOutOfBoundsException.
        return activities.get(byID);
    }

    @Override
    public Activity newEntry() {
        return new Activity();
    }

    @Override
    public String name() {
        return LName;
    }

    @Override
    public int bindTypeCode() {
        return Binding.activityBinding;
    }
}
