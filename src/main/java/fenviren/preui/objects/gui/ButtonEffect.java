/*
 * Turns a button press into one of three effects, chosen by the constructor that was used:
 * entering a game state, toggling a render list, or enabling every option of a menu. process, the
 * Effect entry point, forwards to processEffect, which acts on ofType.
 */
package fenviren.preui.objects.gui;

import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.state.transition.EmptyTransition;
import org.newdawn.slick.state.transition.FadeOutTransition;

import fenviren.preui.agents.ClickProcessor;
import fenviren.preui.objects.general.Effect;

public class ButtonEffect implements Effect, ClickProcessor {
    // Needed for StateChange effect type.
    public static StateBasedGame sbg;

    public enum EffectType {
        StateChange, GroupToggle, RenderListToggle, ReturnID
    }
    public EffectType ofType;
    public Menu effectTarget;
    public RenderList effectList = null;
    public int effectTargetID;

    public @Override void process() {
        processEffect();
    }

    public ButtonEffect(Menu setMenu) {
        ofType = EffectType.GroupToggle;
        effectTarget = setMenu;
    }

    public ButtonEffect(RenderList theList) {
        ofType = EffectType.RenderListToggle;
        effectList = theList;
    }

    public ButtonEffect(int stateID) {
        ofType = EffectType.StateChange;
        effectTargetID = stateID;
    }

    public void processEffect() {
        // A StateChange fades out the current state and enters effectTargetID with no fade-in. The
        // static sbg must be set first, and it is shared by all buttons.
        if(ofType == EffectType.StateChange) {
            // Switch to the target game state
            sbg.enterState(effectTargetID, new FadeOutTransition(), new EmptyTransition());
        }

        if(ofType == EffectType.RenderListToggle) {
            effectList.triggerListActivation();
        }

        if(ofType == EffectType.GroupToggle) {
            effectTarget.setAll(true);
        }
    }
}
