/*
 * Keeps parsed stories in a list: addStory appends one and points the statics lastStory and
 * BranchList.lastBranchList at it, and returnStory looks stories up by ID.
 */
package fenviren.tex;

import java.util.ArrayList;

/**
 * The loaded stories.
 */
@SuppressWarnings("serial")
public class StoryList extends ArrayList<Story> {

    public static final StoryList globalStoryList = new StoryList();
    public static StoryList lastStoryList;
    public static Story lastStory;

    /**
     * Branch rows parsed after this go to the new story.
     */
    public void addStory(int withID) {
        lastStory = new Story();
        lastStory.ID = withID;
        add(lastStory);
        BranchList.lastBranchList = lastStory.branches;
    }

    public Story returnStory(int byID) {
        for (Story s : this) {
            // A linear scan, so with duplicate IDs the earliest added story wins, and no match
            // gives null.
            if (s.ID == byID) return s;
        }
        return null;
    }
}
