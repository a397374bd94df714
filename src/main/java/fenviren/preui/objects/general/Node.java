package fenviren.preui.objects.general;

import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.gui.InfoGroup;
import fenviren.tex.ActList;
import fenviren.tex.ReqList;

/**
 * Base game object. Its hooks default to no-ops, null lists and not clickable.
 */
public class Node {
	// Type int-index for each generation of similar game objects
	public int ofType;
	// Unique int-index for each game object
	public int ID;
	
	// If true, after the next process this object should be removed and nulled
	public boolean isDestroyed = false;
	
	// Can it be interacted with through GUI
	public boolean isClickable() {return false;}
	
	public void fillInfo(InfoGroup infoTable) { };
	public void reEvaluate() { };
	public void fillList(ButtonGroup infoTable) { }
	public String name() {
		return "Node";
	}
	public ReqList getReqList() { return null; }
	public ActList getActList() { return null; }
	
	public void processActivators() {
	}
	
	public void bindValues() {
		// The no-argument form passes a null prefix, so overrides must accept null.
		bindValues(null);
	}
	
	public void bindValues(String prefix) {
		 
	}
}
