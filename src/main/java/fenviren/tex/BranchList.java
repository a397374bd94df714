package fenviren.tex;

import java.util.ArrayList;

import org.newdawn.slick.util.Log;

import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.gui.TextOutput;

/**
 * The branches of a story or script, one of them current.
 */
@SuppressWarnings("serial")
public class BranchList extends ArrayList<Branch> {

    public static BranchList lastBranchList;
    public Branch currentBranch;

    public void addBranch(int withID) {
        Branch branch = new Branch();
        branch.ID = withID;
        add(branch);
        if (currentBranch == null) currentBranch = branch;
    }

    /**
     * Text before any branch row goes to a branch of its own, under the zero branch's ID.
     */
    public void checkNotEmpty() {
        if (isEmpty()) addBranch(Detonator.INSTANCE.zeroBranch);
    }

    public Branch returnBranch(int byID) {
        for (Branch b : this) {
            if (b.ID == byID) return b;
        }
        return null;
    }

    public void switchBranch(int toID) {
        Branch branch = returnBranch(toID);
        if (branch == null) {
            Log.error("Unknown branch " + toID);
        } else {
            currentBranch = branch;
        }
    }

    public void processSilently(TextOutput output) {
        for (Branch b : this) b.processSilently(output);
    }

    public void processSilently() {
        processSilently(null);
    }
}
