/*
 * Builds grid units by creature ID: the ID bound to "miner" yields a Miner, and every other ID
 * yields a Monster that is given a SimpleHunterBrain before being returned.
 */
package voodoo;

import fenviren.bindedobjects.Binding;
import fenviren.objects.creatures.AbstractCreatureFactory;
import fenviren.objects.creatures.ai.SimpleHunterBrain;
import fenviren.preui.grid.Bullet;
import fenviren.preui.grid.Map;
import fenviren.preui.grid.Unit;

public class CreatureFactory extends AbstractCreatureFactory {
	/**
	 * Looked up once when the factory is constructed, so later changes to the binding table do not
	 * affect this factory.
	 */
	public int PCCreatureID = Binding.getBinding(Binding.creatureBinding, "miner");
	
	@Override
	public Unit produceUnit(int creatureID, int onX, int onY, Map onMap) {
		if (creatureID == PCCreatureID) {
			return Miner.createNew(-1, creatureID, onX, onY, onMap);
		} else {
			// Monster.createNew also stores the new monster in the static lastMonster, so the
			// brain is attached through that field; here it is the same object createNew returns.
			Monster.createNew(-1, creatureID, onX, onY, onMap);
			Monster.lastMonster.AIBrain = new SimpleHunterBrain(Monster.lastMonster);
			return Monster.lastMonster;
		}
	}

	@Override
	public Bullet produceBullet(int setDamage, int setType, int toX, int toY, double vectorX, double vectorY, int onSide, Map onMap) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public Unit produceUnit(String creatureCode, int onX, int onY, Map onMap) {
		throw new UnsupportedOperationException("Not supported yet.");
	}
	
	
}
