/*
 * Keeps an ordered list of Activator objects; process() runs each one's process() in insertion
 * order, and the add helpers append an activator of the branch, story or state switch type aimed
 * at the given number.
 */
package fenviren.tex;

import java.util.ArrayList;
import java.util.Iterator;

import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Activator;

public class ActList extends ArrayList<Activator> {
	
	public static StringAnalyst genericAnalyst = new StringAnalyst();
	public static ActList lastActList;

	public void process() {
		Iterator<Activator> i = iterator();
		while (i.hasNext()) {
			Activator nowActivator = i.next();
			
			nowActivator.process();
		}
	}

	public void addBranchDetonator(int toBranch) {
		add(new Activator(Activator.branchSwitch, toBranch, true));
	}
	public void addStoryDetonator(int toStory) {
		// A -1 target is only logged; the activator is still added.
		if (toStory==-1) {
			Log.error("Warning, null story received");
		}
		add(new Activator(Activator.storySwitch, toStory, true));
	}

	public void addStateTransition(int toState) {
		add(new Activator(Activator.stateSwitch, toState, true));
	}
}
