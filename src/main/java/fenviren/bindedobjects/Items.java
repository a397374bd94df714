/*
 * Loads item definitions from the module's items.dat into a static list. An "item" row appends a
 * new entry and makes it lastItem, and the "name", "desc", "image" and "largeimage" rows that
 * follow fill in that entry. The image rows look up pictures in Images.imageList, so images must
 * be loaded before items.
 */
package fenviren.bindedobjects;

import java.util.ArrayList;

import org.newdawn.slick.Image;
import org.newdawn.slick.util.Log;

import fenviren.tex.StringAnalyst;

public class Items extends LesserBindedValue {

    public static ArrayList<Items> items = new ArrayList<Items>();
    public static Items lastItem;
    public Image image;
    public Image largeImage;

    public static void loadItems() {
        // A missing items.dat leaves the list unchanged without an error.
        if (StringAnalyst.isFileExist("items.dat")) {
            StringAnalyst reader = new StringAnalyst();
            reader.openFile("items.dat");

            while (!reader.eof) {
                reader.readRow();
                analyzeStringForItems(reader);
            }

            reader.closeFile();
        }
    }

    public static void analyzeStringForItems(StringAnalyst reader) {
        analyzeStringForItems("-NO-", reader);
    }

    public static void analyzeStringForItems(String getString, StringAnalyst reader) {
        boolean functionWorked = false;

        if (!"-NO-".equals(getString)) {
            reader.fullStr = getString;
        }

        reader.getNextString();
        String nowStr = reader.lastStr;

        if (nowStr.equals("item")) {
            functionWorked = true;
            items.add(new Items());
            lastItem = items.get(items.size() - 1);
            // The ID comes from the code after "item", bound under the item binding.
            lastItem.ID = reader.getBinding(Binding.itemBinding);
        }

        if (nowStr.equals("name")) {
            functionWorked = true;
            // restOfRow keeps the whole remainder, so names and descriptions may contain spaces.
            lastItem.LName = reader.restOfRow();
        }

        if (nowStr.equals("desc")) {
            functionWorked = true;
            lastItem.desc = reader.restOfRow();
        }

        if (nowStr.equals("image")) {
            functionWorked = true;
            // The image code is looked up as written, without the lowercasing that
            // Images.getImageByCode applies, and its bound ID is used as an index into imageList.
            lastItem.image = Images.imageList.get(Binding.readBinding(Binding.imageBinding, reader.getNextString())).image;
        }

        if (nowStr.equals("largeimage")) {
            functionWorked = true;
            lastItem.largeImage = Images.imageList.get(Binding.readBinding(Binding.imageBinding, reader.getNextString())).image;
        }

        // Unmatched words of two characters or fewer and "//" comment rows are ignored silently.
        if (!functionWorked && nowStr.length() > 2) {
            if (!nowStr.startsWith("//")) {
                Log.error("Unknown string: " + nowStr);
            }
        }
    }

    @Override
    public String name() {
        return LName;
    }

    @Override
    public int bindTypeCode() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
