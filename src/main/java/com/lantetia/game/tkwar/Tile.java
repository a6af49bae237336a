package com.lantetia.game.tkwar;

/**
 * One map tile. Types: 0 empty, 1 brick, 2 trees, 3 water, 4 ice, 5 steel, 8 ruined base,
 * 9 base, 11-14 and 21-24 damaged brick.
 */
public class Tile {
	public int x;
	public int y;
	public int type;

	public Tile(int x, int y, int type) {
		this.x = x;
		this.y = y;
		this.type = type;
	}
}
