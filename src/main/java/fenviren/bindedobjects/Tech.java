/*
 * Parses techs.dat into research branches and techs, lists the techs that can be researched now,
 * and starts or finishes research on a shared TechProgress. A "type" row opens a branch and a
 * "tech" row opens a tech. currentStage decides whether the following "name" and "desc" rows go to
 * the last branch or the last tech. A "tech" row also points ReqList.lastReqList and
 * ActList.lastActList at that tech's lists, so any requirement or action rows that follow attach
 * to it.
 */
package fenviren.bindedobjects;

import java.util.ArrayList;
import java.util.Iterator;

import org.newdawn.slick.util.Log;

import fenviren.gameobjects.ResearchBranch;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.TBoolean;
import fenviren.preui.objects.general.TechProgress;
import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.tex.ActList;
import fenviren.tex.ReqList;
import fenviren.tex.StringAnalyst;

public class Tech extends BindedValue {

  public int pointCost = 1;

  public static ArrayList<Tech> techs = new ArrayList<Tech>();
  public static Tech lastTech;

  public static final int typeStage = 1;
  public static final int valueStage = 2;
  /**
   * Stays set to the kind of block last opened, and is read by the "name" and "desc" handlers.
   */
  public static int currentStage = typeStage;

  public static void loadTech() {
    boolean validFile = StringAnalyst.isFileExist("techs.dat");
    if (validFile) {
      StringAnalyst reader = new StringAnalyst();
      reader.openFile("techs.dat");
      while (!reader.eof) {
        reader.readRow();
        analyzeStringForTechs(reader);
      }

      reader.closeFile();
    }
  }

  public static void analyzeStringForTechs(StringAnalyst analyst) {
    analyzeStringForTechs("-NO-", analyst);
  }

  public static void analyzeStringForTechs(String getString, StringAnalyst analyst) {
    if (!("-NO-".equals(getString))) {
      analyst.fullStr = getString;
    }
    
    analyst.checkForAliases();
    analyst.getNextString();
    String nowStr = analyst.lastStr;
    boolean withResult = false;

    if (nowStr.equals("type")) {
      currentStage = typeStage;
      ResearchBranch.researchbranches.add(new ResearchBranch());
      ResearchBranch.lastResearchBranch = ResearchBranch.researchbranches.get(ResearchBranch.researchbranches.size() - 1);
      ResearchBranch.lastResearchBranch.ID = analyst.getBinding(Binding.researchBranchBinding);
      // Sets a provisional name from the last token read; a later "name" row replaces it with the
      // rest of the row.
      ResearchBranch.lastResearchBranch.LName = analyst.lastStr;

      withResult = true;
    }

    if (nowStr.equals("tech")) {
      currentStage = valueStage;
      Tech.techs.add(new Tech());
      Tech.lastTech = Tech.techs.get(Tech.techs.size()-1);
      Tech.lastTech.ID = analyst.getBinding(Binding.techBinding);

      // Redirecting these shared lists is what ties the requirement and action rows that follow to
      // this tech, until the next "tech" row.
      ReqList.lastReqList = Tech.lastTech.reqs;
      ActList.lastActList = Tech.lastTech.acts;

      withResult = true;
    }

    if (nowStr.equals("name")) {
      if (currentStage == typeStage) {
        ResearchBranch.lastResearchBranch.LName = analyst.restOfRow();
      } else {
        Tech.lastTech.LName = analyst.restOfRow();
      }
      withResult = true;
    }
    
    if (nowStr.equals("points")) {
      // Always applies to lastTech, even inside a "type" block, so it expects a "tech" row to have
      // come first.
      Tech.lastTech.pointCost = analyst.getNextNumber();
      withResult = true;
    }
    
    if (nowStr.equals("desc")) {
      if (currentStage == typeStage) {
        ResearchBranch.lastResearchBranch.desc = analyst.restOfRow();
      } else {
        Tech.lastTech.desc = analyst.restOfRow();
      }
      
      withResult = true;
    }

    if (!withResult) {
      // Rows not handled above are offered first to the requirement parser and then to the action
      // parser, in that order.
      withResult = Req.analyzeStringForReqs(analyst.fullStr, analyst);
    }

    if (!withResult) {
      withResult = Activator.analyzeStringForActs(analyst.fullStr, analyst);
    }

    if ((!withResult) && (nowStr.length() > 2) && (!(nowStr.startsWith("//")))) {
      Log.error("Unknown string: " + nowStr);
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

  public static void fillTechList(ButtonGroup infoTable) {
    infoTable.restartFilling();

    Iterator<Tech> i = techs.iterator();
    while (i.hasNext()) {
      Tech nowTech = i.next();

      if (nowTech.reqs.isFulfilled()) {
        // techResearched is indexed by tech ID, so only techs not yet researched are offered.
        if (Detonator.INSTANCE.techResearched.get(nowTech.ID).value != true) {
          infoTable.addNodeOption(nowTech.LName, nowTech);
        }
      }
    }

    infoTable.complete();
  }

  public void researchCompleted(ArrayList<TBoolean> resultList, TechProgress techProgress) {
    // resultList is indexed by this tech's ID; the flag set here is the one fillTechList and
    // trigger checks read back.
    resultList.get(ID).value = true;
    techProgress.currentResearch = null;

    // Clears the progress bar along with the current research.
    techProgress.researchProgress.setup(0, 0);
  }

  public void startResearch(TechProgress techProgress) {
    techProgress.currentResearch = this;
    // Progress restarts from 0 with pointCost as the target, so a tech with pointCost 3 needs 3
    // points.
    techProgress.researchProgress.setup(0, pointCost);
  }
}
