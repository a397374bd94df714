package fenviren.preui.grid;

import fenviren.bindedobjects.Effects;
import fenviren.preui.objects.general.Int;

/**
 * An effect lying on a tile, with the units of it left there.
 */
public class TileEffect {
    public Effects effect;
    public Int unitsLeft = new Int(1);

    public TileEffect(int effectID) {
        effect = Effects.effects.get(effectID);
    }
}
