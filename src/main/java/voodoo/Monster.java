/*
 * Creates monster units aimed at the current player miner, and runs their AI brain after each base
 * turn update.
 */
package voodoo;

import fenviren.preui.grid.Map;
import fenviren.preui.grid.Unit;

public class Monster extends Unit {
	public static Monster lastMonster;
	
	public Monster(int onX, int onY, int setID, Map setMap) {
		super(onX, onY, setID, setMap);
	}

	public static Monster createNew(int onSide, int ofID, int setX, int setY, Map setMap) {
		lastMonster = new Monster(setX, setY, ofID, setMap);
		lastMonster.setupNew(onSide, ofID, setX, setY, setMap);
		// Read once at creation: a monster made before any Miner gets a null target, and later
		// miners do not change it.
		lastMonster.target = Miner.PCMiner;
		return lastMonster;
	}
	
	public void processTurn() {
		super.processTurn();
		AIBrain.process();
	}
}
