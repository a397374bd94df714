/*
 * Reads script rows from .tex and init files and sends each row, by its first word, to a handler
 * that builds branches, text blocks, interface elements, aliases and map objects. Each loader
 * opens a StringAnalyst, calls readRow until eof, and passes every row to analyzeStringForTex. A
 * row no handler matches goes to the Req parser and then the Activator parser, and otherwise may
 * be logged as unknown. Static state is shared across calls: texBlockActive stops
 * continousAnalysisForTex, mainTexBlock links "{" to "}", and the element type codes come from
 * runInit.
 */
package fenviren.bindedobjects;

import java.io.File;

import org.newdawn.slick.util.Log;

import fenviren.preui.agents.Detonator;
import fenviren.preui.grid.Landmark;
import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.gui.InfoGroup;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.gui.TextBox;
import fenviren.preui.objects.gui.TextInfo;
import fenviren.preui.objects.gui.TextMarker;
import fenviren.preui.objects.states.StoryState;
import fenviren.tex.Branch;
import fenviren.tex.BranchList;
import fenviren.tex.StoryList;
import fenviren.tex.StringAnalyst;
import fenviren.tex.TexBlock;
import fenviren.tex.TextChunk;

/**
 * <b>Most essential class for advanced scripting through .tex files. </b><br>
 * Performs continuous analysis of .TEX files. Contains <b>parser</b> functions, which also perform operations on in-game objects and 
 * triggers.<br><br>
 * 
 * Texts are loaded from the 'tex' directory of the current module, other sources can be specified by function calls.<br><br>
 * 
 * All class functions starting with word 'analyze' are used internally and aim is to intepret structured data from TEX files.
 * Most functions are static, so they can be used out of class instance.
 *
 */
public class Tex {

	/**
	 * Set true by continousAnalysisForTex and cleared by an "endtex" row; that loop stops as soon
	 * as it is false.
	 */
	public static boolean texBlockActive=false;
	/**
	 * Holds the block that was current when "{" was read, so that "}" can make it last again; a
	 * nested "{" overwrites it, so "}" restores only the block saved by the latest "{".
	 */
	public static TexBlock mainTexBlock=null;

	/**
	 * The six type codes are filled by runInit from interfaceTypeBinding, and "element" rows
	 * compare their type against them; until runInit runs they are all 0.
	 */
	public static int MarkerType;
	public static int TextMarkerType;
	public static int InfoGroupType;
	public static int ButtonGroupType;
	public static int TextBoxType;
	public static int TextInfoType;
	 
	 
	 
	// general initialization from the global config file
	public static void runGlobalInit(){
		
		// The branch is created before the config rows are read and processed only after all of
		// them have been handled.
		Branch initBranch=new Branch();
		// Uses openGlobalFile rather than the openFile used by loadText.
		loadGlobalText("data/init/config.dat");
		initBranch.processSilently();
	}
	 
	 // other initialization
	public static void runInit(){
		
		// Resolved before init.dat is read, because its "element" rows compare their types against
		// these codes.
		MarkerType=Binding.getBinding(Binding.interfaceTypeBinding,"marker");
		TextMarkerType=Binding.getBinding(Binding.interfaceTypeBinding,"textmarker");
		InfoGroupType=Binding.getBinding(Binding.interfaceTypeBinding,"infogroup");
		ButtonGroupType=Binding.getBinding(Binding.interfaceTypeBinding,"buttongroup");
		TextBoxType=Binding.getBinding(Binding.interfaceTypeBinding,"textbox");
		TextInfoType=Binding.getBinding(Binding.interfaceTypeBinding,"textinfo");
		
		Branch initBranch=new Branch();
		Log.info("Load init data from: "+Detonator.INSTANCE.gameDataDir+"init.dat");
		loadText("init.dat");
		initBranch.processSilently();	
		
	}
	     
	/**
	 * Lists the module's tex directory and loads each name ending in ".tex" as "tex/" plus the
	 * name; File.list gives no order guarantee, so the load order is not fixed.
	 */
	public static void loadTexts(){
		
		File dir=new File(Detonator.INSTANCE.currentModule.dirName+"tex");
		String[] fileList=dir.list();
		
		// File.list returns null when the path is not a directory or cannot be read; that case is
		// only logged, and nothing is loaded.
		if(fileList==null)
		{
			Log.error(Detonator.INSTANCE.currentModule.dirName+"tex");
			Log.error("Specified directory does not exist!");
			return;
		}
		
		for (int x=0;x<fileList.length;x++){
				if (!fileList[x].equals(".svn"))
					if (fileList[x].endsWith(".tex")){
						 Log.info(fileList[x]);
						 loadText("tex/"+fileList[x]);
					 }
		}
		
	}
	
	/**
	 * Each row is read into the analyst before analyzeStringForTex parses it, so the handlers take
	 * their tokens from that same row.
	 */
	public static void loadText(String fromFile){
		
		StringAnalyst reader=new StringAnalyst();
		reader.openFile(fromFile);
		
		while (!reader.eof){
			reader.readRow();
			analyzeStringForTex(reader);
		}
		
		reader.closeFile();
	}
	
	public static void loadGlobalText(String fromFile){
		
		StringAnalyst reader=new StringAnalyst();
		reader.openGlobalFile(fromFile);
		while (!reader.eof){
			reader.readRow();
		    analyzeStringForTex(reader);
		}
		
		reader.closeFile();
	}
	
	/**
	 * The "-NO-" marker tells the main overload to keep the row already in analyst.fullStr instead
	 * of replacing it.
	 */
	public static void analyzeStringForTex(StringAnalyst analyst){
		analyzeStringForTex("-NO-",analyst,false);
		
	}
	
	// reads rows until end of file or until "endtex" is met
	public static void continousAnalysisForTex(StringAnalyst analyst){
		// Set before the loop so it runs until an "endtex" row clears it or the file ends;
		// StoryList.lastStory is cleared before the block's rows are read.
		texBlockActive=true;
		StoryList.lastStory=null;
		
		while ((!analyst.eof)&&(texBlockActive)){
			analyst.readRow();
			analyzeStringForTex(analyst);
		}
		
	}

	// returns true if a known tag was found
	public static boolean analyzeStringForTex(String getString,StringAnalyst analyst,boolean keepAnalyzing){

		if (!"-NO-".equals(getString)) analyst.fullStr=getString;
		
		analyst.checkForAliases();
		
		// Set by each matching handler; it decides whether the Req and Activator parsers are tried
		// and whether the unknown-string error is logged.
		boolean withResult=false;
		
		
		StringBuilder currentString=new StringBuilder();
		
		
		// The first token picks the handler, and each handler then takes the rest of its arguments
		// in order through getNextString, getNextNumber or restOfRow.
		analyst.getNextString();
		String nowStr=analyst.lastStr;
		
		Log.debug("Tex analysis string: "+nowStr);
		
		// "{" does not set withResult, so the row still reaches the Req and Activator parsers, and
		// its single character is too short for the unknown-string error.
		if (nowStr.equals("{")){
			mainTexBlock=Branch.lastBranch.currentBlock;
			Branch.lastBranch.addBlock();		
			}
		
		if (nowStr.equals("}")){
			TexBlock.setAsLast(mainTexBlock);
			withResult=true;
		}
		
		// "branch" or "br" creates BranchList.lastBranchList on first use and adds the bound
		// branch to it.
		if ((nowStr.equals("branch"))||(nowStr.equals("br"))) {
				
			
			// A "branch" row before any list exists creates the list first; every row adds its
			// branch.
			if (BranchList.lastBranchList==null)
				{
					BranchList.lastBranchList=new BranchList();
				}
			BranchList.lastBranchList.addBranch(analyst.getBinding(Binding.branchBinding));
				
		withResult=true;
		}
		
		// A delay of 0 turns running text off; a nonzero delay only stores the value and does not
		// turn it on here.
		if (nowStr.equals("runningtext")){
			Detonator.INSTANCE.runningTextDelay=analyst.getNextNumber();

			if (Detonator.INSTANCE.runningTextDelay==0) Detonator.INSTANCE.runningText=false;
			withResult=true;
			
		}
		
		// Row layout: code, x, y. The marker has no image and is registered in imagePoints, in the
		// by-code map and in the render list.
		if (nowStr.equals("imagepoint")){
			String markerCode=analyst.getNextString();
			 
			int setID=Binding.getBinding(Binding.interfaceElementBinding,markerCode);
			int setX=analyst.getNextNumber();
			int setY=analyst.getNextNumber();
			
			
			Marker marker=new Marker(null,setX,setY);
			marker.ID=setID;
			
			
			
			StoryState.imagePoints.add(marker);
			Detonator.INSTANCE.interfaceElements.put(markerCode,marker);
			Detonator.INSTANCE.interfaceElementList.add(marker);
			
			withResult=true;
			
		}
			
		// The code must name an element stored as a TextMarker; any other element throws
		// ClassCastException, and an unknown code yields null and then a NullPointerException.
		if (nowStr.equals("setelementtext")){
			String toElement=analyst.getNextString();
			String setString=analyst.restOfRow();
			
			// writing a line for text marker located in interface
			((TextMarker) Detonator.INSTANCE.interfaceElements.get(toElement)).setText(setString);
			
			withResult=true;
			
			
			}
				
		// Row layout: type, code, x, y, image or "-", then font and width for every type except
		// marker; for example "element textbox box1 10 20 - f 200" gives a TextBox at (10,20) with
		// no image and width 200.
		if (nowStr.equals("element")){
			
			int setType=Binding.readBinding(Binding.interfaceTypeBinding,analyst.getNextString());
			String markerCode=analyst.getNextString();
				
			Binding.getBinding(Binding.interfaceElementBinding,markerCode);
			
			
			int CoordsX=analyst.getNextNumber();
			int CoordsY=analyst.getNextNumber();
			int fontID=-1;
			
			int SizeX=-1;
 
			int setImage;
			analyst.getNextString();
			
			// "-" means no image, recorded as -1.
			if (!"-".equals(analyst.lastStr)){
				setImage=Binding.readBinding(Binding.imageBinding,analyst.lastStr);
				Log.info("attached image "+analyst.lastStr);
			}
			
			else setImage=-1;
			
			// For a plain marker neither token is read, so fontID and SizeX both stay -1.
			if (setType!=MarkerType){
				fontID=Binding.readBinding(Binding.fontBinding,analyst.getNextString());
				SizeX=analyst.getNextNumber();
			}
			
			Marker setMarker;
			
			// A type that matches none of the six codes leaves setMarker null, and the width step
			// below then throws NullPointerException.
			if (setType==TextBoxType) {
				
				setMarker=new TextBox(CoordsX,CoordsY,null," ",Fonts.getFontByID(fontID).font);
				
				
				
			}
			
			else if (setType==ButtonGroupType) {
				setMarker=new ButtonGroup(CoordsX,CoordsY,Fonts.getFontByID(fontID).font,null);
				if (setImage!=-1){
					setMarker.setImage(Images.getImageByID(setImage));
				}
			}
			
			else if (setType==InfoGroupType){
				setMarker=new InfoGroup(CoordsX,CoordsY,Fonts.getFontByID(fontID).font,null);
				if (setImage!=-1) setMarker.setImage(Images.getImageByID(setImage));
				Log.info("heyya");
				}
			else if (setType==TextInfoType) {
					setMarker=new TextInfo(CoordsX,CoordsY," ",-1,Fonts.getFontByID(fontID).font);
					((TextInfo)setMarker).fontReference=Fonts.getFontByID(fontID);
					
					((TextInfo) setMarker).canBeClicked=true;
					
			}
			
			else if (setType==MarkerType) {
				setMarker=new Marker(Images.getImageByID(setImage),Images.getImageByID(setImage),CoordsX,CoordsY);
				setMarker.originalImage=Images.getImagesByID(setImage);
				
			}
					
			else if (setType==TextMarkerType) {
				setMarker=new TextMarker(Images.getImageByID(setImage),Images.getImageByID(setImage),CoordsX,CoordsY,-1);
				setMarker.originalImage=Images.getImagesByID(setImage);
				((TextMarker)setMarker).fontReference=Fonts.getFontByID(fontID);
				
			}
			
			else setMarker=null;
			
			// Without an image the given width sets both imageWidth and maxWidth (200 in the
			// example above); with an image, maxWidth copies the imageWidth the marker already
			// has.
			if (setImage==-1){
				setMarker.imageWidth=SizeX;
				setMarker.maxWidth=SizeX;
			}
			else setMarker.maxWidth=setMarker.imageWidth;
			
			// puts marker in fast access, directory, and general list for rendering
			Detonator.INSTANCE.interfaceElements.put(markerCode,setMarker);
			// After this the element can be found by its code and is drawn from the render list.
			Detonator.INSTANCE.interfaceElementList.add(setMarker);
			setMarker.stringID=markerCode;
			
				
				withResult=true;
			}
			
		if (nowStr.equals("screensize")){
			Log.info("SCREEN IS NOW SET");
			Detonator.INSTANCE.ScreenSizeX=(analyst.getNextNumber());
			Detonator.INSTANCE.ScreenSizeY=(analyst.getNextNumber());
			withResult=true;

		}
			
			
		// An alias without a leading ":" only logs an error and is still registered.
		if (nowStr.equals("define")){
				Log.info("define alias");
				String alias=analyst.getNextString();
				String aliasValue=analyst.restOfRow();
				
				if (!alias.startsWith(":")) Log.error("Aliases have to begin with ':'");
				
				Binding.newAlias(alias, aliasValue);
				withResult=true;					
			}
		// This needs StoryList.lastStoryList to exist already, since it is never created here;
		// LName takes analyst.lastStr as it stands after getBinding returns.
		if (nowStr.equals("story")){
				
					
				StoryList.lastStoryList.addStory(analyst.getBinding(Binding.storyBinding));
				StoryList.lastStory.LName=analyst.lastStr;
				
				
				withResult=true;	
			}
			
		if (nowStr.equals("endtex")){
				texBlockActive=false;	
				withResult=true;
			}
		
		
		
			
		// "+" adds the rest of the row, indented by three spaces, as a textParagraph chunk to
		// TexBlock.lastTexBlock; "text" or "t" does the same with a mainText chunk.
		if (nowStr.equals("+")){
			analyst.checkForBadChars(analyst.fullStr);
			BranchList.lastBranchList.checkNotEmpty();
				
			currentString.append("   "+analyst.restOfRow());
			TexBlock.lastTexBlock.addLine(currentString.toString(),TextChunk.ChunkType.textParagraph);
			withResult=true;
		}			
		
		if ((nowStr.equals("text"))||(nowStr.equals("t"))){
			analyst.checkForBadChars(analyst.fullStr);
			
			BranchList.lastBranchList.checkNotEmpty();
				
			currentString.append("   "+analyst.restOfRow());
			TexBlock.lastTexBlock.addLine(currentString.toString(),TextChunk.ChunkType.mainText);
		
	withResult=true;
		}	
	
	// The bound branch code is the choice's target, and the rest of the row is its label.
	if ((nowStr.equals("choice"))||(nowStr.equals("c"))){
		analyst.checkForBadChars(analyst.fullStr);
		BranchList.lastBranchList.checkNotEmpty();

		int value=analyst.getBinding(Binding.branchBinding);
		TexBlock.lastTexBlock.addChoice(value,analyst.restOfRow());

	withResult=true;
	}
	
		// Row layout: ID, x, y. A missing map is only logged, and produceUnit is still called with
		// null.
		if (nowStr.equals("creature")){
		int ID=analyst.getBinding(Binding.creatureBinding);
		int coordX=analyst.getNextNumber();
		int coordY=analyst.getNextNumber();
		
		if (Maps.currentMap==null) Log.error("Map not set!");
		
		Detonator.INSTANCE.creatureFactory.produceUnit(ID,coordX, coordY,Maps.currentMap);
		Log.info("finished placing unit");
		
		withResult=true;
		}
	
		 
		// Coordinates come before the ID here and in "placecreature", which is the reverse of the
		// "creature" order.
		if ((nowStr.equals("landmark"))||(nowStr.equals("placelandmark"))){
			
			int coordX=analyst.getNextNumber();
			int coordY=analyst.getNextNumber();
			int ID=analyst.getBinding(Binding.landmarkBinding);
		
			Maps.currentMap.placeLandmark(coordX, coordY, new Landmark(coordX,coordY,ID,Maps.currentMap));
			
			withResult=true;
		}
		
 
		if (nowStr.equals("placecreature")){

			int setX=analyst.getNextNumber();
			int setY=analyst.getNextNumber();
			
			int setID=analyst.getBinding(Binding.creatureBinding);
	
			Detonator.INSTANCE.creatureFactory.produceUnit(setID,setX, setY,Maps.currentMap);
				
			Log.info("produced ok");
			withResult=true;
		}
	
	
       // Req is tried first and Activator only if Req also reports no match.
       if (!withResult) withResult=Req.analyzeStringForReqs(analyst.fullStr, analyst);
       if (!withResult) withResult=Activator.analyzeStringForActs(analyst.fullStr, analyst);
       
       
		// Only tokens longer than two characters that are not comments are reported, so "xy"
		// passes silently while "foo" is logged.
		if ((!withResult)&&(nowStr.length()>2)&&(!nowStr.startsWith("//"))&&(!nowStr.startsWith("#"))) 
			Log.error("Unknown string: "+nowStr);
		
		return withResult;
	}
	
}
