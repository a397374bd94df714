/*
 * Loads non-player characters from npcs.dat into the static Npcs list; each character owns a
 * Person holding its personality and interest values. Rows are dispatched by their first word. An
 * "npc" row starts a new entry as lastNpc, and the name, desc, trait and interest rows fill in
 * that entry. Trait and interest rows look up an existing slot in the person's collections by
 * binding and overwrite its value with the next number on the row. getByID and getByCode give
 * lookup by list index or by binding code.
 */
package fenviren.bindedobjects;

import java.util.ArrayList;

import org.newdawn.slick.util.Log;

import fenviren.objects.creatures.Person;
import fenviren.tex.StringAnalyst;

public class Npc extends LesserBindedValue {

    public static ArrayList<Npc> Npcs = new ArrayList<>();

    public static void loadNpc() {
        StringAnalyst reader;
        if (StringAnalyst.isFileExist("npcs.dat")) {
            reader = new StringAnalyst();
            reader.openFile("npcs.dat");
            while (!reader.eof) {
                reader.readRow();
                analyzeStringForNpcs(reader);
            }
            reader.closeFile();
        }
    }

    public static void analyzeStringForNpcs(StringAnalyst analyst) {
        analyzeStringForNpcs("-NO-", analyst);
    }

    public static void analyzeStringForNpcs(String getString, StringAnalyst analyst) {
        if (!"-NO-".equals(getString)) {
            analyst.fullStr = getString;
        }

        analyst.getNextString();
        String nowStr = analyst.lastStr;
        boolean foundWord = false;
        if (nowStr.equals("npc")) {
            Npcs.add(new Npc());
            lastNpc = Npcs.get(Npcs.size() - 1);
            lastNpc.ID = analyst.getBinding(Binding.npcBinding);
            foundWord = true;
        }
        if (nowStr.equals("name")) {
            lastNpc.LName = analyst.getNextString();
            foundWord = true;
        }
        if (nowStr.equals("desc")) {
            lastNpc.desc = analyst.restOfRow();
            foundWord = true;
        }
        if (nowStr.equals("trait")) {
            // A row such as "trait <code> 5" finds the slot for that trait code in the person's
            // personality and sets its value to 5; the slot must already exist there.
            LinkedValue<PersonalityTraits> trait = lastNpc.person.personality.get(analyst.readBinding(Binding.personalityTraitBinding));
            trait.valueReference.value = analyst.getNextNumber();
            foundWord = true;
        }
        if (nowStr.equals("interest")) {
            // Interests work the same way, keyed by the domain binding instead of the trait
            // binding.
            LinkedValue<Domain> interest = lastNpc.person.interests.get(analyst.readBinding(Binding.domainBinding));
            interest.valueReference.value = analyst.getNextNumber();
            foundWord = true;
        }
        if (!foundWord && nowStr.length() > 2 && (!nowStr.startsWith("//"))) {
            Log.error("Unknown string: " + nowStr);
        }
    }

    /**
     * Each Npc builds its own Person, so trait and interest values are never shared between
     * characters.
     */
    public Person person = new Person();
    public static Npc lastNpc;

    @Override
    public String name() {
        return LName;
    }

    @Override
    public int bindTypeCode() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public static LesserBindedValue getByID(int setID) {
        // The ID is used as a list index, so it must lie between 0 and the size of Npcs minus one.
        return Npcs.get(setID);
    }

    public static LesserBindedValue getByCode(String setCode) {
        // Resolves the code through the npc binding table, then indexes the list with the result.
        return getByID(Binding.getBinding(Binding.npcBinding, setCode));
    }
}
