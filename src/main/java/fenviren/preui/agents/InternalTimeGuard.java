/*
 * Fires the processor at most once per clickDelay turns of Detonator's turn counter, firing only
 * once more than clickDelay turns have passed since the last firing. With the delay constructor,
 * lastClick starts at 0, so with delay 100 it fires first when the counter reaches 101.
 */
package fenviren.preui.agents;

import org.newdawn.slick.util.Log;

public class InternalTimeGuard extends AbstractGuard {
long lastClick;
long lastCheck;
long clickDelay = 100;
    
public InternalTimeGuard(){
    super();
    this.lastCheck = Detonator.INSTANCE.turnCounter.value;
    this.lastClick = lastCheck;
}

    public InternalTimeGuard(long setDelay){
        super();
        clickDelay = setDelay;
    }

public boolean isClickTime(){
    lastCheck = Detonator.INSTANCE.turnCounter.value;
    if ( lastCheck - lastClick > clickDelay ){
        lastClick = lastCheck;
        return true;
    }
    return false;
}

    @Override
    public void checkProcessor() {
        if ( isClickTime() ) processor.process();
        Log.info("check " + lastCheck + " " + lastClick );
    }



}
