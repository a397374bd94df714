/*
 * Creates Miner units and keeps the most recently created one in a static field that monsters read
 * as their target.
 */
package voodoo;

import fenviren.preui.grid.Map;
import fenviren.preui.grid.Unit;

public class Miner extends Unit {
	public static Miner PCMiner;
	
	public Miner(int onX, int onY, int setID, Map setMap) {
		super(onX, onY, setID, setMap);
	}

	public static Miner createNew(int onSide, int ofID, int setX, int setY, Map setMap) {
		Miner newMiner = new Miner(setX, setY, ofID, setMap);
		newMiner.setupNew(onSide, ofID, setX, setY, setMap);
		// Overwritten on every createNew, so only the latest miner is remembered.
		PCMiner = newMiner;
		return newMiner;
	}
}
