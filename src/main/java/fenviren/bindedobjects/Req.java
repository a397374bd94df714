package fenviren.bindedobjects;

import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.Comparison;
import fenviren.preui.objects.general.IntSlot;
import fenviren.preui.objects.general.Node;
import fenviren.tex.ReqList;
import fenviren.tex.StringAnalyst;

/**
 * A single condition. ofType picks which fields isFulfilled reads. sign is the expected outcome:
 * true means the check must hold, false means it must not.
 */
public class Req extends Node {

  public static final int SkillReq = 1;
  public static final int PerkReq = 2;
  public static final int StatReq = 3;
  public static final int StageReq = 4;
  /**
   * Types are matched only by equality against ofType, so each value just has to be distinct from
   * the others.
   */
  public static final int valueReq2 = 55;
  public static final int triggerReq = 6;
  public static final int techReq = 7;
  public static final int globalTriggerReq = 8;
  public static final int globalValueReq = 9;
  public static final int tileEffectReq = 10;
  public static final int tileLandmarkReq = 11;
  public static final int standOnItemReq = 12;
  public static final int haveItemReq = 13;
  public static final int landmarkEffectReq = 14;
  public static final int movableTileReq = 15;
  public static final int standableTileReq = 16;
  
  
  public static final int StartStage = 1;
  
  
  public boolean sign;
  public int value;
  public int value2;
  public IntSlot linkedValue = null;
  public IntSlot linkedValue2 = null;
  public Node linkedNode = null;
  
  public Comparison comparison = null;
  
  
  public Req(int setType, int setID, int setValue, int setValue2, boolean setSign) {
    ofType = setType;
    ID = setID;
    sign = setSign;
    value = setValue;
    value2 = setValue2;
  }

  public Req(int setType, int setValue, IntSlot setLinkedValue, Comparison setComparison, boolean setSign) {
    ofType = setType;
    value = setValue;
    linkedValue = setLinkedValue;
    this.comparison = setComparison;
    sign = setSign;
  }

  public Req(int setType, IntSlot setLinkedValue, IntSlot setLinkedValue2, Comparison setComparison, boolean setSign) {
    ofType = setType;
    linkedValue = setLinkedValue;
    this.linkedValue2 = setLinkedValue2;
    this.comparison = setComparison;
    sign = setSign;
  }
  
  public Req(int setType, int setID, int setValue, int setValue2, IntSlot setLinkedValue, boolean setSign) {
    ofType = setType;
    ID = setID;
    sign = setSign;
    value = setValue;
    value2 = setValue2;
    linkedValue = setLinkedValue;
  }
  
  public Req(int setType, int setID, int setValue, IntSlot setLinkedValue, boolean setSign) {
    ofType = setType;
    ID = setID;
    sign = setSign;
    value = setValue;
    linkedValue = setLinkedValue;
  }
  
  public Req(int setType, int setID, int setValue, IntSlot setLinkedValue, Comparison setComparison, boolean setSign) {
    ofType = setType;
    ID = setID;
    sign = setSign;
    value = setValue;
    comparison = setComparison;
    linkedValue = setLinkedValue;
  }
  
  public Req(int setType, int setID, int setValue, int setValue2, IntSlot setLinkedValue, Node setLinkedNode, boolean setSign) {
    ofType = setType;
    ID = setID;
    sign = setSign;
    value = setValue;
    value2 = setValue2;
    linkedNode = setLinkedNode;
    linkedValue = setLinkedValue;
  }

  public Req(int setType, int setID, int setValue, int setValue2, IntSlot setLinkedValue, IntSlot setLinkedValue2, Node setLinkedNode, boolean setSign) {
    ofType = setType;
    ID = setID;
    sign = setSign;
    value = setValue;
    value2 = setValue2;
    linkedNode = setLinkedNode;
    linkedValue = setLinkedValue;
    linkedValue2 = setLinkedValue2;
  }
  
  public Req(int setType, int setID, int setValue, boolean setSign) {
    ofType = setType;
    ID = setID;
    sign = setSign;
    value = setValue;
    value2 = 0;
  }

  public Req(int setType, int setID, boolean setSign) {
    ofType = setType;
    ID = setID;
    sign = setSign;
    value = 0;
    value2 = 0;
  }
  
  /**
   * result starts false, so a type with no branch below (perk, stat, stage) always evaluates to
   * false. Every check runs at call time against the current Detonator state, not the state when
   * the row was parsed.
   */
  public boolean isFulfilled() {
    boolean result = false;
    //костыль для проверки наличия скилла
    if (ofType == SkillReq) {
      // The hasSkill result is compared to sign, so an ifnotskill row (sign false) passes when
      // hasSkill returns false.
      result = (Detonator.INSTANCE.reqCreature.hasSkill(ID, value) == sign);
    }

    //проверка триггера
    if (ofType == triggerReq) {
      // ID is used as an index into the triggers list, so it must be in range. "if" passes while
      // the trigger is true, "ifnot" while it is false.
      result = (Detonator.INSTANCE.triggers.get(ID).value == sign);
    }

    //проверка глобального триггера
    if (ofType == globalTriggerReq) {
      result = (Detonator.INSTANCE.globalTriggers.get(ID).value == sign);
    }
    
    //проверка технологии
    if (ofType == techReq) {
      result = (Detonator.INSTANCE.techResearched.get(ID).value == sign);
    }

    //проверка, есть ли эффект определённого массива в тайле игрока
    if (ofType == landmarkEffectReq) {
      // value selects the effect on the current tile. Its unitsLeft is compared with the slot's
      // current referencedInt. comparison and linkedValue are only set by the constructor the
      // parser uses for iflandmarkeffect.
      result = (comparison.compare(Detonator.INSTANCE.activeUnit.currentTile().returnEffect(value).unitsLeft, linkedValue.referencedInt) == sign);
    }

    //проверка, есть ли эффект определённого типа в тайле игрока
    if (ofType == tileEffectReq) {
      result = (Detonator.INSTANCE.activeUnit.currentTile().hasEffect(ID) == sign);
    }

    //проверка, есть ли предметы в тайле игрока
    if (ofType == standOnItemReq) {
      // sign is not read here. The parser only ever builds this type with sign true.
      result = (!Detonator.INSTANCE.activeUnit.currentTile().items.items.isEmpty());
    }

    //проверка по сторонам света, можем ли мы двигаться в ту сторону
    if (ofType == movableTileReq) {
      // Both offsets are divided by 1000 with integer division. For example, canmove 1000 -1000
      // gives a delta of (1, -1), while canmove 999 0 gives (0, 0). A terrain whose speed is -1
      // counts as impassable.
      result = (Detonator.INSTANCE.activeUnit.deltaTile(ID / 1000, value / 1000).terrain.moveCost != -1) == sign;
    }

    //проверка по сторонам света, можем ли мы стоять на том, куда пытаемся прийти
    if (ofType == standableTileReq) {
      // Unlike movableTileReq, the offsets are used as given, with no division.
      result = (Detonator.INSTANCE.activeUnit.deltaTile(ID, value).terrain.canStandOn) == sign;
    }

    //проверка, есть ли определённый лендмарк на тайле игрока
    if (ofType == tileLandmarkReq) {
      result = (Detonator.INSTANCE.activeUnit.currentTile().hasLandmark(ID)) == sign;
    }

    //проверка значений какого-либо поля
    if (ofType == valueReq2) {
      // A second slot means slot-against-slot. Otherwise the slot is compared with the constant in
      // value.
      if (linkedValue2 != null) {
        result = (comparison.compare(linkedValue.referencedInt, linkedValue2.referencedInt)) == sign;
      } else {
        result = (comparison.compare(linkedValue.referencedInt, value)) == sign;
      }
    }
    
    //проверка, есть ли предмет в инвентаре
    if (ofType == haveItemReq) {
      result = (Detonator.INSTANCE.activeUnit.inventory.hasItem(ID)) == sign;
    }

    return result;
  }

  public static void analyzeStringForReqs(StringAnalyst analyst) {
    analyzeStringForReqs("-NO-", analyst);
  }

  /**
   * Reads the keyword already in analyst.lastStr and appends to ReqList.lastReqList, so the caller
   * must point that list at its owner first. Returns true only if the keyword was recognised,
   * which lets the caller fall through to other parsers.
   */
  public static boolean analyzeStringForReqs(String getString, StringAnalyst analyst) {
    String nowStr = analyst.lastStr;
    boolean withResult = false;
    
    //ifhaveitem (Item id)
    //условие на то, чтобы в инвентаре текущего юнита был предмет с номером ID
    if (nowStr.equals("ifhaveitem")) {
      int setID = analyst.getBinding(Binding.itemBinding);
      ReqList.lastReqList.add(new Req(Req.haveItemReq, setID, true));
      withResult = true;
    }
    
    //standonitem
    //условие на то, что на одном тайле с текущим юнитом есть какой-либо предмет
    if (nowStr.equals("standonitem")) {
      // standOnItemReq never reads ID, so -1 is only a filler.
      ReqList.lastReqList.add(new Req(Req.standOnItemReq, -1, true));
      withResult = true;
    }
    
    //canmove (sector) (direction)
    //условие на то, что по сторонам света он может переместиться с текущей позиции
    if (nowStr.equals("canmove")) {
      // These raw numbers are divided by 1000 when checked, so 1000 means one tile.
      int setID = analyst.getNextNumber();
      int setValue = analyst.getNextNumber();
      ReqList.lastReqList.add(new Req(Req.movableTileReq, setID, setValue, true));
      withResult = true;
    }
    
    //canstand (sector) (direction)
    //условие на то, что по сторонам света он может встать на то место, куда пытается попасть
    if (nowStr.equals("canstand")) {
      int setID = analyst.getNextNumber();
      int setValue = analyst.getNextNumber();
      ReqList.lastReqList.add(new Req(Req.standableTileReq, setID, setValue, true));
      withResult = true;
    }
    
    //iflandmarkeffect (Ability id) (Effect) (comparison) (value)
    //условие на то, чтобы на тайле игрока был эффект из массива с номером Effect на якоре, в котором находится игрок/расходник, по типу Ability id
    if (nowStr.equals("iflandmarkeffect")) {
      // The first binding becomes ID and the second becomes value. Only value is passed to
      // returnEffect.
      int setID = analyst.getBinding(Binding.landmarkBinding);
      int setValue = analyst.getBinding(Binding.effectBinding);
      Comparison comp = analyst.getNextComparison();
      IntSlot setIntValue = analyst.getNextBindedValue();
      ReqList.lastReqList.add(new Req(Req.landmarkEffectReq, setID, setValue, setIntValue, comp, true));
      withResult = true;
    }
    
    //iftileeffect (Ability id)
    //условие на то, чтобы на тайле игрока был эффект типа с номером ID
    if (nowStr.equals("iftileeffect")) {
      int setID = analyst.getBinding(Binding.effectBinding);
      ReqList.lastReqList.add(new Req(Req.tileEffectReq, setID, true));
      withResult = true;
    }

    //iftilelandmark (Landmark id)
    //условие на то, чтобы на тайле игрока был лендмарк с номером ID
    if (nowStr.equals("iftilelandmark")) {
      int setID = analyst.getBinding(Binding.landmarkBinding);
      ReqList.lastReqList.add(new Req(Req.tileLandmarkReq, setID, true));
      withResult = true;
    }

    //условие, основанное на сравнении между двумя значениями переменных или при помощи сравнения переменной и константы (ifv (variable) (operator) (int value/variable))
    if (nowStr.equals("ifv")) {
      IntSlot setInt = analyst.getNextBindedValue();
      Comparison comp = analyst.getNextComparison();
      // A non-numeric token is read as a second variable, a number as a constant.
      if (!analyst.checkIfNextIsNumber()) {
        IntSlot setInt2 = analyst.getNextBindedValue();
        ReqList.lastReqList.add(new Req(Req.valueReq2, setInt, setInt2, comp, true));
      } else {
        int setValue = analyst.getNextNumber();
        ReqList.lastReqList.add(new Req(Req.valueReq2, setValue, setInt, comp, true));
      }
      
      withResult = true;
    }

    //условие, основанное на данных о навыке
    if (nowStr.equals("ifskill") || nowStr.equals("ifnotskill")) {
      // Both keywords parse the same arguments and differ only in sign.
      int setID = analyst.getNextSkill();
      int setValue = analyst.getNextNumber();
      if (nowStr.equals("ifskill")) {
        ReqList.lastReqList.add(new Req(Req.SkillReq, setID, setValue, true));
      } else if (nowStr.equals("ifnotskill")) {
        ReqList.lastReqList.add(new Req(Req.SkillReq, setID, setValue, false));
      }
      withResult = true;
    }

    //условие, основанное на данных о перке
    if (nowStr.equals("ifperk")) {
      int setID = analyst.getNextPerk();
      int setValue = analyst.getNextNumber();
      ReqList.lastReqList.add(new Req(Req.PerkReq, setID, setValue, true));
      withResult = true;
    }
    if (nowStr.equals("ifnotperk")) {
      int setID = analyst.getNextPerk();
      int setValue = analyst.getNextNumber();
      ReqList.lastReqList.add(new Req(Req.PerkReq, setID, setValue, false));
      withResult = true;
    }

    //условие, основанное на данных из StatReq
    if (nowStr.equals("ifstat")) {
      int setID = analyst.getNextStat();
      int setValue = analyst.getNextNumber();
      ReqList.lastReqList.add(new Req(Req.StatReq, setID, setValue, true));
      withResult = true;
    }
    if (nowStr.equals("ifnotstat")) {
      int setID = analyst.getNextStat();
      int setValue = analyst.getNextNumber();
      ReqList.lastReqList.add(new Req(Req.StatReq, setID, setValue, false));
      withResult = true;
    }

    //условие, работающее только при старте новой игры
    if (nowStr.equals("startonly")) {
      // StageReq stores StartStage in ID and no value.
      ReqList.lastReqList.add(new Req(Req.StageReq, Req.StartStage, true));
      withResult = true;
    }

    //активация при условии отсутствия или наличия триггера с номером линка
    if (nowStr.equals("if") || nowStr.equals("iftrigger")) {
      // "if" and "iftrigger" are synonyms, as are "ifnot" and "ifnottrigger".
      int setID = analyst.getBinding(Binding.triggerBinding);
      ReqList.lastReqList.add(new Req(Req.triggerReq, setID, true));
      withResult = true;
    }
    if (nowStr.equals("ifnot") || nowStr.equals("ifnottrigger")) {
      int setID = analyst.getBinding(Binding.triggerBinding);
      ReqList.lastReqList.add(new Req(Req.triggerReq, setID, false));
      withResult = true;
    }

    //активация при условии отсутствия или наличия глобального триггера с номером линка
    if (nowStr.equals("ifgt")) {
      int setID = analyst.getBinding(Binding.globalTriggerBinding);
      ReqList.lastReqList.add(new Req(Req.globalTriggerReq, setID, true));
      withResult = true;
    }
    if (nowStr.equals("ifnotgt")) {
      int setID = analyst.getBinding(Binding.globalTriggerBinding);
      ReqList.lastReqList.add(new Req(Req.globalTriggerReq, setID, false));
      withResult = true;
    }

    //активация при условии изученной или неизученной технологии
    if (nowStr.equals("iftech")) {
      int setID = analyst.getBinding(Binding.techBinding);
      ReqList.lastReqList.add(new Req(Req.techReq, setID, true));
      withResult = true;
    }
    if (nowStr.equals("ifnottech")) {
      int setID = analyst.getBinding(Binding.techBinding);
      ReqList.lastReqList.add(new Req(Req.techReq, setID, false));
      withResult = true;
    }

    return withResult;
  }
}
