/*
 * Map object with hit points, where every damage overload lowers HP and every healing overload
 * raises it by the given amount, ignoring source and type arguments. The no-argument constructor
 * passes a null map and image to MapObject.
 */
package fenviren.preui.grid;

import org.newdawn.slick.Image;

import fenviren.preui.objects.general.SmallPoints;

public abstract class DestroyableObject extends MapObject{

    public  SmallPoints HP = new SmallPoints(0,0);
    
    public DestroyableObject(){
        super(null, null);
    }
    
    @Override
    public void becomeDestroyed(){
        super.becomeDestroyed();
    }
    
    public void getDamage( int damageSource, int damageType, int damageAmount){
        HP.decrease( damageAmount );
    }
    
    public void getDamage( int damageType, int damageAmount ){
        HP.decrease( damageAmount );
    }    

    public void getDamage( int damageAmount ){
        HP.decrease( damageAmount );
    }    
    
    public void getHealing( int healingSource, int healingType, int healingAmount){
        HP.increase( healingAmount );
    }
    
    public void getHealing( int healingAmount ){
        HP.increase( healingAmount );
    }    
    
    public DestroyableObject(Map bindMap,Image setImage){
        super(bindMap, setImage);
    }    
}
