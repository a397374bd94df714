/*
 * Base for AI brains that binds each brain to a host Unit and reuses that unit's pathfinder;
 * subclasses put their per-step logic in process(), and the constructor dereferences the host, so
 * it must not be null.
 */
package fenviren.objects.creatures.ai;

import fenviren.preui.grid.PathFinder;
import fenviren.preui.grid.Unit;

public abstract class AbstractAIBrain {
    
    public PathFinder pathfinder;
    public Unit host;
    
    public abstract void process();
    
    
    public AbstractAIBrain(Unit setHost){
        host = setHost;
        pathfinder = host.pathfinder;
    }
    
}
