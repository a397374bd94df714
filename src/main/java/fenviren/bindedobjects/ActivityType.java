/*
 * Loads the rows of activitytypes.dat that are keyed by "activitytype" into the shared static
 * list. The new instance exists only to call loadTable, and each entry is named by LName under the
 * activity type binding.
 */
package fenviren.bindedobjects;

import java.util.ArrayList;

/**
 * Activity types read from activitytypes.dat.
 */
public class ActivityType extends LesserBindedValue {

    public static ArrayList<ActivityType> activityTypes = new ArrayList<>();

    public static void loadActivityTypes() {
        new ActivityType().loadTable("activitytypes.dat", "activitytype", activityTypes);
    }

    @Override
    public ActivityType newEntry() {
        return new ActivityType();
    }

    @Override
    public String name() {
        return LName;
    }

    @Override
    public int bindTypeCode() {
        return Binding.activityTypeBinding;
    }
}
