/*
 * Finds game modules: every subfolder of "data" except ".svn" and "init" is tried, and each one
 * that holds a module.dat becomes a Module entry. The entry is created before its file is read, so
 * the "module", "name" and "desc" rows in that file all fill in that entry.
 */
package fenviren.bindedobjects;

import java.io.File;
import java.util.ArrayList;

import org.newdawn.slick.util.Log;

import fenviren.tex.StringAnalyst;

public class Module extends LesserBindedValue {

    public String dirName;
    public static ArrayList<Module> modules = new ArrayList<Module>();
    public static Module lastModule;

    public static void loadModules() {
        File dir = new File("data");
        String[] fileList = dir.list();
        if (fileList == null) {
            Log.error("Specified directory does not exist");
            return;
        }
        for (int x = 0; x < fileList.length; x++) {
            // "init" is left out because it holds shared files rather than a module.
            if (!fileList[x].equals(".svn") && !fileList[x].equals("init")) {
                Log.info(fileList[x]);
                // The trailing slash lets other code append file names to dirName directly.
                loadModule("data/" + fileList[x] + "/");
            }
        }
    }

    public static void loadModule(String fromDir) {
        // A folder without module.dat is only logged and gets no entry.
        boolean validFile = new File(fromDir + "module.dat").exists();

        if (validFile) {
            StringAnalyst reader = new StringAnalyst();
            reader.openFile(fromDir + "module.dat");

            // One entry is made per file, not per "module" row, so several "module" rows in a file
            // all apply to the same entry.
            modules.add(new Module());
            lastModule = modules.get(modules.size() - 1);
            lastModule.dirName = fromDir;

            while (!reader.eof) {
                reader.readRow();
                analyzeStringForModules(reader);
            }

            reader.closeFile();
        } else {
            Log.info("File: " + fromDir + "module.dat" + " not found.");
        }
    }

    public static void analyzeStringForModules(StringAnalyst reader) {
        analyzeStringForModules("-NO-", reader);
    }

    public static void analyzeStringForModules(String getString, StringAnalyst reader) {
        boolean functionWorked = false;

        if (!"-NO-".equals(getString)) {
            reader.fullStr = getString;
        }

        // Aliases are resolved before the first word is read.
        reader.checkForAliases();

        reader.getNextString();
        String nowStr = reader.lastStr;

        if (nowStr.equals("module")) {
            functionWorked = true;
            // The ID comes from the code after "module", bound under the module binding.
            lastModule.ID = reader.getBinding(Binding.moduleBinding);
        }

        if (nowStr.equals("name")) {
            functionWorked = true;
            lastModule.LName = reader.restOfRow();
        }

        if (nowStr.equals("desc")) {
            functionWorked = true;
            lastModule.desc = reader.restOfRow();
        }

        // Unmatched words of two characters or fewer and "//" rows are skipped silently.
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
        return -1;
    }
}
