/*
 * Loads personality traits from personality.dat into the static personalityTraits list. The file
 * is opened directly, with no existence check before reading. A "trait" row starts a new entry as
 * lastPersonalityTrait. The name and desc rows take the rest of the row, and an opposite row
 * stores another trait's binding ID. Lookups go by list index or by lowercased binding code.
 */
package fenviren.bindedobjects;

import java.util.ArrayList;

import org.newdawn.slick.util.Log;

import fenviren.tex.StringAnalyst;

/**
 * A personality trait read from personality.dat. Each trait may name an
 * opposite trait.
 */
public class PersonalityTraits extends LesserBindedValue {

    /**
     * Binding ID of the opposing trait; it stays at the int default of 0 when no opposite row is
     * given.
     */
    public int oppositeTrait;
    public static ArrayList<PersonalityTraits> personalityTraits = new ArrayList<>();

    public static void loadPersonalityTrait() {
        StringAnalyst reader;
        reader = new StringAnalyst();
        reader.openFile("personality.dat");
        while (!reader.eof) {
            reader.readRow();
            analyzeStringForPersonalityTraits(reader);
        }
        reader.closeFile();
    }

    public static void analyzeStringForPersonalityTraits(StringAnalyst analyst) {
        // Passes the "-NO-" sentinel so the row already loaded by readRow is parsed as is.
        analyzeStringForPersonalityTraits("-NO-", analyst);
    }

    public static void analyzeStringForPersonalityTraits(String getString, StringAnalyst analyst) {
        if (!"-NO-".equals(getString)) {
            analyst.fullStr = getString;
        }
        analyst.getNextString();
        String nowStr = analyst.lastStr;
        boolean foundWord = false;
        if (nowStr.equals("trait")) {
            personalityTraits.add(new PersonalityTraits());
            lastPersonalityTrait = personalityTraits.get(personalityTraits.size() - 1);
            lastPersonalityTrait.ID = analyst.getBinding(Binding.personalityTraitBinding);
            foundWord = true;
        }
        if (nowStr.equals("name")) {
            // Unlike the other loaders, the name takes the whole rest of the row, so trait names
            // may contain spaces.
            lastPersonalityTrait.LName = ((analyst.restOfRow()));
            foundWord = true;
        }
        if (nowStr.equals("desc")) {
            lastPersonalityTrait.desc = ((analyst.restOfRow()));
            foundWord = true;
        }
        if (nowStr.equals("opposite")) {
            // Resolves the opposite trait's code through the same binding table that assigns trait
            // IDs.
            lastPersonalityTrait.oppositeTrait = analyst.getBinding(Binding.personalityTraitBinding);
            foundWord = true;
        }
        if (!foundWord && nowStr.length() > 2 && (!nowStr.startsWith("//"))) {
            Log.error("Unknown string: " + nowStr);
        }
    }

    public static PersonalityTraits getPersonalityTraitByCode(String byCode) {
        // The code is lowercased first, so "Brave" and "brave" resolve to the same trait, and the
        // binding ID then serves directly as the list index.
        return personalityTraits.get(Binding.readBinding(Binding.personalityTraitBinding, byCode.toLowerCase()));
    }

    public static PersonalityTraits getPersonalityTraitByID(int byID) {
        return personalityTraits.get(byID);
    }

    public static PersonalityTraits lastPersonalityTrait;

    @Override
    public String name() {
        return LName;
    }

    @Override
    public int bindTypeCode() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
