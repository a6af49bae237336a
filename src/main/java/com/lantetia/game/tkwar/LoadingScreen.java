/*
 * Loads every image and sound the game uses into static fields of Assets in one synchronous pass,
 * then reads the bundled map files and the saved settings and map through SaveManager, and finally
 * switches to MenuScreen2. All the work happens inside update, and update never reads deltaTime.
 * The switch to the menu is the last step, so any screen built afterwards finds Assets and the
 * SaveManager state already filled. The images use three formats: ARGB4444 and RGB565 both take 16
 * bits per pixel, but only ARGB4444 keeps an alpha channel, and ARGB8888 keeps full 8-bit channels
 * at twice the memory.
 */
package com.lantetia.game.tkwar;

import java.io.IOException;

import com.lantetia.game.framework.FileIO;
import com.lantetia.game.framework.Game;
import com.lantetia.game.framework.Graphics;
import com.lantetia.game.framework.Pixmap;
import com.lantetia.game.framework.PixmapFormat;
import com.lantetia.game.framework.Screen;

/**
 * A screen that never draws anything and exists only to fill the shared asset state before the
 * menu appears.
 */
public class LoadingScreen extends Screen {

	public LoadingScreen(Game game) {
		super(game);
	}

	/**
	 * Loads images first, then sounds, then map text, then saved data, and finishes with the
	 * screen switch; a later step may use an earlier one, as the start sound at the end shows.
	 */
	@Override
	public void update(float deltaTime) {
		// Fetched once for the image calls and the map loop; the SaveManager calls below ask game
		// for its FileIO again.
		Graphics g = game.getGraphics();
		FileIO fileIO = game.getFileIO();

		// Images that need transparency, such as sprites, buttons and overlays, use ARGB4444 so
		// their alpha survives at 16 bits per pixel.
		Assets.spriteMessenger = g.newPixmap("messenger.png", PixmapFormat.ARGB4444);
		Assets.spriteStage = g.newPixmap("stage.png", PixmapFormat.ARGB4444);
		// Opaque full-screen images use RGB565, which has no alpha channel and costs the same 16
		// bits per pixel as ARGB4444.
		Assets.spriteBackground = g.newPixmap("background.png", PixmapFormat.RGB565);
		Assets.spriteBackground2 = g.newPixmap("background_2.png", PixmapFormat.RGB565);
		Assets.spriteBackground3 = g.newPixmap("background_3.png", PixmapFormat.RGB565);
		Assets.spriteLogo = g.newPixmap("logo.png", PixmapFormat.ARGB4444);
		Assets.spriteLock = g.newPixmap("lock.png", PixmapFormat.ARGB4444);
		// An asset's file name and the Assets field it fills do not always match; the field is
		// what gets stored, so when replacing an image keep the field and change only the file
		// string.
		Assets.highlight = g.newPixmap("ship.png", PixmapFormat.ARGB4444);
		Assets.spriteMainMenu = g.newPixmap("mainmenu.png", PixmapFormat.ARGB4444);
		Assets.background = g.newPixmap("gamescreen.png", PixmapFormat.RGB565);
		Assets.pauseScreen = g.newPixmap("pausescreen.png", PixmapFormat.ARGB4444);
		Assets.spriteStatisticScreen = g.newPixmap("statisticscreen.png", PixmapFormat.RGB565);
		Assets.spriteStatisticMultiScreen = g.newPixmap("statisticmultiscreen.png", PixmapFormat.RGB565);
		Assets.spriteSettingScreen = g.newPixmap("settingscreen.png", PixmapFormat.RGB565);
		Assets.resultBackground = g.newPixmap("highscorescreen.png", PixmapFormat.RGB565);
		Assets.spriteAboutScreen = g.newPixmap("aboutscreen.png", PixmapFormat.RGB565);
		Assets.spriteOkScreen = g.newPixmap("okscreen.png", PixmapFormat.RGB565);
		Assets.soundOn = g.newPixmap("sound_on.png", PixmapFormat.ARGB4444);
		Assets.soundOff = g.newPixmap("sound_off.png", PixmapFormat.ARGB4444);
		Assets.spawnEffect = g.newPixmap("appear.png", PixmapFormat.ARGB4444);
		Assets.shieldEffect = g.newPixmap("protect.png", PixmapFormat.ARGB4444);
		Assets.brickPiece = g.newPixmap("brick1.png", PixmapFormat.ARGB4444);
		Assets.brickPieceAlt = g.newPixmap("brick2.png", PixmapFormat.ARGB4444);
		Assets.trees = g.newPixmap("grass.png", PixmapFormat.ARGB4444);
		Assets.ice = g.newPixmap("sand.png", PixmapFormat.ARGB4444);
		Assets.steel = g.newPixmap("stone.png", PixmapFormat.ARGB4444);
		Assets.waterFrame = g.newPixmap("water1.png", PixmapFormat.ARGB4444);
		Assets.waterFrameAlt = g.newPixmap("water2.png", PixmapFormat.ARGB4444);
		Assets.spriteSaveButton = g.newPixmap("btn_save.png", PixmapFormat.ARGB4444);
		Assets.backButton = g.newPixmap("back.png", PixmapFormat.ARGB4444);
		Assets.spriteNext = g.newPixmap("next.png", PixmapFormat.ARGB4444);
		Assets.backButtonSheet = g.newPixmap("home.png", PixmapFormat.ARGB4444);
		Assets.pauseButton = g.newPixmap("btn_pause.png", PixmapFormat.ARGB4444);
		Assets.spriteBluetoothButton = g.newPixmap("btn_bluetooth.png", PixmapFormat.ARGB4444);
		Assets.spriteMultiStart = g.newPixmap("multi_start.png", PixmapFormat.ARGB4444);
		Assets.base = g.newPixmap("boss.png", PixmapFormat.ARGB4444);

		// Pressed and unpressed button images are separate pixmaps, so each state must be loaded
		// here for the other to have a partner.
		Assets.fireButtonPressed = g.newPixmap("buttonfire_click.png", PixmapFormat.ARGB4444);

		Assets.touchLeft = g.newPixmap("btn_nb_clicked.png", PixmapFormat.ARGB4444);
		Assets.touchRight = g.newPixmap("btn_proversion_clicked.png", PixmapFormat.ARGB4444);
		Assets.spriteSaveButtonClick = g.newPixmap("btn_save_clicked.png", PixmapFormat.ARGB4444);
		Assets.spriteResetButtonClick = g.newPixmap("btn_reset_clicked.png", PixmapFormat.ARGB4444);
		Assets.spriteSstButtonClick = g.newPixmap("btn_sst_clicked.png", PixmapFormat.ARGB4444);
		Assets.spriteAboutButtonClick = g.newPixmap("btn_about_clicked.png", PixmapFormat.ARGB4444);
		Assets.fireButton = g.newPixmap("buttonfire.png", PixmapFormat.ARGB4444);

		Assets.dpadMedium = g.newPixmap("navigate.png", PixmapFormat.ARGB4444);
		Assets.dpadLarge = g.newPixmap("navigate_b.png", PixmapFormat.ARGB4444);
		Assets.dpadSmall = g.newPixmap("navigate_s.png", PixmapFormat.ARGB4444);

		Assets.spriteChecked = g.newPixmap("checked.png", PixmapFormat.ARGB4444);
		Assets.spriteNewHighscore = g.newPixmap("new_hscore.png", PixmapFormat.ARGB4444);

		Assets.spriteSelectLevel = g.newPixmap("select_level.png", PixmapFormat.ARGB4444);
		Assets.spriteSelectSize = g.newPixmap("select_size.png", PixmapFormat.ARGB4444);
		Assets.spriteLevelControlClick = g.newPixmap("lvl_ctl_clicked.png", PixmapFormat.ARGB4444);

		Assets.fireButtonLarge = g.newPixmap("fire_b.png", PixmapFormat.ARGB4444);
		Assets.fireButtonLargePressed = g.newPixmap("fired_b.png", PixmapFormat.ARGB4444);

		Assets.spriteMenuStart = g.newPixmap("menustart.png", PixmapFormat.ARGB4444);
		Assets.tab1Page1Background = g.newPixmap("help_1_1.png", PixmapFormat.ARGB4444);
		Assets.tab1Page2Background = g.newPixmap("help_1_2.png", PixmapFormat.ARGB4444);
		Assets.tab2Page1Background = g.newPixmap("help_2_1.png", PixmapFormat.ARGB4444);
		Assets.tab2Page2Background = g.newPixmap("help_2_2.png", PixmapFormat.ARGB4444);
		Assets.tab3Stage1Background = g.newPixmap("help_3_1.png", PixmapFormat.ARGB4444);
		Assets.tab3Stage2Background = g.newPixmap("help_3_2.png", PixmapFormat.ARGB4444);
		Assets.tab3Stage3Background = g.newPixmap("help_3_3.png", PixmapFormat.ARGB4444);
		Assets.tab3Stage4Background = g.newPixmap("help_3_4.png", PixmapFormat.ARGB4444);
		Assets.tab4Background = g.newPixmap("help_4.png", PixmapFormat.ARGB4444);
		Assets.tab5Page1Background = g.newPixmap("help_5_1.png", PixmapFormat.ARGB4444);
		Assets.tab5Page2Background = g.newPixmap("help_5_2.png", PixmapFormat.ARGB4444);
		Assets.tab6Background = g.newPixmap("help_6.png", PixmapFormat.ARGB4444);
		Assets.arrowButtons = g.newPixmap("home_help.png", PixmapFormat.ARGB4444);

		Assets.spriteVisible = g.newPixmap("visiable.png", PixmapFormat.ARGB4444);
		Assets.spriteVisibleClick = g.newPixmap("visiable_click.png", PixmapFormat.ARGB4444);

		Assets.spriteBluetooth1 = g.newPixmap("bluetooth1.png", PixmapFormat.ARGB4444);
		Assets.spriteBluetooth2 = g.newPixmap("bluetooth2.png", PixmapFormat.ARGB4444);

		// These two screen images, and btn_ldb.png below, use ARGB8888, which doubles the memory
		// per pixel compared with the 16-bit formats.
		Assets.spriteShareScreen = g.newPixmap("sharescreen.png", PixmapFormat.ARGB8888);
		Assets.spriteGetMapScreen = g.newPixmap("get_map_screen.png", PixmapFormat.ARGB8888);

		Assets.spriteShareButton = g.newPixmap("btn_share.png", PixmapFormat.ARGB4444);
		Assets.rightButtonSheet = g.newPixmap("btn_ldb.png", PixmapFormat.ARGB8888);
		Assets.spriteMoreButton = g.newPixmap("btn_more.png", PixmapFormat.ARGB4444);

		// One local is reused for every frame, and each frame is stored only through the list it
		// is added to.
		Pixmap sprite;
		// Frame file names come from the loop index, so i from 0 to 2 loads tank_T1_0.png,
		// tank_T1_1.png and tank_T1_2.png. Because add appends, list position i matches file
		// suffix i only when the list was empty before this call.
		for (int i = 0; i < 3; ++i) {
			sprite = g.newPixmap("tank_T1_" + i + ".png", PixmapFormat.ARGB4444);
			Assets.tankFrames.add(sprite);
		}
		for (int i = 0; i < 3; ++i) {
			sprite = g.newPixmap("tank_T2_" + i + ".png", PixmapFormat.ARGB4444);
			Assets.secondPlayerTankFrames.add(sprite);
		}
		// Each enemy list gets four frames, numbered 0 to 3, while the two player lists above get
		// three.
		for (int i = 0; i < 4; ++i) {
			sprite = g.newPixmap("enemy_1_" + i + ".png", PixmapFormat.ARGB4444);
			Assets.enemyTankFrames.add(sprite);
		}
		for (int i = 0; i < 4; ++i) {
			sprite = g.newPixmap("enemy_2_" + i + ".png", PixmapFormat.ARGB4444);
			Assets.enemyTopRowFrames.add(sprite);
		}
		for (int i = 0; i < 4; ++i) {
			sprite = g.newPixmap("enemy_3_" + i + ".png", PixmapFormat.ARGB4444);
			Assets.enemyBottomRowFrames.add(sprite);
		}
		for (int i = 0; i < 4; ++i) {
			sprite = g.newPixmap("enemy_4_" + i + ".png", PixmapFormat.ARGB4444);
			Assets.altEnemyTopRowFrames.add(sprite);
		}
		for (int i = 0; i < 4; ++i) {
			sprite = g.newPixmap("enemy_5_" + i + ".png", PixmapFormat.ARGB4444);
			Assets.altEnemyMiddleRowFrames.add(sprite);
		}
		
		Assets.gameOverLabel = g.newPixmap("gameover.png", PixmapFormat.ARGB4444);
		Assets.spriteBlack = g.newPixmap("black.png", PixmapFormat.ARGB4444);
		Assets.bulletUp = g.newPixmap("bullet_u.png", PixmapFormat.ARGB4444);
		Assets.bulletDown = g.newPixmap("bullet_d.png", PixmapFormat.ARGB4444);
		Assets.bulletRight = g.newPixmap("bullet_r.png", PixmapFormat.ARGB4444);
		Assets.bulletLeft = g.newPixmap("bullet_l.png", PixmapFormat.ARGB4444);
		Assets.explosion = g.newPixmap("buzz_as2.png", PixmapFormat.ARGB4444);
		Assets.bulletExplosion = g.newPixmap("buzz_tb.png", PixmapFormat.ARGB4444);
		Assets.spriteChoiceMapScreen = g.newPixmap("choicemapscreen.png", PixmapFormat.ARGB4444);
		Assets.digits = g.newPixmap("number_black.png", PixmapFormat.ARGB4444);
		Assets.digitSheet = g.newPixmap("number_white.png", PixmapFormat.ARGB4444);
		Assets.spriteNumberYellow = g.newPixmap("number_yellow.png", PixmapFormat.ARGB4444);
		Assets.modeBanner = g.newPixmap("level_game.png", PixmapFormat.ARGB4444);
		Assets.scoreIcons = g.newPixmap("score_all.png", PixmapFormat.ARGB4444);
		Assets.levelFlag = g.newPixmap("maplevel.png", PixmapFormat.ARGB4444);
		Assets.playerLabel = g.newPixmap("ip.png", PixmapFormat.ARGB4444);
		Assets.livesIcon = g.newPixmap("life.png", PixmapFormat.ARGB4444);
		Assets.spriteLifeMulti = g.newPixmap("life_multi.png", PixmapFormat.ARGB4444);
		Assets.enemyIcon = g.newPixmap("enemy.png", PixmapFormat.ARGB4444);
		// The statements are not in popupLevel index order; each field's own number decides its
		// image, so popupLevel0 gets bonus_helmet.png and popupLevel7 gets bonus_tank.png.
		Assets.popupLevel4 = g.newPixmap("bonus_bomb.png", PixmapFormat.ARGB4444);
		Assets.popupLevel3 = g.newPixmap("bonus_clock.png", PixmapFormat.ARGB4444);
		Assets.popupLevel0 = g.newPixmap("bonus_helmet.png", PixmapFormat.ARGB4444);
		Assets.popupLevel5 = g.newPixmap("bonus_pistol.png", PixmapFormat.ARGB4444);
		Assets.popupLevel6 = g.newPixmap("bonus_ship.png", PixmapFormat.ARGB4444);
		Assets.popupLevel2 = g.newPixmap("bonus_spade.png", PixmapFormat.ARGB4444);
		Assets.popupLevel1 = g.newPixmap("bonus_star.png", PixmapFormat.ARGB4444);
		Assets.popupLevel7 = g.newPixmap("bonus_tank.png", PixmapFormat.ARGB4444);
		Assets.spriteBonusScore1 = g.newPixmap("bonus_score1.png", PixmapFormat.ARGB4444);
		Assets.spriteBonusScore2 = g.newPixmap("bonus_score2.png", PixmapFormat.ARGB4444);
		
		Assets.spriteConClick = g.newPixmap("con_click.png", PixmapFormat.ARGB4444);
		Assets.spriteConstruction = g.newPixmap("construction_screen.png", PixmapFormat.ARGB4444);
		
		Assets.spriteAssetClick = g.newPixmap("asset_click.png", PixmapFormat.ARGB4444);
		Assets.spriteCaro = g.newPixmap("caro.png", PixmapFormat.ARGB4444);
		
		Assets.spriteConBack = g.newPixmap("conback.png", PixmapFormat.ARGB4444);
		
		Assets.spriteAreYouSure = g.newPixmap("areyousure.png", PixmapFormat.ARGB4444);
		
		Assets.spriteOpenClick = g.newPixmap("open_click.png", PixmapFormat.ARGB4444);
		Assets.spriteOpenMap = g.newPixmap("open_map.png", PixmapFormat.ARGB4444);
		
		Assets.spriteBrickMini = g.newPixmap("brick_mini.png", PixmapFormat.ARGB4444);
		Assets.spriteStoneMini = g.newPixmap("stone_mini.png", PixmapFormat.ARGB4444);
		Assets.spriteSandMini = g.newPixmap("sand_mini.png", PixmapFormat.ARGB4444);
		Assets.spriteGrassMini = g.newPixmap("grass_mini.png", PixmapFormat.ARGB4444);
		Assets.spriteWaterMini = g.newPixmap("water_mini.png", PixmapFormat.ARGB4444);
		Assets.spriteBossMini = g.newPixmap("boss_mini.png", PixmapFormat.ARGB4444);
		
		Assets.spriteCaroZoom = g.newPixmap("caro_zoom.png", PixmapFormat.ARGB4444);
		Assets.spriteZoom = g.newPixmap("zoom.png", PixmapFormat.ARGB4444);
		Assets.spriteZoomClick = g.newPixmap("zoom_click.png", PixmapFormat.ARGB4444);
		Assets.spriteZoomMove = g.newPixmap("zoom_move.png", PixmapFormat.ARGB4444);
		Assets.spriteZoomMoveClick = g.newPixmap("zoom_move_click.png", PixmapFormat.ARGB4444);
		
		Assets.spriteBrickBig = g.newPixmap("brick_big.png", PixmapFormat.ARGB4444);
		Assets.spriteStoneBig = g.newPixmap("stone_big.png", PixmapFormat.ARGB4444);
		Assets.spriteSandBig = g.newPixmap("sand_big.png", PixmapFormat.ARGB4444);
		Assets.spriteGrassBig = g.newPixmap("grass_big.png", PixmapFormat.ARGB4444);
		Assets.spriteWaterBig = g.newPixmap("water_big.png", PixmapFormat.ARGB4444);
		Assets.spriteBossBig = g.newPixmap("boss_big.png", PixmapFormat.ARGB4444);
		
		Assets.spriteChoiceMapScreen2 = g.newPixmap("choicemapscreen2.png", PixmapFormat.ARGB4444);
		Assets.spriteStage2 = g.newPixmap("stage2.png", PixmapFormat.ARGB4444);
		
		Assets.spriteMenuMulti = g.newPixmap("menumulti.png", PixmapFormat.ARGB4444);

		// Sounds come from game.getAudio() and mix .ogg, .mp3 and .wav files; only the file name
		// is passed, and newSound decides how to read each format.
		Assets.clickSound = game.getAudio().newSound("click.ogg");
		Assets.startGameSound = game.getAudio().newSound("startgame.ogg");
		Assets.fireSound = game.getAudio().newSound("shot.ogg");
		Assets.steelHitSound = game.getAudio().newSound("buzz_brick.ogg");
		Assets.hitSound = game.getAudio().newSound("buzz_steel.ogg");
		Assets.soundEnemyDestroyed = game.getAudio().newSound("buzz_enemy.ogg");
		Assets.soundExplosion = game.getAudio().newSound("buzz_boss.ogg");
		Assets.ambientSound = game.getAudio().newSound("game.mp3");
		Assets.engineSound = game.getAudio().newSound("move.mp3");
		Assets.pauseSound = game.getAudio().newSound("pause.ogg");
		Assets.soundPowerUpAppear = game.getAudio().newSound("show_bonus.ogg");
		Assets.statisticSound = game.getAudio().newSound("statistic.ogg");
		Assets.soundSlide = game.getAudio().newSound("slippery.wav");
		Assets.soundPowerUp = game.getAudio().newSound("eat_bonus.ogg");
		Assets.soundExtraLife = game.getAudio().newSound("life.wav");
		Assets.bonus1000Sound = game.getAudio().newSound("1000plus.wav");

		if (SaveManager.extraOption) {

		}
		// A single try surrounds the whole map loop, so one failed read stops it. If map37.map
		// cannot be read, labels[0] through labels[35] hold text, labels[36] through labels[99]
		// stay null, and loading goes on with the settings.
		try {
			// A new array is made on every run, so map text from an earlier run is replaced rather
			// than merged.
			Assets.labels = new String[100];

			// Read the built-in maps map1.map .. map100.map
			for (int i = 0; i < 100; ++i) {
				// Slot i holds file number i + 1: labels[0] is map1.map and labels[99] is
				// map100.map.
				Assets.labels[i] = fileIO.readAsset("map" + (i + 1) + ".map");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Runs after all assets are loaded and before the firstOption test, so that test sees
		// whatever loadSettings stored.
		SaveManager.loadSettings(game.getFileIO());
		SaveManager.loadMap(game.getFileIO());

		if (SaveManager.firstOption) {
			// Plays the start sound only when firstOption is set; it must come after newSound
			// assigned startGameSound above, or the field would still be unset.
			Assets.startGameSound.play(1);
		}

		// Hands control to the menu as the very last step, after every Assets field and the
		// SaveManager data are ready.
		game.setScreen(new MenuScreen2(game), true, false);

	}

	/**
	 * Left empty, so this screen draws nothing while the assets load.
	 */
	@Override
	public void present(float deltaTime) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	/**
	 * Releases nothing: the loaded pixmaps and sounds sit in static Assets fields and are meant to
	 * outlive this screen.
	 */
	@Override
	public void dispose() {
	}
}
