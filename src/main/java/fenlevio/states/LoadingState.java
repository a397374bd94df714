/*
 * Loads a 128-pixel splash image and works out a centred position for it. On entry, it either
 * takes the only loaded module at once or lists every module as a clickable option. Once a module
 * is set on the Detonator singleton, the same three steps run in a fixed order: addStates loads
 * images and texts and registers the other game states, loadModuleData fills the static data
 * tables and maps, and finalizeStates initialises each registered state and switches to state 1.
 * The enter path and the click path share gContainer and the static ButtonEffect.sbg.
 */
package fenlevio.states;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.GameState;
import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.state.transition.EmptyTransition;
import org.newdawn.slick.state.transition.FadeInTransition;
import org.newdawn.slick.util.Log;

import fenlevio.CreatureFactory;
import fenlevio.Golem;

import fenviren.bindedobjects.Action;
import fenviren.bindedobjects.Animations;
import fenviren.bindedobjects.Creatures;
import fenviren.bindedobjects.Effects;
import fenviren.bindedobjects.Images;
import fenviren.bindedobjects.Items;
import fenviren.bindedobjects.Job;
import fenviren.bindedobjects.Landmarks;
import fenviren.bindedobjects.Looks;
import fenviren.bindedobjects.Maps;
import fenviren.bindedobjects.Module;
import fenviren.bindedobjects.MusicTrack;
import fenviren.bindedobjects.Nation;
import fenviren.bindedobjects.Perk;
import fenviren.bindedobjects.PersonalName;
import fenviren.bindedobjects.Skill;
import fenviren.bindedobjects.Sounds;
import fenviren.bindedobjects.Stat;
import fenviren.bindedobjects.Tech;
import fenviren.bindedobjects.Terrain;
import fenviren.bindedobjects.Tex;
import fenviren.preui.agents.Detonator;
import fenviren.preui.grid.MapObject;
import fenviren.preui.objects.gui.ButtonEffect;
import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.states.CreditsState;
import fenviren.preui.objects.states.GenericTiledMapState;
import fenviren.preui.objects.states.QuitState;
import fenviren.preui.objects.states.SlickStateTemplate;
import fenviren.preui.objects.states.StoryState;
import fenviren.preui.utils.layout.HorizontalAlign;
import fenviren.preui.utils.layout.ScreenCoordsCalculator;
import fenviren.preui.utils.layout.VerticalAlign;

public class LoadingState extends SlickStateTemplate {

    /**
     * Built once in the constructor from loadingScreenPath, so changing the path afterwards does
     * not change this instance's image.
     */
    private Image loadingScreen = null;
    public String loadingScreenPath = "splash128x128.png";
    private int splashX = 0;
    private int splashY = 0;
    /**
     * Set by enter so that processClickedMarker, which receives only the game, can still pass a
     * container to addStates and finalizeStates.
     */
    public GameContainer gContainer;
    /**
     * Holds one option per module, each carrying its Module as relatedNode; processClickedMarker
     * recognises module clicks by this group.
     */
    public ButtonGroup moduleList;

    public LoadingState(GameContainer gameContainer, int setStateID) throws SlickException {
        super(gameContainer, setStateID);
        loadingScreen = new Image(loadingScreenPath);

        // Subtracting 64 centres a 128-pixel image, so an 800x600 window gives x 336 and y 236.
        splashX = ((gameContainer.getWidth() / 2) - 64);
        splashY = ((gameContainer.getHeight() / 2) - 64);

        moduleList = addGroup(100, 100);
        moduleList.highlightedColour = Color.lightGray;
        moduleList.textHAlign = HorizontalAlign.left;
        moduleList.textVAlign = VerticalAlign.top;
    }

    @Override
    public void render(GameContainer gc, StateBasedGame sbg, Graphics gx) throws SlickException {
        drawAllActive();
    }

    /**
     * Images and Tex are set up before any state is built, because state constructors such as
     * MainMenuState's read Images and Fonts fields while laying out their buttons.
     */
    public void addStates(GameContainer gameContainer, StateBasedGame game) {
        Images.loadUIImages();
        Images.loadImages();
        Tex.runInit();
        Log.info("adding states");
        
        // All additions share one try block, so a constructor that throws stops the rest from
        // being added; the failure is logged and no exception reaches the caller. The fixed IDs
        // must match those used elsewhere: 1 is entered by finalizeStates, 6 is stored as the
        // tiled-map ID, and 3 and 4 are the targets of the main menu's buttons.
        try {
            game.addState(new MainMenuState(gameContainer, 1));
            game.addState(new StoryState(gameContainer, 3));
            game.addState(new StorySelectState(gameContainer, Golem.StorySelectStateID));
            game.addState(new QuitState(gameContainer, 4));
            game.addState(new CreditsState(gameContainer, 5));
            game.addState(new GenericTiledMapState(gameContainer, 6));
            game.addState(new MapEditorState(gameContainer, Golem.MapEditorStateID));
            game.addState(new GUIEditorState(gameContainer, Golem.GUIEditorStateID));

        } catch (SlickException ex) {
            Logger.getLogger(LoadingState.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public void finalizeStates(GameContainer gameContainer, StateBasedGame game) {
        // These stored IDs repeat the ones passed to addState for MainMenuState and
        // GenericTiledMapState, and must change with them.
        Detonator.INSTANCE.StoredMainMenuStateID = 1;
        Detonator.INSTANCE.StoredTiledMapStateID = 6;

        // x is used as a state ID, not a list position, up to the GUI editor's, the highest added
        // in addStates; an ID with no state returns null and is skipped, as is this loading state.
        // A failed init is logged and the loop goes on.
        for (int x = 1; x <= Golem.GUIEditorStateID; x++) {
            GameState s = game.getState(x);
            try {
                Log.info("now init: " + Integer.toString(x));
                if (s != null && s != this) {
                    s.init(gameContainer, game);
                }
            } catch (SlickException ex) {
                Logger.getLogger(LoadingState.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // Every registered state has been initialised by this point, so the main menu is ready
        // before the switch to it.
        game.enterState(1, new FadeInTransition(), new EmptyTransition());
        Log.info("State count: " + Integer.toString(game.getStateCount()) + " current state: " + game.getCurrentState().toString());
    }

    @Override
    public void update(GameContainer gameContainer, StateBasedGame game, int delta) throws SlickException {
        super.update(gameContainer, game, delta);
    }

    @Override
    public void enter(GameContainer container, StateBasedGame game) throws SlickException {
        super.enter(container, game);
        Log.info("Entered Golem Load State");
        gContainer = container;
        if (Module.modules.size() == 1) {
            Detonator.INSTANCE.currentModule = Module.modules.get(0);
            Detonator.INSTANCE.gameDataDir = Detonator.INSTANCE.currentModule.dirName;
            ButtonEffect.sbg = game;
            Log.info("Add states.");
            addStates(gContainer, game);
            Log.info("Load module data");
            loadModuleData();

            finalizeStates(gContainer, game);
        } else {

            // Options are added between restartFilling and complete, the same pattern the main
            // menu uses for its info group.
            moduleList.restartFilling();
            for (Module m : Module.modules) {
                moduleList.addOption(m.name());
                // lastLine is the option just added; attaching the Module here is what lets
                // processClickedMarker cast relatedNode back to a Module.
                moduleList.lastLine.relatedNode = m;

            }
            moduleList.complete();
        }
    }

    /**
     * Resets the creature factory, the coordinate calculator and the static map offsets, then
     * fills each data table from the module's files.
     */
    public void loadModuleData() {
        Detonator.INSTANCE.creatureFactory = new CreatureFactory();
        Detonator.INSTANCE.screenCoordsCalculator = new ScreenCoordsCalculator();

        // The offsets are static on MapObject, so these values apply to every map object.
        MapObject.screenOffsetX = 0;
        MapObject.screenOffsetY = 60;

        Skill.loadSkills();
        Perk.loadPerks();
        Stat.loadStats();
        Looks.loadLooks();
        Nation.loadNations();
        PersonalName.loadNames();
        Job.loadJobs();
        Tech.loadTech();
        Animations.loadAnimations();
        // Actions are loaded after animations because an "animation" row in the action file looks
        // up an already loaded animation by ID.
        Action.loadActions();
        Terrain.loadTerrain();
        Landmarks.loadLandmarks();
        Creatures.loadCreatures();
        Items.loadItems();
        MusicTrack.loadMusic();
        Sounds.loadSounds();
        Effects.loadEffects();

        Log.info("load all maps");
        Maps.loadAllMaps();
        Tex.loadTexts();
        Log.info("Have maps: " + Maps.mapCatalogue.size());
        // With an empty catalogue, no map is loaded and no error is raised.
        if (Maps.mapCatalogue.size() > 0) {
            Maps.loadMap(Maps.mapCatalogue.get(0).filePath);
        }
    }

    @Override
    public void processClickedMarker(Marker clickedMarker, StateBasedGame game) {
        // Clicks on markers outside the module list are ignored. A module click repeats the
        // single-module branch of enter, using the container that enter stored.
        if (clickedMarker.inGroup == moduleList) {
            Detonator.INSTANCE.currentModule = (Module) clickedMarker.relatedNode;
            Detonator.INSTANCE.gameDataDir = Detonator.INSTANCE.currentModule.dirName;
            ButtonEffect.sbg = game;
                    addStates(gContainer, game);
        loadModuleData();
        
        finalizeStates(gContainer, game);
            
        }
    }

    @Override
    public void init(GameContainer gc, StateBasedGame sbg) throws SlickException {
        super.init(gc, sbg);
        Log.info("first init!");

    }
};
