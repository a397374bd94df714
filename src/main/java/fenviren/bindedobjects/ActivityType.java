package fenviren.bindedobjects;

import java.util.ArrayList;

/**
 * Activity types read from activitytypes.dat.
 */
public class ActivityType extends LesserBindedValue {

    public static ArrayList<ActivityType> activityTypes = new ArrayList<>();

    public static void loadActivityTypes() {
        loadTable("activitytypes.dat", "activitytype", activityTypes, ActivityType::new, Binding.activityTypeBinding);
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
