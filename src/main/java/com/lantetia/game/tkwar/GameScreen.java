/*
 * Runs one level of a single-player tank game on a touch screen. The framework calls update to
 * read input and step the BattleField, and present to draw it, and both dispatch on state
 * (Running, Paused or GameOver). The constructor picks the control geometry from
 * SaveManager.controlSize, builds a BattleField, fills its tile grid through loadMap and copies
 * progress from a previous level's field. updateRunning turns pad and fire touches into a facing,
 * shells and a movement direction for BattleField.update, and changes screens on game over or
 * level completion. The draw methods also advance the spawn, shield, explosion and blink sequences
 * kept in this screen's timers and on the field's objects, so those sequences only progress while
 * they are drawn.
 */
package com.lantetia.game.tkwar;

import com.lantetia.game.framework.Game;
import com.lantetia.game.framework.Graphics;
import com.lantetia.game.framework.KeyEvent;
import com.lantetia.game.framework.Pixmap;
import com.lantetia.game.framework.Screen;
import com.lantetia.game.framework.TouchEvent;
import java.util.List;

public class GameScreen extends Screen { 
	/**
	 * Only Running, Paused and GameOver are used; the constructor leaves it Running.
	 */
	ScreenState state = ScreenState.Running;
	BattleField player;
	/**
	 * Control geometry set once in the constructor. The pad square spans x 0 to zoneW and y zoneY
	 * to zoneY + zoneH, and zoneRight is the x + y sum of its anti-diagonal that directionAt
	 * tests. buttonSize and buttonMargin place the fire button's hit box against the bottom-right
	 * corner.
	 */
	int zoneY, zoneRight, dir, lastDir, zoneW, zoneH, zoneX, levelNumber, buttonSize, buttonMargin;
	/**
	 * Accumulators in seconds: each grows by deltaTime and is reset to 0 when it passes its own
	 * threshold. The player's spawn sequence and the shield effect share fireTimer, but they never
	 * run in the same frame.
	 */
	float holdTimer, tickTimer, moveTimer, animTimer, pulseTimer, toggleTimer, fireTimer, shieldTimer, gameOverTimer, frameTimer, overlayTimer;
	/**
	 * shieldFrame counts spawn loops and also picks the shield sprite column. slideY is the
	 * game-over label's y. animFrame is the enemy tread column (0 or 1). mapIndex is set only for
	 * named levels and is passed back to LoadLevelScreen.
	 */
	int shieldFrame, slideY, animFrame, mapIndex;
	/**
	 * Boxed Boolean: drawTile unboxes it for type 3 tiles, so it must be assigned before the first
	 * loadMap call.
	 */
	Boolean flashOn;
	/**
	 * useNamedLevels holds customMode and is handed to NextLevelScreen. firePressed lasts from a
	 * fire tap until the next drawLevel. overlayVisible is the blink phase of the frozen player.
	 */
	boolean useNamedLevels, firePressed, overlayVisible;
	/**
	 * Null unless the constructor got a level name. When it is set, leaving or finishing the level
	 * goes to LoadLevelScreen instead of MenuScreen2 or NextLevelScreen.
	 */
	String levelName;
	
	/**
	 * level is a 1-based index into Assets.labels or Assets.listCc, and customLevelName, when
	 * given, is used as the map string itself. data, when not null, is an earlier BattleField
	 * whose difficulty, score and first-tank state are copied. Both branches build a fresh
	 * BattleField(level) before loading the map.
	 */
	public GameScreen(Game game, int level, BattleField data, String customLevelName, int customLevelIndex, boolean customMode) {
		super(game);
		zoneRight = 0;
		animFrame = 0;
		buttonMargin = 0;
		firePressed = false;
		overlayTimer = 0;
		overlayVisible = false;
		frameTimer = 0;
		// drawGameOver moves the label up 4 pixels a frame from 320 to 144, which takes 44 frames.
		// 320 - 144 must stay a multiple of 4, because updateGameOver waits for slideY to equal
		// 144 exactly.
		slideY = 320;
		gameOverTimer = 0;
		shieldTimer = 0;
		shieldFrame = 0;
		lastDir = 0;
		buttonSize = 0;
		dir = 0;
		holdTimer = 0;
		tickTimer = 0;
		moveTimer = 0;
		animTimer = 0;
		pulseTimer = 0;
		zoneY = 0;
		zoneH = 0;
		fireTimer = 0;
		zoneW = 0;
		zoneX = 0;
		toggleTimer = 0;
		// Set before loadMap runs below, because loadMap draws water tiles through this flag.
		flashOn = true;
		useNamedLevels = customMode;
		// controlSize picks the control size, and each set keeps zoneY + zoneW at 320. Any other
		// value leaves the pad and fire button at zero size, which hitRect never matches.
		if (SaveManager.controlSize==0) {
			// With zoneY 209 and zoneW 111, the pad runs from (0, 209) to (111, 320), and its
			// diagonals cross at (55.5, 264.5).
			zoneY=209;
			zoneRight = 320;
			zoneW=111;
			zoneH=111;
			// For this size, updateRunning's fire box spans x from width - 55 to width + 5 and y
			// from height - 80 to height - 20, with both edges excluded.
			buttonSize = 50;
			buttonMargin = 30;
			}
		else if (SaveManager.controlSize==1) {
			zoneY=188;
			zoneRight = 320;
			zoneW=132;
			zoneH=132;
			buttonSize = 50;
			buttonMargin = 30;
			}
		else if (SaveManager.controlSize==2) {
			zoneY=165;
			zoneRight = 320;
			zoneW=155;
			zoneH=155;
			// The larger button makes the fire box 75 pixels square: x from width - 70 and y from
			// height - 80 to height - 5.
			buttonSize = 65;
			buttonMargin = 15;
			}
		
		levelName = customLevelName;
		if (data == null) {
			player = new BattleField(level);
			// One player: the second tank is out of play.
			player.playerTanks[1].stage = 1;
			player.playerTanks[1].health = 0;
			// The map comes from one of three sources: Assets.labels, Assets.listCc when
			// customMode is set, or the given name used directly as the map string. Because of
			// level - 1, level must be 1 or more.
			if (customLevelName == null && customMode == false) {
				loadMap(Assets.labels[level - 1]);
				}
			else if (customLevelName == null && customMode == true) {
				loadMap(Assets.listCc.get(level - 1));
				}
			else {
				loadMap(customLevelName);
				// Only this path records the index, which the pause menu and the level end pass to
				// LoadLevelScreen along with levelName.
				mapIndex = customLevelIndex;
				}
			levelNumber = level;
			// enemiesRemaining is set only for difficulty 1 and 2; others keep the value BattleField
			// gave it.
			if (player.difficulty == 1) {
				player.enemiesRemaining = 22;
				}
			else if (player.difficulty == 2) {
				player.enemiesRemaining = 25;
				}
			}
		else {
			player = new BattleField(level);
			// One player: the second tank is out of play.
			player.playerTanks[1].stage = 1;
			player.playerTanks[1].health = 0;
			if (customLevelName == null && customMode == false) {
				loadMap(Assets.labels[level - 1]);
				}
			else if (customLevelName == null && customMode == true) {
				loadMap(Assets.listCc.get(level - 1));
				}
			levelNumber = level;
			// Mode, score, lives, tank level and highlight carry over from the given data.
			// Everything else starts fresh from BattleField(level).
			player.difficulty = data.difficulty;
			player.score1 = data.score1;
			player.playerTanks[0].health = data.playerTanks[0].health;
			player.playerTanks[0].level = data.playerTanks[0].level;
			player.playerTanks[0].canCrossWater = data.playerTanks[0].canCrossWater;
			if (player.difficulty == 1) {
				player.enemiesRemaining = 22;
				}
			else if (player.difficulty == 2) {
				player.enemiesRemaining = 25;
				}
			}
		// The banner ends hidden on every construction path; it is shown again on pause and on
		// game over.
		game.hideBanner();
		}
	
	// Splits the square touch zone along its diagonals: 1 up, 2 left, 3 down, 4 right
	private int directionAt(int x, int y) {
		// offset_x is non-negative on or to the right of the diagonal from (0, zoneY) to (zoneW,
		// 320), and a sum x + y above zoneRight is below-right of the other diagonal. With zoneY
		// 209: touch (100, 260) gives 49 and 360, so 4; (55, 215) gives 49 and 270, so 1; (20,
		// 300) gives -71 and 320, so 2. Points off the pad still get a direction, so callers test
		// hitRect first.
		int offset_x = x - y + zoneY;
		if (offset_x >= 0) {
			return ((x + y) > zoneRight) ? 4 : 1;
			}
		else {
			return ((x + y) > zoneRight) ? 3 : 2;
			}
		}
	
	/**
	 * Draws one 12-pixel cell at (108 + 12x, 4 + 12y) according to its type. Types with no branch
	 * draw nothing, and so do type 8 or 9 tiles other than player.base. Brick types are built from
	 * 6-pixel quarters in a checker of brickPiece and brickPieceAlt: type 1 draws all four
	 * quarters, 11 to 14 draw the top, left, bottom or right half, and 21 to 24 draw a single
	 * corner.
	 */
	private void drawTile(Tile tile) {
		Graphics graphics = game.getGraphics();
		if (tile.type == 1) {
			graphics.drawPixmap(Assets.brickPiece, 108+(tile.x * 12), 4+(tile.y * 12));
			graphics.drawPixmap(Assets.brickPieceAlt, 108+(tile.x * 12)+6, 4+(tile.y * 12));
			graphics.drawPixmap(Assets.brickPieceAlt, 108+(tile.x * 12), 4+(tile.y * 12)+6);
			graphics.drawPixmap(Assets.brickPiece, 108+(tile.x * 12)+6, 4+(tile.y * 12)+6);
			}
		
		else if (tile.type == 2) {
			graphics.drawPixmap(Assets.trees, 108+(tile.x * 12), 4+(tile.y * 12));
			}
		
		else if (tile.type == 3) {
			if (flashOn) graphics.drawPixmap(Assets.waterFrame, 108+(tile.x * 12), 4+(tile.y * 12));
			else graphics.drawPixmap(Assets.waterFrameAlt, 108+(tile.x * 12), 4+(tile.y * 12));
			}
		
		else if (tile.type == 4) {
			graphics.drawPixmap(Assets.ice, 108+(tile.x * 12), 4+(tile.y * 12));
			}
		
		else if (tile.type == 5) {
			graphics.drawPixmap(Assets.steel, 108+(tile.x * 12), 4+(tile.y * 12));
			}
		
		else if (tile.type == 8 && tile.equals(player.base)) {
			// The base sprite is a 24-pixel region covering two cells each way, so only the tile
			// stored as player.base draws it. Type 9 takes the left half of Assets.base and type 8
			// the right half.
			graphics.drawPixmapRegion(Assets.base, 108 + tile.x * 12, 4 + tile.y * 12, 24, 0, 24, 24);
			}
			
		else if (tile.type == 9 && tile.equals(player.base)) {
			graphics.drawPixmapRegion(Assets.base, 108 + tile.x * 12, 4 + tile.y * 12, 0, 0, 24, 24);
			}
		
		else if (tile.type == 11) {
			graphics.drawPixmap(Assets.brickPiece, 108+(tile.x * 12), 4+(tile.y * 12));
			graphics.drawPixmap(Assets.brickPieceAlt, 108+(tile.x * 12)+6, 4+(tile.y * 12));
			}
		
		else if (tile.type == 12) {
			graphics.drawPixmap(Assets.brickPiece, 108+(tile.x * 12), 4+(tile.y * 12));
			graphics.drawPixmap(Assets.brickPieceAlt, 108+(tile.x * 12), 4+(tile.y * 12)+6);
			}
		
		else if (tile.type == 13) {
			graphics.drawPixmap(Assets.brickPieceAlt, 108+(tile.x * 12), 4+(tile.y * 12)+6);
			graphics.drawPixmap(Assets.brickPiece, 108+(tile.x * 12)+6, 4+(tile.y * 12)+6);
			}
		
		else if (tile.type == 14) {
			graphics.drawPixmap(Assets.brickPieceAlt, 108+(tile.x * 12)+6, 4+(tile.y * 12));
			graphics.drawPixmap(Assets.brickPiece, 108+(tile.x * 12)+6, 4+(tile.y * 12)+6);
			}
		
		else if (tile.type == 21) {
			graphics.drawPixmap(Assets.brickPiece, 108+(tile.x * 12), 4+(tile.y * 12));
			}
		
		else if (tile.type == 22) {
			graphics.drawPixmap(Assets.brickPieceAlt, 108+(tile.x * 12)+6, 4+(tile.y * 12));
			}
		
		else if (tile.type == 23) {
			graphics.drawPixmap(Assets.brickPieceAlt, 108+(tile.x * 12), 4+(tile.y * 12)+6);
			}
		
		else if (tile.type == 24) {
			graphics.drawPixmap(Assets.brickPiece, 108+(tile.x * 12)+6, 4+(tile.y * 12)+6);
			}
		}
	
	/**
	 * Key events are checked before touches, and a back-key release resumes at once without
	 * handling any touches this frame. Touch buttons react only to type 1 events with 160 < y <=
	 * 210.
	 */
	private void updatePaused(List touches) {
		List keyEvents = game.getInput().getKeyEvents();
		int len = keyEvents.size();
		for(int i = 0; i < len; i++) {
			KeyEvent keyEvent = (KeyEvent)keyEvents.get(i);
			// back key released
			if(keyEvent.type == 1 && keyEvent.keyCode == 4) {
                if(SaveManager.firstOption) Assets.clickSound.play(1);
				state = ScreenState.Running;
				game.hideBanner();
				return;
				}
			}

		len = touches.size();
		for(int i = 0; i < len; i++) {
			TouchEvent event = (TouchEvent) touches.get(i);
			// touch released
			if(event.type == 1) {
				if (event.y > 160 && event.y <= 210) {
					// This is the sound toggle, placed over the soundOn or soundOff image drawn at
					// (267, 160). The click plays after the flip, so it sounds only when sound is
					// turned on. Unlike the other buttons it does not return, so later touches in
					// the same list are still handled.
					if (event.x > 267 && event.x <= 317) {
						SaveManager.firstOption = !SaveManager.firstOption;
						if (SaveManager.firstOption) Assets.clickSound.play(1);
						if (SaveManager.fourthOption) game.vibrate2(50);
						}
					
					// Leave-level button. The x ranges are open at 215 and 267, so a touch at
					// exactly those x values hits no button.
					if (event.x>215 && event.x<267) {
						if (SaveManager.firstOption) Assets.clickSound.play(1);
						if (SaveManager.fourthOption) game.vibrate2(50);
						if (levelName==null) game.setScreen(new MenuScreen2(game), true, false);
						else game.setScreen(new LoadLevelScreen(game, levelName, mapIndex), false, false);
						return;
						}
					if (event.x>163 && event.x<215) {
						if (SaveManager.firstOption) Assets.clickSound.play(1);
						if (SaveManager.fourthOption) game.vibrate2(50);
						state = ScreenState.Running;
						game.hideBanner();
						return;
						}
					}
				}
			}
		}
	
	/**
	 * Runs one frame of play. A back key pauses. Each touch then updates dir, the facing, the
	 * shells and the pause button. The held direction is settled into lastDir and passed to
	 * BattleField.update. Last, game over and level completion are checked. A pause returns before
	 * BattleField.update, so the field does not advance on that frame.
	 */
	private void updateRunning(List touches, float deltaTime) {
		List keyEvents = game.getInput().getKeyEvents();
		int len = keyEvents.size();
		for(int i = 0; i < len; i++) {
			KeyEvent keyEvent = (KeyEvent)keyEvents.get(i);
			// back key released
			if(keyEvent.type == 1 && keyEvent.keyCode == 4) {
                if(SaveManager.firstOption) Assets.pauseSound.play(1);
				state = ScreenState.Paused;
				game.showBanner();
				return;
				}
			}

		len = touches.size();
        Graphics g = game.getGraphics();
		for(int i = 0; i < len; i++) {
			TouchEvent event = (TouchEvent) touches.get(i);
			// The first check keeps dir non-zero while a pad touch is held. It clears dir on a
			// release over the pad or on any touch outside both the pad and the fire box, so
			// firing while steering keeps the pad image pressed.
			if (hitRect(event, zoneX, zoneY, zoneW, zoneH)) {
				dir = directionAt(event.x, event.y);

				if (event.type == 1) {
					dir = 0;
					}
				}
			else if (!hitRect(event,g.getWidth()-5-buttonSize,g.getHeight()-buttonMargin-buttonSize,buttonSize+10,buttonSize+10)){
				dir = 0;
				}
			
			// The second pass over the same event turns the tank, fires, and keeps lastDir and
			// holdTimer in step with the touch.
			if(player.playerTanks[0] != null) {
				if (hitRect(event, zoneX, zoneY, zoneW, zoneH)) {
					dir = directionAt(event.x, event.y);

					if (event.type == 0) {
						if (SaveManager.fourthOption) game.vibrate2(50);
						}
					
					// a new direction turns the tank at once; holdTimer delays moving
					if (holdTimer < 0.1f && (player.playerFrozen==false) && (dir != lastDir)) {
						lastDir = dir;
						
						if (lastDir == 1) {
							player.playerTanks[0].direction=1;
							}
						
						else if (lastDir == 2) {
							player.playerTanks[0].direction=2;
							}
						
						else if (lastDir == 3) {
							player.playerTanks[0].direction=3;
							}
						
						else if (lastDir == 4) {
							player.playerTanks[0].direction=4;
							}
						lastDir = 0;
						holdTimer += deltaTime;
						}
					
					else lastDir = dir;
					
					// A release on the pad clears the whole hold, so the next press turns the tank
					// again before it moves.
					if (event.type == 1) {
						dir = 0;
						lastDir = 0;
						holdTimer = 0;
						}
					}
				
				if (hitRect(event, g.getWidth()-5-buttonSize, g.getHeight()-buttonMargin-buttonSize, buttonSize + 10, buttonSize + 10)) {
					if (event.type == 0) {
						
						if (SaveManager.fourthOption) game.vibrate2(50);
						firePressed = true;
						if (player.playerTanks[0] != null) {
							// Firing needs mode 0 and stage 0. While a spawn or explosion sequence
							// is running, a tap only vibrates and shows the pressed button.
							if (player.playerTanks[0].mode==0 && player.playerTanks[0].stage==0) {
								// A level 0 tank uses only slot 0, so it has one shell in flight
								// at a time. Higher levels take the first free of slots 0 and 1.
								// drawShells frees a slot once its shell's alive flag is true, so
								// this limit also depends on drawing.
								if (player.playerTanks[0].level == 0 && player.playerShells[0] == null) {
									player.playerShells[0] = new Shell(player.playerTanks[0].posX,player.playerTanks[0].posY,player.playerTanks[0].direction,0.75,player.playerTanks[0].level);
									if (SaveManager.firstOption) Assets.fireSound.play(1);
									}
								else if (player.playerTanks[0].level != 0) {
									for(int j = 0; j < 2; j++) {
										if(player.playerShells[j]==null) {
											player.playerShells[j] = new Shell(player.playerTanks[0].posX, player.playerTanks[0].posY, player.playerTanks[0].direction,0.75,player.playerTanks[0].level);
											if (SaveManager.firstOption) Assets.fireSound.play(1);
											break;
											}
										}
									}
								}
							}
						}
					}
				
				else {
					// Any touch outside the fire box clears lastDir, pad touches included. The
					// step after the loop sets lastDir from dir again, so this matters only while
					// holdTimer is settling.
					lastDir = 0;
					}
				
				// While the tank is in a non-zero mode and stage, the hold is dropped, so the tank
				// does not move when the sequence ends.
				if (player.playerTanks[0].mode != 0) {
					if (player.playerTanks[0].stage != 0) {
						lastDir = 0;
						holdTimer = 0;
						}
					}
				}
			else {
				lastDir = 0;
				holdTimer = 0;
				}
			
			// Matches the pause button drawn at (0, 24). The return skips BattleField.update, and
			// update then runs updatePaused on the same touch list.
			if (hitRect(event, 0, 24, 50, 50)) {
				if (event.type == 0) {
					if (SaveManager.firstOption) Assets.pauseSound.play(1);
					if (SaveManager.fourthOption) game.vibrate2(50);
					state = ScreenState.Paused;
					game.showBanner();
					return;
					}
				}
			}
		
		// With no hold under way (0), or once the hold reaches 0.05 seconds, the held pad
		// direction moves the tank; otherwise holdTimer keeps counting. At 60 frames a second, a
		// turn leaves 0.0167, the next frames raise it to about 0.033 and then 0.05, and on the
		// frame after that lastDir takes dir, unless a new pad event arrives first.
		if  (holdTimer == 0 || holdTimer >= 0.05f) lastDir = dir;
			
		else  holdTimer += deltaTime;
		
		// A frozen player is always passed direction 0.
		if (player.playerFrozen) lastDir = 0;
		
		player.update(deltaTime, lastDir, 0);
		
		// drawEffects sets gameOver when the base explosion ends. Clearing levelComplete keeps the
		// level-end branch below from also counting.
		if (player.gameOver) {
			game.showBanner();
			state = ScreenState.GameOver;
			player.levelComplete = false;
			gameOverTimer = 0;
			}
		
		// Once levelComplete is set, the timer adds up just over 2 seconds of updates before the
		// screen switches. NextLevelScreen receives this BattleField.
		if (player.levelComplete) {
			gameOverTimer += deltaTime;
			
			while (gameOverTimer > 2)	{
				gameOverTimer = 0;
				
				if (levelName==null) game.setScreen(new NextLevelScreen(game, levelNumber, player, useNamedLevels), false, false);
				else game.setScreen(new LoadLevelScreen(game, levelName, mapIndex), false, false);
				}
			
			return;
			}
		}
	
	/**
	 * Bounds are strict: a touch exactly on an edge misses, and a width or height of 0 never
	 * matches. For the pad at controlSize 0 this means 0 < x < 111 and 209 < y < 320.
	 */
	private boolean hitRect(TouchEvent event, int x, int y, int width, int height) {
		return event.x > x && event.x < x + width && event.y > y && event.y < y + height;
		}
	
	@Override
	public void update(float deltaTime) {
		List touches = game.getInput().getTouchEvents();
		if(state == ScreenState.Running) updateRunning(touches, deltaTime);
		if(state == ScreenState.Paused) updatePaused(touches);
		if(state == ScreenState.GameOver) updateGameOver(touches, deltaTime);
		}

	/**
	 * Waits until the label has stopped at 144 and more than 2 seconds have been counted, so the
	 * delay starts when the label settles. The timer grows only in drawGameOver, so the switch
	 * depends on present calls.
	 */
	private void updateGameOver(List touches, float deltaTime) {
		if (gameOverTimer > 2 && slideY == 144)	{
			gameOverTimer = 0;
			
			if (levelName==null) game.setScreen(new NextLevelScreen(game, levelNumber, player, useNamedLevels), false, false);
			else game.setScreen(new LoadLevelScreen(game, levelName, mapIndex), false, false);
			}
		}
	
	/**
	 * Draws the running frame and also steps the sound and blink timers, so their rate follows
	 * present calls rather than updates.
	 */
	private void drawRunning(float deltaTime) {
		Graphics g = game.getGraphics();
		g.drawPixmap(Assets.background, 0, 0);
        g.drawPixmap(Assets.pauseButton, 0, 24);
        drawTopBar();
		
		tickTimer += deltaTime;
		// tickTimer keeps growing while sound is off, so turning sound on plays the ambient sound
		// at once and then every 0.93 seconds.
		if (SaveManager.firstOption && SaveManager.secondOption) {
			while (tickTimer > 0.93f)	{
				tickTimer = 0;
		        Assets.ambientSound.play(1);
				}	
			}
		
		// The engine sound repeats every 0.165 seconds while leftDirection is non-zero. moveTimer
		// restarts at 0 when movement stops, so the next movement waits a full interval before the
		// sound plays.
		if (player.leftDirection != 0) {
			moveTimer += deltaTime;

			if(SaveManager.firstOption && SaveManager.thirdOption) {
				while (moveTimer > 0.165f)	{
					moveTimer = 0;
			        Assets.engineSound.play(1);
					}	
				}
			}
		
		else moveTimer = 0;
		
		toggleTimer += deltaTime;
		
		// Swaps the two water frames used by drawTile every half second.
		while (toggleTimer > 0.5f) {
			flashOn = !flashOn;
			toggleTimer = 0;
			}

		// drawPlayerTile uses this timer to swap the tread frame every 0.15 seconds of movement.
		pulseTimer += deltaTime;

		drawLevel(deltaTime);
		if (SaveManager.controlSize==2) g.drawPixmap(Assets.fireButtonLarge, g.getWidth()-70, g.getHeight()-85);
		else g.drawPixmap(Assets.fireButton, g.getWidth()-55, g.getHeight()-80);
		
		// The pad sheets hold a resting image at column 0 and a pressed image for each direction
		// at width times dir. For size 0, dir 3 takes the region at x 360.
		if (dir != 0) {
			if (SaveManager.controlSize==0) g.drawPixmapRegion(Assets.dpadSmall, -3, 321-120, 120 * dir, 0, 121, 126);
			else if (SaveManager.controlSize==1) g.drawPixmapRegion(Assets.dpadMedium, -3, 320-140, 144 * dir, 0, 145, 151);
			else if (SaveManager.controlSize==2) g.drawPixmapRegion(Assets.dpadLarge, -3, 320-163, 168 * dir, 0, 169, 176);
			}
		
		else {
			if (SaveManager.controlSize==0) g.drawPixmapRegion(Assets.dpadSmall, -3, 321-120, 0,0,120,125);
			else if (SaveManager.controlSize==1) g.drawPixmapRegion(Assets.dpadMedium, -3, 320-140, 0,0,144,150);
			else if (SaveManager.controlSize==2) g.drawPixmapRegion(Assets.dpadLarge, -3, 320-163, 0,0,168,175);
			}
		}
	
	/**
	 * Shows the pause image and the current sound-button state; the field is not drawn while
	 * paused.
	 */
	private void drawPaused() {
		Graphics g = game.getGraphics();
        g.drawPixmap(Assets.pauseScreen, 0,0);
        if(SaveManager.firstOption)	
        	g.drawPixmap(Assets.soundOn, 267, 160);
        else g.drawPixmap(Assets.soundOff, 267, 160);
		}
	
	
	/**
	 * Draws the field as the last update left it, since BattleField.update is no longer called,
	 * with the pad at rest. The label rises until it stops, and then gameOverTimer counts the
	 * seconds that updateGameOver waits for.
	 */
	private void drawGameOver(float deltaTime) {
		Graphics g = game.getGraphics();
        g.drawPixmap(Assets.background, 0, 0);
        g.drawPixmap(Assets.pauseButton, 0, 24);
        drawTopBar();
		drawLevel(deltaTime);
		if (SaveManager.controlSize==2) g.drawPixmap(Assets.fireButtonLarge, g.getWidth()-70, g.getHeight()-85);
		else g.drawPixmap(Assets.fireButton, g.getWidth()-55, g.getHeight()-80);
		
		if (SaveManager.controlSize==0) g.drawPixmapRegion(Assets.dpadSmall, -3, 321-120, 0,0,120,125);
		else if (SaveManager.controlSize==1) g.drawPixmapRegion(Assets.dpadMedium, -3, 320-140, 0,0,144,150);
		else if (SaveManager.controlSize==2) g.drawPixmapRegion(Assets.dpadLarge, -3, 320-163, 0,0,168,175);
		
		if (slideY > 144) slideY -= 4;
		else gameOverTimer += deltaTime;
		g.drawPixmap(Assets.gameOverLabel, 232, slideY);
		}

	/**
	 * Draws or retires the two player shell slots and the four enemy shell slots. While alive is
	 * false, the bullet sprite for the shell's direction is drawn. Once alive is true, unless
	 * variant is 8, an explosion is drawn for this one frame, a sound may play, and the slot is
	 * set to null, which frees it for firing.
	 */
	private void drawShells() {
		Graphics g = game.getGraphics();
		for(int j = 0; j < 2; j++) {
			if(player.playerShells[j] != null) {
				if (player.playerShells[j].direction == 1) {
					if (!player.playerShells[j].alive) {
						g.drawPixmap(Assets.bulletUp, 106 + (int) (player.playerShells[j].posX * 12), 4 + (int) (player.playerShells[j].posY * 12));
						}
					}
				
				else if (player.playerShells[j].direction == 2) {
					if (!player.playerShells[j].alive) {
						g.drawPixmap(Assets.bulletLeft, 108 + (int) (player.playerShells[j].posX * 12), 2 + (int) (player.playerShells[j].posY* 12));
						}
					}
				
				else if (player.playerShells[j].direction == 3) {
					if (!player.playerShells[j].alive) {
						g.drawPixmap(Assets.bulletDown, 106 + (int) (player.playerShells[j].posX * 12), 4 + (int) (player.playerShells[j].posY * 12));
						}
					}
				
				else if (player.playerShells[j].direction == 4) {
					if (!player.playerShells[j].alive) {
						g.drawPixmap(Assets.bulletRight, 108 + (int) (player.playerShells[j].posX * 12), 2 + (int) (player.playerShells[j].posY* 12));
						}
					}
				if (player.playerShells[j].alive && player.playerShells[j].variant!=8) {
					// The explosion sprite is placed 12 pixels up and left of the shell's cell
					// origin: 96 = 108 - 12 and -8 = 4 - 12.
					g.drawPixmap(Assets.bulletExplosion, 96 + (int) (player.playerShells[j].posX * 12),-8+(int) (player.playerShells[j].posY*12));
					if (SaveManager.firstOption) {
						if (player.playerShells[j].variant==1) Assets.hitSound.play(1);
						else if (player.playerShells[j].variant==2) Assets.steelHitSound.play(1);
						}
					player.playerShells[j] = null;
					}
			}
		}
		for(int m=0;m<4;m++){
			if(player.enemyShells[m]!=null){
				if (player.enemyShells[m].direction== 1) {
					if (!player.enemyShells[m].alive) {
						g.drawPixmap(Assets.bulletUp, 106 + (int) (player.enemyShells[m].posX * 12), 4 + (int) (player.enemyShells[m].posY * 12));
						}
					}
				
				else if (player.enemyShells[m].direction == 2) {
					if (!player.enemyShells[m].alive) {
						g.drawPixmap(Assets.bulletLeft, 108 + (int) (player.enemyShells[m].posX * 12), 2 + (int) (player.enemyShells[m].posY* 12));
					}
				}
				
				else if (player.enemyShells[m].direction == 3) {
					if (!player.enemyShells[m].alive) {
						g.drawPixmap(Assets.bulletDown, 106 + (int) (player.enemyShells[m].posX * 12), 4 + (int) (player.enemyShells[m].posY * 12));
					}
				}
				
				else if (player.enemyShells[m].direction == 4) {
					if (!player.enemyShells[m].alive) {
						g.drawPixmap(Assets.bulletRight, 108 + (int) (player.enemyShells[m].posX * 12), 2 + (int) (player.enemyShells[m].posY* 12));
					}
				}
				if (player.enemyShells[m].alive && player.enemyShells[m].variant!=8) {
					g.drawPixmap(Assets.bulletExplosion, 96 + (int) (player.enemyShells[m].posX * 12),-8+(int) (player.enemyShells[m].posY*12));
					// Enemy shell hits play a sound only for variant 5.
					if (SaveManager.firstOption && player.enemyShells[m].variant==5) Assets.hitSound.play(1);
					player.enemyShells[m]=null;
				}
			}
		}
		}
	
	/**
	 * The draw order sets the layering: tiles, enemies, the player with its shells, water
	 * highlights, enemy icons, the tree tiles again, explosions, popups, the level number, the
	 * HUD, and last the pressed fire button.
	 */
	private void drawLevel(float deltaTime) {
		Graphics g = game.getGraphics();
		for (int j = 0; j < 26; j++) {
			for	(int i = 0; i < 26;	i++) {					
				drawTile(player.tiles[j][i]);	
				}
			}
		drawEnemyTanks(deltaTime);
		// While the field is frozen, the player, and with it the shell drawing in drawPlayerTile,
		// appears only in every other 0.05-second phase. During the hidden phase shells are
		// neither drawn nor retired.
		if (player.playerFrozen==false) drawPlayerTile(deltaTime);
		else {
			if (overlayVisible) {
				drawPlayerTile(deltaTime);
				}
			
			overlayTimer += deltaTime;

			while (overlayTimer > 0.05f) {
				overlayTimer=0;
				overlayVisible = !overlayVisible;
				}
			}

		drawTileEffects();
		drawLives();

		// trees are drawn again so they cover the tanks
		for (int ilk=0; ilk<player.forestTiles.length; ilk++) {
			g.drawPixmap(Assets.trees, 108+(player.forestTiles[ilk].x * 12), 4+(player.forestTiles[ilk].y * 12));
			}
		drawEffects(deltaTime);
		drawMarkers(deltaTime);
		drawLevelNumber();
		drawHud();
		// firePressed is cleared after this one frame, so each fire tap shows the pressed button
		// once.
		if (firePressed) {
			if (SaveManager.controlSize==2) g.drawPixmap(Assets.fireButtonLargePressed, g.getWidth()-76, g.getHeight()-90);
			else g.drawPixmap(Assets.fireButtonPressed, g.getWidth()-59, g.getHeight()-85);
			firePressed=false;
			}
		}
	
	/**
	 * Draws the highlight over tanks whose canCrossWater flag is set. The player always uses
	 * column 0, and enemies use column 28 * highlightFrame.
	 */
	private void drawTileEffects() {
		Graphics g = game.getGraphics();
		if (player.playerTanks[0]!=null) {
			if (player.playerTanks[0].canCrossWater) {
				g.drawPixmapRegion(Assets.highlight, 106+(int)(12*player.playerTanks[0].posX), 2+(int)(12*player.playerTanks[0].posY), 0,0,29,29);
				}
			}
		for (int ilk=0; ilk<4; ilk++) {
			EnemyTank enemy = player.enemyTanks[ilk];
			if (enemy!=null) {
				if (enemy.canCrossWater) {
					g.drawPixmapRegion(Assets.highlight, 106+(int)(12*enemy.posX), 2+(int)(12*enemy.posY), 28 * enemy.highlightFrame, 0,29,29);
				}
			}
		}
	}
	
	/**
	 * Acts only at stage 0. While mode is non-zero the spawn sequence plays; otherwise the tank is
	 * drawn from its level's sheet and the shield is handled. The shell drawing at the end runs on
	 * every call, whatever the tank's state.
	 */
	private void drawPlayerTile(float deltaTime) {
		Graphics g = game.getGraphics();
		if (player.playerTanks[0] != null) {
			if (player.playerTanks[0].stage == 0) {
				if (player.leftDirection != 0) {

					// Movement flips the tread frame between 0 and 1 every 0.15 seconds of
					// pulseTimer.
					while (pulseTimer > 0.15f)	{
						pulseTimer = 0;

						if (player.playerTanks[0].frame == 1) {
							player.playerTanks[0].frame = 0;
							}
						else player.playerTanks[0].frame=1;
						}
					}

				if (player.playerTanks[0].mode != 0) {
					fireTimer += deltaTime;
					g.drawPixmapRegion(Assets.spawnEffect, 108+(int)(12*player.playerTanks[0].posX), 4+(int)(12*player.playerTanks[0].posY), 24 * (player.playerTanks[0].mode-1), 0,25,25);

					// The spawn sequence steps every 0.1 seconds through mode 1, 2 and 3, counting
					// wraps in shieldFrame. Starting from mode 1, the second wrap ends it after
					// six steps, about 0.6 seconds, and leaves shieldFrame at 0.
					while (fireTimer > 0.1f)	{
						fireTimer = 0;
						if (player.playerTanks[0].mode==3) {
							player.playerTanks[0].mode=1;
							shieldFrame++;
							}
						else player.playerTanks[0].mode++;
						if (shieldFrame==2) {
							player.playerTanks[0].mode=0;
							shieldFrame=0;
							}
						}
					}
				else {
					// Sheet rows by direction are 1 at y 0, 3 at 24, 2 at 48 and 4 at 72; the
					// column is the tread frame times 24.
					if (this.player.playerTanks[0].direction == 1) {
						g.drawPixmapRegion(Assets.tankFrames.get(this.player.playerTanks[0].level), 108+(int) (this.player.playerTanks[0].posX*12), 4+(int) (this.player.playerTanks[0].posY*12), this.player.playerTanks[0].frame*24, 0, 24, 24);
						}
					else if (this.player.playerTanks[0].direction == 3) {
						g.drawPixmapRegion(Assets.tankFrames.get(this.player.playerTanks[0].level), 108+(int) (this.player.playerTanks[0].posX*12), 4+(int) (this.player.playerTanks[0].posY*12), this.player.playerTanks[0].frame*24, 24, 24, 24);
						}
					else if (this.player.playerTanks[0].direction == 2) {
						g.drawPixmapRegion(Assets.tankFrames.get(this.player.playerTanks[0].level), 108+(int) (this.player.playerTanks[0].posX*12), 4+(int) (this.player.playerTanks[0].posY*12), this.player.playerTanks[0].frame*24, 48, 24, 24);
						}
					else if (this.player.playerTanks[0].direction == 4) {
						g.drawPixmapRegion(Assets.tankFrames.get(this.player.playerTanks[0].level), 108+(int) (this.player.playerTanks[0].posX*12), 4+(int) (this.player.playerTanks[0].posY*12), this.player.playerTanks[0].frame*24, 72, 24, 24);
						}
					drawHoldEffect(deltaTime);
					}
				}
			}
			drawShells();
		}
	
	/**
	 * Draws one icon per remaining enemy, three to a row and 16 pixels apart, starting at (426,
	 * 4). Multiples of 3 are pulled back onto the previous row: i = 3 goes to (458, 4), and i = 4
	 * starts row two at (426, 20). With 25 icons there are nine rows, ending at y 132, above the
	 * player label at 150.
	 */
	private void drawLives() {
		Graphics g = game.getGraphics();
		int lives = player.enemiesRemaining;
		for (int i=1; i<=lives; i++) {
			int rem = i/3;
			int inv = i%3;
			
			if (inv==0) {
				rem -=1;
				inv=3;
				}
			g.drawPixmap(Assets.enemyIcon, 426+((inv-1)*16), 4+(rem*16));
			}
		}
	
	/**
	 * Steps two shared animations before drawing. animFrame toggles every 0.15 seconds unless
	 * enemies are frozen, and animTimer gates a frameIndex swap for all enemies at once.
	 */
	private void drawEnemyTanks(float deltaTime) {
		Graphics g = game.getGraphics();
		animTimer += deltaTime;
		if (player.enemiesFrozen==false) {
			frameTimer += deltaTime;
			while (frameTimer > 0.15f) {
				frameTimer = 0;
				if (animFrame==0) animFrame = 1;
				else animFrame = 0;
				}
			}
		
		for (int ilk=0; ilk<4; ilk++) {
			EnemyTank enemy = player.enemyTanks[ilk];
			if (enemy!=null) {
				// Runs the same spawn cycle as the player's: spawning goes 1, 2, 3 every 0.1
				// seconds, and the second wrap back to 1 clears it and resets spawnLoops.
				// drawEffects later uses enemy.timer again for the destruction steps.
				if (enemy.spawning != 0) {
					g.drawPixmapRegion(Assets.spawnEffect, 108+(int)(12*enemy.posX), 4+(int)(12*enemy.posY), 24 * (enemy.spawning-1), 0, 25, 25);
					enemy.timer += deltaTime;
					while (enemy.timer > 0.1f)	{
						enemy.timer = 0;
						if (enemy.spawning==3) {
							enemy.spawning=1;
							enemy.spawnLoops++;
							}
						else enemy.spawning++;
						if (enemy.spawnLoops==2) {
							enemy.spawning=0;
							enemy.spawnLoops=0;
							}
						}
			
					}
				else if (enemy.destroyed==0) {	
					double offsetX = enemy.posX;
					double offsetY = enemy.posY;
					Pixmap eImg = null;
					// tier picks the sprite list, and frameIndex picks the entry within it.
					if (enemy.tier==0) {
						eImg = Assets.enemyTankFrames.get(enemy.frameIndex);
						}
					else if (enemy.tier==1) {
						eImg = Assets.enemyTopRowFrames.get(enemy.frameIndex);
						}
					else if (enemy.tier==2) {
						eImg = Assets.enemyBottomRowFrames.get(enemy.frameIndex);
						}
					else if (enemy.tier==3) {
						eImg = Assets.altEnemyTopRowFrames.get(enemy.frameIndex);
						}
					else if (enemy.tier==4) {	
						eImg = Assets.altEnemyMiddleRowFrames.get(enemy.frameIndex);
						}
					
					if (enemy.direction==1) {
						g.drawPixmapRegion(eImg, 108+(int)(offsetX * 12), 4+(int)(offsetY * 12), animFrame * 24, 0, 24, 24);
						}
					else if (enemy.direction==3) {
						g.drawPixmapRegion(eImg, 108+(int)(offsetX * 12), 4+(int)(offsetY * 12), animFrame*24, 24, 24, 24);
						}
					else if (enemy.direction==2) {
						g.drawPixmapRegion(eImg, 108+(int)(offsetX * 12), 4+(int)(offsetY * 12), animFrame*24, 48, 24, 24);
						}
					else if (enemy.direction==4) {
						g.drawPixmapRegion(eImg, 108+(int)(offsetX * 12), 4+(int)(offsetY * 12), animFrame*24, 72, 24, 24);
						}
					
					// Every enemy drawn on a tick frame toggles frameIndex between 0 and its
					// carrier value, and animTimer is reset after the loop. Enemies that are
					// spawning or destroyed keep their frameIndex.
					if (animTimer > 0.05f) {
						if (enemy.frameIndex==0) enemy.frameIndex=enemy.carrier;
						else enemy.frameIndex=0;
						}
					}
				}
			}
		if (animTimer > 0.05f) animTimer = 0;
		}
	
	/**
	 * Shows the first tank's health as one digit, taking the 16-pixel column at health * 16 of the
	 * digits sheet.
	 */
	private void drawHud() {
		Graphics g = game.getGraphics();
		g.drawPixmap(Assets.playerLabel, 442, 150);
		g.drawPixmap(Assets.livesIcon, 442, 166);
		if (player.playerTanks[0]!=null) {
			g.drawPixmapRegion(Assets.digits,458, 166, 16 * player.playerTanks[0].health, 0, 16, 16);
			}
		}
	
	/**
	 * While shield is non-zero, the effect alternates columns 0 and 1 every 0.05 seconds. Once
	 * shieldTimer passes the tank's shieldDuration, the shield and its frame are cleared. The
	 * timer counts only frames in which this method runs, so a hidden, frozen player's shield does
	 * not run down.
	 */
	private void drawHoldEffect(float deltaTime) {
		if (player.playerTanks[0] != null) {
			if (player.playerTanks[0].stage == 0) {
				if (player.playerTanks[0].shield != 0) {
					game.getGraphics().drawPixmapRegion(Assets.shieldEffect, 108+(int)(12*player.playerTanks[0].posX), 4+(int)(12*player.playerTanks[0].posY), 24 * shieldFrame, 0, 25, 25);
					fireTimer += deltaTime;
					shieldTimer += deltaTime;
					while (fireTimer > 0.05f) {
						fireTimer = 0;
						if (shieldFrame==1) {
							shieldFrame = 0;
							}
						else shieldFrame++;
						}
					while (shieldTimer > player.playerTanks[0].shieldDuration) {
						shieldTimer = 0;
						player.playerTanks[0].shield = 0;
						shieldFrame = 0;
						}
					}
				}
				
			else return;
			}
		}
	
	/**
	 * Draws levelNumber with 16-pixel digits. A single digit gets a leading 0, so level 7 uses
	 * columns 0 and 112. Two digits fill x 70 and 86, and three digits add x 54 on the left. Four
	 * or more digits draw only the flag.
	 */
	private void drawLevelNumber() {
		Graphics g = game.getGraphics();
		String levelNumber = "" + this.levelNumber;
		g.drawPixmap(Assets.levelFlag, 70, 28);
		if (levelNumber.length() == 1) {
			g.drawPixmapRegion(Assets.digits, 70, 60, 0, 0, 16, 16);
			g.drawPixmapRegion(Assets.digits, 86, 60, 16 * (levelNumber.charAt(0)  - '0'), 0, 16, 16);
			}
		else if (levelNumber.length() == 2) {
			g.drawPixmapRegion(Assets.digits, 70, 60, 16 * (levelNumber.charAt(0)  - '0'), 0, 16, 16);
			g.drawPixmapRegion(Assets.digits, 86, 60, 16 * (levelNumber.charAt(1)  - '0'), 0, 16, 16);
			}
		else if (levelNumber.length() == 3) {
			g.drawPixmapRegion(Assets.digits, 54, 60, 16 * (levelNumber.charAt(0)  - '0'), 0, 16, 16);
			g.drawPixmapRegion(Assets.digits, 70, 60, 16 * (levelNumber.charAt(1)  - '0'), 0, 16, 16);
			g.drawPixmapRegion(Assets.digits, 86, 60, 16 * (levelNumber.charAt(2)  - '0'), 0, 16, 16);
			}
		}
	
	/**
	 * Every 0.3 seconds subLevel is set to 3, and each frame draws the popup for marker.level and
	 * counts down, so the popup shows for three frames in each 0.3 seconds. The marker's time and
	 * score fields are used as the cell x and y.
	 */
	private void drawMarkers(float deltaTime) {
		Graphics g = game.getGraphics();
		ScoreRecord marker = player.pendingPowerUp;
		if (marker != null) {
			marker.bonus += deltaTime;
			while (marker.bonus > 0.3f) {
				marker.bonus = 0;
				marker.subLevel = 3;
				}
			if (marker.subLevel > 0) {
				Pixmap markerImage = null;
				if (marker.level==0) markerImage = Assets.popupLevel0;
				else if (marker.level==1) markerImage = Assets.popupLevel1;
				else if (marker.level==2) markerImage = Assets.popupLevel2;
				else if (marker.level==3) markerImage = Assets.popupLevel3;
				else if (marker.level==4) markerImage = Assets.popupLevel4;
				else if (marker.level==5) markerImage = Assets.popupLevel5;
				else if (marker.level==6) markerImage = Assets.popupLevel6;
				else if (marker.level==7) markerImage = Assets.popupLevel7;
				g.drawPixmap(markerImage, 108 + (int)(marker.time * 12), 4 + (int)(marker.score * 12));
				marker.subLevel--;
				}
			}
		// player.explosion shows column 96 of scoreIcons until more than 0.1 seconds have been
		// added to its bonus field, and is then dropped.
		if (player.explosion != null) {
			g.drawPixmapRegion(Assets.scoreIcons, 108 + (int)(player.explosion.time * 12), 4 + (int)(player.explosion.score * 12), 96, 0, 24, 24);
			player.explosion.bonus += deltaTime;
			if (player.explosion.bonus > 0.1f) {
				player.explosion = null;
				}
			}
		}
	
	/**
	 * The difficulty picks a 97-pixel column of the mode banner, so difficulty 2 shows the region
	 * starting at x 194.
	 */
	private void drawTopBar() {
		Graphics g = game.getGraphics();
		int mode = player.difficulty;
		g.drawPixmapRegion(Assets.modeBanner, 6, 4, mode * 97, 0, 97, 16);
		}
	
	/**
	 * Advances three destruction sequences, each one step per 0.03 seconds of drawing: the
	 * player's stage, each enemy's destroyed count and the field's baseDestroyed.
	 */
	private void drawEffects(float deltaTime) {
		Graphics g = game.getGraphics();
		if (player.playerTanks[0] != null) {
			// Stages 1 to 6 draw explosion columns 0 to 240 in 48-pixel steps. Stage 7 draws
			// nothing, and its next step runs respawnPlayer(0). The vibration fires on every frame
			// spent at stage 1.
			if (player.playerTanks[0].stage != 0) {
				if (player.playerTanks[0].stage == 1 && SaveManager.fourthOption) game.vibrate2(300);
				if (player.playerTanks[0].stage != 7) {
					g.drawPixmapRegion(Assets.explosion, 96 + (int)(player.playerTanks[0].posX * 12), -8 + (int)(player.playerTanks[0].posY * 12), 48 * (player.playerTanks[0].stage - 1), 0, 48, 48);
					}
				player.playerTanks[0].explosionTimer += deltaTime;
				while (player.playerTanks[0].explosionTimer > 0.03f) {
					player.playerTanks[0].explosionTimer = 0;
					if (player.playerTanks[0].stage == 7) {
						player.respawnPlayer(0);
						}
					else player.playerTanks[0].stage++;
					}
				}
			}
		for (int i = 0; i < 4; i++) {
			EnemyTank enemy = player.enemyTanks[i];
			if (enemy != null) {
				// destroyed values 1 to 5 draw the explosion, and 6 to 8 draw the tier's score
				// icon at 16 + 92 = 108, the same origin as a tank. The step after 8 empties the
				// slot, so an enemy starting at 1 takes 8 steps, about 0.24 seconds, from hit to
				// removal.
				if (enemy.destroyed != 0) {
					if (enemy.destroyed < 6) {
						g.drawPixmapRegion(Assets.explosion, 96 + (int)(enemy.posX * 12), -8 + (int)(enemy.posY * 12), 48 * (enemy.destroyed - 1), 0, 48, 48);
						}
					else {
						g.drawPixmapRegion(Assets.scoreIcons, 16 + 92 + (int)(enemy.posX * 12), 4 + (int)(enemy.posY * 12), 24 * enemy.tier, 0, 24, 24);
						}
					
					enemy.timer += deltaTime;
					while (enemy.timer > 0.03f) {
						enemy.timer = 0;
						
						if (enemy.destroyed == 8) {
							player.enemyTanks[i] = null;
							}
						
						else enemy.destroyed++;
						}
					}
				}
			}
		// The vibration repeats on every frame of the base explosion. Its step after 7 sets
		// gameOver, which updateRunning turns into the GameOver state.
		if (player.baseDestroyed != 0) {
			if (SaveManager.fourthOption) game.vibrate2(300);
			if (player.baseDestroyed != 7) {
				g.drawPixmapRegion(Assets.explosion, 96 + player.base.x * 12, -8 + player.base.y * 12, 48 * (player.baseDestroyed - 1), 0, 48, 48);
				}
			player.elapsedTime += deltaTime;
			while (player.elapsedTime > 0.03f) {
				player.elapsedTime = 0;
				if (player.baseDestroyed == 7) {
					player.baseDestroyed = 0;
					player.gameOver = true;
					player.levelComplete = false;
					}
				else player.baseDestroyed++;
				}
			}
		}
	
	@Override
	public void pause() {
		if(state == ScreenState.Running) state = ScreenState.Paused;
		if(state == ScreenState.Paused && (levelName==null || levelName=="")) SaveManager.saveSettings(game.getFileIO());
		}

	@Override
	public void resume() {
		}
	
	@Override
	public void present(float deltaTime) {
		if(state == ScreenState.Running) drawRunning(deltaTime);
		if(state == ScreenState.Paused) drawPaused();
		if(state == ScreenState.GameOver) drawGameOver(deltaTime);
		}
	
	@Override
	public void dispose() {
		}
	
	// Builds the 26x26 tile grid from one digit per tile and draws it
	public void loadMap(String mapData) {
		// mapData needs at least 676 decimal digit characters, read row by row. A shorter string
		// or a non-digit character throws from charAt or parseInt. The method also draws the
		// background, controls and tiles at once, before the first present call.
		Graphics graphics = this.game.getGraphics();
		
		String map = mapData;
		Tile[][] mapTile = new Tile[26][26];
		int index = 0;
		int pos = 0;
		int lvl = 0;
		int val = 0;
		int key = 0;
		graphics.drawPixmap(Assets.background, 0, 0);
		if (SaveManager.controlSize==0) {
			graphics.drawPixmap(Assets.fireButton, graphics.getWidth()-5-49, graphics.getHeight()-30-49);
			graphics.drawPixmapRegion(Assets.dpadSmall, -3, 201, 0,0,120,125);
			}
		else if (SaveManager.controlSize==1) {
			graphics.drawPixmap(Assets.fireButton, graphics.getWidth()-5-49, graphics.getHeight()-30-49);
			graphics.drawPixmapRegion(Assets.dpadMedium, -3, 180, 0,0,144,150);
			}
		else if (SaveManager.controlSize==2) {
			graphics.drawPixmap(Assets.fireButtonLarge, graphics.getWidth()-5-64, graphics.getHeight()-20-64);
			graphics.drawPixmapRegion(Assets.dpadLarge, -3, 157, 0,0,168,175);
			}
		for (int ilk = 0; ilk < 26; ilk++) {
			for (int hmk = 0; hmk < 26; hmk++) {
				// Tile takes the column and then the row, while the grid is indexed [row][column];
				// drawLevel walks it in the same order.
				mapTile[ilk][hmk] = new Tile(hmk,ilk,Integer.parseInt(""+map.charAt(index)));
				index++;
				Tile newTile = mapTile[ilk][hmk];
				// The first type 9 tile in row order becomes player.base, unless the field already
				// has a base.
				if (newTile.type == 9 && player.base == null) {
					player.base = newTile;
					}
				drawTile(newTile);
				// The first pass counts type 4, 2 and 3 tiles so the three arrays below are sized
				// exactly. lvl, val and key are then reused as fill indices in the second pass.
				if (newTile.type == 4) {
					lvl++;
					}
				else if (newTile.type == 2) {
					val++;
					}
				else if (newTile.type == 3) {
					key++;
					}
				}
			}
		player.tiles = mapTile;
		player.waterTiles = new Tile[key];
		player.forestTiles = new Tile[val];
		player.iceTiles = new Tile[lvl];
		key = 0;
		val = 0;
		lvl = 0;
		for (int ihk = 0; ihk < 26; ihk++) {
			for (int kuk = 0; kuk < 26; kuk++) {
				Tile td = mapTile[ihk][kuk];
				if (td.type == 3) {
					player.waterTiles[key] = td;
					key++;
					}
				else if (td.type == 2) {
					player.forestTiles[val] = td;
					val++;
					}
				else if (td.type == 4) {
					player.iceTiles[lvl] = td;
					lvl++;
					}
				}
			}
		// Draws the player's tank, from column 0 and row 0 of its level's sheet, on top of the
		// freshly drawn map.
		graphics.drawPixmapRegion(Assets.tankFrames.get(this.player.playerTanks[0].level), (int)(108+12*this.player.playerTanks[0].posX), (int) (4+12*this.player.playerTanks[0].posY), 0,0,24,24);
		}
	}
