package fenviren.tex;

import fenviren.bindedobjects.Binding;

/**
 * The story to play next. An ID of -1 means none.
 */
public class StoryPoint {

    public static final int Story_Type = 1;

    public static StoryPoint currentPoint = new StoryPoint(-1, -1, Story_Type);

    public int ID;
    public int branchID;
    public int pointType;

    public StoryPoint(int setID, int setBranchID, int setType) {
        ID = setID;
        branchID = setBranchID;
        pointType = setType;
    }

    public static void storeNewStory(int storyID, int branchID, int pointType) {
        currentPoint = new StoryPoint(storyID, branchID, pointType);
    }

    /**
     * Story codes are stored lower-cased, as the tokenizer reads them.
     */
    public static void queueStory(String storyCode) {
        storeNewStory(Binding.readBinding(Binding.storyBinding, storyCode.toLowerCase()), -1, Story_Type);
    }
}
