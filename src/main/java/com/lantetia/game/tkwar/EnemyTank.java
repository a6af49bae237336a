package com.lantetia.game.tkwar;

/**
 * An enemy tank, 2x2 tiles with its top-left corner at (posX, posY).
 */
public class EnemyTank {
	public double posX;
	public double posY;
	public int direction;
	// 0-3, 4 only through a power-up
	public int tier;
	public double speed;
	// spawn frame, 0 once spawned
	public int spawning;
	// explosion frame, 0 while in play
	public int destroyed = 0;
	// 3 while it carries an item
	public int carrier = 0;
	public boolean canCrossWater = false;
	public int highlightFrame = 2;
	public int extraHits = 0;
	public float timer = 0f;
	public int spawnLoops = 0;
	public int frameIndex = 0;

	public EnemyTank(int spawning, int direction, int tier, double speed, double posX, double posY) {
		this.spawning = spawning;
		this.direction = direction;
		this.tier = tier;
		this.speed = speed;
		this.posX = posX;
		this.posY = posY;
		if (tier == 3)
			extraHits = 3;
		if (Math.random() < 0.2)
			carrier = 3;
	}

	// 1 if it takes the hit, 0 if it is destroyed
	public int takeHit() {
		carrier = 0;
		if (extraHits > 0) {
			extraHits--;
			return 1;
		}
		destroyed = 1;
		return 0;
	}

	// item picked up: 0 helmet, 5 pistol, 6 ship, 7 tank
	public void applyEffect(int item) {
		if (item == 0 || item == 7) {
			extraHits++;
		} else if (item == 5) {
			tier = 4;
		} else if (item == 6) {
			canCrossWater = true;
		}
	}
}
