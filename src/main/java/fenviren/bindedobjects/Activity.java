package fenviren.bindedobjects;

import java.util.ArrayList;

/**
 * Activities read from activities.dat.
 */
public class Activity extends LesserBindedValue {

    public static ArrayList<Activity> activities = new ArrayList<>();

    public static void loadActivities() {
        loadTable("activities.dat", "activity", activities, Activity::new, Binding.activityBinding);
    }

    public static Activity getActivityByID(int byID) {
        return activities.get(byID);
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
