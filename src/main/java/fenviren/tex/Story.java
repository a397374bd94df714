package fenviren.tex;

import fenviren.bindedobjects.BindedValue;
import fenviren.bindedobjects.Binding;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.gui.TextOutput;
import fenviren.preui.objects.states.StoryState;

/**
 * A story of the tex scripts: its branches are played one line at a time, and a choice leads to
 * another branch.
 */
public class Story extends BindedValue {

    public BranchList branches = new BranchList();

    /**
     * Plays the first branch from its start.
     */
    public void startPlaying(ButtonGroup actions, TextOutput text) {
        Detonator.INSTANCE.switchBranchDetonator = -1;
        if (branches.isEmpty()) return;
        branches.currentBranch = branches.get(0);
        StoryState.fillBranchHistory(branches.currentBranch.ID);
        play(actions, text);
    }

    /**
     * Switches to the branch Detonator asks for, if any, and plays the current branch from its
     * start.
     */
    public void play(ButtonGroup actions, TextOutput text) {
        if (Detonator.INSTANCE.switchBranchDetonator != -1) {
            branches.switchBranch(Detonator.INSTANCE.switchBranchDetonator);
            Detonator.INSTANCE.switchBranchDetonator = -1;
            StoryState.fillBranchHistory(branches.currentBranch.ID);
        }
        if (branches.currentBranch == null) return;
        branches.currentBranch.resetBranchCounters();
        actions.restartFilling();
        actions.complete();
        processIteration(actions, text);
    }

    /**
     * Shows the next line; once no line is left, shows the branch's choices.
     */
    public void processIteration(ButtonGroup actions, TextOutput text) {
        Branch branch = branches.currentBranch;
        if (branch == null) return;
        if (!branch.showNextLine(actions, text) || !branch.hasMoreLines()) {
            branch.showChoices(actions, text);
        }
    }

    public void processSilently() {
        branches.processSilently();
    }

    @Override
    public String name() {
        return LName;
    }

    @Override
    public int bindTypeCode() {
        return Binding.storyBinding;
    }
}
