/*
 * Runs an editor for GUI layouts. The user picks an element type, picks an image from a scrolling
 * chooser and drops the new marker with the mouse. Placed markers can then be selected, restacked,
 * retexted, renamed, given a new image, moved or deleted. The whole layout is saved to or loaded
 * from a .gui file under the game data directory's gui folder. Three render lists in rightPanel
 * hold the main actions, the chooser and the marker edit buttons, and triggerListActivation
 * switches between them. Clicks arrive through update and processClickedMarker, keys through
 * processPressedKey, and currentMode decides what a chooser click or a finished text entry means.
 */
package fenlevio.states;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.lwjgl.input.Mouse;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Fonts;
import fenviren.bindedobjects.Images;
import fenviren.bindedobjects.Tex;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.gui.ButtonEffect;
import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.gui.ElementFactory;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.gui.RenderList;
import fenviren.preui.objects.gui.RenderListPack;
import fenviren.preui.objects.gui.TextField;
import fenviren.preui.objects.gui.TextInfo;
import fenviren.preui.objects.gui.TextMarker;
import fenviren.preui.objects.states.SlickStateTemplate;
import fenviren.tex.Branch;

public class GUIEditorState extends SlickStateTemplate {

	/**
	 * Tells what a chooser click or a finished nameInput entry means; nullMode means nothing is
	 * pending.
	 */
	public static enum selectionMode {
		nullMode,
		newMarkerMode,
		fileMode,
		changeImageMode,
		changeTextMode,
		changeIDMode,
	}
	public selectionMode currentMode;
	public ArrayList<String> GUIFiles = new ArrayList<>();

	/**
	 * Element type ID, taken from the clicked action button's ID, used when generating the next
	 * placement marker.
	 */
	public int selectedMarkerType;
	/**
	 * Markers in the layout. save writes them in this order, and Home and End reorder them
	 * together with drawStorage and hoverStorage.
	 */
	public ArrayList<Marker> MarkerStorage = new ArrayList<>();
	/**
	 * The file name without ".gui". While it is null, Save first asks for a name.
	 */
	public String currentFileName = null;
	/**
	 * Marker following the mouse until the next click drops it. If it is already in a render list,
	 * as when moved with M, dropping does not add it again.
	 */
	public Marker placementMarker = null;
	public ButtonGroup elementSelectionButtons;
	public TextField nameInput;
	public TextField textInput;
	public TextMarker buttonBack;
	public TextMarker buttonSetID;
	/**
	 * Tab cycles this index through placedMarkerList: with 3 markers and a start of 0, it goes 1,
	 * 2, 0, 1.
	 */
	public int focusedMarkerCounter = 0;
	public boolean drawUI = true;
	/**
	 * These IDs are negative, and processClickedMarker treats only non-negative action-button IDs
	 * as element types, so Save and Load never start a placement.
	 */
	public final int SaveID = -2;
	public final int LoadID = -3;
	public final int ChangeImageID = -4;
	public final int ChangeTextID = -5;
	public final int ChangeIDID = -6;
	public RenderList mainButtonsList = new RenderList();
	public RenderList elementMenuButtonsList = new RenderList();
	public RenderList placedMarkerList = new RenderList();
	public RenderList markerEditList = new RenderList();
	public RenderListPack rightPanel = new RenderListPack();
	public Marker focusedMarker = null;
	/**
	 * The editor's own controls. render draws them only while drawUI is on, and load puts them
	 * back into hoverStorage.
	 */
	public ArrayList<Marker> EditorUI = new ArrayList<>();
	public ButtonGroup markerEditButtons;
	/**
	 * These flags pick which image groups showImageList offers; by default only "misc" is listed.
	 */
	public boolean showButtons = false;
	public boolean showMenus = false;
	public boolean showMisc = true;

	public GUIEditorState(GameContainer gc, int setStateID) throws SlickException {
		super(gc, setStateID);
		this.stateID = setStateID;
		this.infoFont = Fonts.Droid_Sans_16_No_Outline;
		this.textFont = Fonts.Droid_Sans_16_No_Outline;
		mainButtonsList.LName = "MainButtonList";
		elementMenuButtonsList.LName = "ElementList";
		placedMarkerList.LName = "placedMarkerList";
		markerEditList.LName = "Marker Edit List";
		rightPanel.add(mainButtonsList);
		rightPanel.add(elementMenuButtonsList);
		rightPanel.add(markerEditList);
		// All three button groups share one anchor point. Each belongs to a different render list
		// in rightPanel, and only one of those lists is activated at a time.
		actionButtons = addGroup(710, 100);
		markerEditButtons = addGroup(710, 100);
		elementSelectionButtons = addGroup(710, 100);
		infoWindow = addInfoGroup(300, 50);
		elementSelectionButtons.maxShownPositions = 8;
		// The ButtonEffect payload ties each button to elementMenuButtonsList, the list that holds
		// the chooser with its Prev, Next and Back controls.
		markerEditButtons.addOption("Change image", ChangeImageID).payload = new ButtonEffect(elementMenuButtonsList);
		markerEditButtons.addOption("Change text", ChangeTextID);
		buttonSetID = markerEditButtons.addOption("ID: ", ChangeIDID);
		actionButtons.addOption("Add Marker", Tex.MarkerType).payload = new ButtonEffect(elementMenuButtonsList);
		actionButtons.addOption("Add TextMarker", Tex.TextMarkerType).payload = new ButtonEffect(elementMenuButtonsList);
		actionButtons.addOption("Add TextInfo", Tex.TextInfoType);
		actionButtons.addOption("Save result", SaveID);
		actionButtons.addOption("Load state", LoadID).payload = new ButtonEffect(elementMenuButtonsList);
		actionButtons.complete();
		// One text field serves file names, marker text and IDs. It is hidden until a mode needs
		// it and is kept in EditorUI.
		nameInput = new TextField(Images.getImageByCode("textfield"),
						Images.getImageByCode("textfield"), 640, 700, -1);
		nameInput.isDrawn = false;
		passMarkerHoverOnly(nameInput);
		EditorUI.add(nameInput);
		elementSelectionButtons.scrollUpButton = addTextMarker(810, 700, "Prev");
		elementSelectionButtons.scrollDownButton = addTextMarker(810, 600, "Next");
		buttonBack = addTextMarker(1020, 700, "Back");
		buttonBack.payload = new ButtonEffect(mainButtonsList);
		mainButtonsList.add(actionButtons);
		markerEditList.add(markerEditButtons);
		elementMenuButtonsList.add(elementSelectionButtons);
		elementMenuButtonsList.add(buttonBack);
		elementMenuButtonsList.add(elementSelectionButtons.scrollUpButton);
		elementMenuButtonsList.add(elementSelectionButtons.scrollDownButton);
		// Every editor control is relocated from drawStorage into EditorUI, so the U key's drawUI
		// toggle hides all of them at once.
		buttonBack.relocate(drawStorage, EditorUI);
		elementSelectionButtons.scrollUpButton.relocate(drawStorage, EditorUI);
		elementSelectionButtons.scrollDownButton.relocate(drawStorage, EditorUI);
		actionButtons.relocateElements(drawStorage, EditorUI);
		elementSelectionButtons.relocateElements(drawStorage, EditorUI);
		markerEditButtons.relocateElements(drawStorage, EditorUI);
		// The editor opens with the main action buttons active.
		mainButtonsList.triggerListActivation();
	}

	@Override
	public void init(GameContainer gc, StateBasedGame sbg) throws SlickException {
		super.init(gc, sbg);
	}

	public void storeEditorUI() {
	}

	/**
	 * Refills the chooser with images from the enabled groups. It serves both new Marker or
	 * TextMarker placement and changing the focused marker's image, and currentMode tells the
	 * click handler which of the two applies.
	 */
	public void showImageList() {
		Log.info("image list was shown");
		elementSelectionButtons.restartFilling();
		for (Images i : Images.imageList) {
			if (("buttons".equals(i.group) && showButtons) || ("menus".equals(i.group) && showMenus) || ("misc".equals(i.group) && showMisc)) {
				// The Images entry is attached as relatedNode; clicks read its ID for a new
				// marker, or its image for an image change.
				elementSelectionButtons.addNodeOption(i.name(), i);
			}
		}
		elementSelectionButtons.complete();
		elementSelectionButtons.relocateElements(drawStorage, EditorUI);
		// complete and relocate run before hiding, so entries beyond maxShownPositions (8) are
		// laid out but stay hidden until scrolled to.
		elementSelectionButtons.hideUnseenButtons();
	}

	public void showFileList() {
		Log.info("file list was shown");
		// fileMode makes a chooser click load the clicked file. Unlike showImageList, the scroll
		// position is reset to the top.
		currentMode = selectionMode.fileMode;
		elementSelectionButtons.currentPosition = 0;
		elementSelectionButtons.restartFilling();
		for (String s : GUIFiles) {
			elementSelectionButtons.addOption(s);
		}
		elementSelectionButtons.complete();
		elementSelectionButtons.relocateElements(drawStorage, EditorUI);
		elementSelectionButtons.hideUnseenButtons();
	}

	@Override
	public void render(GameContainer gc, StateBasedGame sbg, Graphics gx) throws SlickException {
		drawAllActive();
		if (drawUI) {
			drawAllActive(EditorUI);
		}
		drawCoords(600, 30);
		// The focused marker's border is drawn whether drawUI is on or off.
		if (focusedMarker != null) {
			focusedMarker.drawBorders(gx);
		}
	}

	/**
	 * Returns the panel to the main actions and clears the mode, so a later chooser click is
	 * ignored.
	 */
	public void deselectMarker() {
		focusedMarker = null;
		mainButtonsList.triggerListActivation();
		currentMode = selectionMode.nullMode;
	}

	@Override
	public void update(GameContainer gc, StateBasedGame sbg, int delta) throws SlickException {
		super.update(gc, sbg, delta);
		if (placementMarker != null) {
			// LWJGL's mouse Y grows upwards, so it is flipped to screen coordinates
			placementMarker.moveMarker(Mouse.getX(), Marker.ScreenHeight - Mouse.getY());
		}
		if (clickedAnywhere) {
			// A click on empty space (a NullMarker) clears the selection. A click on a TextLine
			// marker selects it only when nothing is selected yet.
			if (hoveredMarkerType() == Marker.MarkerType.NullMarker && focusedMarker != null) {
				deselectMarker();
			}
			Log.info(hoveredMarkerType().toString());
			if (hoveredMarkerType() == Marker.MarkerType.TextLine && focusedMarker == null) {
				focusMarker(hoveredMarker);
			}
			// Any click drops the carried marker. Only a marker that is not yet in a render list
			// is added to both layout lists and given an ID, so a marker moved with M keeps its
			// ID.
			if (placementMarker != null) {
				Log.info("Start placing the marker");
				if (placementMarker.inRenderList == null) {
					MarkerStorage.add(placementMarker);
					placedMarkerList.add(placementMarker);
					assignUniqueID(placementMarker);
				}
				placementMarker = null;
			}
		}
	}

	@Override
	public void processPressedKey(Input input, StateBasedGame game) {
		super.processPressedKey(input, game);
		// Shortcuts run only while no text field has the keyboard; otherwise, once the entry is
		// finished, it is applied according to currentMode.
		if (focusedKeyboardCatcher == null) {

			// Priority changes are applied to all three lists together, so drawing, hover picking
			// and the saved order stay in step.
			if (pressedKey(Input.KEY_HOME) && focusedMarker != null) {
				focusedMarker.increaseCompositionPriority(drawStorage);
				focusedMarker.increaseCompositionPriority(MarkerStorage);
				focusedMarker.increaseCompositionPriority(hoverStorage);
			}
			if (pressedKey(Input.KEY_END) && focusedMarker != null) {
				focusedMarker.decreaseCompositionPriority(drawStorage);
				focusedMarker.decreaseCompositionPriority(MarkerStorage);
				focusedMarker.decreaseCompositionPriority(hoverStorage);
			}
			if (pressedKey(Input.KEY_BACK)) {
				deselectMarker();
			}
			if (pressedKey(Input.KEY_TAB) && placedMarkerList.markers.size() > 0) {
				focusedMarkerCounter++;
				if (focusedMarkerCounter > placedMarkerList.markers.size() - 1) {
					focusedMarkerCounter = 0;
				}
				focusMarker(placedMarkerList.markers.get(focusedMarkerCounter));
			}
			// Escape while carrying the focused marker, for example after pressing M, deletes it
			// from the layout and goes back to the main actions. Otherwise only the carried
			// marker's state registration is removed.
			if (pressedKey(Input.KEY_ESCAPE)) {
				if (placementMarker != null && placementMarker == focusedMarker) {
					removePlacedMarker(placementMarker);
					focusedMarker = null;
					mainButtonsList.triggerListActivation();
				} else {
					removeMarker(placementMarker);
				}
				placementMarker = null;
			}
			if (pressedKey(Input.KEY_U)) {
				drawUI = !drawUI;
			}
			if (pressedKey(Input.KEY_DELETE) && focusedMarker != null) {
				removePlacedMarker(focusedMarker);
				focusedMarker = null;
				mainButtonsList.triggerListActivation();
			}
			// M picks up the focused marker; update then moves it with the mouse until the next
			// click.
			if (pressedKey(Input.KEY_M) && focusedMarker != null) {
				placementMarker = focusedMarker;
			}
		} else if (focusedKeyboardCatcher.isFinished()) {
			// The click handler enters changeTextMode only for non-icon markers, which is why the
			// focused marker is cast to TextMarker here.
			if (currentMode == selectionMode.changeTextMode) {
				((TextMarker) focusedMarker).setText(nameInput.textCapsule.text);
				focusedKeyboardCatcher.reset();
				focusedKeyboardCatcher = null;
				nameInput.isDrawn = false;
			}
			if (currentMode == selectionMode.changeIDMode) {
				// An empty entry keeps the old ID; the ID button label is refreshed in both cases.
				if (nameInput.textCapsule.text.length() > 0) {
					focusedMarker.stringID = nameInput.textCapsule.text;
				}
				buttonSetID.setText("ID: " + focusedMarker.stringID);
				focusedKeyboardCatcher.reset();
				focusedKeyboardCatcher = null;
				nameInput.isDrawn = false;
			}
			if (currentMode == selectionMode.fileMode) {
				currentFileName = nameInput.textCapsule.text;
				focusedKeyboardCatcher.reset();
				focusedKeyboardCatcher = null;
				nameInput.isDrawn = false;
				// An empty name skips saving, and the next Save asks again.
				if (currentFileName.length() > 0) {
					save();
				} else {
					currentFileName = null;
				}
				currentMode = selectionMode.nullMode;
			}
		}
	}

	/**
	 * Removes the marker from placedMarkerList and MarkerStorage before removeMarker, so it is
	 * neither saved nor Tab-cycled afterwards.
	 */
	public void removePlacedMarker(Marker marker) {
		placedMarkerList.markers.remove(marker);
		MarkerStorage.remove(marker);
		removeMarker(marker);
	}

	/**
	 * Selecting switches the panel to the edit buttons and shows the marker's ID on the ID button.
	 */
	public void focusMarker(Marker m) {
		focusedMarker = m;
		markerEditList.triggerListActivation();
		buttonSetID.setText("ID: " + m.stringID);
	}

	@Override
	public void processClickedMarker(Marker clickedMarker, StateBasedGame Game) {
		checkClickEffect(clickedMarker);
		int clickedID = clickedMarker.ID;
		// Prev and Next are checked only while the chooser is drawn.
		if (elementSelectionButtons.isDrawn) {
			elementSelectionButtons.checkWasScrolled(clickedMarker);
		}
		// A non-negative action-button ID is an element type. Types that need an image open the
		// chooser, while TextInfo goes on to the creation step below in this same click.
		if (clickedMarker.inGroup == actionButtons && clickedID >= 0) {
			Log.info("Clicked main");
			if (clickedMarker != placementMarker) {
				Log.info("Spawned marker");
				if (clickedID != Tex.TextInfoType) {
					showImageList();
				} else {
					Log.info("Need no pics");
				}
				currentMode = selectionMode.newMarkerMode;
				selectedMarkerType = clickedID;
			}
		}
		// Clicking a placed marker while carrying nothing selects it.
		if (placementMarker == null && clickedMarker.inRenderList == placedMarkerList) {
			Log.info("Map element!");

			focusMarker(clickedMarker);
		}
		// Any click while carrying drops the marker in place, exactly as update does, and also
		// returns to the main actions.
		if (placementMarker != null) {
			Log.info("Start placing the marker");
			if (placementMarker.inRenderList == null) {
				MarkerStorage.add(placementMarker);
				placedMarkerList.add(placementMarker);
				assignUniqueID(placementMarker);
			}
			placementMarker = null;
			mainButtonsList.triggerListActivation();
		}
		// Creates the marker once its image is chosen. For "Add TextInfo" it happens in the same
		// click, because mode and type were set just above. A chosen Images entry supplies the
		// image ID; without one, -1 is passed.
		if ((clickedMarker.inGroup == elementSelectionButtons || selectedMarkerType == Tex.TextInfoType) && currentMode == selectionMode.newMarkerMode) {
			if (clickedMarker.relatedNode != null) {
				Log.info("Image ID: " + clickedMarker.relatedNode.ID);
			}
			if (clickedMarker.relatedNode != null) {
				placementMarker = ElementFactory.GenericFactory.generateMarker(selectedMarkerType,
								0, 0, null, clickedMarker.relatedNode.ID);
			} else {
				placementMarker = ElementFactory.GenericFactory.generateMarker(selectedMarkerType,
								0, 0, null, -1);
			}
			// Every type but a plain Marker is handled as a TextMarker and gets the first loaded
			// font.
			if (selectedMarkerType != Tex.MarkerType) {
				((TextMarker) placementMarker).fontReference = Fonts.fonts.get(0);
				((TextMarker) placementMarker).setFont(((TextMarker) placementMarker).fontReference.font);
			}
			if (selectedMarkerType == Tex.TextInfoType) {
				((TextInfo) placementMarker).canBeClicked = true;
			}
			Log.info("Marker null: " + (placementMarker == null));
			// The new marker is registered for drawing but is in no render list yet, so the next
			// click adds it to the layout and gives it an ID.
			passMarker(placementMarker);
			currentMode = selectionMode.nullMode;
		}
		if (clickedID == ChangeImageID) {
			currentMode = selectionMode.changeImageMode;
			showImageList();
		}
		// Icon markers have no text, so Change text does nothing for them.
		if (clickedID == ChangeTextID && focusedMarker.markerID() != Marker.MarkerType.IconMarker) {
			nameInput.setText(((TextMarker) focusedMarker).textCapsule.text);
			nameInput.isDrawn = true;
			focusedKeyboardCatcher = nameInput;
			currentMode = selectionMode.changeTextMode;
		}
		if (clickedID == ChangeIDID) {
			nameInput.setText(focusedMarker.stringID);
			nameInput.isDrawn = true;
			focusedKeyboardCatcher = nameInput;
			currentMode = selectionMode.changeIDMode;
		}
		// The new image is shown at once, and the Images entry is kept in originalImage; the panel
		// then returns to the edit buttons.
		if (clickedMarker.inGroup == elementSelectionButtons && currentMode == selectionMode.changeImageMode) {
			focusedMarker.setImage(((Images) clickedMarker.relatedNode).image);
			focusedMarker.originalImage = (Images) clickedMarker.relatedNode;
			currentMode = selectionMode.nullMode;
			markerEditList.triggerListActivation();
		}
		// In fileMode the chooser buttons carry full file names with ".gui", which load removes.
		if (clickedMarker.inGroup == elementSelectionButtons && currentMode == selectionMode.fileMode) {
			load(((TextMarker) clickedMarker).textCapsule.text);
		}
		if (clickedID == LoadID) {
			getGUIFileList();
			showFileList();
		}
		// Save asks for a name only the first time. After that, or after a load, it overwrites
		// currentFileName.gui directly.
		if (clickedID == SaveID) {
			if (currentFileName == null) {
				nameInput.isDrawn = true;
				focusedKeyboardCatcher = nameInput;
				currentMode = selectionMode.fileMode;
			} else {
				save();
			}
		}
	}

	@Override
	public void enter(GameContainer container, StateBasedGame game) throws SlickException {
		super.enter(container, game);
	}

	public void assignUniqueID(Marker marker) {
		// The marker is already in MarkerStorage when this runs, so its old stringID is cleared to
		// "-" to stop it matching itself.
		marker.stringID = "-";
		int tempID = marker.ID;
		// raise the numeric suffix until no stored marker uses the ID
		String tryString = "element_" + marker.name() + "_" + tempID;
		// Example: if element_X_3 is taken, a marker with ID 3 ends up with element_X_4.
		while (!isUniqueStringID(marker, tryString)) {
			tempID++;
			tryString = "element_" + marker.name() + "_" + tempID;
		}
		marker.stringID = tryString;
	}

	public boolean isUniqueStringID(Marker marker, String searchTerm) {
		boolean isUnique = true;
		// Linear scan of MarkerStorage; an empty storage makes any ID unique.
		for (Marker m : MarkerStorage) {
			if (m.stringID.equals(searchTerm)) {
				isUnique = false;
				break;
			}
		}
		return isUnique;
	}

	/**
	 * Adds the editor controls back without duplicates. load calls this after clearing
	 * hoverStorage so the UI can still be hovered and clicked.
	 */
	public void fillUIHoverStorage() {
		for (Marker m : EditorUI) {
			if (!hoverStorage.contains(m)) {
				hoverStorage.add(m);
			}
		}
	}

	public void load(String fromFile) {
		// Storage and interfaceElements are cleared before the file is read, so the loop below
		// collects only markers from the file. Save goes back to the loaded file.
		currentFileName = fromFile.substring(0, fromFile.length() - ".gui".length());
		focusedMarker = null;
		placedMarkerList.markers.clear();
		MarkerStorage.clear();
		drawStorage.clear();
		hoverStorage.clear();
		fillUIHoverStorage();
		Detonator.INSTANCE.interfaceElements.clear();
		Detonator.INSTANCE.interfaceElementList.clear();
		Branch initBranch = new Branch();
		Tex.loadText("gui/" + fromFile);
		initBranch.processSilently();
		Log.info("currently loaded: " + Detonator.INSTANCE.interfaceElements.values().size());
		// The list keeps the file's order, which is the stacking order that was saved.
		for (Marker m : Detonator.INSTANCE.interfaceElementList) {
			MarkerStorage.add(m);
			placedMarkerList.add(m);
			passMarker(m);
		}
	}

	/**
	 * Writes each marker in MarkerStorage order to gameDataDir/gui/<currentFileName>.gui. The gui
	 * folder is created if needed and an existing file is replaced. An IOException is logged, not
	 * rethrown.
	 */
	public void save() {
		Log.info("start saving");
		try {
			Log.info("to file: " + Detonator.INSTANCE.gameDataDir + "gui/" + currentFileName + ".gui");
			new File(Detonator.INSTANCE.gameDataDir + "gui").mkdirs();
			FileWriter fstream = new FileWriter(Detonator.INSTANCE.gameDataDir + "gui/" + currentFileName + ".gui");
			BufferedWriter out = new BufferedWriter(fstream);
			Log.info("Marker count: " + MarkerStorage.size());
			for (Marker m : MarkerStorage) {
				Log.info("saving stuff!");
				m.saveToFile(out);
			}
			out.close();
		} catch (IOException ex) {
			Logger.getLogger(GUIEditorState.class.getName()).log(Level.SEVERE, null, ex);
		}
	}

	/**
	 * Fills GUIFiles with the names ending in ".gui" from gameDataDir/gui. A missing folder leaves
	 * the list empty and logs an error.
	 */
	public void getGUIFileList() {
		GUIFiles.clear();
		Log.info("getting file list");
		File dir = new File(Detonator.INSTANCE.gameDataDir + "gui");
		String[] fileList = dir.list();
		if (fileList == null) {
			Log.error("Specified directory does not exist");
			return;
		}
		for (int x = 0; x < fileList.length; x++) {
			if (fileList[x].endsWith(".gui")) {
				Log.info(fileList[x]);
				GUIFiles.add(fileList[x]);
			}
		}
	}
}
