package fenviren.preui.objects.general;

import fenviren.bindedobjects.Tech;

/**
 * The research in progress. Built inside Detonator's constructor, so it touches neither Detonator
 * nor Binding.
 */
public class TechProgress {
	public Tech currentResearch = null;
	public SmallPoints researchProgress = new SmallPoints(0, 0);
}
