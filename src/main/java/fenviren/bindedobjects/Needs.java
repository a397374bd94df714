/*
 * Loads need definitions from needs.dat into the static needs list. Each row's first word is
 * dispatched. A "need" row appends a new entry and makes it lastNeeds, and the name and desc rows
 * then write to that latest entry, so they must follow its need row. Words longer than two
 * characters that match nothing and do not start with // are logged as errors.
 */
package fenviren.bindedobjects;

import java.util.ArrayList;

import org.newdawn.slick.util.Log;

import fenviren.tex.StringAnalyst;

public class Needs extends LesserBindedValue{
    public static ArrayList<Needs> needs = new ArrayList<>();
    
    public static void loadNeeds(){
        StringAnalyst reader;
        if(StringAnalyst.isFileExist("needs.dat")){
            reader = new StringAnalyst();
            reader.openFile("needs.dat");
            while(!reader.eof){
                reader.readRow();
                analyzeStringForNeeds(reader);
            }
            reader.closeFile();
        }
    }
    
    public static void analyzeStringForNeeds(StringAnalyst analyst)
    {
        // "-NO-" tells the dispatcher to parse the row already read into the analyst.
        analyzeStringForNeeds("-NO-", analyst);
    }
    public static void analyzeStringForNeeds(String getString, StringAnalyst analyst)
    {
        if (!"-NO-".equals(getString)) {
            analyst.fullStr = getString;
        }

        analyst.getNextString();
        String nowStr = analyst.lastStr;
        boolean foundWord = false;
        if (nowStr.equals("need")) {
            needs.add(new Needs());
            lastNeeds = needs.get(needs.size() - 1);
            lastNeeds.ID = analyst.getBinding(Binding.needBinding);
            foundWord = true;
        }
        if(nowStr.equals("name")){
            // The name is the single next word, while desc below takes the remaining text of the
            // row, so only the description can span several words.
            lastNeeds.LName = analyst.getNextString();
            foundWord = true;
        }
        if(nowStr.equals("desc")){
            lastNeeds.desc = analyst.restOfRow();
            foundWord = true;
        }
        if (!foundWord && nowStr.length() > 2 && (!nowStr.startsWith("//"))) {
            Log.error("Unknown string: " +nowStr);
        }
    }

    public static Needs lastNeeds;

    @Override
    public String name() {
        return LName;
    }

    @Override
    public int bindTypeCode() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
