package wizard.states;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

import fenviren.bindedobjects.Binding;
import fenviren.bindedobjects.Maps;
import fenviren.preui.grid.Tile;
import fenviren.preui.grid.Unit;
import fenviren.preui.objects.general.Coords;
import fenviren.preui.objects.states.GenericTiledMapState;

import wizard.PCWizard;

public class TiledMapState extends GenericTiledMapState {

	public TiledMapState(GameContainer gc, int setStateID) throws SlickException {
		super(gc, setStateID);
		addTurnControls();
	}

	/**
	 * Puts the wizard in the middle of the loaded map. The map does not list him, so he is the
	 * current unit, whose turn UnitControl runs.
	 */
	@Override
	public void init(GameContainer gc, StateBasedGame sbg) throws SlickException {
		super.init(gc, sbg);
		Coords centre = Maps.getCurrentMapCentre();
		PCWizard.pc = PCWizard.createNew(1, Binding.getBinding(Binding.creatureBinding, "wizard"), centre.getIntX(), centre.getIntY(), Maps.currentMap, this);
		PCWizard.pc.bindToTile();
		Unit.currentUnit = PCWizard.pc;
	}

	@Override
	public void render(GameContainer gc, StateBasedGame sbg, Graphics gx) throws SlickException {
		super.render(gc, sbg, gx);
		PCWizard.pc.draw();
	}

	/**
	 * Sends the wizard to the clicked tile, as far as his action points go.
	 */
	@Override
	public void processClickedTile(Tile clickedTile) {
		PCWizard.pc.targetTile(clickedTile.getX(), clickedTile.getY());
		PCWizard.pc.takeAllSteps();
	}
}
