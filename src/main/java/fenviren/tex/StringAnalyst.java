/*
 * Reads script text row by row and splits the current row into space-separated tokens, which the
 * typed readers turn into numbers, booleans, operators, comparisons or Binding lookups. An open
 * call sets the reader and pre-reads one row into nextStr; readRow then moves that row into
 * fullStr, resets counter and reads ahead again. The token readers advance the same counter along
 * fullStr, bounded by savedLength, and leave the lowercased token in lastStr. countMapSize
 * measures a block of lines through its own reader, and error reports fileName, rowCount and
 * counter.
 */
package fenviren.tex;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Binding;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.Comparison;
import fenviren.preui.objects.general.IntSlot;
import fenviren.preui.objects.general.MathOperator;
import fenviren.preui.objects.general.TBoolean;

public class StringAnalyst {

    /**
     * fullStr is the current row; counter indexes into it and savedLength bounds every token read,
     * so the three must change together.
     */
    public String fullStr;//нашу строку
    /**
     * Lookahead row, read one step ahead by the open calls and readRow; null means the source has
     * no more rows.
     */
    public String nextStr;
    public String lastStr;
    StringBuilder buildStr = new StringBuilder();

    public boolean eof;//end of File
    public int counter;//счетчик анализа строки
    public int savedLength;
    public int rowCount;
    public String moduleDir; //file system
    public String baseDir; //base def file
    public String fileName;
    public BufferedReader in = null;
    public int mapLineCount = -1;
    public int longestLength = -1;

    public static boolean isFileExist(String withName) {
        File testFile = new File(Detonator.INSTANCE.gameDataDir + withName);
        return testFile.exists();

    }

    /**
     * When the row starts with ':', its first token (colon included) is looked up as an alias and
     * the whole row is replaced by the result, with savedLength following the new text. The cursor
     * goes back to 0 in every case, so a token read before this call is read again.
     */
    public void checkForAliases() {

        if (fullStr.startsWith(":")) {
            fullStr = Binding.getAlias(getNextString());
            savedLength = fullStr.length();
            Log.info("ALIAS time");
            Log.info("New string: " + fullStr);
        }
        counter = 0;

    }

    /**
     * Opens the path exactly as given, without the game data directory prefix that openFile adds,
     * and pre-reads the first row into nextStr. A missing file is logged and read as an empty
     * source, so eof is true at once.
     */
    public void openGlobalFile(String theFile) {
        // opens file from "/" root
        fileName = theFile;
        reset();
        Log.info("Open: " + fileName);
        try {
            in = new BufferedReader(new FileReader(fileName));
        } catch (FileNotFoundException ex) {
            Logger.getLogger(StringAnalyst.class.getName()).log(Level.SEVERE, null, ex);
            // A missing file reads as an empty one.
            in = new BufferedReader(new StringReader(""));
        }
        eof = false;
        try {
            nextStr = in.readLine();
        } catch (IOException ex) {
            Logger.getLogger(StringAnalyst.class.getName()).log(Level.SEVERE, null, ex);
        }
        if (nextStr == null) {
            eof = true;
        }
    }

    public void openFile(String theFile) {
        fileName = Detonator.INSTANCE.gameDataDir + theFile;
        reset();
        Log.info("Open: " + fileName);
        try {
            in = new BufferedReader(new FileReader(fileName));
        } catch (FileNotFoundException ex) {
            Logger.getLogger(StringAnalyst.class.getName()).log(Level.SEVERE, null, ex);
            // A missing file reads as an empty one.
            in = new BufferedReader(new StringReader(""));
        }
        eof = false;
        try {
            nextStr = in.readLine();
        } catch (IOException ex) {
            Logger.getLogger(StringAnalyst.class.getName()).log(Level.SEVERE, null, ex);
        }
        if (nextStr == null) {
            eof = true;
        }
    }

    public void openFile(StringReader theFile) {
        Log.info("Open StringReader: " + theFile);
        in = new BufferedReader(theFile);
        reset();
        eof = false;
        try {
            nextStr = in.readLine();
        } catch (IOException ex) {
            Logger.getLogger(StringAnalyst.class.getName()).log(Level.SEVERE, null, ex);
        }
        if (nextStr == null) {
            eof = true;
        }
    }

    /**
     * After this, in is null, so readRow must not run again until another open call sets a reader.
     */
    public void closeFile() {
        try {
            in.close();
        } catch (IOException ex) {
            Logger.getLogger(StringAnalyst.class.getName()).log(Level.SEVERE, null, ex);
        }
        in = null;

    }

    /**
     * Measures a block of lines without touching the tokenizer state: counting stops at end of
     * input, at the first empty line, or at the first line containing stopAt, which is not
     * counted. For lines '###', '#####', 'end' it sets mapLineCount to 2 and longestLength to 5.
     */
    public void countMapSize(StringReader fromStringReader, String stopAt) {
        //if stopAt == null, reads till "end".
        if (stopAt == null) {
            stopAt = "end";
        }
        try {
            BufferedReader bstrIn;
            bstrIn = new BufferedReader(fromStringReader);
            String temp = bstrIn.readLine();

            mapLineCount = 0;
            longestLength = 0;
            while ((temp != null) && (temp.length() != 0) && (!temp.contains(stopAt))) {

                if (temp.length() > longestLength) {
                    longestLength = temp.length();
                }
                mapLineCount++;
                temp = bstrIn.readLine();
            }
            bstrIn.close();
        } catch (Exception ex) {
            Logger.getLogger(StringAnalyst.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * File variant with the same stopping rules; it also overwrites fileName, which error()
     * reports. If the file cannot be opened, the exception comes before the counters are reset, so
     * they keep their previous values.
     */
    public void countMapSize(String fromFile, String stopAt) {
        //if stopAt == null, reads till "end".
        if (stopAt == null) {
            stopAt = "end";
        }

        fileName = Detonator.INSTANCE.gameDataDir + fromFile;

        try {
            BufferedReader bstrIn;
            bstrIn = new BufferedReader(new FileReader(fileName));
            String temp = bstrIn.readLine();

            mapLineCount = 0;
            longestLength = 0;
            while ((temp != null) && (temp.length() != 0) && (!temp.contains(stopAt))) {

                if (temp.length() > longestLength) {
                    longestLength = temp.length();
                }
                mapLineCount++;
                temp = bstrIn.readLine();
            }
            bstrIn.close();
        } catch (Exception ex) {
            Logger.getLogger(StringAnalyst.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public void reset() {
        rowCount = 0;
        counter = 0;
    }

    /**
     * savedLength is left as it was, so token reads on the new string stay bounded by the previous
     * row's length.
     */
    public void loadNewString(String theString) {
        fullStr = theString;
        counter = 0;
    }

    /**
     * Returns the row from the cursor on; after getNextString reads 'say' from 'say hello there',
     * counter is 4 and this gives 'hello there'.
     */
    public String restOfRow() {
        return fullStr.substring(counter, savedLength);
    }

    public IntSlot getNextBindedValue() {
        getNextString();
        if ((lastStr.charAt(0) == 'l') && (lastStr.charAt(1) == '_')) {
            return Detonator.INSTANCE.getBindedValueSlot(lastStr);
        } else {
            return Detonator.INSTANCE.getBindedValueSlot(lastStr);
        }
    }

    /**
     * Tokens starting with 'l_' resolve as local triggers, all others as global ones; an empty
     * token or the lone token 'l' makes charAt throw.
     */
    public TBoolean getNextBindedTrigger() {
        getNextString();
        if ((lastStr.charAt(0) == 'l') && (lastStr.charAt(1) == '_')) {
            return Detonator.INSTANCE.getBindedTrigger(lastStr);
        } else {
            return Detonator.INSTANCE.getBindedGlobalTrigger(lastStr);
        }

    }

    /**
     * '+', 'true' and 'yes' give true in any letter case, since the token is lowercased; every
     * other token, including the empty one at row end, gives false.
     */
    public boolean getNextBoolean() {
        getNextString();
        if ((lastStr.equals("+")) || (lastStr.equals("true")) || (lastStr.equals("yes"))) {
            return true;
        } else {
            return false;
        }

    }

    public char getNextChar() {
        char nowChar = fullStr.charAt(counter);
        counter++;
        return nowChar;
    }

    /**
     * Skips spaces, then collects characters up to the next space or savedLength, consuming that
     * one ending space. For '  ab cd' from counter 0 it returns 'ab' with counter 5, then 'cd'
     * with counter 7, then '' because counter has reached savedLength; a row ending in spaces also
     * yields '' once only spaces remain.
     */
    public String getNextString() {
        buildStr.setLength(0);                // Очищаем, на всякий случай

        // доходим до первого непробела
        char thisChar;
        if (counter < savedLength) {
            thisChar = fullStr.charAt(counter);
            while ((thisChar == ' ') && (counter < savedLength - 1)) {
                counter++;                          //увеличиваем пока не кончатся пробелы
                thisChar = fullStr.charAt(counter);
            }
        } else {
            thisChar = '-';
        }

        while ((thisChar != ' ') && (counter < savedLength)) {
            thisChar = fullStr.charAt(counter);
            if (thisChar != ' ') {
                buildStr.append(thisChar);
            }
            counter++;
        }
        lastStr = buildStr.toString().toLowerCase();
        return lastStr;
    }

    public int getNextNumber() {
        return Integer.parseInt(getNextString());
    }

    public static boolean charIsNumber(char nowChar) {
        return nowChar == '0' || nowChar == '1' || nowChar == '2' || nowChar == '3' || nowChar == '4'
                || nowChar == '5' || nowChar == '6' || nowChar == '7' || nowChar == '8' || nowChar == '9';

    }

    /**
     * Looks ahead from the cursor without moving it: it skips spaces, then requires every
     * character up to the next space to be an ASCII digit. ' 12 x' gives true and ' 12a' gives
     * false; '-5', '1.5' and a row with only spaces left give false.
     */
    public boolean checkIfNextIsNumber() {
        int tempCounter = counter;
        char thisChar = ' ';
        boolean result = true;
        while ((thisChar == ' ') && (tempCounter < savedLength)) {
            thisChar = fullStr.charAt(tempCounter);
            tempCounter++;
        }

        result = charIsNumber(thisChar);

        while ((thisChar != ' ') && (tempCounter < savedLength) && (result)) {
            thisChar = fullStr.charAt(tempCounter);
            tempCounter++;
            // The space that ends the token is no part of it.
            result = (thisChar == ' ') || charIsNumber(thisChar);
        }
        return result;
    }

    /**
     * Returns null for any token not listed; '=' means assignment here but equality in
     * getNextComparison, so the reader the caller picks decides its meaning.
     */
    public MathOperator getNextMathOperator() {
        getNextString();

        switch (lastStr) {
            case "+":
                return new MathOperator(MathOperator.MathOperatorValue.ADD);
            case "-":
                return new MathOperator(MathOperator.MathOperatorValue.SUBSTRACT);
            case "*":
                return new MathOperator(MathOperator.MathOperatorValue.MULTIPLY);
            case "/":
            case ":":
                return new MathOperator(MathOperator.MathOperatorValue.DIVIDE);
            case "=":
            case ":=":
                return new MathOperator(MathOperator.MathOperatorValue.ASSIGN);
            default:
                break;
        }

        return null;
    }

    public Comparison getNextComparison() {
        getNextString();
        switch (lastStr) {
            case "<":
                return new Comparison(Comparison.ComparisonValue.BELOW);
            case "<=":
                return new Comparison(Comparison.ComparisonValue.EQUAL_OR_BELOW);
            case "<>":
            case "!=":
                return new Comparison(Comparison.ComparisonValue.NON_EQUAL);
            case ">":
                return new Comparison(Comparison.ComparisonValue.ABOVE);
            case ">=":
                return new Comparison(Comparison.ComparisonValue.EQUAL_OR_ABOVE);
            case "=":
            case "==":
                return new Comparison(Comparison.ComparisonValue.EQUAL);
            default:
                break;
        }

        return null;
    }

    public double getNextDouble() {
        return Double.parseDouble(getNextString());
    };

    public float getNextFloat() {
        return Float.parseFloat(getNextString());
    };

    public int getNextSkill() {
        return Binding.readBinding(Binding.skillBinding, getNextString());
    }

    public int getNextPerk() {
        return Binding.readBinding(Binding.perkBinding, getNextString());
    }

    public int getNextStat() {
        return Binding.readBinding(Binding.statBinding, getNextString());
    }

    /**
     * Promotes the lookahead row to fullStr and reads the next one, so eof turns true as soon as
     * the last row becomes current. For rows 'a' and 'b', open leaves nextStr 'a'; the first
     * readRow makes 'a' current, and the second makes 'b' current and sets eof, so a loop that
     * reads while eof is false still handles 'b'.
     */
    public void readRow() {
        counter = 0;

        rowCount++;
        fullStr = nextStr;

        if (fullStr == null) {
            eof = true;
        } else {
            savedLength = fullStr.length();
            try {
                nextStr = in.readLine();
            } catch (IOException ex) {
                Logger.getLogger(StringAnalyst.class.getName()).log(Level.SEVERE, null, ex);
            }
            if (nextStr == null) {
                eof = true;
            }
        }
    }

    public void error(String errorMessage) {
        // вообще надо бы подумать, как обрабатыват ошибки.
        Log.error(fileName + ", row " + rowCount + ", symbol " + counter + ": " + errorMessage);
    }

    /**
     * Scans for U+FFFD, the Unicode replacement character that stands where bytes could not be
     * decoded, and reports each occurrence. The parameter and the loop variable shadow the fields
     * in and counter, so the reader and the cursor are untouched and the bad position goes into
     * the message text.
     */
    public void checkForBadChars(String in) {
        for (int counter = 0; counter < in.length(); counter++) {
            char nowChar = in.charAt(counter);
            if (nowChar == '\ufffd') {
                Log.info(in + " : check!");
                Log.info("Char code (" + nowChar + "): " + (int) nowChar);
                error("PLEASE DO NOT USE MICROSOFT_WORD FOR WRITING SCRIPTS. Thanks. Also, you've got bad symbol - ' (position " + counter + ") in your script. Please replace it with ASCII one. ");
            }
        }
    }

    public int getBinding(int bindType) {
        return Binding.getBinding(bindType, getNextString());
    }

    public int getListBinding(int listType, int bindType) {
        return Binding.getListBinding(listType, bindType, getNextString());
    }

    public int readBinding(int bindType) {
        return Binding.readBinding(bindType, getNextString());
    }

    /**
     * One shared instance; every caller using it shares its reader, cursor and row state, so
     * reading two sources through it at once mixes them.
     */
    public final static StringAnalyst analyst = new StringAnalyst();

}
