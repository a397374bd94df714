package fenviren.preui.grid;

import java.util.ArrayList;

import fenviren.bindedobjects.Maps;
import fenviren.preui.agents.ClickProcessor;
import fenviren.preui.agents.Detonator;

/**
 * Runs one turn of the current map: every unit, the player's Unit.currentUnit if the map does
 * not list it, every missile, then the kill list and the turn counter. Objects already on the
 * kill list sit the turn out.
 */
public class UnitControl implements ClickProcessor {

    @Override
    public void process() {
        Map map = Maps.currentMap;
        for (Unit u : new ArrayList<>(map.units)) {
            if (!MapObject.killList.contains(u)) u.processTurn();
        }
        if (Unit.currentUnit != null && !map.units.contains(Unit.currentUnit)) Unit.currentUnit.processTurn();
        for (Bullet b : new ArrayList<>(map.missiles)) {
            if (!MapObject.killList.contains(b)) b.processTurn();
        }
        MapObject.processKillList();
        Detonator.INSTANCE.turnCounter.value++;
    }
}
