/*
 * Singleton store of global game state: the current game, module and state, a turn counter,
 * display settings, and binding-indexed lists of values, triggers and tech or mission flags. The
 * string-keyed getters resolve a key through Binding.getBinding into an index and read that list
 * slot, while the int overloads take the index directly. resetValues clears triggers and local
 * values in place, and serializeSimpleData writes a fixed subset of the fields to a JSON file.
 */
package fenviren.preui.agents;

import com.fasterxml.jackson.core.JsonEncoding;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Binding;
import fenviren.bindedobjects.Module;
import fenviren.objects.creatures.AbstractCreatureFactory;
import fenviren.objects.creatures.AbstractMotivationCalculator;
import fenviren.objects.creatures.Creature;
import fenviren.objects.creatures.Person;
import fenviren.preui.grid.Unit;
import fenviren.preui.grid.UnitControl;
import fenviren.preui.objects.general.Int;
import fenviren.preui.objects.general.IntSlot;
import fenviren.preui.objects.general.TBoolean;
import fenviren.preui.objects.general.TLong;
import fenviren.preui.objects.general.TechProgress;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.states.SlickGame;
import fenviren.preui.objects.states.SlickStateTemplate;
import fenviren.preui.utils.layout.AbstractScreenCoordsCalculator;

 public class Detonator
{
    /**
     * Shared single instance; InternalTimeGuard, for one, reads turnCounter through it.
     */
    public static final Detonator INSTANCE = new Detonator();
    
    public int SwitchStateDetonator = -1;
    public int switchStoryDetonator = -1;
    public int switchBranchDetonator = -1;
    
    /**
     * Saved under the JSON key "currentClick"; InternalTimeGuard compares its value against its
     * own last firing time.
     */
    public TLong turnCounter = new TLong(0);
    public float imageScale= 1.5f;
        public SlickGame currentGame;
    public String currentModuleID;
    public Module currentModule;
    public SlickStateTemplate currentState;
    
    
    

    public Random rng = new Random();
    
    public int StoredMainMenuStateID, StoredTiledMapStateID;
    
    public Person reqPerson = null;
    public Creature reqCreature = null;
    
    public boolean FadeTransition = false;
    public boolean FadeInTransition = true;
    public boolean runningText = true;
    public long runningTextDelay = 20;
    
    public AbstractCreatureFactory creatureFactory;
    public AbstractScreenCoordsCalculator screenCoordsCalculator = null;
    public AbstractMotivationCalculator motivationCalculator = null;
    
    public UnitControl unitMovementProcessor = null;
    public FrameGuard drawAgent = null;
    
    /**
     * vars is indexed by Binding.globalValueBinding indices, and localVars by both valueBinding
     * and interfaceElementBinding indices.
     */
    public ArrayList<IntSlot> vars = new ArrayList<>();
    public ArrayList<IntSlot> localVars = new ArrayList<>();
    /**
     * triggers is addressed through Binding.triggerBinding and globalTriggers through
     * Binding.globalTriggerBinding.
     */
    public ArrayList<TBoolean> triggers = new ArrayList<>();
    public ArrayList<TBoolean> globalTriggers = new ArrayList<>();
    public ArrayList<TBoolean> techResearched = new ArrayList<>();
    public ArrayList<TBoolean> techAvailable = new ArrayList<>();
    public ArrayList<TBoolean> missionAvailable = new ArrayList<>();
   
    public String gameDataDir = "";
    

    public TechProgress techProgress = new TechProgress();
        


    public  int zeroBranch;
    
    public final HashMap<String, Marker> interfaceElements = new HashMap<>(10);
    public ArrayList<Marker> interfaceElementList = new ArrayList<>();
    
    public int lastDrawnY;
    
   

  

    public int ScreenSizeX = 800, ScreenSizeY = 600;
       public Unit activeUnit;



    /**
     * Resolves the key through Binding.valueBinding to a localVars index and returns the Int the
     * slot currently references; an index outside the list makes ArrayList.get throw
     * IndexOutOfBoundsException.
     */
    public Int getBindedLocalValue( String byKey ){
        return localVars.get( Binding.getBinding( Binding.valueBinding, byKey )).referencedInt;
    }
    
    /**
     * This looks the index up under Binding.interfaceElementBinding and reads it from localVars.
     */
    public Int getBindedInterfaceElement( String byKey ){
        // Shares localVars with getBindedLocalValue, so a valueBinding index and an
        // interfaceElementBinding index with the same number address the same slot.
        return localVars.get( Binding.getBinding( Binding.interfaceElementBinding, byKey )).referencedInt;
    }
        
    public Int getBindedValue( String byKey ){
        return vars.get( Binding.getBinding( Binding.globalValueBinding, byKey )).referencedInt;
    }
    
    /**
     * Returns the slot itself rather than its Int, so the caller can swap which Int the slot
     * references.
     */
    public IntSlot getBindedValueSlot( String byKey ){
        return vars.get( Binding.getBinding( Binding.globalValueBinding, byKey ));
    }
    
    public TBoolean getBindedGlobalTrigger( String byKey ){
        return globalTriggers.get( Binding.getBinding( Binding.globalTriggerBinding, byKey ));
    }    
    
    public TBoolean getBindedTrigger( String byKey ){
        return triggers.get( Binding.getBinding( Binding.triggerBinding, byKey ));
    }    
    
    /**
     * The int overloads skip the Binding lookup and use the number as the list index directly.
     */
    public Int getBindedLocalValue( int byID ){
        return localVars.get( byID ).referencedInt;
    }    

    public IntSlot getBindedValueSlot( int byID ){
        return vars.get( byID );
    }
        
    public Int getBindedValue( int byID ){
        return vars.get( byID ).referencedInt;
    }

    /**
     * Writes into localVars, not vars; the slot is pointed at a new Int, so code still holding the
     * old Int keeps seeing the old value.
     */
    public void setBindedValue( int byID, Int toInt ){
         localVars.get( byID ).referencedInt = toInt;
    }   

    public void setBindedGlobalValue( String byCode, Int toInt ){
        // The binding is resolved twice, once for the log message and once for the int overload
        // that does the write.
        Log.info("set to " + Binding.getBinding( Binding.globalValueBinding, byCode ));
        setBindedGlobalValue( Binding.getBinding( Binding.globalValueBinding, byCode ), toInt );
    }     
    
    public void setBindedGlobalValue( int byID, Int toInt ){
         vars.get( byID ).referencedInt = toInt;
    }     
    
    /**
     * Only triggers and localVars are cleared; vars, globalTriggers and the tech and mission lists
     * keep their values. Values are zeroed on the referenced Int objects, so every holder of the
     * same Int sees 0.
     */
    public void resetValues(){
        for ( TBoolean bool : triggers ) bool.value = false;
        for ( IntSlot intslot : localVars ) intslot.referencedInt.value = 0;
    }

    
    /**
     * Wraps the path in a File and logs any IOException at SEVERE instead of passing it to the
     * caller.
     */
    public void serializeSimpleData( String file ){
    try {
        serializeSimpleData( new File( file ));
    } catch (IOException ex) {
        Logger.getLogger(Detonator.class.getName()).log(Level.SEVERE, null, ex);
    }
    }

    /**
     * Builds an ObjectNode tree and then streams it to the file as UTF-8; vars, localVars,
     * techProgress and the current module object are not written, and the boolean lists go through
     * valueToTree, so their JSON form depends on how Jackson maps TBoolean.
     */
    public void serializeSimpleData( File file ) throws IOException{
        JsonFactory jf;
        JsonGenerator jgen;
        ObjectMapper mapper = new ObjectMapper();
        ObjectNode root = mapper.createObjectNode();
            
            root.put( "SwitchStateDetonator", SwitchStateDetonator );
            root.put( "switchStoryDetonator", switchStoryDetonator );
            root.put( "switchBranchDetonator", switchBranchDetonator );
            root.put( "currentClick", turnCounter.value );
            root.put( "imageScale", imageScale );
            
            root.put( "currentModuleID", currentModuleID );

            root.put( "StoredMainMenuStateID", StoredMainMenuStateID );
            root.put( "StoredTiledMapStateID", StoredTiledMapStateID );

            root.put( "FadeTransition", FadeTransition );
            root.put( "FadeInTransition", FadeInTransition );
            root.put( "runningText", runningText);
            root.put( "runningTextDelay", runningTextDelay );
            
            root.put( "triggers", mapper.valueToTree( triggers ));
            root.put( "globalTriggers", mapper.valueToTree( globalTriggers ));
            root.put( "techResearched", mapper.valueToTree( techResearched ));
            root.put( "techAvailable", mapper.valueToTree( techAvailable ));
            root.put( "missionAvailable", mapper.valueToTree( missionAvailable ));
           
            // Screen size defaults to 800 by 600 and is saved with the rest.
            root.put( "ScreenSizeX", ScreenSizeX );
            root.put( "ScreenSizeY", ScreenSizeY );
        // now, configure JsonGenerator to write to a file
        jf = mapper.getJsonFactory();
        jgen = jf.createJsonGenerator( file, JsonEncoding.UTF8 );
        
        mapper.writeTree( jgen, root );
        jgen.close();
    }
}
