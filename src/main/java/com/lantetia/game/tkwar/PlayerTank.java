package com.lantetia.game.tkwar;

/**
 * A player tank, 2x2 tiles with its top-left corner at (posX, posY).
 */
public class PlayerTank {
	public double posX;
	public double posY;
	// facing: 1 up, 2 left, 3 down, 4 right
	public int direction = 1;
	public double scale = 0.25;
	// explosion frame, 0 while in play
	public int stage = 0;
	// spawn frame, 0 once spawned
	public int mode = 1;
	// the ship: water is passable
	public boolean canCrossWater = false;
	// level 0-2, 2 breaks steel
	public int level = 0;
	// spare lives
	public int health = 2;
	public int shield = 1;
	public float shieldDuration = 3f;
	public int frame = 0;
	public float explosionTimer = 0f;

	public PlayerTank(double x, double y) {
		this.posX = x;
		this.posY = y;
	}

	// item picked up: 0 helmet, 1 star, 5 pistol, 6 ship, 7 tank
	public void applyEffect(int item) {
		if (item == 0) {
			shield = 1;
			shieldDuration = 10f;
		} else if (item == 1) {
			if (level < 2)
				level++;
		} else if (item == 5) {
			level = 2;
		} else if (item == 6) {
			canCrossWater = true;
		} else if (item == 7) {
			health++;
		}
	}

	// hit by an enemy shell: 1 shielded, 2 lost the ship, 3 exploded
	public int takeHit() {
		if (shield != 0)
			return 1;
		if (canCrossWater) {
			canCrossWater = false;
			return 2;
		}
		stage = 1;
		return 3;
	}
}
