package voodoo.states;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;

import fenviren.preui.grid.Tile;
import fenviren.preui.objects.states.GenericTiledMapState;

import voodoo.Miner;

public class TiledMapState extends GenericTiledMapState {

	public TiledMapState(GameContainer gc, int setStateID) throws SlickException {
		super(gc, setStateID);
		addTurnControls();
	}

	/**
	 * Sends the miner to the clicked tile, as far as his action points go.
	 */
	@Override
	public void processClickedTile(Tile clickedTile) {
		if (Miner.PCMiner.HP.now.value <= 0) return;
		Miner.PCMiner.targetTile(clickedTile.getX(), clickedTile.getY());
		Miner.PCMiner.takeAllSteps();
	}
}
