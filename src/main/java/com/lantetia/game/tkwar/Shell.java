package com.lantetia.game.tkwar;

/**
 * A shell. It starts at the middle of the leading edge of the tank whose top-left is (x, y).
 */
public class Shell {
	public double posX;
	public double posY;
	// facing: 1 up, 2 left, 3 down, 4 right
	public int direction;
	public double speed;
	// the player's level or the enemy's tier
	public int power;
	// set once it has hit something
	public boolean alive = false;
	// what it hit: 1 steel or edge, 2 brick, 5 a tank
	public int variant = 0;

	public Shell(double x, double y, int direction, double speed, int power) {
		this.direction = direction;
		this.speed = speed;
		this.power = power;
		if (direction == 1) {
			posX = x + 1;
			posY = y;
		} else if (direction == 2) {
			posX = x;
			posY = y + 1;
		} else if (direction == 3) {
			posX = x + 1;
			posY = y + 2;
		} else {
			posX = x + 2;
			posY = y + 1;
		}
	}
}
