/*
 * Default factory: both unit overloads resolve to the int version, which returns null, and
 * produceBullet also returns null. Only produceItem does any work, placing an item on a map tile.
 */
package fenviren.objects.creatures;

import fenviren.bindedobjects.Binding;
import fenviren.gameobjects.Item;
import fenviren.preui.grid.Bullet;
import fenviren.preui.grid.Map;
import fenviren.preui.grid.Unit;

public class AbstractCreatureFactory{
	
	/**
	 * Adds the item to the tile at (onX,onY) and returns the last entry of that tile's item list,
	 * which is taken to be the one just added.
	 */
	public Item produceItem(int itemID,int onX, int onY,Map onMap){
	
		
		onMap.tile[onX][onY].items.addItemByID(itemID);
		 
		return onMap.tile[onX][onY].items.items.get(onMap.tile[onX][onY].items.items.size()-1);
					
	}
	
	public Unit produceUnit(int creatureID,int onX,int onY,Map onMap){
		return null;
		}

	/**
	 * The code is resolved through Binding.creatureBinding, and the int overload here returns null.
	 */
	public Unit produceUnit(String creatureCode,int onX,int onY,Map onMap){
				
		return produceUnit(Binding.readBinding(Binding.creatureBinding, creatureCode),onX,onY,onMap);
		}	
	
	public Bullet produceBullet(int setDamage,int setType,int toX,int toY,double vectorX,double vectorY,int onSide,Map onMap){
		return null;
	}
	
	}
