/*
 * Player wizard units: the constructor passes the creature ID bound to "wizard" to the base unit,
 * and createNew then sets side and ID from its arguments, keeps the unit in a static, and
 * registers it with the given state for marker hover.
 */
package wizard;

import fenviren.bindedobjects.Binding;
import fenviren.preui.grid.Map;
import fenviren.preui.grid.Unit;
import fenviren.preui.objects.states.SlickStateTemplate;

public class PCWizard extends Unit {
	public static PCWizard pc;
	public static PCWizard lastWizard = null;
	
	public PCWizard(int onX, int onY, Map setMap) {
		super(onX, onY, Binding.getBinding(Binding.creatureBinding, "wizard"), setMap);
	}
	
	public static PCWizard createNew(int onSide, int ofID, int setX, int setY, Map setMap, SlickStateTemplate inState) {
		lastWizard = new PCWizard(setX, setY, setMap);
		lastWizard.side = onSide;
		lastWizard.ID = ofID;
		inState.passMarkerHoverOnly(lastWizard);
		return lastWizard;
	}
}
