/*
 * Checks BattleField's rules directly, with no screen or activity involved. field() builds a 26x26
 * board of empty tiles with a 2x2 base at columns 12-13, rows 24-25, a seeded Random, no enemies
 * left to spawn and enemies frozen. Each test then sets tiles, tanks, shells or pickups through
 * the field's public fields and steps update by hand. Tiles are indexed tiles[y][x]. The movement
 * assertions show that direction 1 decreases y, 2 decreases x, 3 increases y and 4 increases x.
 */
package com.lantetia.game.tkwar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import org.junit.Before;
import org.junit.Test;

/**
 * The battle's rules on a bare 26x26 field (base at 12,24), one player as GameScreen sets it up.
 */
public class BattleFieldTest {
	BattleField f;

	@Before
	public void setUp() {
		// SaveManager's settings are static and shared with the other test classes, so they are
		// reset before every test.
		SaveManager.firstOption = false;
		SaveManager.difficulty = 0;
		f = field();
	}

	/**
	 * The second player's slot gets stage 1 and health 0, the values GameScreenTest sees for it at
	 * a one-player start. The first tank gets mode 0, the value seen once its spawn has played
	 * out, and no shield, so hits on it count at once.
	 */
	static BattleField field() {
		BattleField f = new BattleField(1);
		// A seeded Random keeps spawn places and enemy choices the same on every run.
		f.random = new Random(1);
		f.tiles = new Tile[26][26];
		for (int y = 0; y < 26; y++)
			for (int x = 0; x < 26; x++)
				f.tiles[y][x] = new Tile(x, y, x >= 12 && x < 14 && y >= 24 ? 9 : 0);
		f.base = f.tiles[24][12];
		// With none left to spawn and the enemies frozen, update neither adds nor moves enemies
		// unless a test changes these fields.
		f.enemiesRemaining = 0;
		f.enemiesFrozen = true;
		f.playerTanks[1].stage = 1;
		f.playerTanks[1].health = 0;
		f.playerTanks[0].mode = 0;
		f.playerTanks[0].shield = 0;
		return f;
	}

	/**
	 * Reuses slot 0's tank and moves its top-left corner. It returns the tank so a caller can set
	 * more fields on the same line.
	 */
	PlayerTank tank(double x, double y) {
		PlayerTank t = f.playerTanks[0];
		t.posX = x;
		t.posY = y;
		return t;
	}

	EnemyTank enemy(int slot, double x, double y, int tier) {
		// carrier is cleared so a hit destroys the tank; carrierDropsAnItemWhenHit shows a carrier
		// dropping an item instead.
		EnemyTank e = new EnemyTank(0, 3, tier, 0.25, x, y);
		e.carrier = 0;
		f.enemyTanks[slot] = e;
		return e;
	}

	// fires from a tank whose top-left is (x, y) and runs until the shell stops
	Shell shoot(boolean player, double x, double y, int direction, int power) {
		// The loop runs while s.alive is false. The edge case in the steel test shows alive set
		// once the shell has stopped. The loop is capped at 40 steps of 0.03 s, which is 1.2 s of
		// game time.
		Shell s = new Shell(x, y, direction, 0.75, power);
		for (int i = 0; i < 40 && !s.alive; i++) {
			// The shell is written back into slot 0 before every step, since update empties the
			// slot when the shell is spent.
			if (player)
				f.playerShells[0] = s;
			else
				f.enemyShells[0] = s;
			f.update(0.03f, 0, 0);
			// Breaking as soon as update has emptied the slot keeps the next pass from putting the
			// spent shell back on the field.
			if (f.playerShells[0] == null && f.enemyShells[0] == null)
				break;
		}
		// Both slots are cleared so the shell cannot leak into the next shot.
		f.playerShells[0] = null;
		f.enemyShells[0] = null;
		return s;
	}

	void pickUp(int item, double x, double y) {
		// One short step applies the item to whichever tank stands at (x, y). The item tests below
		// show the same call serving the player at (8,23) and an enemy at (4,4).
		f.pendingPowerUp = new ScoreRecord(item, x, y);
		f.update(0.01f, 0, 0);
	}

	@Test
	public void tilesTanksWaterAndEdgeBlockTheTank() {
		// Type 0, 2 and 4 let the tank pass; 1, 3, 5, 9 and 11 stop it. The tank at (8,10) is two
		// tiles wide, so tile (9,9) lies in its upward path. Unblocked, a 0.01 s step moves it a
		// quarter tile, from 10 to 9.75.
		int[] types = { 0, 1, 2, 3, 4, 5, 9, 11 };
		boolean[] blocks = { false, true, false, true, false, true, true, true };
		for (int i = 0; i < types.length; i++) {
			f = field();
			f.tiles[9][9].type = types[i];
			tank(8, 10);
			f.update(0.01f, 1, 0);
			assertEquals("type " + types[i], blocks[i] ? 10 : 9.75, f.playerTanks[0].posY, 0);
		}
		f = field();
		f.tiles[9][8].type = 3;
		tank(8, 10).canCrossWater = true;
		f.update(0.01f, 1, 0);
		assertEquals(9.75, f.playerTanks[0].posY, 0);

		// Each row is {x, y, direction}. At a corner the tank keeps its position, but its
		// direction still turns to the one pressed.
		int[][] edges = { { 0, 0, 1 }, { 0, 0, 2 }, { 24, 24, 3 }, { 24, 24, 4 } };
		for (int[] e : edges) {
			f = field();
			tank(e[0], e[1]);
			f.update(0.01f, e[2], 0);
			assertEquals(e[0], f.playerTanks[0].posX, 0);
			assertEquals(e[1], f.playerTanks[0].posY, 0);
			assertEquals(e[2], f.playerTanks[0].direction);
		}
		f = field();
		// An enemy at (8,8) fills rows 8-9, so the tank below it cannot move up.
		enemy(0, 8, 8, 0);
		tank(8, 10);
		f.update(0.01f, 1, 0);
		assertEquals(10, f.playerTanks[0].posY, 0);

		// an enemy crosses water only with the ship
		for (boolean ship : new boolean[] { false, true }) {
			f = field();
			f.enemiesFrozen = false;
			// Water at (8,12) lies right under the enemy's rows 10-11. With the ship it moves a
			// quarter tile to 10.25 in 0.08 s; without it, it stays at 10.
			f.tiles[12][8].type = 3;
			EnemyTank e = enemy(0, 8, 10, 0);
			e.canCrossWater = ship;
			f.update(0.08f, 0, 0);
			assertEquals(ship ? 10.25 : 10, e.posY, 0);
		}
	}

	@Test
	public void iceSlidesTheTankTwoTiles() {
		// The tank stands on ice facing +x with nothing pressed. Twenty steps of 0.06 s leave it
		// two tiles on, at x 10.
		f.tiles[10][8].type = 4;
		tank(8, 10).direction = 4;
		for (int i = 0; i < 20; i++)
			f.update(0.06f, 0, 0);
		assertEquals(10, f.playerTanks[0].posX, 0);
	}

	@Test
	public void shellTakesHalfABrickByHeadingThenTheRest() {
		// For each direction, the two tiles just ahead of a tank at (12,12) are listed as {x, y}.
		// For example, direction 1 gives (12,11) and (13,11).
		int[][][] ahead = { { { 12, 11 }, { 13, 11 } }, { { 11, 12 }, { 11, 13 } },
				{ { 12, 14 }, { 13, 14 } }, { { 14, 12 }, { 14, 13 } } };
		for (boolean player : new boolean[] { true, false }) {
			for (int direction = 1; direction <= 4; direction++) {
				f = field();
				Tile a = f.tiles[ahead[direction - 1][0][1]][ahead[direction - 1][0][0]];
				Tile b = f.tiles[ahead[direction - 1][1][1]][ahead[direction - 1][1][0]];
				a.type = 1;
				b.type = 1;
				// The first shot ends as variant 2 and leaves both bricks as type 10 + direction,
				// the damaged kinds 11-14. The second shot clears both, and this holds for player
				// and enemy shells alike.
				assertEquals(2, shoot(player, 12, 12, direction, 0).variant);
				assertEquals(10 + direction, a.type);
				assertEquals(10 + direction, b.type);
				shoot(player, 12, 12, direction, 0);
				assertEquals(0, a.type);
				assertEquals(0, b.type);
			}
		}
	}

	@Test
	public void steelBreaksOnlyUnderFullPowerAndTheEdgeStopsShells() {
		// Each row is {player shell, power, resulting steel type}. Player power 0 and 1 and enemy
		// power 3 leave the steel at 5. Player power 2 and enemy power 4 break it.
		int[][] cases = { { 1, 0, 5 }, { 1, 1, 5 }, { 1, 2, 0 }, { 0, 3, 5 }, { 0, 4, 0 } };
		for (int[] c : cases) {
			f = field();
			f.tiles[11][12].type = 5;
			f.tiles[11][13].type = 1;
			Shell s = shoot(c[0] == 1, 12, 12, 1, c[1]);
			assertEquals(1, s.variant);
			assertEquals(c[2], f.tiles[11][12].type);
			// The brick beside the steel is hit in the same shot. It becomes 11 when the steel
			// holds and 0 when the steel breaks.
			assertEquals(c[2] == 0 ? 0 : 11, f.tiles[11][13].type);
		}
		// A shell fired upward from y 2 reaches the top edge. It stops with alive set and variant
		// 1, like a shell stopped by steel.
		Shell s = shoot(true, 0, 2, 1, 0);
		assertTrue(s.alive);
		assertEquals(1, s.variant);
	}

	@Test
	public void shellsDestroyTheBaseThroughItsWall() {
		f.tiles[24][11].type = 1;
		f.tiles[25][11].type = 1;
		// From (8,24) facing +x, the brick column 11 lies between the tank and the base. The first
		// shot halves the brick at row 24 into type 14, and the second clears row 25. Only the
		// third shot reaches the base, which becomes type 8.
		shoot(true, 8, 24, 4, 0);
		assertEquals(14, f.tiles[24][11].type);
		shoot(true, 8, 24, 4, 0);
		assertEquals(0, f.tiles[25][11].type);
		assertEquals(0, f.baseDestroyed);
		shoot(true, 8, 24, 4, 0);
		assertEquals(1, f.baseDestroyed);
		assertEquals(8, f.base.type);

		f = field();
		// An enemy shell from (12,18) heading down hits the base with no wall in the way.
		shoot(false, 12, 18, 3, 0);
		assertEquals(1, f.baseDestroyed);
	}

	@Test
	public void enemyHitsScoreByTierWithALifeAt25000() {
		for (int tier = 0; tier <= 4; tier++) {
			f = field();
			EnemyTank e = enemy(0, 12, 8, tier);
			// Tier 3 survives three hits, each ending as variant 1, and falls on the fourth. Every
			// other tier falls on the first hit.
			for (int hit = 0; hit < (tier == 3 ? 3 : 0); hit++) {
				assertEquals(1, shoot(true, 12, 12, 1, 0).variant);
				assertEquals(0, e.destroyed);
			}
			shoot(true, 12, 12, 1, 0);
			assertEquals(1, e.destroyed);
			// Points are 100 per tier step: tier 0 gives 100 and tier 4 gives 500. kills1 has four
			// slots, and tier 4 counts in none of them.
			assertEquals(100 * (tier + 1), f.score1);
			for (int t = 0; t < 4; t++)
				assertEquals(t == tier ? 1 : 0, f.kills1[t]);
		}
		f = field();
		enemy(0, 12, 8, 1);
		// 24900 plus tier 1's 200 makes 25100, which crosses 25000 and raises health from 2 to 3.
		// The next kill brings the score to 25300, and health stays at 3, so the line gives only
		// one life.
		f.score1 = 24900;
		shoot(true, 12, 12, 1, 0);
		assertEquals(3, f.playerTanks[0].health);
		enemy(0, 12, 8, 1);
		shoot(true, 12, 12, 1, 0);
		assertEquals(3, f.playerTanks[0].health);
	}

	@Test
	public void carrierDropsAnItemWhenHit() {
		EnemyTank e = enemy(0, 12, 8, 3);
		// A carrier tank drops its item as pendingPowerUp (subLevel 3 here) and loses the carrier
		// flag instead of being destroyed.
		e.carrier = 3;
		shoot(true, 12, 12, 1, 0);
		assertNotNull(f.pendingPowerUp);
		assertEquals(3, f.pendingPowerUp.subLevel);
		assertEquals(0, e.carrier);
		assertEquals(0, e.destroyed);
	}

	@Test
	public void everyItemWorksForThePlayer() {
		for (int item = 0; item < 8; item++) {
			f = field();
			f.enemiesFrozen = false;
			f.tiles[23][11].type = 1;
			EnemyTank e = enemy(0, 0, 0, 0);
			PlayerTank t = f.playerTanks[0];
			// Every item scores 500. The explosion's time and score fields take the pickup's 8 and
			// 23.
			pickUp(item, 8, 23);
			assertNull(f.pendingPowerUp);
			assertEquals(500, f.score1);
			assertEquals(8, f.explosion.time, 0);
			assertEquals(23, f.explosion.score, 0);
			assertEquals(item == 0 ? 1 : 0, t.shield);
			// Item 0 sets shieldDuration to 10; the other items leave it at 3. Item 1 raises the
			// level by one, and item 5 raises it to 2. Item 2 turns the brick at (11,23) into
			// steel. Item 3 freezes the enemies, and item 4 destroys them. Item 6 lets the tank
			// cross water, and item 7 raises health from 2 to 3.
			assertEquals(item == 0 ? 10 : 3, t.shieldDuration, 0);
			assertEquals(item == 1 ? 1 : item == 5 ? 2 : 0, t.level);
			assertEquals(item == 2 ? 5 : 1, f.tiles[23][11].type);
			assertEquals(item == 3, f.enemiesFrozen);
			assertEquals(item == 4 ? 1 : 0, e.destroyed);
			assertEquals(item == 6, t.canCrossWater);
			assertEquals(item == 7 ? 3 : 2, t.health);
		}
		// After the last pass the level is 0. Three more item 1 pickups take it to 1, then 2, then
		// 2 again, so the level tops out at 2.
		pickUp(1, 8, 24);
		pickUp(1, 8, 24);
		pickUp(1, 8, 24);
		assertEquals(2, f.playerTanks[0].level);
	}

	@Test
	public void everyItemWorksForAnEnemy() {
		for (int item = 0; item < 8; item++) {
			f = field();
			f.tiles[23][11].type = 1;
			EnemyTank e = enemy(0, 4, 4, 0);
			EnemyTank other = enemy(1, 20, 4, 0);
			// An enemy's pickup scores nothing. Item 0 and item 7 make its takeHit return 1
			// instead of 0. Item 1 turns the other enemy into a tier-3 carrier, and item 2 removes
			// the brick at (11,23). Item 3 freezes the player, item 4 sets the player's stage to
			// 1, item 5 raises the tank to tier 4, and item 6 lets it cross water.
			pickUp(item, 4, 4);
			assertNull(f.pendingPowerUp);
			assertEquals(0, f.score1);
			assertEquals(item == 0 || item == 7 ? 1 : 0, e.takeHit());
			assertEquals(item == 1 ? 3 : 0, other.carrier);
			assertEquals(item == 2 ? 0 : 1, f.tiles[23][11].type);
			assertEquals(item == 3, f.playerFrozen);
			assertEquals(item == 4 ? 1 : 0, f.playerTanks[0].stage);
			assertEquals(item == 5 ? 4 : 0, e.tier);
			assertEquals(item == 6, e.canCrossWater);
		}
	}

	@Test
	public void freezeAndFortifyRunOut() {
		f.enemiesFrozen = false;
		EnemyTank e = enemy(0, 4, 4, 0);
		pickUp(3, 8, 24);
		// The freeze item holds the enemy still for ten 1 s steps. Two steps later it has moved a
		// quarter tile, to 4.25.
		for (int i = 0; i < 10; i++)
			f.update(1f, 0, 0);
		assertEquals(4, e.posY, 0);
		f.update(1f, 0, 0);
		f.update(1f, 0, 0);
		assertEquals(4.25, e.posY, 0);

		f = field();
		f.playerFrozen = true;
		tank(8, 10);
		// A frozen player cannot move for 4.9 s. After 0.2 s more, a 0.01 s step moves the tank a
		// quarter tile.
		f.update(4.9f, 1, 0);
		assertEquals(10, f.playerTanks[0].posY, 0);
		f.update(0.2f, 0, 0);
		f.update(0.01f, 1, 0);
		assertEquals(9.75, f.playerTanks[0].posY, 0);

		f = field();
		pickUp(2, 8, 24);
		// The first fortify pickup here leaves (10,22) empty. After the second, both (10,22) and
		// (11,23) are steel.
		assertEquals(0, f.tiles[22][10].type);
		pickUp(2, 8, 24);
		assertEquals(5, f.tiles[22][10].type);
		assertEquals(5, f.tiles[23][11].type);
		// After the second pickup, 24.9 s later the wall is still steel. Each later 0.6 s step
		// flips it between steel and brick. The run ends with brick, at (10,22) as well.
		f.update(24.9f, 0, 0);
		assertEquals(5, f.tiles[23][11].type);
		int[] walls = new int[10];
		for (int i = 0; i < 10; i++) {
			f.update(0.6f, 0, 0);
			walls[i] = f.tiles[23][11].type;
		}
		assertArrayEquals(new int[] { 5, 1, 5, 1, 5, 1, 5, 1, 5, 1 }, walls);
		assertEquals(1, f.tiles[22][10].type);
	}

	@Test
	public void enemiesSpawnUpToTheCountThenTheLevelClears() {
		f.enemiesRemaining = 20;
		// Five steps of 0.03 s fill the four enemy slots, taking enemiesRemaining from 20 to 16.
		// Each new tank has spawning 3 and sits on row 0 at an x that is a multiple of 12. The
		// first three sit at x 0, 12 and 24. The speed is 0.5 when the tank faces direction 1 and
		// 0.25 otherwise.
		for (int i = 0; i < 5; i++)
			f.update(0.03f, 0, 0);
		assertEquals(16, f.enemiesRemaining);
		for (int i = 0; i < 4; i++) {
			EnemyTank e = f.enemyTanks[i];
			assertEquals(3, e.spawning);
			assertEquals(0, e.posY, 0);
			assertEquals(0, e.posX % 12, 0);
			if (i < 3)
				assertEquals(12 * i, e.posX, 0);
			assertEquals(e.direction == 1 ? 0.5 : 0.25, e.speed, 0);
		}
		int spawned = 4;
		// Each freed slot is refilled in one step until the count reaches 0. The level is not
		// complete while tanks remain in their slots, and it completes once all four slots are
		// empty.
		while (f.enemiesRemaining > 0) {
			f.enemyTanks[0] = null;
			f.update(0.03f, 0, 0);
			int dir = f.enemyTanks[0].direction;
			assertTrue(dir >= 1 && dir <= 4);
			spawned++;
		}
		assertEquals(20, spawned);
		f.update(0.03f, 0, 0);
		assertFalse(f.levelComplete);
		for (int i = 0; i < 4; i++)
			f.enemyTanks[i] = null;
		f.update(0.03f, 0, 0);
		assertTrue(f.levelComplete);
	}

	@Test
	public void hitsCostShieldShipOrLifeAndTheLastLifeEndsTheGame() {
		PlayerTank t = f.playerTanks[0];
		t.shield = 1;
		// Shells fired down from (8,20) reach the tank in slot 0. The shield absorbs the first
		// shell, which ends as variant 5. Next the ship is lost instead of a life, and stage stays
		// 0.
		assertEquals(5, shoot(false, 8, 20, 3, 0).variant);
		t.shield = 0;
		t.canCrossWater = true;
		assertEquals(5, shoot(false, 8, 20, 3, 0).variant);
		assertFalse(t.canCrossWater);
		assertEquals(0, t.stage);
		// With mode 2 the shell does not end as variant 5. With mode 0 and no shield or ship, the
		// hit sets stage to 1.
		t.mode = 2;
		assertFalse(shoot(false, 8, 20, 3, 0).variant == 5);
		t.mode = 0;
		shoot(false, 8, 20, 3, 0);
		assertEquals(1, t.stage);

		// respawnPlayer puts a new tank at (8,24) with health 1, one below field()'s 2, spawning
		// in mode 1 with a shield. Only a tank that has already reached health 0 with stage 1 ends
		// the game.
		f.respawnPlayer(0);
		t = f.playerTanks[0];
		assertEquals(8, t.posX, 0);
		assertEquals(24, t.posY, 0);
		assertEquals(1, t.health);
		assertEquals(1, t.mode);
		assertEquals(1, t.shield);
		assertFalse(f.gameOver);
		t.health = 0;
		t.stage = 1;
		f.respawnPlayer(0);
		assertTrue(f.gameOver);
	}
}
