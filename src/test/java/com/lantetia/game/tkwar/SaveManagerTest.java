/*
 * Robolectric tests that check how SaveManager's static fields and Assets.listCc move to and from
 * files in the test application's private storage. Each test sets the static state, calls a save,
 * load or edit method, then reads the state back. The statics outlive a single test, so an @After
 * method puts them back to their defaults after every test.
 */
package com.lantetia.game.tkwar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lantetia.game.framework.FileIO;
import com.lantetia.game.framework.impl.AndroidFileIO;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings line, the saved game, the custom map file and the records. */
@RunWith(RobolectricTestRunner.class)
public class SaveManagerTest {
	/**
	 * Backed by the Robolectric application, so deleteFile on that same application removes the
	 * files this object reads.
	 */
	FileIO io = new AndroidFileIO(RuntimeEnvironment.getApplication());

	/**
	 * Plants a hand-made file by overwriting it with the text's bytes in the platform charset.
	 */
	private void write(String name, String text) throws Exception {
		try (OutputStream out = io.openOutput(name)) {
			out.write(text.getBytes());
		}
	}

	/**
	 * Gives every field a distinct value so that swapped fields fail the check. With n = 1000000,
	 * maxLevel is 1000001, difficulty is 1000002 and the last best score is 1000011. The options
	 * alternate b, !b, b, !b.
	 */
	private static void set(boolean b, int n) {
		SaveManager.firstOption = SaveManager.thirdOption = b;
		SaveManager.secondOption = SaveManager.fourthOption = !b;
		SaveManager.maxLevel = n + 1;
		SaveManager.difficulty = n + 2;
		SaveManager.bestLevels = new int[] {n + 3, n + 4, n + 5};
		SaveManager.maxScore = n + 6;
		SaveManager.maxKills = n + 7;
		SaveManager.controlSize = n + 8;
		SaveManager.bestScores = new int[] {n + 9, n + 10, n + 11};
	}

	/**
	 * Also serves as the default set that the unreadable-number case expects: 1 for maxLevel,
	 * maxScore, maxKills and controlSize, and 0 for difficulty and both record arrays.
	 */
	@After
	public void defaults() {
		SaveManager.firstOption = SaveManager.secondOption = SaveManager.thirdOption = SaveManager.fourthOption = true;
		SaveManager.maxLevel = SaveManager.maxScore = SaveManager.maxKills = SaveManager.controlSize = 1;
		SaveManager.difficulty = 0;
		SaveManager.bestLevels = new int[3];
		SaveManager.bestScores = new int[3];
	}

	/**
	 * Mirrors set field for field, in the same order as the n + 1 to n + 11 values.
	 */
	private static void assertSettings(boolean b, int n) {
		assertEquals(b, SaveManager.firstOption);
		assertEquals(!b, SaveManager.secondOption);
		assertEquals(b, SaveManager.thirdOption);
		assertEquals(!b, SaveManager.fourthOption);
		assertArrayEquals(new int[] {n + 1, n + 2, n + 3, n + 4, n + 5, n + 6, n + 7, n + 8, n + 9, n + 10, n + 11},
				new int[] {SaveManager.maxLevel, SaveManager.difficulty, SaveManager.bestLevels[0], SaveManager.bestLevels[1],
						SaveManager.bestLevels[2], SaveManager.maxScore, SaveManager.maxKills, SaveManager.controlSize,
						SaveManager.bestScores[0], SaveManager.bestScores[1], SaveManager.bestScores[2]});
	}

	@Test
	public void settingsSurviveASaveAndFallBackWhenMissingOrBad() throws Exception {
		set(false, 1000000);
		SaveManager.saveSettings(io);
		set(true, 0);
		// The state is changed to set(true, 0) before loading, so only a real read can bring back
		// the 1000000-based values.
		SaveManager.loadSettings(io);
		assertSettings(false, 1000000);
		// no file: nothing changes
		RuntimeEnvironment.getApplication().deleteFile(".tank1990");
		SaveManager.loadSettings(io);
		assertSettings(false, 1000000);
		// a short file: the options it has are read, the numbers are left as they were
		write(".tank1990", "true\nfalse\n");
		SaveManager.loadSettings(io);
		assertTrue(SaveManager.firstOption);
		assertFalse(SaveManager.secondOption || SaveManager.thirdOption || SaveManager.fourthOption);
		assertEquals(1000001, SaveManager.maxLevel);
		// unreadable numbers take the defaults
		char[] bad = new char[1100];
		Arrays.fill(bad, 'x');
		write(".tank1990", "true\ntrue\ntrue\ntrue\n" + new String(bad) + "\n");
		SaveManager.loadSettings(io);
		assertArrayEquals(new int[] {1, 0, 0, 0, 0, 1, 1, 1, 0, 0, 0},
				new int[] {SaveManager.maxLevel, SaveManager.difficulty, SaveManager.bestLevels[0], SaveManager.bestLevels[1],
						SaveManager.bestLevels[2], SaveManager.maxScore, SaveManager.maxKills, SaveManager.controlSize,
						SaveManager.bestScores[0], SaveManager.bestScores[1], SaveManager.bestScores[2]});
	}

	@Test
	public void savedGameRoundTripsAndAnEmptiedOneLoadsAsNone() {
		// Relies on no saved game existing when the test starts.
		assertNull(SaveManager.loadGame(io));
		// The constructor argument comes back as the loaded field's level.
		BattleField b = new BattleField(42);
		b.score1 = 98765;
		b.lives = 3;
		b.playerTanks[0].health = 5;
		b.playerTanks[0].level = 2;
		b.playerTanks[0].canCrossWater = true;
		b.finished = true;
		b.kills1 = new int[] {1, 2, 3, 4};
		// saveGame reports success as true.
		assertTrue(SaveManager.saveGame(io, b));
		BattleField c = SaveManager.loadGame(io);
		assertEquals(42, c.level);
		assertEquals(98765, c.score1);
		assertEquals(3, c.lives);
		assertEquals(5, c.playerTanks[0].health);
		assertEquals(2, c.playerTanks[0].level);
		assertTrue(c.playerTanks[0].canCrossWater);
		assertTrue(c.finished);
		assertArrayEquals(b.kills1, c.kills1);
		// After deletion, loadGame returns null, as it does when there was never a save.
		SaveManager.deleteSave(io);
		assertNull(SaveManager.loadGame(io));
	}

	@Test
	public void mapFileKeepsOtherLinesAndLoadsAtMostSixty() throws Exception {
		write(".mymaptank1990", "a\nb\nc");
		SaveManager.loadMap(io);
		SaveManager.appendMapLine(io, "d");
		SaveManager.loadMap(io);
		assertEquals(Arrays.asList("a", "b", "c", "d"), Assets.listCc);
		SaveManager.replaceMapLine(io, 1, "x");
		SaveManager.loadMap(io);
		assertEquals(Arrays.asList("a", "x", "c", "d"), Assets.listCc);
		SaveManager.deleteMapLine(io, 0);
		SaveManager.loadMap(io);
		assertEquals(Arrays.asList("x", "c", "d"), Assets.listCc);
		// After each load, mapLineCount matches the number of lines read.
		assertEquals(3, SaveManager.mapLineCount);
		List<String> many = new ArrayList<String>();
		for (int i = 0; i < 70; i++)
			many.add("m" + i);
		// Seventy lines are written, but only the first sixty end up in listCc.
		write(".mymaptank1990", String.join("\n", many));
		SaveManager.loadMap(io);
		assertEquals(many.subList(0, 60), Assets.listCc);
	}

	@Test
	public void recordsOnlyRise() {
		// Every record starts at 5, so the updates with 4 must leave them all unchanged.
		SaveManager.bestLevels = new int[] {5, 5, 5};
		SaveManager.bestScores = new int[] {5, 5, 5};
		SaveManager.maxLevel = SaveManager.maxScore = SaveManager.maxKills = 5;
		SaveManager.updateBestLevel(1, 4);
		SaveManager.updateBestScore(1, 4);
		for (int mode = 0; mode < 3; mode++)
			SaveManager.updateMaxRecord(4, mode);
		assertArrayEquals(new int[] {5, 5, 5, 5, 5, 5, 5}, new int[] {SaveManager.bestLevels[1], SaveManager.bestScores[1],
				SaveManager.maxLevel, SaveManager.maxScore, SaveManager.maxKills, SaveManager.bestLevels[0], SaveManager.bestScores[2]});
		SaveManager.updateBestLevel(1, 6);
		SaveManager.updateBestScore(2, 7);
		// Modes 0, 1 and 2 raise maxLevel, maxScore and maxKills respectively, as the values 8, 9
		// and 10 show. Untouched slots stay at 5.
		SaveManager.updateMaxRecord(8, 0);
		SaveManager.updateMaxRecord(9, 1);
		SaveManager.updateMaxRecord(10, 2);
		assertArrayEquals(new int[] {6, 7, 8, 9, 10, 5, 5}, new int[] {SaveManager.bestLevels[1], SaveManager.bestScores[2],
				SaveManager.maxLevel, SaveManager.maxScore, SaveManager.maxKills, SaveManager.bestLevels[0], SaveManager.bestScores[1]});
	}
}
