/*
 * Checks the script layer with no window: rows fed one at a time into Tex.analyzeStringForTex
 * become requirements and actions in the lists set as current, TexBlock.transformText writes bound
 * values into bracket tags, StringAnalyst treats a missing file as already at its end, and
 * TextBreak wraps text by a font's pixel widths. Bound values live in the shared
 * Detonator.INSTANCE, so a value set by one test stays for the others.
 */
package fenviren;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.newdawn.slick.Color;
import org.newdawn.slick.Font;

import fenviren.bindedobjects.Tex;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.Initializer;
import fenviren.preui.utils.layout.TextBreak;
import fenviren.tex.ActList;
import fenviren.tex.ReqList;
import fenviren.tex.StringAnalyst;
import fenviren.tex.TexBlock;

/**
 * Script rows, text substitution and text wrapping, without a window.
 */
public class ScriptTest {

    @BeforeClass
    public static void start() {
        // The log name is set before Start, which runs once for the whole class.
        Initializer.logName = "target/script-test.log";
        Initializer.Start();
    }

    /**
     * The parser adds what it reads to ReqList.lastReqList and ActList.lastActList, so both are
     * pointed at the test's own lists before each row.
     */
    private static void row(String text, ReqList reqs, ActList acts) {
        ReqList.lastReqList = reqs;
        ActList.lastActList = acts;
        // Each row gets its own reader, an anonymous subclass whose instance initializer sets
        // savedLength to the row's length.
        Tex.analyzeStringForTex(text, new fenviren.tex.StringAnalyst() {{ savedLength = text.length(); }}, false);
    }

    @Test
    public void actionRowsChangeWhatRequirementsRead() {
        ReqList reqs = new ReqList();
        ActList acts = new ActList();
        // Two rows become requirements and three become actions, and each process applies the
        // actions in order. The asserts fit gold starting at zero: the first pass gives (0 + 2) *
        // 2 = 4, still under 5, and the second gives (4 + 2) gold, then 6 * 6 = 36, which together
        // with l_door being set fulfils both requirements.
        row("ifv gold >= 5", reqs, acts);
        row("if l_door", reqs, acts);
        row("setvalue gold + 2", reqs, acts);
        row("setvalue gold * gold", reqs, acts);
        row("settrigger l_door", reqs, acts);
        assertEquals(2, reqs.size());
        assertEquals(3, acts.size());
        assertFalse(reqs.isFulfilled());
        acts.process();
        assertEquals(4, Detonator.INSTANCE.getBindedValue("gold").value);
        assertFalse(reqs.isFulfilled());
        acts.process();
        assertEquals(36, Detonator.INSTANCE.getBindedValue("gold").value);
        assertTrue(reqs.isFulfilled());

        // A row no parser knows adds nothing and binds nothing.
        int values = Detonator.INSTANCE.vars.size();
        row("unknownword gold", reqs, acts);
        assertEquals(3, acts.size());
        assertEquals(values, Detonator.INSTANCE.vars.size());

        // A number that a space ends is still read as a number, not as a value's name.
        ActList subtract = new ActList();
        // From 36, subtracting 30 leaves the 6 asserted below.
        row("setvalue gold - 30 ", reqs, subtract);
        subtract.process();
        assertEquals(6, Detonator.INSTANCE.getBindedValue("gold").value);
    }

    @Test
    public void aMissingFileReadsAsAnEmptyOne() {
        StringAnalyst reader = new StringAnalyst();
        // Both open calls leave eof set on a missing path, and closeFile is still called after
        // each of them.
        reader.openFile("no-such-file.dat");
        assertTrue(reader.eof);
        reader.closeFile();
        reader.openGlobalFile("data/init/no-such-file.dat");
        assertTrue(reader.eof);
        reader.closeFile();
    }

    @Test
    public void valuesAreWrittenIntoText() {
        Detonator.INSTANCE.getBindedLocalValue("apples").value = 3;
        Detonator.INSTANCE.getBindedValue("pears").value = 12;
        // The test expects v tags to read local values and g tags global ones, with the name
        // Apples finding the value bound as apples; text with no tags comes back unchanged.
        assertEquals("3 apples, 12 pears.", TexBlock.transformText("[v:Apples] apples, [g:pears] pears."));
        assertEquals("no tags", TexBlock.transformText("no tags"));
    }

    @Test
    public void longLinesBreakWithinTheWidth() {
        Font font = new FixedFont();
        // At ten pixels a character, a width of 100 holds ten characters. Adding brown to the
        // quick would need 150 pixels, while jumps over fills exactly 100 and still fits, so the
        // limit is inclusive.
        List<String> lines = new TextBreak("the quick brown fox jumps over a lazy dog", 100, font).split();
        assertEquals(List.of("the quick", "brown fox", "jumps over", "a lazy dog"), lines);
        // A word wider than the width is cut, so every line makes progress.
        assertEquals(List.of("abcdefghij", "klm"), new TextBreak("abcdefghijklm", 100, font).split());
        // Empty text gives one empty line, not an empty list.
        assertEquals(List.of(""), new TextBreak("", 100, font).split());
    }

    /**
     * Ten pixels a character.
     */
    static class FixedFont implements Font {
        /**
         * Only the widths matter to the wrapping, so the draw methods do nothing.
         */
        public int getWidth(String str) { return str.length() * 10; }
        public int getHeight(String str) { return 10; }
        public int getLineHeight() { return 10; }
        public void drawString(float x, float y, String text) { }
        public void drawString(float x, float y, String text, Color col) { }
        public void drawString(float x, float y, String text, Color col, int startIndex, int endIndex) { }
    }
}
