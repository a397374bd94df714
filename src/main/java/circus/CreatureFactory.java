/*
 * Builds bullets and units for the circus game. produceBullet scales the given vector down by 1000
 * on each axis and moves the bullet once on creation. produceUnit makes an NPC for the creature ID
 * bound to npc, and a Monster with a SimpleDefenderBrain for any other ID.
 */
package circus;

import fenviren.bindedobjects.Binding;
import fenviren.objects.creatures.AbstractCreatureFactory;
import fenviren.objects.creatures.ai.SimpleDefenderBrain;
import fenviren.preui.grid.Bullet;
import fenviren.preui.grid.Map;
import fenviren.preui.grid.Unit;

public class CreatureFactory extends AbstractCreatureFactory {

	/**
	 * Looked up from the creature binding table once for each factory instance.
	 */
	public int NPCCreatureID = Binding.getBinding(Binding.creatureBinding, "npc");
	
	@Override
	public Bullet produceBullet(int setDamage, int setType, int toX, int toY, double vectorX, double vectorY, int onSide, Map onMap) {
		Bullet newBullet = new Bullet(toX, toY, setType, onMap);
		Bullet.setupNew(newBullet, onSide, setType, toX, toY, onMap);
		
		newBullet.damage = setDamage;
		// For example, a vectorX of 500 gives a step of 0.5 per move.
		newBullet.vectorX = vectorX / 1000;
		newBullet.vectorY = vectorY / 1000;
		// Bullets heading right get an extra one-unit move along x before the scaled step.
		if (vectorX > 0) newBullet.performMove(1, 0);
		newBullet.performMove(newBullet.vectorX, newBullet.vectorY);
		
		return newBullet;
	}
	
	@Override
	public Unit produceUnit(int creatureID, int onX, int onY, Map onMap) {
		if (creatureID == NPCCreatureID) return NPC.createNew(1, creatureID, onX, onY, onMap);
		else {
			// The monster is read back through the static lastMonster, which createNew has just
			// set.
			Monster.createNew(2, creatureID, onX, onY, onMap);
			Monster.lastMonster.AIBrain = new SimpleDefenderBrain(Monster.lastMonster);
			Monster.lastMonster.direction = Monster.lastMonster.creature.defaultDirection;
			return Monster.lastMonster;
		}
	}
	
}
