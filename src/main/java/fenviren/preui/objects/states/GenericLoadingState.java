/*
 * Shows a centred splash image while its update loads all game data in a fixed order: fonts and
 * modules, the current module's directory, then images, animations, texts and every data table,
 * ending with maps and a ScreenCoordsCalculator. Results are stored on Detonator.INSTANCE and in
 * the static loaders' own state. startStates then registers the supplied states, optionally loads
 * the first catalogued map, initialises each state and switches to state 1. The state itself
 * reacts to no clicks.
 */
package fenviren.preui.objects.states;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.GameState;
import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.state.transition.EmptyTransition;
import org.newdawn.slick.state.transition.FadeInTransition;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Action;
import fenviren.bindedobjects.Activity;
import fenviren.bindedobjects.ActivityType;
import fenviren.bindedobjects.Animations;
import fenviren.bindedobjects.Binding;
import fenviren.bindedobjects.Creatures;
import fenviren.bindedobjects.Domain;
import fenviren.bindedobjects.Effects;
import fenviren.bindedobjects.Fonts;
import fenviren.bindedobjects.Images;
import fenviren.bindedobjects.Items;
import fenviren.bindedobjects.Job;
import fenviren.bindedobjects.Landmarks;
import fenviren.bindedobjects.Maps;
import fenviren.bindedobjects.Missiles;
import fenviren.bindedobjects.Module;
import fenviren.bindedobjects.Motivations;
import fenviren.bindedobjects.MusicTrack;
import fenviren.bindedobjects.Nation;
import fenviren.bindedobjects.Needs;
import fenviren.bindedobjects.Npc;
import fenviren.bindedobjects.Perk;
import fenviren.bindedobjects.PersonalityTraits;
import fenviren.bindedobjects.PersonalName;
import fenviren.bindedobjects.Skill;
import fenviren.bindedobjects.Sounds;
import fenviren.bindedobjects.Stat;
import fenviren.bindedobjects.Terrain;
import fenviren.bindedobjects.Tex;
import fenviren.preui.agents.Detonator;
import fenviren.preui.grid.UnitControl;
import fenviren.preui.objects.gui.ButtonEffect;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.utils.layout.ScreenCoordsCalculator;

/**
 * This loading screen and loading state is generic - it works for any subgame.
 */
public class GenericLoadingState extends SlickStateTemplate{

    public GenericLoadingState(GameContainer gameContainer, int setStateID) throws SlickException {
        super(gameContainer, setStateID);
        // Field initialisers run before this constructor body even though they are declared below
        // it, so loadingScreenPath already holds its default here.
        loadingScreen = new Image(loadingScreenPath);
        // Subtracting 64, half of a 128-pixel side, centres a 128x128 image: in an 800x600 window
        // the splash is drawn at (336, 236).
        splashX = gameContainer.getWidth()/2 - 64;
        splashY = gameContainer.getHeight()/2 - 64;
    }
    private Image loadingScreen = null;
    /**
     * The image is loaded from this path in the constructor, so changing it after construction
     * does not change the splash.
     */
    public String loadingScreenPath = "splash128x128.png";
    
    private int splashX = 0;
    private int splashY = 0;

    @Override
    public void render(GameContainer gc, StateBasedGame sbg, Graphics gx) throws SlickException {
        // Drawn at scale 1.0, so the image keeps its own size.
        loadingScreen.draw(splashX,splashY,1.0f);
    }

    @Override
    public void update(GameContainer gameContainer, StateBasedGame game, int delta) throws SlickException {
        Fonts.loadGlobalFonts();
        // Modules must be loaded before the next line looks one up in Module.modules.
        Module.loadModules();
        // The value Binding.readBinding returns for currentModuleID is the key used to pick the
        // current module.
        Detonator.INSTANCE.currentModule = Module.modules.get(Binding.readBinding(Binding.moduleBinding, Detonator.INSTANCE.currentModuleID));
        Detonator.INSTANCE.unitMovementProcessor= new UnitControl();
        Log.info(Detonator.INSTANCE.currentModule.dirName );
        // gameDataDir is set from the chosen module before any of the data loaders below run.
        Detonator.INSTANCE.gameDataDir = Detonator.INSTANCE.currentModule.dirName;
        // Stores the game in ButtonEffect's static field for use by button effects.
        ButtonEffect.sbg = game;
        Images.loadUIImages();
        Images.loadImages();
        Animations.loadAnimations();
        Tex.runInit();
        Terrain.loadTerrain();
        Landmarks.loadLandmarks();
        Nation.loadNations();
        PersonalName.loadNames();
        Perk.loadPerks();
        Skill.loadSkills();
        Stat.loadStats();
        Job.loadJobs();
        Creatures.loadCreatures();
        Items.loadItems();
        MusicTrack.loadMusic();
        Sounds.loadSounds();
        Effects.loadEffects();
        Missiles.loadMissiles();
        Action.loadActions();
        Domain.loadDomains();
        ActivityType.loadActivityTypes();
        Activity.loadActivities();
        Motivations.loadMotivation();
        Needs.loadNeeds();
        PersonalityTraits.loadPersonalityTrait();
        Npc.loadNpc();
        Maps.loadAllMaps();
        Tex.loadTexts();
        // Created only after every loader above has finished.
        Detonator.INSTANCE.screenCoordsCalculator = new ScreenCoordsCalculator();
        Log.info("Finished loading data. Initializing states.");
    }

    /**
     * Registers the game's states, loads the module's map once the map state is registered (when
     * withMap), inits each state and enters the main menu (1).
     */
    public void startStates(GameContainer gameContainer, StateBasedGame game, boolean withMap, GameState... states) throws SlickException {
        // All states are added before any is initialised, so each state's init can already find
        // the others in the game.
        for (GameState s : states) game.addState(s);
        // Uses the first catalogue entry, so withMap needs a non-empty Maps.mapCatalogue; the map
        // is loaded before any state's init runs.
        if (withMap) Maps.loadMap(Maps.mapCatalogue.get(0).filePath);
        for (GameState s : states) s.init(gameContainer, game);
        // The target id 1 is fixed, so the main menu must be registered under id 1.
        game.enterState(1, new FadeInTransition(), new EmptyTransition());
    }

    /**
     * Left empty, so clicks during loading have no effect.
     */
    @Override
    public void processClickedMarker(Marker clickedMarker, StateBasedGame Game) {
    }
    @Override
    public void init(GameContainer gc, StateBasedGame sbg) throws SlickException {
        super.init(gc,sbg);
        Log.info("first init!");
    }


}
