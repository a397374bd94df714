/*
 * Maps text codes to small integer IDs, with one map per binding type, so loaded definitions can
 * be stored in lists and found by position. IDs are handed out in insertion order starting at 0.
 * Creating a value, trigger, mission or tech ID also appends a matching slot to the game state in
 * Detonator, which keeps those state lists index-aligned with the IDs. getBinding creates missing
 * codes, readBinding logs them and returns -1, and safeReadBinding returns -1 silently. Separate
 * per-list maps and a code-to-alias table work the same way.
 */
package fenviren.bindedobjects;

import gnu.trove.map.hash.TObjectIntHashMap;

import java.util.ArrayList;

import org.newdawn.slick.util.Log;

import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.IntSlot;
import fenviren.preui.objects.general.TBoolean;

public class Binding {

    /**
     * Type numbers double as indexes into bindingCodes, so each must stay below its length of 60.
     */
    static public final int terrainBinding = 1;
    static public final int skillBinding = 2;
    static public final int storyBinding = 3;
    static public final int branchBinding = 4;
    static public final int globalValueBinding = 5;
    static public final int valueBinding = 6;
    static public final int stringBinding = 7;
    static public final int globalTriggerBinding = 8;
    static public final int triggerBinding = 9;
    static public final int mapBinding = 10;
    static public final int creatureBinding = 11;
    static public final int weaponBinding = 12;
    static public final int timerBinding = 13;
    static public final int bodyPartBinding = 14;
    static public final int perkBinding = 15;
    static public final int statBinding = 16;
    static public final int lookTypeBinding = 17;
    static public final int nationBinding = 18;
    static public final int stateBinding = 19;
    static public final int jobBinding = 20;
    static public final int actionBinding = 21;
    static public final int actionGroupBinding = 22;
    static public final int techBinding = 23;
    static public final int researchBranchBinding = 24;
    static public final int moduleBinding = 25;
    static public final int missionBinding = 26;
    static public final int imageBinding = 27;
    static public final int fontBinding = 28;
    static public final int interfaceElementBinding = 29;
    static public final int interfaceTypeBinding = 30;
    static public final int landmarkBinding = 31;
    static public final int musicBinding = 32;
    static public final int soundBinding = 33;
    static public final int effectBinding = 34;
    static public final int itemBinding = 35;
    static public final int animationBinding = 36;
    static public final int missileBinding = 37;
    static public final int shipModuleBinding = 38;
    static public final int personalityTraitBinding = 39;
    static public final int domainBinding = 40;
    static public final int activityTypeBinding = 41;
    static public final int activityBinding = 42;
    static public final int motivationBinding = 43;
    static public final int needBinding = 44;
    static public final int npcBinding = 45;


    /**
     * Scratch reference shared by the list methods; it holds whichever map was looked up last.
     */
    public static TObjectIntHashMap nowList;
    public static final int lookList = 0;

    /**
     * Array slots start as null; a map must be placed in a slot before any method here uses that
     * type.
     */
    public static TObjectIntHashMap[] bindingCodes = new TObjectIntHashMap[60];
    /**
     * Indexed first by list number, then by binding type, with the same sequential ID rule as
     * bindingCodes.
     */
    public static ArrayList<TObjectIntHashMap[]> bindingListCodes = new ArrayList<TObjectIntHashMap[]>();

    /**
     * Алиасы: код алиаса -> индекс в списке aliases
     */
    public static TObjectIntHashMap aliasBindingCodes = new TObjectIntHashMap();
    public static ArrayList<String> aliases = new ArrayList<String>();

    /**
     * The alias's index is the table size before insertion, which matches its position in aliases.
     * A repeated code logs an error and keeps the first alias.
     */
    public static void newAlias(String bindCode, String alias) {
        Log.debug("BindCode: " + bindCode);
        Log.debug("Alias:    " + alias);
        if (!aliasBindingCodes.containsKey(bindCode)) {
            aliasBindingCodes.put(bindCode, aliasBindingCodes.size());
            aliases.add(alias);
        } else {
            Log.error("Alias already defined!");
        }

    }

    public static String getAlias(String bindCode) {
        if (aliasBindingCodes.containsKey(bindCode)) {

            return aliases.get(aliasBindingCodes.get(bindCode));
        } else {
            Log.error("Alias '" + bindCode + "' is not defined!");
            return null;
        }
    }

    /**
     * Example: binding "a" then "b" for one type gives 0 and 1; binding "a" again logs a message
     * and keeps 0.
     */
    public static void newBinding(int bindType, String bindCode) {
        if (!bindingCodes[bindType].containsKey(bindCode)) {

            bindingCodes[bindType].put(bindCode, bindingCodes[bindType].size());

            // Each slot appended here goes to the end of its list, so the slot's index equals the
            // new ID as long as the list and the map started at the same size.
            if (bindType == Binding.valueBinding) {
                Detonator.INSTANCE.localVars.add(new IntSlot());
            }

            if (bindType == Binding.triggerBinding) {
                Detonator.INSTANCE.triggers.add(new TBoolean(false));
            }
            if (bindType == Binding.globalValueBinding) {
                Detonator.INSTANCE.vars.add(new IntSlot());
            }
            if (bindType == Binding.globalTriggerBinding) {
                Detonator.INSTANCE.globalTriggers.add(new TBoolean(false));
            }

            if (bindType == Binding.missionBinding) {
                Detonator.INSTANCE.missionAvailable.add(new TBoolean(false));
            }

            if (bindType == Binding.techBinding) {
                Detonator.INSTANCE.techResearched.add(new TBoolean(false));
                Detonator.INSTANCE.techAvailable.add(new TBoolean(false));
            }

        } else {
            Log.info("Key already stored!");
        }
    }

    /**
     * Unlike newBinding, this adds no game-state slots.
     */
    public static void newListBinding(int bindList, int bindType, String bindCode) {
        nowList = bindingListCodes.get(bindList)[bindType];

        if (!nowList.containsKey(bindCode)) {
            nowList.put(bindCode, nowList.size());
        } else {
            Log.info("Key already stored!");
        }
    }

    /**
     * Checks that some code holds the ID before doing the reverse scan.
     */
    public static String getBindCodeAlt(int bindType, int bindID) {
        if (bindingCodes[bindType].containsValue(bindID)) {
            return getBindCode(bindType, bindID);
        } else {
            return null;
        }
    }

    /**
     * The code bound to the ID, or null when no code has that ID.
     */
    public static String getBindCode(int bindType, int bindID) {
        // Scans every key, so the cost grows with the number of codes of that type.
        for (Object key : bindingCodes[bindType].keys()) {
            if (bindingCodes[bindType].get(key) == bindID) return (String) key;
        }
        return null;
    }

    /**
     * Unknown codes are created on the spot, so for a filled slot this always returns an ID, and
     * it may grow game-state lists through newBinding.
     */
    public static int getBinding(int bindType, String bindCode) {
        if (bindingCodes[bindType].containsKey(bindCode)) {
            return bindingCodes[bindType].get(bindCode);
        } else {
            newBinding(bindType, bindCode);
            return bindingCodes[bindType].get(bindCode);
        }
    }

    /**
     * Creates missing codes directly, without the duplicate check or logging of newListBinding.
     */
    public static int getListBinding(int bindList, int bindType, String bindCode) {
        nowList = bindingListCodes.get(bindList)[bindType];

        if (nowList.containsKey(bindCode)) {
            return nowList.get(bindCode);
        } else {
            nowList.put(bindCode, nowList.size());
            return nowList.get(bindCode);
        }
    }

    /**
     * Возвращает код или сообщение о несозданности такового
     *
     * @param bindType
     * @param bindCode
     * @return
     */
    public static int readBinding(int bindType, String bindCode) {
        if (bindingCodes[bindType].containsKey(bindCode)) {
            return bindingCodes[bindType].get(bindCode);
        } else {
            Log.error("Unknown bind key " + bindCode + ", type " + bindType);
            return -1;
        }
    }

    /**
     * Same lookup as readBinding but with no error log, for callers that treat a missing code as
     * normal.
     */
    public static int safeReadBinding(int bindType, String bindCode) {
        if (bindingCodes[bindType].containsKey(bindCode)) {
            return bindingCodes[bindType].get(bindCode);
        } else {
            return -1;
        }
    }

}
