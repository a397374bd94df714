/*
 * Player-side platform unit tied to TiledMapState's shared health bar. createNew sets up the unit
 * and gives it a SimpleRunnerBrain. It stores the unit in the static npc field that monsters
 * target and copies its max and current HP into the bar. Each damage call recalculates the bar
 * after the inherited damage handling.
 */
package circus;

import circus.states.TiledMapState;

import fenviren.objects.creatures.ai.SimpleRunnerBrain;
import fenviren.preui.grid.Map;
import fenviren.preui.grid.PlatformUnit;

public class NPC extends PlatformUnit {

	public static NPC npc = null;
	
	public NPC(int onX, int onY, int setID, Map setMap) {
		super(onX, onY, setID, setMap);
	}
	
	public void getDamage(int damageAmount) {
		super.getDamage(damageAmount);
		TiledMapState.healthBar.recalculate();
	}
	
	@Override
	public void processTurn() {
		super.processTurn();
		AIBrain.process();
	}

	public static NPC createNew(int onSide, int ofID, int setX, int setY, Map setMap) {
		NPC newNPC = new NPC(setX, setY, ofID, setMap);
		newNPC.setupNew(onSide, ofID, setX, setY, setMap);
		newNPC.AIBrain = new SimpleRunnerBrain(newNPC);
		npc = newNPC;
		TiledMapState.healthBar.maxValue = newNPC.HP.max;
		TiledMapState.healthBar.nowValue = newNPC.HP.now;
		TiledMapState.healthBar.recalculate();
		return newNPC;
	}
	
}
