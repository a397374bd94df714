package fenviren.tex;

import java.util.ArrayList;

import fenviren.preui.objects.general.Node;
import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.gui.TextOutput;

/**
 * A branch of a story: blocks of text lines and choices, each block guarded by its requirements.
 * Rows parsed after it is made go to its first block. Making one touches no binding.
 */
public class Branch extends Node {

    public static Branch lastBranch;

    public ArrayList<TexBlock> blocks = new ArrayList<>();
    /**
     * The branch's own block, which "}" returns to.
     */
    public TexBlock currentBlock;

    int blockCounter = 0;
    int lineCounter = 0;

    public Branch() {
        currentBlock = new TexBlock();
        blocks.add(currentBlock);
        lastBranch = this;
        TexBlock.setAsLast(currentBlock);
    }

    public void addBlock() {
        TexBlock block = new TexBlock();
        blocks.add(block);
        TexBlock.setAsLast(block);
    }

    public void resetBranchCounters() {
        blockCounter = 0;
        lineCounter = 0;
    }

    /**
     * Runs the acts of every block and line whose requirements hold; lines go to the output if
     * there is one.
     */
    public void processSilently(TextOutput output) {
        for (TexBlock block : blocks) {
            if (block.reqs.isFulfilled()) {
                block.acts.process();
                for (int i = 0; i < block.textChunks.size(); i++) {
                    block.processOneLine(i, null, output);
                }
            }
        }
    }

    public void processSilently() {
        processSilently(null);
    }

    /**
     * Shows the next line whose requirements hold in place of the one shown before. A block's acts
     * run when its first line is reached. Returns false when no line is left.
     */
    public boolean showNextLine(ButtonGroup actions, TextOutput text) {
        for (; blockCounter < blocks.size(); blockCounter++, lineCounter = 0) {
            TexBlock block = blocks.get(blockCounter);
            if (!block.reqs.isFulfilled()) continue;
            if (lineCounter == 0) block.acts.process();
            while (lineCounter < block.textChunks.size()) {
                if (block.textChunks.get(lineCounter).reqs.isFulfilled()) {
                    text.restartFilling();
                    block.processOneLine(lineCounter++, actions, text);
                    text.complete();
                    return true;
                }
                lineCounter++;
            }
        }
        return false;
    }

    public boolean hasMoreLines() {
        for (int b = blockCounter; b < blocks.size(); b++) {
            TexBlock block = blocks.get(b);
            if (!block.reqs.isFulfilled()) continue;
            for (int l = (b == blockCounter ? lineCounter : 0); l < block.textChunks.size(); l++) {
                if (block.textChunks.get(l).reqs.isFulfilled()) return true;
            }
        }
        return false;
    }

    /**
     * Shows the choices of the last block that holds any and whose requirements hold.
     */
    public void showChoices(ButtonGroup actions, TextOutput text) {
        TexBlock withChoices = null;
        for (TexBlock block : blocks) {
            if (block.reqs.isFulfilled() && !block.choices.isEmpty()) withChoices = block;
        }
        if (withChoices != null) {
            withChoices.processChoices(actions, text);
        } else {
            actions.restartFilling();
            actions.complete();
        }
    }
}
