/*
 * Holds the live state of one level of a two-player tank game on a tile grid and advances it by
 * one step for each update(delta, left, right) call. update turns the two input directions into
 * queued grid steps through movePlayer and isBlocked, moves player and enemy shells against tiles,
 * the base, tanks and each other, spawns and steers enemy tanks through isBlockedBy and
 * randomDirection, and resolves power-up pickups. Float timers in the fields decide how often each
 * part runs, and flags such as gameOver, levelComplete and baseDestroyed carry the outcome back to
 * the caller. The constructor sets neither tiles nor base, so both must be assigned before the
 * first update.
 */
package com.lantetia.game.tkwar;

import java.util.Random;

public class BattleField {

	/**
	 * Chooses the enemy type odds in spawnEnemy: one table for levels up to 20, one up to 50, and
	 * one above that.
	 */
	public int level;
	/**
	 * Indexed [row][column], so tiles[y][x]. Every index computed outside a try block assumes the
	 * position lies inside the grid.
	 */
	Tile[][] tiles;
	public Tile[] brickTiles;
	public Tile[] steelTiles;
	public Tile[] waterTiles;
	public Tile[] forestTiles;
	public Tile[] iceTiles;
	/**
	 * Set by respawnPlayer once neither player has a tank or lives left; update then returns at
	 * once.
	 */
	public boolean gameOver = false;
	/**
	 * Set by update when no enemies are left to spawn and all four enemy slots are empty.
	 */
	public boolean levelComplete = false;
	public int lives = 0;
	/**
	 * Each time a player's score crosses a multiple of 25000, that player gets applyEffect(7) and
	 * the extra-life sound.
	 */
	public int score1 = 0;
	public int score2 = 0;
	/**
	 * Kill counts per enemy tier 0 to 3, filled by addScore. Tier 4 kills add points but are not
	 * counted here.
	 */
	public int[] kills1 = new int[4];
	public int[] kills2 = new int[4];
	// speed
	static float speedFactor = 0.5f;

	float elapsed = 0f;
	Boolean paused = true;
	/**
	 * Shared by spawning, enemy firing, enemy turns, power-up placement and randomDirection.
	 */
	Random random = new Random();
	/**
	 * Copied from SaveManager when the field is built. Values 0 and 1 have their own branches, and
	 * anything else takes the hardest one.
	 */
	public int difficulty = 0;
	/**
	 * The base's top-left tile. Shells test a 2x2 area from base.x and base.y, and setBaseWalls
	 * builds rings around that area.
	 */
	public Tile base = null;
	/**
	 * Any shell whose leading edge enters the base area sets this and turns the base tile to type
	 * 8.
	 */
	public int baseDestroyed = 0; // 0 fine, 1 destroyed
	public float elapsedTime = 0f;
	public boolean finished = false;

	/**
	 * Counts enemies not yet spawned. spawnEnemy lowers it when it places a tank, not when a tank
	 * dies, so at 0 the level still waits for every slot to empty.
	 */
	public int enemiesRemaining = 20;
	/**
	 * Four slots. The slot index picks the spawn column (slot times 12, slot 3 random) and also
	 * the matching enemyShells entry.
	 */
	public EnemyTank[] enemyTanks = new EnemyTank[4];
	public PlayerTank[] playerTanks = new PlayerTank[2];
	/**
	 * At most one power-up at a time. Its level field is the kind (0 to 7), and its time and score
	 * fields are read as the column and row of its 2x2 square.
	 */
	public ScoreRecord pendingPowerUp = null;
	/**
	 * moveShells walks playerShells as indices 0-1 and sideShells as 2-3. Hits by playerShells are
	 * scored to the first player and hits by sideShells to the second.
	 */
	public Shell[] playerShells = new Shell[2];
	public Shell[] sideShells = new Shell[2];
	/**
	 * One shell per enemy slot. enemyFire only creates a shell while the slot's entry is null, so
	 * each enemy has at most one shell in flight.
	 */
	public Shell[] enemyShells = new Shell[4];
	public Shell[] spareShells = new Shell[8];

	// 0 stop, 1 up, 2 left, 3 down, 4 right
	public int leftDirection = 0;
	/**
	 * Direction of the second player's queued move, using the same 0 to 4 codes as leftDirection.
	 */
	public int rightDirection = 0;
	/**
	 * Steps still queued for the first player. movePlayer lowers it by one per step, and update
	 * accepts new input only at 0. Input queues 4 steps and a slide from playerFire queues 8.
	 */
	int leftMoveTimer = 0; // move until grid
	int rightMoveTimer = 0; // move until grid

	/**
	 * Time since the last queued step. update takes a step only once this passes the difficulty's
	 * speedLimit, then resets it to 0.
	 */
	float leftMoveElapsed = 0f;
	float rightMoveElapsed = 0f;
	/**
	 * Counts toward the 5-second point at which live enemies may pick a new random direction.
	 */
	float turnTimer = 0f;
	/**
	 * Counts toward the next enemy move: 0.07 s, or 0.04 s on difficulty 2.
	 */
	float tankMoveTimer = 0f;
	/**
	 * Runs while enemies are frozen; they thaw after 10 seconds.
	 */
	float freezeTimer = 0f;
	/**
	 * Runs while players are frozen; they thaw after 5 seconds.
	 */
	float playerFrozenTimer = 0f;
	/**
	 * Shell movement, enemy spawning and enemy shells run only on calls where this has passed 0.02
	 * s. It is reset at the end of such a call.
	 */
	float frameTimer = 0f;
	/**
	 * Replaced with a record holding 0 and the power-up's position each time a player collects a
	 * power-up.
	 */
	public ScoreRecord explosion = null;
	/**
	 * Set when playerFire queues a slide, so a player standing still triggers one slide rather
	 * than a new slide on every idle call. The next input-driven move clears it.
	 */
	boolean leftHeld = false;
	boolean rightHeld = false;
	/**
	 * While true, enemies neither move, turn nor fire, and freezeTimer runs instead.
	 */
	boolean enemiesFrozen = false;
	boolean playerFrozen = false;
	/**
	 * True while base walls raised by power-up kind 2 are timed. update counts down and restores
	 * type 1 walls when it ends.
	 */
	boolean eagleRepairing = false;
	float repairTimer = 0f;
	float repairTick = 0f;
	/**
	 * Remaining blink steps of the wall timer, starting at 10. update reads 0 as the signal to
	 * finish.
	 */
	int repairCount = 0;
	int repairStage = 0; // 0 none, 1 inner ring, 2 inner and outer ring

	// last sound event
	public int lastEvent = 0;

	/**
	 * Reads difficulty once, so later SaveManager changes don't affect this level. Both player
	 * tanks start at fixed spawn points in row 24.
	 */
	BattleField(int lvl) {
		difficulty = SaveManager.difficulty;

		playerTanks[0] = new PlayerTank(8.0, 24.0);
		playerTanks[1] = new PlayerTank(16.0, 24.0);

		this.level = lvl;
		for (int i = 0; i < 4; i++) {
			kills1[i] = 0;
			kills2[i] = 0;
		}
	}

	/**
	 * Rules for a player tank, which is 2x2 tiles with its top-left corner at (x, y). tiles is
	 * indexed [row y][column x]. Tile types 1 and 5 and anything above 8 block it, and type 3
	 * blocks unless self.canCrossWater is set. A tank at (8, 24) going up checks tiles[23][8] and
	 * tiles[23][9].
	 */
	private Boolean isBlocked(double x, double y, int dir, int player) {
		// self supplies canCrossWater. otherIndex picks the other player, who is tested as an
		// obstacle below.
		PlayerTank self = playerTanks[player];
		int otherIndex = (player == 0) ? 1 : 0;
		// Tiles are read only when the leading edge is on a whole row. A tank between rows is
		// still inside a cell it already entered, so no tile test is needed. A fractional x means
		// the body spans three columns, so three tiles are read: x = 8.5 reads columns 8, 9 and
		// 10.
		if (dir == 1) {
			// A row or column outside the grid throws an index exception, which is caught and
			// reported as blocked. This keeps tanks inside the map: at y = 0, moving up reads row
			// -1.
			try {
				if (Math.floor(y) == y) {
					if (x == Math.floor(x)) {
						int type = tiles[(int) y - 1][(int) x].type;
						if (type == 1
								|| (type == 3 && !self.canCrossWater)
								|| type == 5 || type > 8)
							return true;
						type = tiles[(int) y - 1][(int) x + 1].type;
						if (type == 1
								|| (type == 3 && !self.canCrossWater)
								|| type == 5 || type > 8)
							return true;
					} else {
						int type = tiles[(int) y - 1][(int) Math.floor(x)].type;
						if (type == 1
								|| (type == 3 && !self.canCrossWater)
								|| type == 5 || type > 8)
							return true;
						type = tiles[(int) y - 1][(int) Math.floor(x) + 1].type;
						if (type == 1
								|| (type == 3 && !self.canCrossWater)
								|| type == 5 || type > 8)
							return true;
						type = tiles[(int) y - 1][(int) Math.floor(x) + 2].type;
						if (type == 1
								|| (type == 3 && !self.canCrossWater)
								|| type == 5 || type > 8)
							return true;
					}
				}
			} catch (Exception e) {
				return true;
			}
		} else if (dir == 2) {
			try {
				if (Math.floor(x) == x) {
					if (y == Math.floor(y)) {
						int type = tiles[(int) y][(int) x - 1].type;
						if (type == 1
								|| (type == 3 && !self.canCrossWater)
								|| type == 5 || type > 8)
							return true;
						type = tiles[(int) y + 1][(int) x - 1].type;
						if (type == 1
								|| (type == 3 && !self.canCrossWater)
								|| type == 5 || type > 8)
							return true;
					} else {
						int type = tiles[(int) Math.floor(y)][(int) x - 1].type;
						if (type == 1
								|| (type == 3 && !self.canCrossWater)
								|| type == 5 || type > 8)
							return true;
						type = tiles[(int) Math.floor(y) + 1][(int) x - 1].type;
						if (type == 1
								|| (type == 3 && !self.canCrossWater)
								|| type == 5 || type > 8)
							return true;
						type = tiles[(int) Math.floor(y) + 2][(int) x - 1].type;
						if (type == 1
								|| (type == 3 && !self.canCrossWater)
								|| type == 5 || type > 8)
							return true;
					}
				}
			} catch (Exception e) {
				return true;
			}
		} else if (dir == 3) {
			try {
				if (Math.floor(y) == y) {
					if (x == Math.floor(x)) {
						int type = tiles[(int) y + 2][(int) x].type;
						if (type == 1
								|| (type == 3 && !self.canCrossWater)
								|| type == 5 || type > 8)
							return true;
						type = tiles[(int) y + 2][(int) x + 1].type;
						if (type == 1
								|| (type == 3 && !self.canCrossWater)
								|| type == 5 || type > 8)
							return true;
					} else {
						int type = tiles[(int) y + 2][(int) Math.floor(x)].type;
						if (type == 1
								|| (type == 3 && !self.canCrossWater)
								|| type == 5 || type > 8)
							return true;
						type = tiles[(int) y + 2][(int) Math.floor(x) + 1].type;
						if (type == 1
								|| (type == 3 && !self.canCrossWater)
								|| type == 5 || type > 8)
							return true;
						type = tiles[(int) y + 2][(int) Math.floor(x) + 2].type;
						if (type == 1
								|| (type == 3 && !self.canCrossWater)
								|| type == 5 || type > 8)
							return true;
					}
				}
			} catch (Exception e) {
				return true;
			}
		} else if (dir == 4) {
			try {
				if (Math.floor(x) == x) {
					if (y == Math.floor(y)) {
						int type = tiles[(int) y][(int) x + 2].type;
						if (type == 1
								|| (type == 3 && !self.canCrossWater)
								|| type == 5 || type > 8)
							return true;
						type = tiles[(int) y + 1][(int) x + 2].type;
						if (type == 1
								|| (type == 3 && !self.canCrossWater)
								|| type == 5 || type > 8)
							return true;
					} else {
						int type = tiles[(int) Math.floor(y)][(int) x + 2].type;
						if (type == 1
								|| (type == 3 && !self.canCrossWater)
								|| type == 5 || type > 8)
							return true;
						type = tiles[(int) Math.floor(y) + 1][(int) x + 2].type;
						if (type == 1
								|| (type == 3 && !self.canCrossWater)
								|| type == 5 || type > 8)
							return true;
						type = tiles[(int) Math.floor(y) + 2][(int) x + 2].type;
						if (type == 1
								|| (type == 3 && !self.canCrossWater)
								|| type == 5 || type > 8)
							return true;
					}
				}
			} catch (Exception e) {
				return true;
			}
		}

		// tanks
		for (int i = 0; i < enemyTanks.length; i++) {
			EnemyTank enemy = enemyTanks[i];
			if (enemy != null && enemy.destroyed == 0) {
				if (dir == 1) { // up
					if ((enemy.posX < x && enemy.posX + 2 > x)
							|| (enemy.posX < x + 2 && enemy.posX + 2 > x + 2)
							|| (enemy.posX == x && enemy.posX + 2 == x + 2)) {
						if (y - 0.25 < enemy.posY + 2 && y - 0.25 > enemy.posY) {
							return true;
						}
					}
				} else if (dir == 2) { // left
					if ((enemy.posY < y && enemy.posY + 2 > y)
							|| (enemy.posY < y + 2 && enemy.posY + 2 > y + 2)
							|| (enemy.posY == y && enemy.posY + 2 == y + 2)) {
						if (x - 0.25 < enemy.posX + 2 && x - 0.25 > enemy.posX) {
							return true;
						}
					}
				} else if (dir == 3) { // down
					if ((enemy.posX < x && enemy.posX + 2 > x)
							|| (enemy.posX < x + 2 && enemy.posX + 2 > x + 2)
							|| (enemy.posX == x && enemy.posX + 2 == x + 2)) {
						if (y + 2.25 < enemy.posY + 2 && y + 2.25 > enemy.posY) {
							return true;
						}
					}
				} else if (dir == 4) { // right
					if ((enemy.posY < y && enemy.posY + 2 > y)
							|| (enemy.posY < y + 2 && enemy.posY + 2 > y + 2)
							|| (enemy.posY == y && enemy.posY + 2 == y + 2)) {
						if (x + 2.25 < enemy.posX + 2 && x + 2.25 > enemy.posX) {
							return true;
						}
					}
				}
			}
		}
		// other player
		PlayerTank other = playerTanks[otherIndex];
		if (other != null && other.stage == 0) {
			if (dir == 1) { // up
				if ((other.posX < x && other.posX + 2 > x)
						|| (other.posX < x + 2 && other.posX + 2 > x + 2)
						|| (other.posX == x && other.posX + 2 == x + 2)) {
					if (y - 0.25 < other.posY + 2 && y - 0.25 > other.posY) {
						return true;
					}
				}
			} else if (dir == 2) { // left
				if ((other.posY < y && other.posY + 2 > y)
						|| (other.posY < y + 2 && other.posY + 2 > y + 2)
						|| (other.posY == y && other.posY + 2 == y + 2)) {
					if (x - 0.25 < other.posX + 2 && x - 0.25 > other.posX) {
						return true;
					}
				}
			} else if (dir == 3) { // down
				if ((other.posX < x && other.posX + 2 > x)
						|| (other.posX < x + 2 && other.posX + 2 > x + 2)
						|| (other.posX == x && other.posX + 2 == x + 2)) {
					if (y + 2.25 < other.posY + 2 && y + 2.25 > other.posY) {
						return true;
					}
				}
			} else if (dir == 4) { // right
				if ((other.posY < y && other.posY + 2 > y)
						|| (other.posY < y + 2 && other.posY + 2 > y + 2)
						|| (other.posY == y && other.posY + 2 == y + 2)) {
					if (x + 2.25 < other.posX + 2 && x + 2.25 > other.posX) {
						return true;
					}
				}
			}
		}

		// Reached only when no tile, enemy or partner is in the way.
		return false;
	}

	/**
	 * Uses the same tile rules as isBlocked, but takes water crossing from the enemy tank. Its
	 * probe distance is the tank's own speed instead of a fixed 0.25. One try block covers all
	 * four directions, so any out-of-grid read counts as blocked.
	 */
	private Boolean isBlockedBy(double x, double y, int dir, EnemyTank tank) {
		try {
			if (dir == 1) { // up
				if (Math.floor(y) == y) {
					if (x == Math.floor(x)) {
						int type = tiles[(int) y - 1][(int) x].type;
						if (type == 1
								|| (type == 3 && !tank.canCrossWater)
								|| type == 5 || type > 8)
							return true;
						type = tiles[(int) y - 1][(int) x + 1].type;
						if (type == 1
								|| (type == 3 && !tank.canCrossWater)
								|| type == 5 || type > 8)
							return true;
					} else {
						int type = tiles[(int) y - 1][(int) Math.floor(x)].type;
						if (type == 1
								|| (type == 3 && !tank.canCrossWater)
								|| type == 5 || type > 8)
							return true;
						type = tiles[(int) y - 1][(int) Math.floor(x) + 1].type;
						if (type == 1
								|| (type == 3 && !tank.canCrossWater)
								|| type == 5 || type > 8)
							return true;
						type = tiles[(int) y - 1][(int) Math.floor(x) + 2].type;
						if (type == 1
								|| (type == 3 && !tank.canCrossWater)
								|| type == 5 || type > 8)
							return true;
					}
				}
			} else if (dir == 2) { // left
				if (Math.floor(x) == x) {
					if (y == Math.floor(y)) {
						int type = tiles[(int) y][(int) x - 1].type;
						if (type == 1
								|| (type == 3 && !tank.canCrossWater)
								|| type == 5 || type > 8)
							return true;
						type = tiles[(int) y + 1][(int) x - 1].type;
						if (type == 1
								|| (type == 3 && !tank.canCrossWater)
								|| type == 5 || type > 8)
							return true;
					} else {
						int type = tiles[(int) Math.floor(y)][(int) x - 1].type;
						if (type == 1
								|| (type == 3 && !tank.canCrossWater)
								|| type == 5 || type > 8)
							return true;
						type = tiles[(int) Math.floor(y) + 1][(int) x - 1].type;
						if (type == 1
								|| (type == 3 && !tank.canCrossWater)
								|| type == 5 || type > 8)
							return true;
						type = tiles[(int) Math.floor(y) + 2][(int) x - 1].type;
						if (type == 1
								|| (type == 3 && !tank.canCrossWater)
								|| type == 5 || type > 8)
							return true;
					}
				}
			} else if (dir == 3) { // down
				if (Math.floor(y) == y) {
					if (x == Math.floor(x)) {
						int type = tiles[(int) y + 2][(int) x].type;
						if (type == 1
								|| (type == 3 && !tank.canCrossWater)
								|| type == 5 || type > 8)
							return true;
						type = tiles[(int) y + 2][(int) x + 1].type;
						if (type == 1
								|| (type == 3 && !tank.canCrossWater)
								|| type == 5 || type > 8)
							return true;
					} else {
						int type = tiles[(int) y + 2][(int) Math.floor(x)].type;
						if (type == 1
								|| (type == 3 && !tank.canCrossWater)
								|| type == 5 || type > 8)
							return true;
						type = tiles[(int) y + 2][(int) Math.floor(x) + 1].type;
						if (type == 1
								|| (type == 3 && !tank.canCrossWater)
								|| type == 5 || type > 8)
							return true;
						type = tiles[(int) y + 2][(int) Math.floor(x) + 2].type;
						if (type == 1
								|| (type == 3 && !tank.canCrossWater)
								|| type == 5 || type > 8)
							return true;
					}
				}
			} else if (dir == 4) { // right
				if (Math.floor(x) == x) {
					if (y == Math.floor(y)) {
						int type = tiles[(int) y][(int) x + 2].type;
						if (type == 1
								|| (type == 3 && !tank.canCrossWater)
								|| type == 5 || type > 8)
							return true;
						type = tiles[(int) y + 1][(int) x + 2].type;
						if (type == 1
								|| (type == 3 && !tank.canCrossWater)
								|| type == 5 || type > 8)
							return true;
					} else {
						int type = tiles[(int) Math.floor(y)][(int) x + 2].type;
						if (type == 1
								|| (type == 3 && !tank.canCrossWater)
								|| type == 5 || type > 8)
							return true;
						type = tiles[(int) Math.floor(y) + 1][(int) x + 2].type;
						if (type == 1
								|| (type == 3 && !tank.canCrossWater)
								|| type == 5 || type > 8)
							return true;
						type = tiles[(int) Math.floor(y) + 2][(int) x + 2].type;
						if (type == 1
								|| (type == 3 && !tank.canCrossWater)
								|| type == 5 || type > 8)
							return true;
					}
				}
			}
		} catch (Exception e) {
			return true;
		}

		// Players in stage 0 block an enemy. For down and right the probe starts from the far edge
		// (y + 2 or x + 2) plus the enemy's speed.
		for (int i = 0; i < playerTanks.length; i++) {
			PlayerTank player = playerTanks[i];
			if (player != null && player.stage == 0) {
				if (dir == 1) { // up
					if ((player.posX < x && player.posX + 2 > x)
							|| (player.posX < x + 2 && player.posX + 2 > x + 2)
							|| (player.posX == x && player.posX + 2 == x + 2)) {
						if (y - tank.speed < player.posY + 2 && y - tank.speed > player.posY) {
							return true;
						}
					}
				} else if (dir == 2) { // left
					if ((player.posY < y && player.posY + 2 > y)
							|| (player.posY < y + 2 && player.posY + 2 > y + 2)
							|| (player.posY == y && player.posY + 2 == y + 2)) {
						if (x - tank.speed < player.posX + 2 && x - tank.speed > player.posX) {
							return true;
						}
					}
				} else if (dir == 3) { // down
					if ((player.posX < x && player.posX + 2 > x)
							|| (player.posX < x + 2 && player.posX + 2 > x + 2)
							|| (player.posX == x && player.posX + 2 == x + 2)) {
						if (y + 2 + tank.speed < player.posY + 2
								&& y + 2 + tank.speed > player.posY) {
							return true;
						}
					}
				} else if (dir == 4) { // right
					if ((player.posY < y && player.posY + 2 > y)
							|| (player.posY < y + 2 && player.posY + 2 > y + 2)
							|| (player.posY == y && player.posY + 2 == y + 2)) {
						if (x + 2 + tank.speed < player.posX + 2
								&& x + 2 + tank.speed > player.posX)
							return true;
					}
				}
			}
		}

		// equals(tank) keeps the moving enemy from blocking itself.
		for (int i = 0; i < enemyTanks.length; i++) {
			EnemyTank other = enemyTanks[i];
			if (other != null && other.destroyed == 0 && !other.equals(tank)) {
				if (dir == 1) { // up
					if ((other.posX < x && other.posX + 2 > x)
							|| (other.posX < x + 2 && other.posX + 2 > x + 2)
							|| (other.posX == x && other.posX + 2 == x + 2)) {
						if (y - tank.speed < other.posY + 2 && y - tank.speed > other.posY) {
							return true;
						}
					}
				} else if (dir == 2) { // left
					if ((other.posY < y && other.posY + 2 > y)
							|| (other.posY < y + 2 && other.posY + 2 > y + 2)
							|| (other.posY == y && other.posY + 2 == y + 2)) {
						if (x - tank.speed < other.posX + 2 && x - tank.speed > other.posX) {
							return true;
						}
					}
				} else if (dir == 3) { // down
					if ((other.posX < x && other.posX + 2 > x)
							|| (other.posX < x + 2 && other.posX + 2 > x + 2)
							|| (other.posX == x && other.posX + 2 == x + 2)) {
						if (y + 2 + tank.speed < other.posY + 2
								&& y + 2 + tank.speed > other.posY) {
							return true;
						}
					}
				} else if (dir == 4) { // right
					if ((other.posY < y && other.posY + 2 > y)
							|| (other.posY < y + 2 && other.posY + 2 > y + 2)
							|| (other.posY == y && other.posY + 2 == y + 2)) {
						if (x + 2 + tank.speed < other.posX + 2
								&& x + 2 + tank.speed > other.posX) {
							return true;
						}
					}
				}
			}
		}

		return false;
	}

	/**
	 * Resolves at most one pickup per call: it returns as soon as any tank takes the power-up.
	 * Players are tested before enemies, so a player wins when both overlap it on the same call.
	 */
	private void checkPowerUps() {
		// player tank v powerup
		if (pendingPowerUp != null) {
			// The power-up covers the 2x2 square starting at (x, y).
			double x = pendingPowerUp.time;
			double y = pendingPowerUp.score;
			for (int i = 0; i < 2; i++) {
				PlayerTank player = playerTanks[i];
				if (player != null && player.stage == 0 && pendingPowerUp != null) {
					double pX = player.posX;
					double pY = player.posY;
					boolean isHit = false;
					// Counts a hit when any of the tank's four corners falls in the power-up's
					// square, closed on one side and open on the other. Example: power-up at (10,
					// 10), tank at (11, 9). Its lower-left corner (11, 11) has 10 <= 11 < 12 and
					// 10 < 11 <= 12, so the third clause matches.
					if (((x <= pX && pX < x + 2) && (y <= pY && pY < y + 2))
							|| ((x < pX + 2 && pX + 2 <= x + 2) && (y <= pY && pY < y + 2))
							|| ((x <= pX && pX < x + 2) && (y < pY + 2 && pY + 2 <= y + 2))
							|| ((x < pX + 2 && pX + 2 <= x + 2) && (y < pY + 2 && pY + 2 <= y + 2))) {
						isHit = true;
					}
					if (isHit) {
						// Kind 7 uses the extra-life sound and lastEvent 2. Every other kind uses
						// the power-up sound and lastEvent 1.
						if (pendingPowerUp.level == 7) {
							if (SaveManager.firstOption) {
								Assets.soundExtraLife.play(1.0f);
							}
							lastEvent = 2;
						} else {
							if (SaveManager.firstOption) {
								Assets.soundPowerUp.play(1.0f);
							}
							lastEvent = 1;
						}

						// power up effect
						if (pendingPowerUp.level == 2) { // fortify base
							// A first kind-2 pickup raises the inner ring. A second pickup while
							// repairStage is still set moves to stage 2, which makes setBaseWalls
							// also fill the outer ring. Both start a fresh 10-step wall timer.
							if (repairStage == 0)
								repairStage = 1;
							else
								repairStage = 2;
							setBaseWalls(5);
							eagleRepairing = true;
							repairTimer = 0f;
							repairTick = 0f;
							repairCount = 10;
						} else if (pendingPowerUp.level == 3) { // freeze
							freezeTimer = 0f;
							enemiesFrozen = true;
						} else if (pendingPowerUp.level == 4) { // bomb
							// Every enemy in a slot is marked destroyed without going through
							// addScore, so these kills give no points or kill counts.
							for (int j = 0; j < 4; j++) {
								if (enemyTanks[j] != null)
									enemyTanks[j].destroyed = 1;
							}
							if (SaveManager.firstOption) {
								Assets.soundEnemyDestroyed.play(1.0f);
							}

						} else {
							// Kinds 0, 1, 5, 6 and 7 are passed to the tank's own applyEffect.
							player.applyEffect(pendingPowerUp.level);
						}
						explosion = new ScoreRecord(0, pendingPowerUp.time,
								pendingPowerUp.score);
						if (i == 0) {
							// Each pickup is worth 500 points and can also cross an extra-life
							// boundary. Example: 24700 rises to 25200, and 24700/25000 = 0 <
							// 25200/25000 = 1, so a life is granted.
							score1 += 500;
							if (((score1 - 500) / 25000) < (score1 / 25000)) {
								playerTanks[0].applyEffect(7);
								if (SaveManager.firstOption) {
									Assets.soundExtraLife.play(1.0f);
								}
								lastEvent = 2;
							}
						} else if (i == 1) {
							score2 += 500;
							if (((score2 - 500) / 25000) < (score2 / 25000)) {
								playerTanks[1].applyEffect(7);
								if (SaveManager.firstOption) {
									Assets.soundExtraLife.play(1.0f);
								}
								lastEvent = 2;
							}
						}
						pendingPowerUp = null;
						return;
					}
				}
			}
			// enemy tank v powerup
			for (int i = 0; i < 4; i++) {
				EnemyTank enemy = enemyTanks[i];
				if (enemy != null && enemy.spawning == 0 && enemy.destroyed == 0
						&& pendingPowerUp != null) {
					double eX = enemy.posX;
					double eY = enemy.posY;
					boolean isHit = false;
					if (((x <= eX && eX < x + 2) && (y <= eY && eY < y + 2))
							|| ((x < eX + 2 && eX + 2 <= x + 2) && (y <= eY && eY < y + 2))
							|| ((x <= eX && eX < x + 2) && (y < eY + 2 && eY + 2 <= y + 2))
							|| ((x < eX + 2 && eX + 2 <= x + 2) && (y < eY + 2 && eY + 2 <= y + 2))) {
						isHit = true;
					}
					if (isHit) {
						if (SaveManager.firstOption) {
							Assets.soundPowerUp.play(1.0f);
						}
						lastEvent = 1;
						// power up effect
						if (pendingPowerUp.level == 1) {
							for (int j = 0; j < 4; j++) {
								if (enemyTanks[j] != null
										&& enemyTanks[j].destroyed == 0) {
									enemyTanks[j].carrier = 3;
								}
							}
						} else if (pendingPowerUp.level == 2) { // remove base walls
							// Cancels any wall timer. setBaseWalls(0) clears both rings, because a
							// tile type of 0 always includes the outer ring.
							eagleRepairing = false;
							repairTimer = 0f;
							repairTick = 0f;
							repairCount = 0;
							repairStage = 0;
							setBaseWalls(0);
						} else if (pendingPowerUp.level == 3) { // freeze
							// Starts the 5-second player freeze, during which update ignores both
							// players' input.
							playerFrozenTimer = 0f;
							playerFrozen = true;
						} else if (pendingPowerUp.level == 4) { // bomb
							// Puts both players into stage 1, which update treats as out of play.
							playerTanks[0].stage = 1;
							playerTanks[1].stage = 1;
							if (SaveManager.firstOption) {
								Assets.soundExplosion.play(1.0f);
							}
						} else {
							enemy.applyEffect(pendingPowerUp.level);
						}
						pendingPowerUp = null;
						return;
					}
				}
			}
		}
	}

	/**
	 * Fills at most one empty slot per call: the lowest-numbered one. Slots 0 to 2 spawn at
	 * columns 0, 12 and 24 of row 0, and slot 3 picks one of those at random.
	 */
	private void spawnEnemy(float delta) {
		if (enemiesRemaining == 0)
			return;
		for (int i = 0; i < 4; i++) {
			if (enemyTanks[i] == null) {
				int spawn = i;
				if (i == 3) { // the fourth slot picks a random spawn point
					spawn = random.nextInt(3);
				}
				// Tanks that start facing up get speed 0.5, and the rest get 0.25.
				int dir = random.nextInt(4) + 1;
				int type = random.nextInt(10);
				double speed = 0.25;
				if (dir == 1)
					speed = 0.5;
				// Maps a roll of 0 to 9 to types 0 to 3. Up to level 20 the odds are 30/20/20/30
				// percent, up to 50 they are 20/30/20/30, and above 50 they are 10/20/40/30.
				if (level <= 20) {
					if (type == 0 || type == 1 || type == 2)
						type = 0;
					else if (type == 3 || type == 4)
						type = 1;
					else if (type == 5 || type == 6)
						type = 2;
					else if (type == 7 || type == 8 || type == 9)
						type = 3;
				} else if (level <= 50) {
					if (type == 0 || type == 1)
						type = 0;
					else if (type == 2 || type == 3 || type == 4)
						type = 1;
					else if (type == 5 || type == 6)
						type = 2;
					else if (type == 7 || type == 8 || type == 9)
						type = 3;
				} else {
					if (type == 0)
						type = 0;
					else if (type == 1 || type == 2)
						type = 1;
					else if (type == 3 || type == 4 || type == 5 || type == 6)
						type = 2;
					else if (type == 7 || type == 8 || type == 9)
						type = 3;
				}
				enemyTanks[i] = new EnemyTank(3, dir, type, speed, spawn * 12,
						0.0);
				enemiesRemaining--;
				return;
			}
		}
	}

	/**
	 * Runs only when one of the four tiles under the 2x2 tank is type 4. It then queues an
	 * eight-step move in the tank's last facing direction, which movePlayer sets.
	 */
	private void playerFire(float delta, int player) {
		// keeps the tank moving while it stands on a type 4 tile
		PlayerTank tank = playerTanks[player];
		// The tank's 2x2 footprint starts at the floor of its position, so all four covered tiles
		// are checked for type 4.
		int tx = (int) Math.floor(tank.posX);
		int ty = (int) Math.floor(tank.posY);
		if (tiles[ty][tx].type != 4
				&& tiles[ty][tx + 1].type != 4
				&& tiles[ty + 1][tx].type != 4
				&& tiles[ty + 1][tx + 1].type != 4)
			return;
		if (player == 0) {
			// Queues eight steps in the facing direction and takes the first at once. update's
			// step loop takes the rest.
			leftMoveTimer = 8;
			leftDirection = tank.direction;
			leftMoveElapsed += delta;
			movePlayer(leftDirection, 0);
			leftHeld = true;
			if (SaveManager.firstOption) {
				Assets.soundSlide.play(1.0f);
			}
		} else if (player == 1) {
			rightMoveTimer = 8;
			rightDirection = tank.direction;
			rightMoveElapsed += delta;
			movePlayer(rightDirection, 1);
			rightHeld = true;
		}
	}

	private void movePlayer(int direction, int player) {
		// The queue counter drops even when the step is blocked, so a blocked tank still uses up
		// its queued steps. Direction 0 only uses up a step.
		PlayerTank tank = playerTanks[player];
		// 0 none, 1 up, 2 left, 3 down, 4 right
		if (player == 0) {
			leftMoveTimer--;
		} else if (player == 1) {
			rightMoveTimer--;
		}
		// The tank turns to face the direction whether or not it can move, and a free move shifts
		// it by its scale.
		if (direction == 1) {
			tank.direction = 1;
			if (!isBlocked(tank.posX, tank.posY, 1, player)) {
				tank.posY -= tank.scale;
			}
		} else if (direction == 2) {
			tank.direction = 2;
			if (!isBlocked(tank.posX, tank.posY, 2, player)) {
				tank.posX -= tank.scale;
			}
		} else if (direction == 3) {
			tank.direction = 3;
			if (!isBlocked(tank.posX, tank.posY, 3, player)) {
				tank.posY += tank.scale;
			}
		} else if (direction == 4) {
			tank.direction = 4;
			if (!isBlocked(tank.posX, tank.posY, 4, player)) {
				tank.posX += tank.scale;
			}
		}
	}

	/**
	 * Tiers 0 to 3 add 100 to 400 points and bump the matching kill count. Tier 4 adds 500 with no
	 * count, and any other tier adds nothing.
	 */
	private void addScore(EnemyTank enemy, int player) {
		if (player == 0) {
			int previous = score1;
			if (enemy.tier == 0) {
				score1 += 100;
				kills1[0]++;
			} else if (enemy.tier == 1) {
				score1 += 200;
				kills1[1]++;
			} else if (enemy.tier == 2) {
				score1 += 300;
				kills1[2]++;
			} else if (enemy.tier == 3) {
				score1 += 400;
				kills1[3]++;
			} else if (enemy.tier == 4) {
				score1 += 500;
			}
			// Integer division counts whole 25000 blocks. Example: 24900 + 200 = 25100 moves from
			// block 0 to block 1 and grants a life.
			if ((previous / 25000) < (score1 / 25000)) {
				playerTanks[0].applyEffect(7);
				if (SaveManager.firstOption) {
					Assets.soundExtraLife.play(1.0f);
				}
				lastEvent = 2;
			}
		} else {
			int previous = score2;
			if (enemy.tier == 0) {
				score2 += 100;
				kills2[0]++;
			} else if (enemy.tier == 1) {
				score2 += 200;
				kills2[1]++;
			} else if (enemy.tier == 2) {
				score2 += 300;
				kills2[2]++;
			} else if (enemy.tier == 3) {
				score2 += 400;
				kills2[3]++;
			} else if (enemy.tier == 4) {
				score2 += 500;
			}
			if ((previous / 25000) < (score2 / 25000)) {
				playerTanks[1].applyEffect(7);
				if (SaveManager.firstOption) {
					Assets.soundExtraLife.play(1.0f);
				}
				lastEvent = 2;
			}
		}
	}

	/**
	 * Advances the first and second players' shells and tests them against tiles, the base, enemy
	 * tanks and enemy shells, in that order.
	 */
	private void moveShells() {
		// shell v wall, tank
		for (int i = 0; i < 4; i++) {
			Shell shell;
			if (i < 2)
				shell = playerShells[i];
			else
				shell = sideShells[i - 2];
			// Impacts set alive, so once it is true the shell is no longer moved or tested here.
			if (shell == null || shell.alive)
				continue;
			// These are the coordinates from before this call's move. The base, tank and shell
			// tests below use them.
			double x = shell.posX;
			double y = shell.posY;
			// check both tiles in front of the shell
			try {
				switch (shell.direction) {
				case 1: { // faces north
					// Moving north, the two tiles ahead are on row ceil(y) - 1, in the columns
					// left and right of floor(x). Example: x = 9, y = 20.25 reads row 20, columns
					// 8 and 9.
					Tile tile1 = tiles[(int) Math.ceil(y) - 1][(int) Math.floor(x)
							- 1];
					Tile tile2 = tiles[(int) Math.ceil(y) - 1][(int) Math.floor(x)];
					int t1 = tile1.type;
					int t2 = tile2.type;
					boolean a2Punched = false;
					// A power of 2 on a player or side shell breaks both tiles whatever they
					// hold, including type 5 and any type above 10. The later branches only ever
					// weaken ordinary brick states.
					if (shell.power == 2) {
						if (t1 == 5 || t1 == 1 || t1 > 10) {
							shell.variant = 1; // destroy anyway
							shell.alive = true;
							tile1.type = 0;
						}
						if (t2 == 5 || t2 == 1 || t2 > 10) {
							shell.variant = 1; // destroy anyway
							shell.alive = true;
							tile2.type = 0;
						}
					} else if (t1 == 5 || t2 == 5) {
						shell.variant = 1;
						shell.alive = true;
						if (t1 == 5) {
							if (t2 == 1) {
								tile2.type = 11;
							} else if (t2 == 12) {
								tile2.type = 21;
							} else if (t2 == 13 || t2 == 23) {
								tile2.type = 0;
							}
						} else if (t2 == 5) {
							if (t1 == 1) {
								tile1.type = 11;
							} else if (t1 == 14) {
								tile1.type = 22;
							} else if (t1 == 13 || t1 == 24) {
								tile1.type = 0;
							}
						}
					} else {
						// Each tile moves one state along the chain for a shell coming from the
						// south: 1 to 11, 14 to 22, 12 to 21, and 13, 23 or 24 cleared. A tile in
						// state 11 or 22 clears only when the other tile has nothing left that
						// would stop the shell.
						if (t1 == 1) {
							shell.variant = 2;
							shell.alive = true;
							tile1.type = 11;
						} else if (t1 == 13 || t1 == 24) {
							shell.variant = 2;
							shell.alive = true;
							tile1.type = 0;
							a2Punched = false;
						} else if (t1 == 22 || t1 == 11) {
							if (t2 != 1 && t2 != 12 && t2 != 13 && t2 != 23) {
								a2Punched = true;
								// Clearing the last state lets the shell advance one step.
								// a2Punched keeps tile2's branch from advancing it a second time.
								shell.posY -= shell.speed;
								shell.variant = 2;
								shell.alive = true;
								tile1.type = 0;
							}
						} else if (t1 == 14) {
							shell.variant = 2;
							shell.alive = true;
							tile1.type = 22;
							a2Punched = false;
						}
						if (t2 == 1) {
							shell.variant = 2;
							shell.alive = true;
							tile2.type = 11;
						} else if (t2 == 13 || t2 == 23) {
							shell.variant = 2;
							shell.alive = true;
							tile2.type = 0;
						} else if (t2 == 21 || t2 == 11) {
							if (t1 != 1 && t1 != 14 && t1 != 13 && t1 != 24) {
								if (!a2Punched) {
									shell.posY -= shell.speed;
								}
								shell.variant = 2;
								shell.alive = true;
								tile2.type = 0;
							}
						} else if (t2 == 12) {
							shell.variant = 2;
							shell.alive = true;
							tile2.type = 21;
						}
					}
					// Nothing was hit, so the shell moves on by its speed.
					if (!shell.alive) { // missed
						shell.posY -= shell.speed;
					}
				}
					break;
				case 2: { // faces west
					// Moving west, the two tiles ahead are in column ceil(x) - 1, rows floor(y) -
					// 1 and floor(y). The state chain here starts with 1 to 12.
					Tile tile1 = tiles[(int) Math.floor(y) - 1][(int) Math
							.ceil(x) - 1];
					Tile tile2 = tiles[(int) Math.floor(y)][(int) Math.ceil(x) - 1];
					int t1 = tile1.type;
					int t2 = tile2.type;
					boolean a2Punched = false;
					if (shell.power == 2) {
						if (t1 == 5 || t1 == 1 || t1 > 10) {
							shell.variant = 1; // destroy anyway
							shell.alive = true;
							tile1.type = 0;
						}
						if (t2 == 5 || t2 == 1 || t2 > 10) {
							shell.variant = 1; // destroy anyway
							shell.alive = true;
							tile2.type = 0;
						}
					} else if (t1 == 5 || t2 == 5) {
						shell.variant = 1;
						shell.alive = true;
						if (t1 == 5) {
							if (t2 == 1) {
								tile2.type = 12;
							} else if (t2 == 11) {
								tile2.type = 21;
							} else if (t2 == 14 || t2 == 22) {
								tile2.type = 0;
							}
						} else if (t2 == 5) {
							if (t1 == 1) {
								tile1.type = 12;
							} else if (t1 == 13) {
								tile1.type = 23;
							} else if (t1 == 14 || t1 == 24) {
								tile1.type = 0;
							}
						}
					} else {
						if (t1 == 1) { // first
							shell.variant = 2;
							shell.alive = true;
							tile1.type = 12;
						} else if (t1 == 14 || t1 == 24) {
							shell.variant = 2;
							shell.alive = true;
							tile1.type = 0;
							a2Punched = false;
						} else if (t1 == 23 || t1 == 12) { // second
							if (t2 != 1 && t2 != 11 && t2 != 14 && t2 != 22) {
								a2Punched = true;
								shell.posX -= shell.speed;
								shell.variant = 2;
								shell.alive = true;
								tile1.type = 0;
							}
						} else if (t1 == 13) {
							shell.variant = 2;
							shell.alive = true;
							tile1.type = 23;
							a2Punched = false;
						}
						if (t2 == 1) {
							shell.variant = 2;
							shell.alive = true;
							tile2.type = 12;
						} else if (t2 == 14 || t2 == 22) {
							shell.variant = 2;
							shell.alive = true;
							tile2.type = 0;
						} else if (t2 == 21 || t2 == 12) {
							if (t1 != 1 && t1 != 13 && t1 != 14 && t1 != 24) {
								if (!a2Punched) {
									shell.posX -= shell.speed;
								}
								shell.variant = 2;
								shell.alive = true;
								tile2.type = 0;
							}
						} else if (t2 == 11) {
							shell.variant = 2;
							shell.alive = true;
							tile2.type = 21;
						}
					}
					if (!shell.alive) { // missed
						shell.posX -= shell.speed;
					}
				}
					break;
				case 3: { // faces south
					// Moving south, the tiles are on row floor(y) and the chain starts with 1 to
					// 13.
					Tile tile1 = tiles[(int) Math.floor(y)][(int) Math.floor(x)
							- 1];
					Tile tile2 = tiles[(int) Math.floor(y)][(int) Math.floor(x)];
					int t1 = tile1.type;
					int t2 = tile2.type;
					boolean a2Punched = false;
					if (shell.power == 2) {
						if (t1 == 5 || t1 == 1 || t1 > 10) {
							shell.variant = 1; // destroy anyway
							shell.alive = true;
							tile1.type = 0;
						}
						if (t2 == 5 || t2 == 1 || t2 > 10) {
							shell.variant = 1; // destroy anyway
							shell.alive = true;
							tile2.type = 0;
						}
					} else if (t1 == 5 || t2 == 5) {
						shell.variant = 1;
						shell.alive = true;
						if (t1 == 5) {
							if (t2 == 1) {
								tile2.type = 13;
							} else if (t2 == 12) {
								tile2.type = 23;
							} else if (t2 == 11 || t2 == 21) {
								tile2.type = 0;
							}
						} else if (t2 == 5) {
							if (t1 == 1) {
								tile1.type = 13;
							} else if (t1 == 14) {
								tile1.type = 24;
							} else if (t1 == 11 || t1 == 22) {
								tile1.type = 0;
							}
						}
					} else {
						if (t1 == 1) { // first
							shell.variant = 2;
							shell.alive = true;
							tile1.type = 13;
						} else if (t1 == 11 || t1 == 22) {
							shell.variant = 2;
							shell.alive = true;
							tile1.type = 0;
							a2Punched = false;
						} else if (t1 == 24 || t1 == 13) { // second
							if (t2 != 1 && t2 != 11 && t2 != 12 && t2 != 21) {
								a2Punched = true;
								shell.posY += shell.speed;
								shell.variant = 2;
								shell.alive = true;
								tile1.type = 0;
							}
						} else if (t1 == 14) {
							shell.variant = 2;
							shell.alive = true;
							tile1.type = 24;
							a2Punched = false;
						}

						if (t2 == 1) {
							shell.variant = 2;
							shell.alive = true;
							tile2.type = 13;
						} else if (t2 == 11 || t2 == 21) {
							shell.variant = 2;
							shell.alive = true;
							tile2.type = 0;
						} else if (t2 == 23 || t2 == 13) {
							if (t1 != 1 && t1 != 11 && t1 != 14 && t1 != 22) {
								if (!a2Punched) {
									shell.posY += shell.speed;
								}
								shell.variant = 2;
								shell.alive = true;
								tile2.type = 0;
							}
						} else if (t2 == 12) {
							shell.variant = 2;
							shell.alive = true;
							tile2.type = 23;
						}
					}
					if (!shell.alive) { // missed
						shell.posY += shell.speed;
					}
				}

					break;
				case 4: { // faces east
					// Moving east, the tiles are in column floor(x) and the chain starts with 1 to
					// 14.
					Tile tile1 = tiles[(int) Math.floor(y) - 1][(int) Math.floor(x)];
					Tile tile2 = tiles[(int) Math.floor(y)][(int) Math.floor(x)];
					int t1 = tile1.type;
					int t2 = tile2.type;
					boolean a2Punched = false;
					if (shell.power == 2) {
						if (t1 == 5 || t1 == 1 || t1 > 10) {
							shell.variant = 1; // destroy anyway
							shell.alive = true;
							tile1.type = 0;
						}
						if (t2 == 5 || t2 == 1 || t2 > 10) {
							shell.variant = 1; // destroy anyway
							shell.alive = true;
							tile2.type = 0;
						}
					} else if (t1 == 5 || t2 == 5) {
						shell.variant = 1;
						shell.alive = true;
						if (t1 == 5) {
							if (t2 == 1) {
								tile2.type = 14;
							} else if (t2 == 11) {
								tile2.type = 22;
							} else if (t2 == 12 || t2 == 21) {
								tile2.type = 0;
							}
						} else if (t2 == 5) {
							if (t1 == 1) {
								tile1.type = 14;
							} else if (t1 == 13) {
								tile1.type = 24;
							} else if (t1 == 12 || t1 == 23) {
								tile1.type = 0;
							}
						}
					} else {
						if (t1 == 1) { // first
							shell.variant = 2;
							shell.alive = true;
							tile1.type = 14;
						} else if (t1 == 12 || t1 == 23) {
							shell.variant = 2;
							shell.alive = true;
							tile1.type = 0;
							a2Punched = false;
						} else if (t1 == 24 || t1 == 14) { // second
							if (t2 != 1 && t2 != 11 && t2 != 12 && t2 != 21) {
								a2Punched = true;
								shell.posX += shell.speed;
								shell.variant = 2;
								shell.alive = true;
								tile1.type = 0;
							}
						} else if (t1 == 13) {
							shell.variant = 2;
							shell.alive = true;
							tile1.type = 24;
							a2Punched = false;
						}

						if (t2 == 1) {
							shell.variant = 2;
							shell.alive = true;
							tile2.type = 14;
						} else if (t2 == 12 || t2 == 21) {
							shell.variant = 2;
							shell.alive = true;
							tile2.type = 0;
						} else if (t2 == 22 || t2 == 14) {
							if (t1 != 1 && t1 != 12 && t1 != 13 && t1 != 23) {
								if (!a2Punched) {
									shell.posX += shell.speed;
								}
								shell.variant = 2;
								shell.alive = true;
								tile2.type = 0;
							}
						} else if (t2 == 11) {
							shell.variant = 2;
							shell.alive = true;
							tile2.type = 22;
						}
					}
					if (!shell.alive) { // missed
						shell.posX += shell.speed;
					}
				}
					break;
				default:
					break;
				}
			} catch (Exception e) {
				// hit map edge
				shell.variant = 1;
				shell.alive = true;
			}

			// hit base
			if (baseDestroyed == 0) {
				if (shell.direction == 1) { // faces north
					if (((base.x <= x && base.x + 2 >= x) || (base.x <= x + 0.5 && base.x
							+ 2 >= x + 0.5))
							&& (y < base.y + 2 && y > base.y)) {
						baseDestroyed = 1;
						base.type = 8;
						if (i < 2)
							playerShells[i] = null;
						else
							sideShells[i - 2] = null;
						if (SaveManager.firstOption) {
							Assets.soundExplosion.play(1.0f);
						}
					}
				} else if (shell.direction == 2) { // faces west
					if (((base.y <= y && base.y + 2 >= y) || (base.y <= y + 0.5 && base.y
							+ 2 >= y + 0.5))
							&& (x < base.x + 2 && x > base.x)) {
						baseDestroyed = 1;
						base.type = 8;
						if (i < 2)
							playerShells[i] = null;
						else
							sideShells[i - 2] = null;
						if (SaveManager.firstOption) {
							Assets.soundExplosion.play(1.0f);
						}
					}
				} else if (shell.direction == 3) { // faces south
					if (((base.x <= x && base.x + 2 >= x) || (base.x <= x + 0.5 && base.x
							+ 2 >= x + 0.5))
							&& (y + 0.5 < base.y + 2 && y + 0.5 > base.y)) {
						baseDestroyed = 1;
						base.type = 8;
						if (i < 2)
							playerShells[i] = null;
						else
							sideShells[i - 2] = null;
						if (SaveManager.firstOption) {
							Assets.soundExplosion.play(1.0f);
						}
					}
				} else if (shell.direction == 4) { // faces east
					if (((base.y <= y && base.y + 2 >= y) || (base.y <= y + 0.5 && base.y
							+ 2 >= y + 0.5))
							&& (x + 0.5 < base.x + 2 && x + 0.5 > base.x)) {
						baseDestroyed = 1;
						base.type = 8;
						if (i < 2)
							playerShells[i] = null;
						else
							sideShells[i - 2] = null;
						if (SaveManager.firstOption) {
							Assets.soundExplosion.play(1.0f);
						}
					}
				}
			}

			// hit tanks
			int shellType = 0; // owning player: 0 first, 1 second
			if (i < 2)
				shellType = 0;
			else
				shellType = 1;
			// Only spawned, live enemies can be hit. The lane test matches the base test, with the
			// leading edge at y + 0.5 or x + 0.5 for south and east.
			for (int j = 0; j < 4; j++) {
				EnemyTank tank = enemyTanks[j];
				if (tank != null && shell != null && tank.destroyed == 0
						&& tank.spawning == 0) {
					if (shell.direction == 1) { // faces north
						if (((tank.posX <= x && tank.posX + 2 >= x) || (tank.posX <= x + 0.5 && tank.posX
								+ 2 >= x + 0.5))
								&& (y < tank.posY + 2 && y > tank.posY)) {
							// A carrier drops a new power-up on every hit, whether or not the hit
							// destroys it.
							if (tank.carrier == 3) {
								spawnPowerUp();
							}
							// A result of 1 means the enemy survived, so the shell stops with
							// variant 1. Any other result is a kill: the owner scores and the
							// shell slot is emptied.
							if (tank.takeHit() == 1) {
								shell.variant = 1;
								shell.alive = true;
							} else {
								addScore(tank, shellType);
								if (i < 2) {
									playerShells[i] = null;
								} else {
									sideShells[i - 2] = null;
								}
								if (SaveManager.firstOption) {
									Assets.soundEnemyDestroyed.play(1.0f);
								}
							}
						}
					} else if (shell.direction == 2) { // faces west
						if (((tank.posY <= y && tank.posY + 2 >= y) || (tank.posY <= y + 0.5 && tank.posY
								+ 2 >= y + 0.5))
								&& (x < tank.posX + 2 && x > tank.posX)) {
							if (tank.carrier == 3) {
								spawnPowerUp();
							}
							if (tank.takeHit() == 1) {
								shell.variant = 1;
								shell.alive = true;
							} else {
								addScore(tank, shellType);
								if (i < 2) {
									playerShells[i] = null;
								} else {
									sideShells[i - 2] = null;
								}
								if (SaveManager.firstOption) {
									Assets.soundEnemyDestroyed.play(1.0f);
								}
							}
						}
					} else if (shell.direction == 3) { // faces south
						if (((tank.posX <= x && tank.posX + 2 >= x) || (tank.posX <= x + 0.5 && tank.posX
								+ 2 >= x + 0.5))
								&& (y + 0.5 < tank.posY + 2 && y + 0.5 > tank.posY)) {
							if (tank.carrier == 3) {
								spawnPowerUp();
							}
							if (tank.takeHit() == 1) {
								shell.variant = 1;
								shell.alive = true;
							} else {
								addScore(tank, shellType);
								if (i < 2) {
									playerShells[i] = null;
								} else {
									sideShells[i - 2] = null;
								}
								if (SaveManager.firstOption) {
									Assets.soundEnemyDestroyed.play(1.0f);
								}
							}
						}
					} else if (shell.direction == 4) { // faces east
						if (((tank.posY <= y && tank.posY + 2 >= y) || (tank.posY <= y + 0.5 && tank.posY
								+ 2 >= y + 0.5))
								&& (x + 0.5 < tank.posX + 2 && x + 0.5 > tank.posX)) {
							if (tank.carrier == 3) {
								spawnPowerUp();
							}
							if (tank.takeHit() == 1) {
								shell.variant = 1;
								shell.alive = true;
							} else {
								addScore(tank, shellType);
								if (i < 2) {
									playerShells[i] = null;
								} else {
									sideShells[i - 2] = null;
								}
								if (SaveManager.firstOption) {
									Assets.soundEnemyDestroyed.play(1.0f);
								}
							}
						}
					}
				}
			}

			// shell v enemy shells
			for (int j = 0; j < 4; j++) {
				Shell other = enemyShells[j];
				if (other != null && !other.alive) {
					double oX = other.posX;
					double oY = other.posY;
					if (((oX <= x && x <= oX + 0.5) && (oY <= y && y <= oY + 0.5))
							|| ((oX <= x + 0.5 && x + 0.5 <= oX + 0.5) && (oY <= y && y <= oY + 0.5))
							|| ((oX <= x && x <= oX + 0.5) && (oY <= y + 0.5 && y + 0.5 <= oY + 0.5))
							|| ((oX <= x + 0.5 && x + 0.5 <= oX + 0.5) && (oY <= y + 0.5 && y + 0.5 <= oY + 0.5))) {
						enemyShells[j] = null;
						if (i < 2)
							playerShells[i] = null;
						else
							sideShells[i - 2] = null;
					}
				}
			}
		}
	}

	/**
	 * The inner ring is 8 tiles on the left, top and right of the 2x2 base, and the bottom is left
	 * open. The outer ring adds 12 more, one tile further out. The base must sit at least two
	 * tiles from the top and left edges and leave column base.x + 3 in the grid, or these writes
	 * throw.
	 */
	private void setBaseWalls(int tileType) {
		int baseX = base.x;
		int baseY = base.y;

		tiles[baseY - 1][baseX - 1].type = tileType;
		tiles[baseY][baseX - 1].type = tileType;
		tiles[baseY + 1][baseX - 1].type = tileType;

		tiles[baseY - 1][baseX].type = tileType;
		tiles[baseY - 1][baseX + 1].type = tileType;
		tiles[baseY - 1][baseX + 2].type = tileType;

		tiles[baseY][baseX + 2].type = tileType;
		tiles[baseY + 1][baseX + 2].type = tileType;

		// The outer ring is written for stage 2 and whenever the walls are cleared, so a clear
		// also removes a ring left from an earlier stage 2.
		if (repairStage == 2 || tileType == 0) {
			tiles[baseY - 2][baseX - 2].type = tileType;
			tiles[baseY - 1][baseX - 2].type = tileType;
			tiles[baseY][baseX - 2].type = tileType;
			tiles[baseY + 1][baseX - 2].type = tileType;

			tiles[baseY - 2][baseX - 1].type = tileType;
			tiles[baseY - 2][baseX].type = tileType;
			tiles[baseY - 2][baseX + 1].type = tileType;
			tiles[baseY - 2][baseX + 2].type = tileType;
			tiles[baseY - 2][baseX + 3].type = tileType;

			tiles[baseY - 1][baseX + 3].type = tileType;
			tiles[baseY][baseX + 3].type = tileType;
			tiles[baseY + 1][baseX + 3].type = tileType;
		}
	}

	/**
	 * Moves each spawned, live enemy by its speed. When blocked, it snaps to the grid on its axis
	 * and takes a new random direction. Example: moving up at posY 10.25 and blocked, it snaps to
	 * 10.
	 */
	private void moveEnemies() {
		for (int i = 0; i < 4; i++) { // move enemy tanks
			EnemyTank tank = enemyTanks[i];
			if (tank != null && tank.spawning == 0 && tank.destroyed == 0) {
				int dir = tank.direction;
				if (dir == 1) {
					if (!isBlockedBy(tank.posX, tank.posY, 1, tank))
						tank.posY -= tank.speed;
					else {
						// Rounding toward the travel direction lines the tank up with whole tiles,
						// which isBlockedBy needs before it reads tile types again.
						tank.posY = Math.floor(tank.posY);
						tank.direction = randomDirection();
					}
				} else if (dir == 2) {
					if (!isBlockedBy(tank.posX, tank.posY, 2, tank))
						tank.posX -= tank.speed;
					else {
						tank.posX = Math.floor(tank.posX);
						tank.direction = randomDirection();
					}
				} else if (dir == 3) {
					if (!isBlockedBy(tank.posX, tank.posY, 3, tank))
						tank.posY += tank.speed;
					else {
						tank.posY = Math.ceil(tank.posY);
						tank.direction = randomDirection();
					}
				} else if (dir == 4) {
					if (!isBlockedBy(tank.posX, tank.posY, 4, tank))
						tank.posX += tank.speed;
					else {
						tank.posX = Math.ceil(tank.posX);
						tank.direction = randomDirection();
					}
				}
			}
		}
	}

	/**
	 * Each live, spawned enemy without a shell in flight fires with chance 1/30, 1/20 or 1/15 per
	 * call, depending on difficulty. update calls this on every unfrozen call, not only at the
	 * 0.02 s rate.
	 */
	private void enemyFire() {
		// fire based on random chance
		for (int i = 0; i < 4; i++) {
			EnemyTank tank = enemyTanks[i];
			Shell shell = enemyShells[i];
			if (tank == null || tank.destroyed != 0 || tank.spawning != 0 || shell != null)
				continue;
			boolean fire = false;
			int f = 0;
			if (difficulty == 0)
				f = random.nextInt(30);
			else if (difficulty == 1)
				f = random.nextInt(20);
			else
				f = random.nextInt(15);
			if (f == 0)
				fire = true;
			if (!fire)
				continue;
			// The shell starts at the tank's top-left corner with speed 0.75, and its power is the
			// tank's tier.
			enemyShells[i] = new Shell(tank.posX, tank.posY, tank.direction, 0.75,
					tank.tier);
		}
	}

	/**
	 * Moves enemy shells with the same tile and base rules as moveShells, then tests them against
	 * players and player shells. Each shell sits in the same index as the tank that fired it.
	 */
	private void moveEnemyShells() {
		for (int i = 0; i < 4; i++) {
			Shell shell = enemyShells[i];
			if (shell == null || shell.alive)
				continue;
			double x = shell.posX;
			double y = shell.posY;
			// check both tiles in front of the shell
			try {
				switch (shell.direction) {
				case 1: { // faces north
					Tile tile1 = tiles[(int) Math.ceil(y) - 1][(int) Math.floor(x)
							- 1];
					Tile tile2 = tiles[(int) Math.ceil(y) - 1][(int) Math.floor(x)];
					int t1 = tile1.type;
					int t2 = tile2.type;
					boolean a2Punched = false;
					// Enemy shells use power 4 as their break-everything case, where player
					// shells use 2.
					if (shell.power == 4) {
						if (t1 == 5 || t1 == 1 || t1 > 10) {
							shell.variant = 1; // destroy anyway
							shell.alive = true;
							tile1.type = 0;
						}
						if (t2 == 5 || t2 == 1 || t2 > 10) {
							shell.variant = 1; // destroy anyway
							shell.alive = true;
							tile2.type = 0;
						}
					} else if (t1 == 5 || t2 == 5) {
						shell.variant = 1;
						shell.alive = true;
						if (t1 == 5) {
							if (t2 == 1) {
								tile2.type = 11;
							} else if (t2 == 12) {
								tile2.type = 21;
							} else if (t2 == 13 || t2 == 23) {
								tile2.type = 0;
							}
						} else if (t2 == 5) {
							if (t1 == 1) {
								tile1.type = 11;
							} else if (t1 == 14) {
								tile1.type = 22;
							} else if (t1 == 13 || t1 == 24) {
								tile1.type = 0;
							}
						}
					} else {
						if (t1 == 1) {
							shell.variant = 2;
							shell.alive = true;
							tile1.type = 11;
						} else if (t1 == 13 || t1 == 24) {
							shell.variant = 2;
							shell.alive = true;
							tile1.type = 0;
							a2Punched = false;
						} else if (t1 == 22 || t1 == 11) {
							if (t2 != 1 && t2 != 12 && t2 != 13 && t2 != 23) {
								a2Punched = true;
								shell.posY -= shell.speed;
								shell.variant = 2;
								shell.alive = true;
								tile1.type = 0;
							}
						} else if (t1 == 14) {
							shell.variant = 2;
							shell.alive = true;
							tile1.type = 22;
							a2Punched = false;
						}
						if (t2 == 1) {
							shell.variant = 2;
							shell.alive = true;
							tile2.type = 11;
						} else if (t2 == 13 || t2 == 23) {
							shell.variant = 2;
							shell.alive = true;
							tile2.type = 0;
						} else if (t2 == 21 || t2 == 11) {
							if (t1 != 1 && t1 != 14 && t1 != 13 && t1 != 24) {
								if (!a2Punched) {
									shell.posY -= shell.speed;
								}
								shell.variant = 2;
								shell.alive = true;
								tile2.type = 0;
							}
						} else if (t2 == 12) {
							shell.variant = 2;
							shell.alive = true;
							tile2.type = 21;
						}
					}
					if (!shell.alive) { // missed
						shell.posY -= shell.speed;
					}
				}
					break;
				case 2: { // faces west
					Tile tile1 = tiles[(int) Math.floor(y) - 1][(int) Math
							.ceil(x) - 1];
					Tile tile2 = tiles[(int) Math.floor(y)][(int) Math.ceil(x) - 1];
					int t1 = tile1.type;
					int t2 = tile2.type;
					boolean a2Punched = false;
					if (shell.power == 4) {
						if (t1 == 5 || t1 == 1 || t1 > 10) {
							shell.variant = 1; // destroy anyway
							shell.alive = true;
							tile1.type = 0;
						}
						if (t2 == 5 || t2 == 1 || t2 > 10) {
							shell.variant = 1; // destroy anyway
							shell.alive = true;
							tile2.type = 0;
						}
					} else if (t1 == 5 || t2 == 5) {
						shell.variant = 1;
						shell.alive = true;
						if (t1 == 5) {
							if (t2 == 1) {
								tile2.type = 12;
							} else if (t2 == 11) {
								tile2.type = 21;
							} else if (t2 == 14 || t2 == 22) {
								tile2.type = 0;
							}
						} else if (t2 == 5) {
							if (t1 == 1) {
								tile1.type = 12;
							} else if (t1 == 13) {
								tile1.type = 23;
							} else if (t1 == 14 || t1 == 24) {
								tile1.type = 0;
							}
						}
					} else {
						if (t1 == 1) { // first
							shell.variant = 2;
							shell.alive = true;
							tile1.type = 12;
						} else if (t1 == 14 || t1 == 24) {
							shell.variant = 2;
							shell.alive = true;
							tile1.type = 0;
							a2Punched = false;
						} else if (t1 == 23 || t1 == 12) { // second
							if (t2 != 1 && t2 != 11 && t2 != 14 && t2 != 22) {
								a2Punched = true;
								shell.posX -= shell.speed;
								shell.variant = 2;
								shell.alive = true;
								tile1.type = 0;
							}
						} else if (t1 == 13) {
							shell.variant = 2;
							shell.alive = true;
							tile1.type = 23;
							a2Punched = false;
						}
						if (t2 == 1) {
							shell.variant = 2;
							shell.alive = true;
							tile2.type = 12;
						} else if (t2 == 14 || t2 == 22) {
							shell.variant = 2;
							shell.alive = true;
							tile2.type = 0;
						} else if (t2 == 21 || t2 == 12) {
							if (t1 != 1 && t1 != 13 && t1 != 14 && t1 != 24) {
								if (!a2Punched) {
									shell.posX -= shell.speed;
								}
								shell.variant = 2;
								shell.alive = true;
								tile2.type = 0;
							}
						} else if (t2 == 11) {
							shell.variant = 2;
							shell.alive = true;
							tile2.type = 21;
						}
					}
					if (!shell.alive) { // missed
						shell.posX -= shell.speed;
					}
				}
					break;
				case 3: { // faces south
					Tile tile1 = tiles[(int) Math.floor(y)][(int) Math.floor(x)
							- 1];
					Tile tile2 = tiles[(int) Math.floor(y)][(int) Math.floor(x)];
					int t1 = tile1.type;
					int t2 = tile2.type;
					boolean a2Punched = false;
					if (shell.power == 4) {
						if (t1 == 5 || t1 == 1 || t1 > 10) {
							shell.variant = 1; // destroy anyway
							shell.alive = true;
							tile1.type = 0;
						}
						if (t2 == 5 || t2 == 1 || t2 > 10) {
							shell.variant = 1; // destroy anyway
							shell.alive = true;
							tile2.type = 0;
						}
					} else if (t1 == 5 || t2 == 5) {
						shell.variant = 1;
						shell.alive = true;
						if (t1 == 5) {
							if (t2 == 1) {
								tile2.type = 13;
							} else if (t2 == 12) {
								tile2.type = 23;
							} else if (t2 == 11 || t2 == 21) {
								tile2.type = 0;
							}
						} else if (t2 == 5) {
							if (t1 == 1) {
								tile1.type = 13;
							} else if (t1 == 14) {
								tile1.type = 24;
							} else if (t1 == 11 || t1 == 22) {
								tile1.type = 0;
							}
						}
					} else {
						if (t1 == 1) { // first
							shell.variant = 2;
							shell.alive = true;
							tile1.type = 13;
						} else if (t1 == 11 || t1 == 22) {
							shell.variant = 2;
							shell.alive = true;
							tile1.type = 0;
							a2Punched = false;
						} else if (t1 == 24 || t1 == 13) { // second
							if (t2 != 1 && t2 != 11 && t2 != 12 && t2 != 21) {
								a2Punched = true;
								shell.posY += shell.speed;
								shell.variant = 2;
								shell.alive = true;
								tile1.type = 0;
							}
						} else if (t1 == 14) {
							shell.variant = 2;
							shell.alive = true;
							tile1.type = 24;
							a2Punched = false;
						}

						if (t2 == 1) {
							shell.variant = 2;
							shell.alive = true;
							tile2.type = 13;
						} else if (t2 == 11 || t2 == 21) {
							shell.variant = 2;
							shell.alive = true;
							tile2.type = 0;
						} else if (t2 == 23 || t2 == 13) {
							if (t1 != 1 && t1 != 11 && t1 != 14 && t1 != 22) {
								if (!a2Punched) {
									shell.posY += shell.speed;
								}
								shell.variant = 2;
								shell.alive = true;
								tile2.type = 0;
							}
						} else if (t2 == 12) {
							shell.variant = 2;
							shell.alive = true;
							tile2.type = 23;
						}
					}
					if (!shell.alive) { // missed
						shell.posY += shell.speed;
					}
				}

					break;
				case 4: { // faces east
					Tile tile1 = tiles[(int) Math.floor(y) - 1][(int) Math.floor(x)];
					Tile tile2 = tiles[(int) Math.floor(y)][(int) Math.floor(x)];
					int t1 = tile1.type;
					int t2 = tile2.type;
					boolean a2Punched = false;
					if (shell.power == 4) {
						if (t1 == 5 || t1 == 1 || t1 > 10) {
							shell.variant = 1; // destroy anyway
							shell.alive = true;
							tile1.type = 0;
						}
						if (t2 == 5 || t2 == 1 || t2 > 10) {
							shell.variant = 1; // destroy anyway
							shell.alive = true;
							tile2.type = 0;
						}
					} else if (t1 == 5 || t2 == 5) {
						shell.variant = 1;
						shell.alive = true;
						if (t1 == 5) {
							if (t2 == 1) {
								tile2.type = 14;
							} else if (t2 == 11) {
								tile2.type = 22;
							} else if (t2 == 12 || t2 == 21) {
								tile2.type = 0;
							}
						} else if (t2 == 5) {
							if (t1 == 1) {
								tile1.type = 14;
							} else if (t1 == 13) {
								tile1.type = 24;
							} else if (t1 == 12 || t1 == 23) {
								tile1.type = 0;
							}
						}
					} else {
						if (t1 == 1) { // first
							shell.variant = 2;
							shell.alive = true;
							tile1.type = 14;
						} else if (t1 == 12 || t1 == 23) {
							shell.variant = 2;
							shell.alive = true;
							tile1.type = 0;
							a2Punched = false;
						} else if (t1 == 24 || t1 == 14) { // second
							if (t2 != 1 && t2 != 11 && t2 != 12 && t2 != 21) {
								a2Punched = true;
								shell.posX += shell.speed;
								shell.variant = 2;
								shell.alive = true;
								tile1.type = 0;
							}
						} else if (t1 == 13) {
							shell.variant = 2;
							shell.alive = true;
							tile1.type = 24;
							a2Punched = false;
						}

						if (t2 == 1) {
							shell.variant = 2;
							shell.alive = true;
							tile2.type = 14;
						} else if (t2 == 12 || t2 == 21) {
							shell.variant = 2;
							shell.alive = true;
							tile2.type = 0;
						} else if (t2 == 22 || t2 == 14) {
							if (t1 != 1 && t1 != 12 && t1 != 13 && t1 != 23) {
								if (!a2Punched) {
									shell.posX += shell.speed;
								}
								shell.variant = 2;
								shell.alive = true;
								tile2.type = 0;
							}
						} else if (t2 == 11) {
							shell.variant = 2;
							shell.alive = true;
							tile2.type = 22;
						}
					}
					if (!shell.alive) { // missed
						shell.posX += shell.speed;
					}
				}
					break;
				default:
					break;
				}
			} catch (Exception e) {
				// The map edge stops the shell, as in moveShells.
				shell.variant = 1;
				shell.alive = true;
			}

			// hit base
			if (baseDestroyed == 0) {
				if (shell.direction == 1) { // faces north
					if (((base.x <= x && base.x + 2 >= x) || (base.x <= x + 0.5 && base.x
							+ 2 >= x + 0.5))
							&& (y < base.y + 2 && y > base.y)) {
						baseDestroyed = 1;
						base.type = 8;
						enemyShells[i] = null;
						if (SaveManager.firstOption) {
							Assets.soundExplosion.play(1.0f);
						}
					}
				} else if (shell.direction == 2) { // faces west
					if (((base.y <= y && base.y + 2 >= y) || (base.y <= y + 0.5 && base.y
							+ 2 >= y + 0.5))
							&& (x < base.x + 2 && x > base.x)) {
						baseDestroyed = 1;
						base.type = 8;
						enemyShells[i] = null;
						if (SaveManager.firstOption) {
							Assets.soundExplosion.play(1.0f);
						}
					}
				} else if (shell.direction == 3) { // faces south
					if (((base.x <= x && base.x + 2 >= x) || (base.x <= x + 0.5 && base.x
							+ 2 >= x + 0.5))
							&& (y + 0.5 < base.y + 2 && y + 0.5 > base.y)) {
						baseDestroyed = 1;
						base.type = 8;
						enemyShells[i] = null;
						if (SaveManager.firstOption) {
							Assets.soundExplosion.play(1.0f);
						}
					}
				} else if (shell.direction == 4) { // faces east
					if (((base.y <= y && base.y + 2 >= y) || (base.y <= y + 0.5 && base.y
							+ 2 >= y + 0.5))
							&& (x + 0.5 < base.x + 2 && x + 0.5 > base.x)) {
						baseDestroyed = 1;
						base.type = 8;
						enemyShells[i] = null;
						if (SaveManager.firstOption) {
							Assets.soundExplosion.play(1.0f);
						}
					}
				}
			}

			// hit tanks
			for (int j = 0; j < 2; j++) {
				PlayerTank player = playerTanks[j];
				if (player != null && shell != null && player.stage == 0 && player.mode == 0) {
					if (shell.direction == 1) { // faces north
						if (((player.posX <= x && player.posX + 2 >= x) || (player.posX <= x + 0.5 && player.posX
								+ 2 >= x + 0.5))
								&& (y < player.posY + 2 && y > player.posY)) {
							// takeHit() results 1 and 2 keep the player and stop the shell with
							// variant 5. A result of 3 removes the shell and clears that player's
							// queued movement, so no step carries over once the tank is gone.
							int result = playerTanks[j].takeHit();
							if (result == 1) {
								shell.variant = 5;
								shell.alive = true;
							} else if (result == 2) {
								shell.variant = 5;
								shell.alive = true;
							} else if (result == 3) {
								// Clearing the queued move keeps steps from carrying over to the
								// respawned tank.
								if (j == 0) {
									leftMoveTimer = 0;
									leftDirection = 0;
									leftMoveElapsed = 0;
								} else {
									rightMoveTimer = 0;
									rightDirection = 0;
									rightMoveElapsed = 0;
								}
								enemyShells[i] = null;
								if (SaveManager.firstOption) {
									Assets.soundExplosion.play(1.0f);
								}
							}
						}
					} else if (shell.direction == 2) { // faces west
						if (((player.posY <= y && player.posY + 2 >= y) || (player.posY <= y + 0.5 && player.posY
								+ 2 >= y + 0.5))
								&& (x < player.posX + 2 && x > player.posX)) {
							int result = playerTanks[j].takeHit();
							if (result == 1) {
								shell.variant = 5;
								shell.alive = true;
							} else if (result == 2) {
								shell.variant = 5;
								shell.alive = true;
							} else if (result == 3) {
								if (j == 0) {
									leftMoveTimer = 0;
									leftDirection = 0;
									leftMoveElapsed = 0;
								} else {
									rightMoveTimer = 0;
									rightDirection = 0;
									rightMoveElapsed = 0;
								}
								enemyShells[i] = null;
								if (SaveManager.firstOption) {
									Assets.soundExplosion.play(1.0f);
								}
							}
						}
					} else if (shell.direction == 3) { // faces south
						if (((player.posX <= x && player.posX + 2 >= x) || (player.posX <= x + 0.5 && player.posX
								+ 2 >= x + 0.5))
								&& (y + 0.5 < player.posY + 2 && y + 0.5 > player.posY)) {
							int result = playerTanks[j].takeHit();
							if (result == 1) {
								shell.variant = 5;
								shell.alive = true;
							} else if (result == 2) {
								shell.variant = 5;
								shell.alive = true;
							} else if (result == 3) {
								if (j == 0) {
									leftMoveTimer = 0;
									leftDirection = 0;
									leftMoveElapsed = 0;
								} else {
									rightMoveTimer = 0;
									rightDirection = 0;
									rightMoveElapsed = 0;
								}
								enemyShells[i] = null;
								if (SaveManager.firstOption) {
									Assets.soundExplosion.play(1.0f);
								}
							}
						}
					} else if (shell.direction == 4) { // faces east
						if (((player.posY <= y && player.posY + 2 >= y) || (player.posY <= y + 0.5 && player.posY
								+ 2 >= y + 0.5))
								&& (x + 0.5 < player.posX + 2 && x + 0.5 > player.posX)) {
							int result = playerTanks[j].takeHit();
							if (result == 1) {
								shell.variant = 5;
								shell.alive = true;
							} else if (result == 2) {
								shell.variant = 5;
								shell.alive = true;
							} else if (result == 3) {
								if (j == 0) {
									leftMoveTimer = 0;
									leftDirection = 0;
									leftMoveElapsed = 0;
								} else {
									rightMoveTimer = 0;
									rightDirection = 0;
									rightMoveElapsed = 0;
								}
								enemyShells[i] = null;
								if (SaveManager.firstOption) {
									Assets.soundExplosion.play(1.0f);
								}
							}
						}
					}
				}
			}

			// shell v player shells
			for (int j = 0; j < 4; j++) {
				Shell other;
				if (j < 2) { // player shells
					other = playerShells[j];
				} else { // side shells
					other = sideShells[j - 2];
				}
				if (other != null) {
					if (other.alive)
						continue;
					double oX = other.posX;
					double oY = other.posY;
					if (((oX <= x && x <= oX + 0.5) && (oY <= y && y <= oY + 0.5))
							|| ((oX <= x + 0.5 && x + 0.5 <= oX + 0.5) && (oY <= y && y <= oY + 0.5))
							|| ((oX <= x && x <= oX + 0.5) && (oY <= y + 0.5 && y + 0.5 <= oY + 0.5))
							|| ((oX <= x + 0.5 && x + 0.5 <= oX + 0.5) && (oY <= y + 0.5 && y + 0.5 <= oY + 0.5))) {
						if (j < 2) { // player shells
							playerShells[j] = null;
						} else { // side shells
							sideShells[j - 2] = null;
						}
						enemyShells[i] = null;
					}
				}
			}
		}
	}

	/**
	 * Picks a kind from 0 to 7 and a position with both coordinates in 3 to 22. It keeps trying
	 * until no player tank and no live, spawned enemy overlaps the 2x2 square. Player tanks are
	 * tested whatever their stage.
	 */
	private void spawnPowerUp() {
		int m = random.nextInt(8);
		int x;
		int y;
		boolean g = true;
		do {
			g = true;
			x = random.nextInt(20) + 3;
			y = random.nextInt(20) + 3;
			double newX = x;
			double newY = y;
			for (int i = 0; i < 2; i++) { // player tanks
				PlayerTank player = playerTanks[i];
				if (player != null) {
					double pX = player.posX;
					double pY = player.posY;
					if (((newX <= pX && pX < newX + 2) && (newY <= pY && pY < newY + 2))
							|| ((newX < pX + 2 && pX + 2 <= newX + 2) && (newY <= pY && pY < newY + 2))
							|| ((newX <= pX && pX < newX + 2) && (newY < pY + 2 && pY + 2 <= newY + 2))
							|| ((newX < pX + 2 && pX + 2 <= newX + 2) && (newY < pY + 2 && pY + 2 <= newY + 2))) {
						g = false; // hit player
					}
				}
			}
			// check for overlap with enemy tanks
			for (int i = 0; i < 4; i++) { // enemy tanks
				EnemyTank enemy = enemyTanks[i];
				if (enemy != null && enemy.spawning == 0 && enemy.destroyed == 0) {
					double eX = enemy.posX;
					double eY = enemy.posY;
					if (((newX <= eX && eX < newX + 2) && (newY <= eY && eY < newY + 2))
							|| ((newX < eX + 2 && eX + 2 <= newX + 2) && (newY <= eY && eY < newY + 2))
							|| ((newX <= eX && eX < newX + 2) && (newY < eY + 2 && eY + 2 <= newY + 2))
							|| ((newX < eX + 2 && eX + 2 <= newX + 2) && (newY < eY + 2 && eY + 2 <= newY + 2))) {
						g = false; // hit enemy
					}
				}
			}
		} while (g == false);
		pendingPowerUp = new ScoreRecord(m, x, y);
		// Replaces any power-up already on the field and sets lastEvent to 3 so the appear event
		// can be noticed.
		pendingPowerUp.subLevel = 3;
		if (SaveManager.firstOption) {
			Assets.soundPowerUpAppear.play(1.0f);
		} // spawn
		lastEvent = 3;
	}

	/**
	 * Returns 1 to 4. Difficulty 0 is uniform. Difficulty 1 gives up 1/8, left 2/8, right 2/8 and
	 * down 3/8. Harder settings give up 1/12, left 3/12, right 3/12 and down 5/12. A roll of 0
	 * leaves d at its starting value 1.
	 */
	private int randomDirection() {
		int d = 1;
		if (difficulty == 0) {
			d = random.nextInt(4) + 1;
		} else if (difficulty == 1) {
			int v = random.nextInt(8);
			if (v == 0)
				v = 1;
			else if (v == 1 || v == 2)
				d = 2;
			else if (v == 3 || v == 4)
				d = 4;
			else
				d = 3;
		} else {
			int v = random.nextInt(12);
			if (v == 0)
				v = 1;
			else if (v == 1 || v == 2 || v == 3)
				d = 2;
			else if (v == 4 || v == 5 || v == 6)
				d = 4;
			else
				d = 3;
		}
		return d;
	}

	/**
	 * Advances the level by delta seconds. left and right are the players' input directions, 0
	 * meaning none.
	 */
	public void update(float delta, int left, int right) {
		if (gameOver)
			return;
		// render records whether this call passes the 0.02 s gate. The timer is then reset only
		// after every gated step has run. Example with delta 0.016: 0.016 skips, and 0.032 runs
		// shells and spawning, then resets.
		frameTimer += delta;
		boolean render = false;
		if (frameTimer > 0.02f) {
			render = true;
		}
		if(playerFrozen) {
			playerFrozenTimer += delta;
			if(playerFrozenTimer > 5) {
				playerFrozenTimer = 0;
				playerFrozen = false;
			}
		}
		if(!playerFrozen) {
			// handle input
			// 0 none, 1 up, 2 left, 3 down, 4 right
			PlayerTank first = playerTanks[0];
			if(first.mode == 0 && first.stage == 0) {
				// A new direction is accepted only with no queued steps. A tank off the grid first
				// slides by its scale in its current facing until both coordinates are whole.
				// Example with scale 0.25: x goes 8.5, then 8.25, then 8.0, and only then are four
				// new steps queued.
				if (left != 0 && leftMoveTimer == 0) {
					if (first.posX - Math.floor(first.posX) != 0) { // x not on multiple of 1
						if (first.direction == 2) {
							first.posX -= first.scale;
						} else if (first.direction == 4) {
							first.posX += first.scale;
						}
					} else if (first.posY - Math.floor(first.posY) != 0) { // y not on multiple of 1
						if (first.direction == 1) {
							first.posY -= first.scale;
						} else if (first.direction == 3) {
							first.posY += first.scale;
						}
					} else {
						leftMoveTimer = 4;
						leftDirection = left;
						leftMoveElapsed += delta;
						movePlayer(leftDirection, 0);
						leftHeld = false;
					}
				} else if (leftMoveTimer != 0) {
					leftMoveElapsed += delta;
				} else if (left == 0 && leftMoveTimer == 0) { // no button pressed
					leftDirection = left; // reset direction
					if (first.posX - Math.floor(first.posX) != 0) { // x not on multiple of 1
						if (first.direction == 2) {
							first.posX -= first.scale;
						} else if (first.direction == 4) {
							first.posX += first.scale;
						}
					} else if (first.posY - Math.floor(first.posY) != 0) { // y not on multiple of 1
						if (first.direction == 1) {
							first.posY -= first.scale;
						} else if (first.direction == 3) {
							first.posY += first.scale;
						}
					}
					if (!leftHeld) {
						playerFire(delta, 0);
					}
				}
				float speedLimit;
				// These are seconds between queued steps, smaller on higher difficulty. A tank
				// level of 2 adds 0.005s. Any difficulty above 2 leaves the limit at 0, so a
				// step is taken on every call.
				if (difficulty == 0) {
					speedLimit = 0.05f;
					if (first.level == 2)
						speedLimit = 0.055f;
				} else if (difficulty == 1) {
					speedLimit = 0.04f;
					if (first.level == 2)
						speedLimit = 0.045f;
				} else {
					speedLimit = 0f;
					if (difficulty == 2) {
						speedLimit = 0.03f;
						if (first.level == 2)
							speedLimit = 0.035f;
					}
				}
				// elapsed is reset after each step, so this loop takes at most one step per call.
				// Example on difficulty 0 with delta 0.016: elapsed reaches 0.064 > 0.05 on the
				// fourth call.
				while (leftMoveTimer != 0 && leftMoveElapsed > speedLimit) {
					movePlayer(leftDirection, 0);
					leftMoveElapsed = 0;
				}
			}

			PlayerTank second = playerTanks[1];
			// The second player uses the same input, grid and step rules, with its own timers.
			if(second.mode == 0 && second.stage == 0) {
				if (right != 0 && rightMoveTimer == 0) {
					if (second.posX - Math.floor(second.posX) != 0) { // x not on multiple of 1
						if (second.direction == 2) {
							second.posX -= second.scale;
						} else if (second.direction == 4) {
							second.posX += second.scale;
						}
					} else if (second.posY - Math.floor(second.posY) != 0) { // y not on multiple of 1
						if (second.direction == 1) {
							second.posY -= second.scale;
						} else if (second.direction == 3) {
							second.posY += second.scale;
						}
					} else {
						rightMoveTimer = 4;
						rightDirection = right;
						rightMoveElapsed += delta;
						movePlayer(rightDirection, 1);
						rightHeld = false;
					}
				} else if (rightMoveTimer != 0) {
					rightMoveElapsed += delta;
				} else if (right == 0 && rightMoveTimer == 0) { // no button pressed
					rightDirection = right; // reset direction
					if (second.posX - Math.floor(second.posX) != 0) { // x not on multiple of 1
						if (second.direction == 2) {
							second.posX -= second.scale;
						} else if (second.direction == 4) {
							second.posX += second.scale;
						}
					} else if (second.posY - Math.floor(second.posY) != 0) { // y not on multiple of 1
						if (second.direction == 1) {
							second.posY -= second.scale;
						} else if (second.direction == 3) {
							second.posY += second.scale;
						}
					}
					if (!rightHeld) {
						playerFire(delta, 1);
					}
				}
				float speedLimit;
				if (difficulty == 0) {
					speedLimit = 0.05f;
					if (second.level == 2)
						speedLimit = 0.055f;
				} else if (difficulty == 1) {
					speedLimit = 0.04f;
					if (second.level == 2)
						speedLimit = 0.045f;
				} else {
					speedLimit = 0f;
					if (difficulty == 2) {
						speedLimit = 0.03f;
						if (second.level == 2)
							speedLimit = 0.035f;
					}
				}
				while (rightMoveTimer != 0 && rightMoveElapsed > speedLimit) {
					movePlayer(rightDirection, 1);
					rightMoveElapsed = 0;
				}
			}
		}


		// handle shells
		if(frameTimer > 0.02f) {
			moveShells();
		}


		// spawn enemy
		if(frameTimer > 0.02f) {
			spawnEnemy(delta);
		}

		// move enemy tanks
		if (!enemiesFrozen) {
			turnTimer += delta;
			if (turnTimer > 5) {
				turnTimer = 0;
				for (int i = 0; i < 4; i++) {
					EnemyTank tank = enemyTanks[i];
					if (tank != null && tank.spawning == 0 && tank.destroyed == 0) {
						int dir = random.nextInt(5);
						if (dir != 0) {
							// center tank on row first
							if (tank.posX - Math.floor(tank.posX) != 0) { // x not on multiple of 1
								if (tank.direction == 2) {
									tank.posX = Math.floor(tank.posX);
								} else if (tank.direction == 4) {
									tank.posX = Math.ceil(tank.posX);
								}
							} else if (tank.posY - Math.floor(tank.posY) != 0) { // y not on multiple of 1
								if (tank.direction == 1) {
									tank.posY = Math.floor(tank.posY);
								} else if (tank.direction == 3) {
									tank.posY = Math.ceil(tank.posY);
								}
							}
							tank.direction = dir;
						}
					}
				}
			}
			tankMoveTimer += delta;
			float speedLimit = 0.07f;
			if (difficulty == 2)
				speedLimit = 0.04f;
			// The timer resets to 0 rather than subtracting the limit, so enemies move at most
			// once per call and any extra time is dropped.
			while (tankMoveTimer > speedLimit) {
				tankMoveTimer = 0;
				moveEnemies();
			}
		} else {
			freezeTimer += delta;
			if (freezeTimer > 10) {
				freezeTimer = 0;
				enemiesFrozen = false;
			}
		}

		// enemy shells, tanks v player
		if(frameTimer > 0.02f) {
			moveEnemyShells();
		}

		// fire enemy shells
		if(!enemiesFrozen) {
			enemyFire();
		}

		// Runs on every call, so pickups are caught even between 0.02 s frames.
		checkPowerUps();

		// temp repair eagle base
		if (eagleRepairing) {
			// The raised walls hold for 25 seconds. Then, for each 0.5 seconds of repairTick,
			// repairCount drops and the walls alternate between type 1 (even count) and type 5
			// (odd count). Once the count reaches 0, the next call sets type 1 walls and clears
			// the repair state.
			repairTimer += delta;
			repairTick += delta;
			if (repairCount == 0) {
				setBaseWalls(1);
				eagleRepairing = false;
				repairTimer = 0f;
				repairTick = 0f;
				repairCount = 0;
				repairStage = 0;
			} else {
				if (repairTimer > 25) {
					// blink between the two wall types before expiring
					while(repairTick > 0.5f) {
						repairTick = 0;
						repairCount--;
						if (repairCount % 2 == 0) {
							setBaseWalls(1);
						} else {
							setBaseWalls(5);
						}
					}
				}
			}
		}


		// check for level clear
		if (enemiesRemaining == 0) {
			boolean kill = true;
			for (int i = 0; i < 4; i++) {
				if (enemyTanks[i] != null)
					kill = false;
			}
			if (kill) {
				levelComplete = true;
			}
		}
		if(render)
			frameTimer = 0f;
	}

	/**
	 * health holds the spare lives. A new tank at the spawn point gets one fewer. Example: health
	 * 2 gives a new tank with health 1, and health 0 gives m = -1, so no tank is made.
	 */
	public void respawnPlayer(int player) {
		if (player == 0) {
			int m = playerTanks[0].health - 1;
			if (m < 0) {
				leftDirection = 0;
				leftMoveTimer = 0;
				// Game over needs the other player to be out of play too, with no health left.
				if (playerTanks[1].stage != 0 && playerTanks[1].health <= 0) {
					gameOver = true;
				}
			} else {
				leftMoveTimer = 0;
				leftDirection = 0;
				leftMoveElapsed = 0;
				playerTanks[0] = new PlayerTank(8.0, 24.0);
				playerTanks[0].health = m;
			}
		} else {
			int m = playerTanks[1].health - 1;
			if (m < 0) {
				rightDirection = 0;
				rightMoveTimer = 0;
				if (playerTanks[0].stage != 0 && playerTanks[0].health <= 0) {
					gameOver = true;
				}
			} else {
				rightMoveTimer = 0;
				rightDirection = 0;
				rightMoveElapsed = 0;
				playerTanks[1] = new PlayerTank(16.0, 24.0);
				playerTanks[1].health = m;
			}
		}
	}

}
