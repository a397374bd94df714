package fenviren.preui.grid;

import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Action;
import fenviren.bindedobjects.Creatures;
import fenviren.gameobjects.Inventory;
import fenviren.objects.creatures.ai.AbstractAIBrain;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.Coords;
import fenviren.preui.objects.general.Int;
import fenviren.preui.objects.general.Node;
import fenviren.preui.objects.gui.InfoGroup;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.states.GenericTiledMapState;

/**
 * A map unit built from a Creatures entry. It keeps itself in onMap.units and in the unit list of
 * the tile under mapCoords, so any coordinate change must update both.
 */
public class Unit extends DestroyableObject {
	// Environment
	public static Unit currentUnit;
	public static Unit lastUnit;

	// Effects
	public Int verticalVelocity = new Int(0);
	public Int verticalDelta = new Int(-13);

	// Navigation
	public PathFinder pathfinder;

	// Control from TBL
	public Action currentAction = null;
	public AbstractAIBrain AIBrain = null;
	public Creatures creature;
	public Unit target = null;
	public Inventory inventory = new Inventory();

	// Targeting from AI
	public Node actionTarget;

	// Pathfinding
	public int stepCount = 0;
	// Numpad-style direction (6 = right)
	public int direction = 6;

	// Performance modifiers
	public Int maxActionPoints = new Int(0);
	public Int actionPoints = new Int(0);
	
	// Environment methods
	@Override
	public void bindValues(String prefix) {
		// The prefix is ignored. The holder objects themselves are bound rather than their current
		// numbers, so later changes to their value are seen through the binding.
		Detonator.INSTANCE.setBindedGlobalValue("actionpoints", actionPoints);
		Detonator.INSTANCE.setBindedGlobalValue("hp", HP.now);
		Detonator.INSTANCE.setBindedGlobalValue("maxhp", HP.max);
	}
	
	/**
	 * Starts as (vector, vector), which is down-right, then zeroes or negates parts per numpad
	 * direction, with y growing downward. With vector 2, direction 8 gives (0, -2) and 5 gives (0,
	 * 0). Values outside 1 to 9 leave (vector, vector).
	 */
	public Coords multiplyVectorByDirection(double vector) {
		Coords resultCoords = new Coords(vector, vector);
		
		// Down-Right
		if (direction == 3) {
			
		}
		
		// Left
		if (direction == 4) {
			resultCoords.x *= -1;
			resultCoords.y = 0f;
		}
		
		// No-move
		if (direction == 5) {
			resultCoords.x = 0f;
			resultCoords.y = 0f;
		}
		
		// Right
		if (direction == 6) {
			resultCoords.y = 0f;
		}
		
		// Up-Left
		if (direction == 7) {
			resultCoords.x *= -1;
			resultCoords.y *= -1;
		}
		
		// Up
		if (direction == 8) {
			resultCoords.x = 0f;
			resultCoords.y *= -1;
		}
		
		// Up-Right
		if (direction == 9) {
			resultCoords.y *= -1;
		}
		
		// Down-Left
		if (direction == 1) {
			resultCoords.x *= -1;
		}
		
		// Down
		if (direction == 2) {
			resultCoords.x = 0f;
		}
		
		return resultCoords;
	}
	
	
	
	/**
	 * Creates new unit of a type from the creature list.
	 * @param onX Initial horizontal position on the map
	 * @param onY Initial vertical position on the map
	 * @param setType Creature's type number
	 * @param setMap Map object to put unit onto
	 */
	public Unit(int onX, int onY, int setType, Map setMap) {
		// setType must be a valid index into Creatures.creatures. It is looked up before the
		// creature field is set because super must be called first.
		super(setMap, Creatures.creatures.get(setType).image);
		Log.info("super finished");
		creature = Creatures.creatures.get(setType);
		 
		ofType = setType;
		
		mapCoords.x = onX;
		mapCoords.y = onY;
		
		isDrawn = true;
		infoOnHover = true;
		
		// Apply max HP 
		HP.setup(creature.maxHP, creature.maxHP);
		Log.info("now hp: "+HP.now.value);
		// Created only after mapCoords holds the start position.
		pathfinder = new PathFinder(mapCoords);
		
		// Movement speed
		pathfinder.movementReach = creature.movementSpeed;
		// movementSpeed serves as both path reach and action point budget, and a new unit starts
		// with full points.
		maxActionPoints.value = creature.movementSpeed;
		actionPoints.value = maxActionPoints.value;
	}
	
	
	/**
	 * Assigns target tile for pathfinding process
	 * @param setX Horizontal goal coordinate
	 * @param setY Vertical goal coordinate
	 */
	public void targetTile(int setX, int setY) {
		// The goal is stored on the map and the pathfinder before updatePath, so the path is
		// computed toward it.
		onMap.pathfindingGoalX = setX;
		onMap.pathfindingGoalY = setY;

		pathfinder.goalX = setX;
		pathfinder.goalY = setY;

		pathfinder.updatePath();
		resetSteps();
	}
	@Override
	public void becomeDestroyed() {
		super.becomeDestroyed();
		Log.info("destroy unit");
		onMap.units.remove(this);
		// currentTile() is derived from mapCoords, so this must run before the coordinates change.
		currentTile().units.remove(this);
	}
	
	@Override
	public void getDamage(int damageAmount) {
		super.getDamage(damageAmount);
		if(HP.now.value<=0) {
			 // Destruction is only queued here; the unit stays in all lists until the kill list is
			 // processed.
			 MapObject.killList.add(this);
		}
	}
	/**
	 * Sets the current action for the creature to perform.
	 * @param setAction Code of the action to perform
	 */
	public void assignAction(String setAction) {
		assignAction(Action.getActionByCode(setAction));
	}
	
	/**
	 * Sets the current action for the creature to perform and executes it immediately. Resets currentAction to null afterwards.
	 * @param setAction Code of the action to perform
	 */
	public void performAction(String setAction) {
		assignAction(Action.getActionByCode(setAction));
		processAction();
		// Cleared after a single run, whether or not the requirements were met.
		currentAction = null;
	}
	
	/**
	 * A null action leaves currentAnimation untouched. An action without unitAnimation clears it.
	 */
	public void assignAction(Action setAction) {
		currentAction = setAction;

		if(currentAction!=null) {
			if (currentAction.unitAnimation!=null) {
				currentAnimation = currentAction.unitAnimation;
				if (currentAnimation==null) { }
			} else {
				currentAnimation = null;
			}
		}
		
		if (currentAnimation==null) {
		}
	}
	
	public void processAction() {
		if (currentAction != null) {
			// Set before requirements and acts run, so they act on this unit.
			Detonator.INSTANCE.activeUnit = this;
			if (currentAction.reqs.isFulfilled()) {
				if(currentAction.eval!=null)
					currentAction.eval.processSilently();
				
				currentAction.acts.process();
			}
		}
		// The requirements are checked again after the acts ran, so acts can end a
		// stopAutomatically action themselves.
		if (currentAction != null && currentAction.reqs != null && !currentAction.reqs.isFulfilled() && currentAction.stopAutomatically) {
			currentAction = null;
			currentAnimation=null;
		}
	}
	
	
	public void processTurn() {
		resetSteps();
		// Start of turn: stepping restarts at path index 1 and action points are refilled.
		actionPoints.value = maxActionPoints.value;
	}
	
	@Override
	public boolean isClickable() {
		return true;
	}

	@Override
	public void fillInfo(InfoGroup infoTable) {
		infoTable.addOption(creature.LName);
		infoTable.addOption("HP: " + HP.now.value + "/" + HP.max.value);
		infoTable.addOption("Action points: " + actionPoints.value + "/" + maxActionPoints.value);
	}
	
	public void bindToMap() {
		onMap.units.add(this);
	}
	
	public void bindToTile() {
		onMap.tile[mapCoords.getIntX()][mapCoords.getIntY()].units.add(this);
		
		calcImagePosition();
	}
	
	@Override
	public Marker.MarkerType markerID() {
		return Marker.MarkerType.UnitMarker;
	}

	@Override
	public void processUnitCollision() {
		// Only flags the other unit; it stays in the map and tile lists.
		collidedUnit.isDestroyed = true;
		collidedUnit.isDrawn = false;
		collidedUnit.isActive = false;
	}
	
	@Override
	public void performMove(int xDelta, int yDelta) {
		// Unlike the double version, this runs no terrain collision check.
		performTeleport(mapCoords.getIntX() + xDelta, mapCoords.getIntY() + yDelta);
	}
	
	/**
	 * Performs a move with given coords, unless the terrain blocks it.
	 * @param xDelta Horizontal displacement
	 * @param yDelta Vertical displacement
	 */
	@Override
	public void performMove(double xDelta, double yDelta) {
		if (!terrainCollision(xDelta,yDelta)) {
			performTeleport(mapCoords.x + xDelta, mapCoords.y + yDelta);
		}
	}
	
	/**
	 * Puts the unit onto the given tile.
	 * @param toX Horizontal target coordinate
	 * @param toY Vertical target coordinate
	 */
	@Override
	public void performTeleport(int toX, int toY) {
		// Clean up from current tile
		onMap.tile[mapCoords.getIntX()][mapCoords.getIntY()].units.remove(this);
		
		// The unit is removed from the old tile before this, since the tile index comes from
		// mapCoords. Landmarks fire on every call, even when the tile does not change.
		mapCoords.x = toX;
		mapCoords.y = toY;
		
		// Add to the new tile
		onMap.tile[mapCoords.getIntX()][mapCoords.getIntY()].units.add(this);
		
		calcImagePosition();
		
		processEncounteredLandmarks();
	}
	
	/**
	 * Moves the unit to the given coords. 
	 * The tile's unit lists are only updated when a tile border is crossed.
	 * @param toX Horizontal target coordinate
	 * @param toY Vertical target coordinate
	 */
	@Override
	public void performTeleport(double toX, double toY) {
			// Read before the coordinates change. The int casts truncate toward zero, so 3.9 stays
			// on tile 3.
			Tile oldTile = onMap.tile[mapCoords.getIntX()][mapCoords.getIntY()]; // Current, untouched values
			
			mapCoords.x = toX;
			mapCoords.y = toY;
			
			Tile newTile = onMap.tile[mapCoords.getIntX()][mapCoords.getIntY()];
			
			// Only when the real coords actually jumped over tile border
			if (oldTile != newTile) {
				oldTile.units.remove(this);
				newTile.units.add(this);
				processEncounteredLandmarks();
			}
			
			calcImagePosition();
	}
	
	/**
	 * Executes onVisitTex for each landmark on the tile.
	 */
	public void processEncounteredLandmarks() {
		for (Landmark l:onMap.tile[mapCoords.getIntX()][mapCoords.getIntY()].landmarks) {
			if (l.landmark.onVisitTex != null) {
				l.landmark.onVisitTex.processSilently(GenericTiledMapState.messageLog);
			}
		}
	}
	
    public void setupNew(int onSide, int ofID, int setX, int setY, Map setMap) {
        // Registers at the current mapCoords; setX, setY and setMap are not applied here.
        lastUnit = this;

        lastUnit.side = onSide;
    	lastUnit.ID = ofID;

		lastUnit.bindToMap();
		lastUnit.bindToTile();
	}

	public void resetSteps() {
		// Path index 0 is never walked; stepping begins at index 1.
		stepCount = 1;
	}
	
	/**
	 * Makes creature go along the path in whole, like, blam! to the final tile.
	 */
	public void takeAllSteps() {
		if (pathfinder.path != null) {
			// Stops at the path end or when points reach 0 or less. One step may overdraw: 1 point
			// left and moveCost 3 gives -2.
			while (stepCount < pathfinder.path.getLength() && actionPoints.value > 0) {
				takeOneStep();
			}
		} else {
			Log.info("I'm already there.");
		}
	}
	
	/**
	 * Moves one step on the path
	 */
	public void takeOneStep() {
		if(pathfinder.path!=null) {
			performTeleport(pathfinder.path.getX(stepCount), pathfinder.path.getY(stepCount));
			stepCount++;
			if (maxActionPoints.value > 0) {
				// The cost is that of the tile just entered, truncated to int. With
				// maxActionPoints 0, no points are spent.
				actionPoints.value = actionPoints.value - (int) currentTile().terrain.moveCost;
			}
		}
	}
	
	
	@Override
	public void draw(int onX, int onY) {
		// The animation replaces the base image entirely.
		if (currentAnimation!=null) { 
			currentAnimation.draw(onX,onY);
		} else {
			super.draw(onX, onY);
		}
	}
	
	@Override
	public void draw() {
		if (currentAnimation!=null) { 
			currentAnimation.draw(screenCoords.getIntX(),screenCoords.getIntY());
		} else {
			super.draw();
		}
	}
}
