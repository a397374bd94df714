/*
 * Map landmark for a city, built with the landmark ID bound to city. It holds faith, loyalty and
 * military counters that all start at 0. fillInfo lists only its name in an info table, and
 * bindValues publishes the three counters to Detonator under fixed global names.
 */
package dragon;

import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Binding;
import fenviren.preui.agents.Detonator;
import fenviren.preui.grid.Landmark;
import fenviren.preui.grid.Map;
import fenviren.preui.objects.general.Int;
import fenviren.preui.objects.gui.InfoGroup;

public class City extends Landmark {

	public String LName = "City";
	
	public Int faith = new Int(0);
	public Int loyalty = new Int(0);
	public Int military = new Int(0);
	
	public City(int onX, int onY, Map setMap) {
		super(onX, onY, Binding.getBinding(Binding.landmarkBinding, "city"), setMap);
	}
	
	@Override
	public void fillInfo(InfoGroup infoTable) {
		infoTable.addOption(LName);
	}
	
	public void bindValues(String prefix) {
		Log.info("binding city");
		Detonator.INSTANCE.setBindedGlobalValue("faith", faith);
		Detonator.INSTANCE.setBindedGlobalValue("loyalty", loyalty);
		Detonator.INSTANCE.setBindedGlobalValue("military", military);
	}

}
