package fenviren.bindedobjects;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.function.BiPredicate;
import java.util.function.Supplier;
import java.util.function.ToIntFunction;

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
     * Loads a table file of the module. A row starting with codeWord puts an entry at the index
     * of the ID that readID reads, so the index equals the ID; a code bound before its row leaves
     * a gap until then. "name" and "desc"
     * rows fill in the newest entry; other rows go to moreRows, which tells whether it knew them.
     * A missing file leaves the table as it is.
     */
    public static <T extends LesserBindedValue> void loadTable(String fileName, String codeWord, ArrayList<T> table,
            Supplier<T> maker, ToIntFunction<StringAnalyst> readID, BiPredicate<StringAnalyst, T> moreRows) {
        if (!StringAnalyst.isFileExist(fileName)) return;
        StringAnalyst reader = new StringAnalyst();
        reader.openFile(fileName);
        T last = null;
        while (!reader.eof) {
            reader.readRow();
            String nowStr = reader.getNextString();
            if (nowStr.equals(codeWord)) {
                last = maker.get();
                last.ID = readID.applyAsInt(reader);
                while (table.size() <= last.ID) table.add(null);
                table.set(last.ID, last);
            } else if (nowStr.equals("name")) {
                last.LName = reader.restOfRow();
            } else if (nowStr.equals("desc")) {
                last.desc = reader.restOfRow();
            } else if (!moreRows.test(reader, last) && nowStr.length() > 2 && !nowStr.startsWith("//")) {
                Log.error("Unknown string: " + nowStr);
            }
        }
        reader.closeFile();
    }

    public static <T extends LesserBindedValue> void loadTable(String fileName, String codeWord, ArrayList<T> table,
            Supplier<T> maker, int bindType) {
        loadTable(fileName, codeWord, table, maker, reader -> reader.getBinding(bindType), (reader, last) -> false);
    }
}
