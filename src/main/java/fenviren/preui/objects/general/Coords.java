/*
 * Holds a position as three doubles; every constructor sets z to zero. It converts to and from
 * Slick's Vector2f and to integer tile indices.
 */
package fenviren.preui.objects.general;

import org.newdawn.slick.geom.Vector2f;

public class Coords {
	// Base
	public double x, y, z;
	
	// Default
	public Coords() {
		x = 0;
		y = 0;
		z = 0;
	}
	
	// 2D specific
	public Coords(double setX, double setY) {
		this.x = setX;
		this.y = setY;
		z = 0;
	}
	
	// Convert
	public Coords(Vector2f vector) {
		this.x = vector.x;
		this.y = vector.y;
		z = 0;
	}
	
	public String toString() {
		return x+"/"+y;
	}
	
	/**
	 * Casting truncates toward zero, so 2.7 gives 2 and -0.5 gives 0.
	 */
	public int getIntX() {
		return (int)x;
	}
	
	public int getIntY() {
		return (int)y;
	}
	
	public void move(double dx, double dy) {
		x += dx;
		y += dy;
	}
	
	public Vector2f toVector2f() { 
		return new Vector2f((float)x, (float)y); 
	}
}
