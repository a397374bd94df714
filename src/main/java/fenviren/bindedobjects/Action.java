/*
 * Reads "actions.dat" row by row into a static list of Action objects. An "action" row appends a
 * new entry, and later rows such as name, desc, desc+, animation, group, notselectable, reqs, tex
 * and eval modify it through the static lastAction. So an "action" row must come before any row
 * that edits it. Rows matching none of these keywords are passed to the requirement parser and
 * then the activator parser, which write into the static ReqList and ActList targets set here.
 * Anything still unmatched is logged.
 */
package fenviren.bindedobjects;

import java.util.ArrayList;

import org.newdawn.slick.Animation;
import org.newdawn.slick.util.Log;

import fenviren.preui.objects.gui.InfoGroup;
import fenviren.tex.ActList;
import fenviren.tex.Branch;
import fenviren.tex.BranchList;
import fenviren.tex.ReqList;
import fenviren.tex.StringAnalyst;
import fenviren.tex.TexBlock;

public class Action extends BindedValue
{

    public Animation unitAnimation = null;
    /**
     * Run by reEvaluate without output; stays null unless the action has an "eval" row.
     */
    public Branch eval = null;
    public BranchList tex = null;
    /**
     * Hold the current requirement and activator targets while a tex or eval block is parsed, so
     * they can be restored afterwards.
     */
    public static ReqList mainReqList;
    public static ActList mainActList;
    /**
     * getActionByCode indexes this list with the action binding's value, so list positions are
     * expected to match the IDs bound while parsing.
     */
    public static ArrayList<Action> actions = new ArrayList<>();
    public static Action lastAction;
    public boolean isSelectable = true;
    public boolean stopAutomatically = true;
    public String group;

    @Override
    public void fillInfo(InfoGroup infoTable) {
        infoTable.addOption(TexBlock.transformText(desc));
    }
    
    @Override
    public int bindTypeCode()
    {
    return -1;
    }
    
        @Override
    public void reEvaluate()
    {
        if (eval!=null)
        {
        eval.processSilently();
        }
    }

    public static void loadActions()
    {
        // A missing file leaves the list empty and logs nothing.
        if (StringAnalyst.isFileExist("actions.dat"))
        {
            StringAnalyst reader = new StringAnalyst();
            reader.openFile("actions.dat");
            while (!reader.eof)
            {
                reader.readRow();
                analyzeStringForActions(reader);
            }
            reader.closeFile();
        }
    }

    public static void analyzeStringForActions(StringAnalyst analyst)
    {
        analyzeStringForActions("-NO-", analyst);
    }

    public static Action getActionByCode(String byCode)
    {
        // The code is lowercased before lookup, so "DIG" and "dig" find the same action.
        return actions.get(Binding.readBinding(Binding.actionBinding, byCode.toLowerCase()));
    }

    public static void analyzeStringForActions(String getString, StringAnalyst analyst)
    {

        boolean withResult = false;
        // "-NO-" means the analyst's current row is parsed as is; any other string replaces that
        // row first.
        if (!"-NO-".equals(getString))
        {
            analyst.fullStr = getString;
        }
        analyst.checkForAliases();
        analyst.getNextString();
        String nowStr = analyst.lastStr;
        if (nowStr.equals("action"))
        {
            actions.add(new Action());
            lastAction = actions.get(actions.size() - 1);
            lastAction.ID = analyst.getBinding(Binding.actionBinding);
            // Requirement and activator rows that follow now go to this action's own lists.
            ReqList.lastReqList = lastAction.reqs;
            ActList.lastActList = lastAction.acts;
            withResult = true;
        }
               // Points requirement rows back at the current action's list, for example after a
               // tex block changed the target.
               if (nowStr.equals("reqs"))
        {
            ReqList.lastReqList = lastAction.reqs;
            withResult = true;
        }
        if (nowStr.equals("name"))
        {
            lastAction.LName = analyst.restOfRow();
            // desc starts as the name, so an action with no desc row shows its name. A later desc
            // row replaces it, and desc+ appends to it.
            lastAction.desc = lastAction.LName;
            withResult = true;
        }
        if (nowStr.equals("animation"))
        {
            lastAction.unitAnimation = Animations.getAnimationByID(analyst.getBinding(Binding.animationBinding)).animation;
            withResult = true;
        }
        if (nowStr.equals("group"))
        {
            lastAction.ofType = analyst.getBinding(Binding.actionGroupBinding);
            // ofType receives the binding value and group the analyst's last read string.
            lastAction.group = analyst.lastStr;
            withResult = true;
        }
        if (nowStr.equals("notselectable"))
        {
            lastAction.isSelectable = false;
            withResult = true;
        }
        if (nowStr.equals("desc"))
        {
            lastAction.desc = analyst.restOfRow();
            withResult = true;
        }

        if (nowStr.equals("desc+"))
        {
            // For example, desc "Dig" followed by the row "desc+ slowly" gives "Dig\nslowly".
            StringBuilder tmpStr = new StringBuilder();
            tmpStr.append(lastAction.desc);
            tmpStr.append("\n");
            tmpStr.append(analyst.restOfRow());
            lastAction.desc = tmpStr.toString();
            withResult = true;
        }
                if (nowStr.equals("tex"))
        {
            mainReqList = ReqList.lastReqList;
            mainActList = ActList.lastActList;
            // Only the first tex row creates the list and points BranchList.lastBranchList at it;
            // later tex rows add through whatever that pointer then holds.
            if (lastAction.tex==null)
            {
            lastAction.tex = new BranchList();
            BranchList.lastBranchList = lastAction.tex;
            }
            Tex.continousAnalysisForTex(analyst);
            // Restoring the saved targets keeps rows after the block from going into lists built
            // inside it.
            ReqList.lastReqList = mainReqList;
            ActList.lastActList = mainActList;
            withResult = true;
        }
        
        
               if (nowStr.equals("eval"))
        {
            mainReqList = ReqList.lastReqList;
            mainActList = ActList.lastActList;
            if (lastAction.eval==null)
            {
                Log.info("added eval branch");
                lastAction.eval = new Branch();
                Branch.lastBranch = lastAction.eval;
            }
            
            Tex.continousAnalysisForTex(analyst);
            ReqList.lastReqList = mainReqList;
            ActList.lastActList = mainActList;
            withResult = true;
        }
               
        // The keyword checks compare the same nowStr, so at most one of them matches. Only a row
        // none of them claim is offered to the requirement parser and then the activator parser.
        if (!withResult)
        {
            withResult = Req.analyzeStringForReqs(analyst.fullStr, analyst);
        }
        if (!withResult)
        {
            withResult = Activator.analyzeStringForActs(analyst.fullStr, analyst);
        }
        if (!withResult)
        {
            // Tokens of two characters or fewer and tokens starting with "//" or "#" are skipped
            // silently, so blank rows and comments are not logged.
            if (nowStr.length()>2)
            {
            if (!nowStr.startsWith("//"))
            {
            if (!nowStr.startsWith("#"))
            {
            Log.error("Unknown string: " + nowStr);
            }
            }
            }
        }


    }

    @Override
    public String name()
    {
      return LName;
    }
}
