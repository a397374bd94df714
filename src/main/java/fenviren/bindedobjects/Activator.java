package fenviren.bindedobjects;

import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.IntSlot;
import fenviren.preui.objects.general.MathOperator;
import fenviren.preui.objects.general.Node;
import fenviren.preui.objects.general.TBoolean;
import fenviren.tex.ActList;
import fenviren.tex.StoryPoint;
import fenviren.tex.StringAnalyst;

/**
 * A single act of a script row. ofType picks what process does. Every act reads its target at
 * process time, so a value bound to a game object later is still the one changed.
 */
public class Activator extends Node {

  public static final int valueAct = 5;
  public static final int triggerAct = 6;
  public static final int stateSwitch = 4;
  public static final int storySwitch = 8;
  public static final int branchSwitch = 9;

  /**
   * For a trigger act, the value the trigger gets.
   */
  public boolean sign;
  public int value;
  public TBoolean linkedTrigger = null;
  public IntSlot linkedValue = null;
  public IntSlot linkedValue2 = null;
  public MathOperator operator = null;

  public Activator(int setType, int setID, boolean setSign) {
    ofType = setType;
    ID = setID;
    sign = setSign;
  }

  public Activator(TBoolean setTrigger, boolean setSign) {
    ofType = triggerAct;
    linkedTrigger = setTrigger;
    sign = setSign;
  }

  public Activator(IntSlot setLinkedValue, MathOperator setOperator, int setValue, IntSlot setLinkedValue2) {
    ofType = valueAct;
    linkedValue = setLinkedValue;
    operator = setOperator;
    value = setValue;
    linkedValue2 = setLinkedValue2;
  }

  public void process() {
    if (ofType == stateSwitch) {
      Detonator.INSTANCE.SwitchStateDetonator = ID;
    }
    if (ofType == storySwitch) {
      StoryPoint.storeNewStory(ID, -1, StoryPoint.Story_Type);
      Detonator.INSTANCE.switchStoryDetonator = ID;
    }
    if (ofType == branchSwitch) {
      Detonator.INSTANCE.switchBranchDetonator = ID;
    }
    if (ofType == triggerAct) {
      linkedTrigger.value = sign;
    }
    if (ofType == valueAct) {
      // A second value, when given, is the operand instead of the number.
      int operand = (linkedValue2 != null) ? linkedValue2.referencedInt.value : value;
      operator.apply(linkedValue.referencedInt, operand);
    }
  }

  /**
   * Reads the keyword already in analyst.lastStr and appends to ActList.lastActList, as
   * Req.analyzeStringForReqs does with requirements. Returns false for a keyword it does not
   * know, having read nothing more.
   */
  public static boolean analyzeStringForActs(String getString, StringAnalyst analyst) {
    String nowStr = analyst.lastStr;
    boolean withResult = false;

    //settrigger (trigger) / unsettrigger (trigger); an "l_" prefix picks a local trigger
    if (nowStr.equals("settrigger") || nowStr.equals("unsettrigger")) {
      ActList.lastActList.add(new Activator(analyst.getNextBindedTrigger(), nowStr.equals("settrigger")));
      withResult = true;
    }

    //setvalue (value) (operator) (int value/value)
    if (nowStr.equals("setvalue")) {
      IntSlot setInt = analyst.getNextBindedValue();
      MathOperator operator = analyst.getNextMathOperator();
      if (analyst.checkIfNextIsNumber()) {
        ActList.lastActList.add(new Activator(setInt, operator, analyst.getNextNumber(), null));
      } else {
        ActList.lastActList.add(new Activator(setInt, operator, 0, analyst.getNextBindedValue()));
      }
      withResult = true;
    }

    //gobranch (branch) / gostory (story) / gostate (state number)
    if (nowStr.equals("gobranch")) {
      ActList.lastActList.addBranchDetonator(analyst.getBinding(Binding.branchBinding));
      withResult = true;
    }
    if (nowStr.equals("gostory")) {
      ActList.lastActList.addStoryDetonator(analyst.getBinding(Binding.storyBinding));
      withResult = true;
    }
    if (nowStr.equals("gostate")) {
      ActList.lastActList.addStateTransition(analyst.getNextNumber());
      withResult = true;
    }

    return withResult;
  }
}
