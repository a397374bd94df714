/*
 * Holds one block of script text: its own requirements and activators, an ordered list of text
 * chunks and an ordered list of choices, each gated by its own ReqList. process, processOneLine
 * and processChoices run the activators of fulfilled entries and push their text into GUI groups,
 * with transformText filling bracketed variable placeholders. While a block is built, addLine,
 * addChoice and setAsLast repoint the static lastReqList and lastActList at the newest element.
 */
package fenviren.tex;

import java.util.ArrayList;
import java.util.Iterator;

import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Binding;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.gui.InfoGroup;
import fenviren.preui.objects.gui.TextOutput;

public class TexBlock extends TexBrick {

    ArrayList<TextChunk> textChunks = new ArrayList<>();
    ArrayList<TexChoice> choices = new ArrayList<>();

    public static TexBlock lastTexBlock;

    public enum outputTypeEnum {

        varOutput, globalVarOutput, stringOutput
    }

    /**
     * Replaces bracketed placeholders one at a time, rebuilding the text after each: the letter
     * after '[' picks local (v or any unknown letter), global (g) or string (s) output, and the
     * lowercased name is resolved through Binding into the matching var list. For 'Gold: [v:gold]
     * coins' with gold at 25, '[' is at 6 and the name runs from 9 up to the ']' at 13, giving
     * 'Gold: 25 coins'.
     */
    public static String transformText(String getText) {
        //This function tries to replace everything that needs to be replaced in the text, then prints it.
        String workStr = getText;
        StringBuilder resultStr = new StringBuilder();
        int charIndex = workStr.indexOf('[');
        if (charIndex != -1) {
            do {
                resultStr.setLength(0);
                outputTypeEnum outputType;
                char typeChar = workStr.charAt(charIndex + 1);

                switch (typeChar) {
                    case 'v':
                    case 'V':
                        outputType = outputTypeEnum.varOutput;
                        break;
                    case 'g':
                    case 'G':
                        outputType = outputTypeEnum.globalVarOutput;
                        break;
                    case 's':
                    case 'S':
                        outputType = outputTypeEnum.stringOutput;
                        break;
                    default:
                        outputType = outputTypeEnum.varOutput;
                        break;
                }

                // The first ']' anywhere in the text closes the placeholder, so each '[' needs a
                // ']' after it and no ']' may precede it; otherwise substring throws.
                int deleteEnd = workStr.indexOf(']');

                String insertText = workStr.substring(charIndex + 3, deleteEnd);
                Log.info("InsertText is: " + insertText);

                int insertResult;
                resultStr.append(workStr.substring(0, charIndex));

                // An 's' placeholder matches neither branch, so it is removed with nothing put in
                // its place.
                if (outputType == outputTypeEnum.varOutput) {
//					fine, it's a local var.
                    insertResult = Detonator.INSTANCE.localVars.get(Binding.getBinding(Binding.valueBinding, insertText.toLowerCase())).referencedInt.value;
                    Log.info("InsertResult is: " + insertResult);
                    resultStr.append(Integer.toString(insertResult));
                } else if (outputType == outputTypeEnum.globalVarOutput) {
                    insertResult = Detonator.INSTANCE.vars.get(Binding.getBinding(Binding.globalValueBinding, insertText.toLowerCase())).referencedInt.value;
                    Log.info("InsertResult is: " + insertResult);
                    resultStr.append(Integer.toString(insertResult));

                }
                resultStr.append(workStr.substring(deleteEnd + 1));
                workStr = resultStr.toString();
                Log.info(workStr);

                charIndex = workStr.indexOf('[');
            } while (charIndex != -1);
            return resultStr.toString();
        } else {
            return workStr;
        }
    }

    /**
     * If the chunk's requirements hold, its activators run, and its filled-in text reaches
     * outputGroup only for mainText and textParagraph chunks; a null outputGroup just skips
     * output.
     */
    public void processOneLine(int lineIndex, ButtonGroup actions, TextOutput outputGroup) {
        TextChunk nowChunk = textChunks.get(lineIndex);
        if (nowChunk.reqs.isFulfilled()) {
            nowChunk.acts.process();
            String processedText = transformText(nowChunk.ofText);
            if (outputGroup != null && nowChunk.chunkType == TextChunk.ChunkType.mainText) {
                outputGroup.addOption(processedText);
            }
            if (outputGroup != null && nowChunk.chunkType == TextChunk.ChunkType.textParagraph) {
                outputGroup.addOption(processedText);
            }
        }
    }

    /**
     * Every choice whose requirements hold becomes a node option carrying the choice itself,
     * marked drawn, between restartFilling and complete; choice text is not placeholder-filled.
     */
    public void processChoices(ButtonGroup actions, TextOutput text) {
        actions.restartFilling();
        if (actions == null) {
            Log.error("Input not initialized");
        }

        for (Iterator<TexChoice> i2 = choices.iterator(); i2.hasNext();) {
            TexChoice nowChoice = i2.next();
            if (nowChoice.reqs.isFulfilled()) {
                actions.addNodeOption(nowChoice.ofText, nowChoice);
                actions.lastLine.isDrawn = true;

            }
        }
        actions.complete();
    }

    /**
     * Does nothing unless the block's requirements hold; each chunk's requirements are checked
     * after the earlier chunks' activators have run, and chunk text goes out untransformed.
     */
    public void process(ButtonGroup actions, InfoGroup text) {
        //TextBlocks just process with current actions. each is processed.

        if (reqs.isFulfilled()) {
            //if false, do not add any further text or choices.
            acts.process();
            

            for (Iterator<TextChunk> i = textChunks.iterator(); i.hasNext();) {
                TextChunk nowChunk = i.next();
                if (nowChunk.reqs.isFulfilled()) {
                    nowChunk.acts.process();
                    text.addOption(nowChunk.ofText);
                }
            }

            for (Iterator<TexChoice> i2 = choices.iterator(); i2.hasNext();) {
                TexChoice nowChoice = i2.next();
                if (nowChoice.reqs.isFulfilled()) {
                    // The new option gets a branch activator aimed at the ID of the choice's first
                    // activator, so every choice needs at least one activator or get(0) throws.
                    actions.addOption(nowChoice.ofText, -1).acts.addBranchDetonator(nowChoice.acts.get(0).ID);

                }
            }
        }
    }

    /**
     * Method that adds line of text to this brick.
     *
     * @param withText Actual text itself.
     * @param setType Type of the added chunk.
     */
    public void addLine(String withText, TextChunk.ChunkType setType) {
        // From here on, anything appended through ReqList.lastReqList or ActList.lastActList goes
        // into the new chunk's lists.
        textChunks.add(new TextChunk(withText, setType));
        ReqList.lastReqList = textChunks.get(textChunks.size() - 1).reqs;
        ActList.lastActList = textChunks.get(textChunks.size() - 1).acts;
    }

    public void addChoice(int toBranch, String withText) {
        choices.add(new TexChoice(toBranch, withText));
        ReqList.lastReqList = choices.get(choices.size() - 1).reqs;
        ActList.lastActList = choices.get(choices.size() - 1).acts;
    }

    public static void setAsLast(TexBlock thisBlock) {
        lastTexBlock = thisBlock;
        lastBrick = thisBlock;
        ReqList.lastReqList = thisBlock.reqs;
        ActList.lastActList = thisBlock.acts;
    }

}
