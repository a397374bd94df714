/*
 * Builds creature units for the framework's factory interface. Each unit is created at the
 * requested cell, then set up through setupNew with -1 as its first argument.
 */
package fenlevio;

import fenviren.objects.creatures.AbstractCreatureFactory;
import fenviren.preui.grid.Bullet;
import fenviren.preui.grid.Map;
import fenviren.preui.grid.Unit;

public class CreatureFactory extends AbstractCreatureFactory {

	@Override
	public Unit produceUnit(int creatureID, int onX, int onY, Map onMap) {
		/*
		 * Creates the Unit, then calls setupNew.
		 * The first unit produced becomes the current unit.
		 */
		Unit newUnit = new Unit(onX, onY, creatureID, onMap);
		newUnit.setupNew(-1, creatureID, onX, onY, onMap);
		// currentUnit is a static slot, so once any unit fills it, later calls leave it as it is.
		if (Unit.currentUnit == null) {
			Unit.currentUnit = newUnit;
		}
		return newUnit;
	}

	@Override
	public Bullet produceBullet(int setDamage, int setType, int toX, int toY, double vectorX, double vectorY, int onSide, Map onMap) {
		throw new UnsupportedOperationException("Not supported yet.");
	}
}
