package fenviren.objects.creatures;

import java.util.ArrayList;

import fenviren.bindedobjects.Perk;
import fenviren.bindedobjects.Stat;
import fenviren.preui.objects.general.BooleanList;
import fenviren.preui.objects.general.Node;
import fenviren.preui.objects.general.PointSet;
import fenviren.preui.objects.general.SmallPoints;
import fenviren.preui.objects.general.TBoolean;

/**
 * Creature is a general term for such things such as monsters, characters, persons and similar.
 * It can be considered as default living things in the game.
 * 
 * @see Person
 *
 */ 
public class Creature extends Node{
	
	public ArrayList<EquipmentSlot> equipmentSlots;
	public Body body;	
	public Person person=null;
	
	public PointSet<SmallPoints> skills=new PointSet<SmallPoints>();	
	
	public PointSet<SmallPoints> stats=new PointSet<SmallPoints>();
	
	public BooleanList perks=new BooleanList();
		
	/**
	 * The index is a perk ID into the list the constructor fills, one entry per registered perk.
	 */
	public boolean hasPerk(int whichOne){
		return perks.get(whichOne).value;
	} 
	
	/**
	 * Sets the perk and returns its new value, as losePerk does.
	 */
	public boolean getPerk(int whichOne){
		perks.get(whichOne).value=true;
		return true;
	}
	
	public boolean losePerk(int whichOne){
		perks.get(whichOne).value=false;
		return false;
	}
	
    /**
     * Stats and perks registered after a creature is built get no entry for it. Skills start
     * empty, so hasSkill needs the entry added first.
     */
    public Creature(){
    	for (int x=0;x<Stat.stats.size();x++){
			stats.add(new SmallPoints(4,20));
		}
    	for (int x=0;x<Perk.perks.size();x++){
			perks.add(new TBoolean(false));
		}
    }
    
     public boolean hasSkill(int theOne,int howMuch){
     	return skills.get(theOne).now.value>=howMuch;
     }
}
