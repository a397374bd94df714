/*
 * Loads motivation definitions from motivations.dat into the static motivations list, one row at a
 * time. loadMotivation reads each row and passes the analyst to the dispatcher, which acts on the
 * row's first word. A "motivation" row appends a new entry and makes it lastMotivation. The later
 * name, wish, fear, desc, domain and activity rows fill in that latest entry, so they must come
 * after their motivation row. Words longer than two characters that match nothing and do not start
 * with // are logged as errors.
 */
package fenviren.bindedobjects;

import java.util.ArrayList;

import org.newdawn.slick.util.Log;

import fenviren.objects.creatures.Motivation;
import fenviren.tex.StringAnalyst;

public class Motivations extends LesserBindedValue{
    public static ArrayList<Motivations> motivations = new ArrayList<>();
    
    public Motivation.MotivationType motivationType;
    
    public static void loadMotivation(){
        StringAnalyst reader;
        if(StringAnalyst.isFileExist("motivations.dat")){
            reader = new StringAnalyst();
            reader.openFile("motivations.dat");
            while(!reader.eof){
                reader.readRow();
                analyzeStringForMotivations(reader);
            }
            reader.closeFile();
        }
    }
    
    public static void analyzeStringForMotivations(StringAnalyst analyst)
    {
        // The "-NO-" sentinel keeps the row that readRow already loaded into the analyst instead
        // of replacing fullStr.
        analyzeStringForMotivations("-NO-", analyst);
    }
    public static void analyzeStringForMotivations(String getString, StringAnalyst analyst)
    {
        // Any other string becomes the text to parse, so a single line can be fed in directly
        // without a file.
        if (!"-NO-".equals(getString)) {
            analyst.fullStr = getString;
        }

        analyst.getNextString();
        String nowStr = analyst.lastStr;
        boolean foundWord = false;
        if (nowStr.equals("motivation")) {
            motivations.add(new Motivations());
            lastMotivation = motivations.get(motivations.size() - 1);
            // The new entry's ID comes from the motivation binding table, read from the rest of
            // the row.
            lastMotivation.ID = analyst.getBinding(Binding.motivationBinding);
            foundWord = true;
        }
        if(nowStr.equals("name")){
            lastMotivation.LName = analyst.getNextString();
            foundWord = true;
        }
        // Wish and fear both write motivationType, so if both rows appear for one entry, the later
        // row wins.
        if(nowStr.equals("wish")){
            lastMotivation.motivationType = Motivation.MotivationType.wish;
            foundWord = true;
        }
        if(nowStr.equals("fear")){
            lastMotivation.motivationType = Motivation.MotivationType.fear;
            foundWord = true;
        }
        if(nowStr.equals("desc")){
            lastMotivation.desc = analyst.restOfRow();
            foundWord = true;
        }
        if(nowStr.equals("domain")){
            lastMotivation.domain = Domain.getDomainByID(analyst.getBinding(Binding.domainBinding));
            foundWord = true;
        }
        if (nowStr.equals("activity")) {
            // Each activity row appends one more activity, so an entry can list several, and a
            // repeated code is added twice.
            lastMotivation.relatedActivities.add(Activity.getActivityByID(analyst.readBinding(Binding.activityBinding)));
            foundWord = true;
        }
        // Tokens of two characters or fewer, such as an empty word from a blank row, are skipped
        // without a log entry.
        if (!foundWord && nowStr.length() > 2 && (!nowStr.startsWith("//"))) {
            Log.error("Unknown string: " +nowStr);
        }
    }

    public Domain domain;
    public ArrayList<Activity> relatedActivities = new ArrayList<>();
    public static Motivations lastMotivation;
    @Override
    public String name() {
        return LName;
    }

    @Override
    public int bindTypeCode() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
    
}
