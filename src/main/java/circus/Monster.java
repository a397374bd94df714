/*
 * Bot-controlled platform unit. createNew builds and sets up a monster, aims it at whatever
 * NPC.npc holds at that moment, and records it in lastMonster. Each turn runs the inherited turn
 * and then the AI brain, which the factory assigns.
 */
package circus;

import fenviren.preui.grid.Map;
import fenviren.preui.grid.PlatformUnit;

public class Monster extends PlatformUnit {

	public static Monster lastMonster;
	
	public Monster(int onX, int onY, int setID, Map setMap) {
		super(onX, onY, setID, setMap);
		this.isBot = true;
	}
	
	public static Monster createNew(int onSide, int ofID, int setX, int setY, Map setMap) {
		lastMonster = new Monster(setX, setY, ofID, setMap);
		Monster.lastMonster.setupNew(onSide, ofID, setX, setY, setMap);
		lastMonster.target = NPC.npc;
		return lastMonster;
	}

	@Override
	public void processTurn() {
		super.processTurn();
		AIBrain.process();
	}
	
}
