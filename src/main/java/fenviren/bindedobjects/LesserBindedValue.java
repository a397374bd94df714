package fenviren.bindedobjects;

import java.util.ArrayList;
import java.util.Iterator;

import org.newdawn.slick.util.Log;

import fenviren.preui.objects.general.Node;
import fenviren.tex.StringAnalyst;

/**
 * Base for records read from data files, holding a name, a description and an ID. Subclasses give
 * their binding type.
 */
public abstract class LesserBindedValue<T> extends Node {

    public String desc;
    public String LName;
    public ArrayList<T> fullList = new ArrayList<T>();

    public static void outputAll(ArrayList fromList) {
        Log.info("Start outputting all values");
        // Every element must be a LesserBindedValue, or the cast fails while iterating.
        Iterator<LesserBindedValue> i = fromList.iterator();
        while (i.hasNext()) {
            LesserBindedValue nowValue = i.next();
            Log.info(nowValue.LName + ", ID " + nowValue.ID);
        }
        Log.info("End outputting all values");
    }

    public static LesserBindedValue getByID(int setID) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public static LesserBindedValue getByCode(String setCode) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public abstract int bindTypeCode();

    /**
     * A new, empty entry of this value's table, for loadTable.
     */
    public LesserBindedValue newEntry() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Reads the ID from the row that starts an entry: the code after the code word, bound under
     * bindTypeCode().
     */
    public int readID(StringAnalyst reader) {
        return reader.getBinding(bindTypeCode());
    }

    /**
     * Reads a row of this entry other than "name" and "desc", and tells whether it knew the row.
     */
    public boolean readRow(StringAnalyst reader) {
        return false;
    }

    /**
     * Loads a table file of the module. A row starting with codeWord puts a newEntry() at the index
     * of the ID that the entry's readID reads, so the index equals the ID; a code bound before its
     * row leaves a gap until then. "name" and "desc" rows fill in the newest entry, or this value
     * before the first; other rows go to its readRow. A missing file leaves the table as it is.
     */
    public void loadTable(String fileName, String codeWord, ArrayList table) {
        if (!StringAnalyst.isFileExist(fileName)) return;
        StringAnalyst reader = new StringAnalyst();
        reader.openFile(fileName);
        LesserBindedValue last = this;
        while (!reader.eof) {
            reader.readRow();
            String nowStr = reader.getNextString();
            if (nowStr.equals(codeWord)) {
                last = newEntry();
                last.ID = last.readID(reader);
                while (table.size() <= last.ID) table.add(null);
                table.set(last.ID, last);
            } else if (nowStr.equals("name")) {
                last.LName = reader.restOfRow();
            } else if (nowStr.equals("desc")) {
                last.desc = reader.restOfRow();
            } else if (!last.readRow(reader) && nowStr.length() > 2 && !nowStr.startsWith("//")) {
                Log.error("Unknown string: " + nowStr);
            }
        }
        reader.closeFile();
    }
}
