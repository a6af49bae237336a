/*
 * Holds every loaded resource in public static fields, so screens read them directly rather than
 * being handed references. The image and sound fields stay null, and the lists stay empty, until
 * something assigns them.
 */
package com.lantetia.game.tkwar;

import java.util.ArrayList;
import java.util.List;

import com.lantetia.game.framework.Pixmap;
import com.lantetia.game.framework.Sound;

/**
 * Every image, sound, frame list and map that LoadingScreen loads, under the names the screens
 * read them by.
 */
public class Assets {
	/**
	 * AndroidGraphics throws NullPointerException when it is asked to draw one of these before it
	 * has been assigned.
	 */
	public static Pixmap spriteMessenger, spriteStage, spriteBackground, spriteBackground2;
	public static Pixmap spriteBackground3, spriteLogo, spriteLock, highlight;
	public static Pixmap spriteMainMenu, background, pauseScreen, spriteStatisticScreen;
	public static Pixmap spriteStatisticMultiScreen, spriteSettingScreen, resultBackground, spriteAboutScreen;
	public static Pixmap spriteOkScreen, soundOn, soundOff, spawnEffect;
	public static Pixmap shieldEffect, brickPiece, brickPieceAlt, trees;
	public static Pixmap ice, steel, waterFrame, waterFrameAlt;
	public static Pixmap spriteSaveButton, backButton, spriteNext, backButtonSheet;
	public static Pixmap pauseButton, spriteBluetoothButton, spriteMultiStart, base;
	public static Pixmap fireButtonPressed, touchLeft, touchRight, spriteSaveButtonClick;
	public static Pixmap spriteResetButtonClick, spriteSstButtonClick, spriteAboutButtonClick, fireButton;
	public static Pixmap dpadMedium, dpadLarge, dpadSmall, spriteChecked;
	public static Pixmap spriteNewHighscore, spriteSelectLevel, spriteSelectSize, spriteLevelControlClick;
	public static Pixmap fireButtonLarge, fireButtonLargePressed, spriteMenuStart, tab1Page1Background;
	public static Pixmap tab1Page2Background, tab2Page1Background, tab2Page2Background, tab3Stage1Background;
	public static Pixmap tab3Stage2Background, tab3Stage3Background, tab3Stage4Background, tab4Background;
	public static Pixmap tab5Page1Background, tab5Page2Background, tab6Background, arrowButtons;
	public static Pixmap spriteVisible, spriteVisibleClick, spriteBluetooth1, spriteBluetooth2;
	public static Pixmap spriteShareScreen, spriteGetMapScreen, spriteShareButton, rightButtonSheet;
	public static Pixmap spriteMoreButton, gameOverLabel, spriteBlack, bulletUp;
	public static Pixmap bulletDown, bulletRight, bulletLeft, explosion;
	/**
	 * digitSheet holds one 16x16 glyph per digit, with digit d starting at x d*16. digits is drawn
	 * the same way: cell 16*controlSize, 16 pixels square.
	 */
	public static Pixmap bulletExplosion, spriteChoiceMapScreen, digits, digitSheet;
	/**
	 * modeBanner is cut into 97x16 cells, one per difficulty, at x 97*difficulty.
	 */
	public static Pixmap spriteNumberYellow, modeBanner, scoreIcons, levelFlag;
	public static Pixmap playerLabel, livesIcon, spriteLifeMulti, enemyIcon;
	public static Pixmap popupLevel4, popupLevel3, popupLevel0, popupLevel5;
	public static Pixmap popupLevel6, popupLevel2, popupLevel1, popupLevel7;
	public static Pixmap spriteBonusScore1, spriteBonusScore2, spriteConClick, spriteConstruction;
	public static Pixmap spriteAssetClick, spriteCaro, spriteConBack, spriteAreYouSure;
	public static Pixmap spriteOpenClick, spriteOpenMap, spriteBrickMini, spriteStoneMini;
	public static Pixmap spriteSandMini, spriteGrassMini, spriteWaterMini, spriteBossMini;
	public static Pixmap spriteCaroZoom, spriteZoom, spriteZoomClick, spriteZoomMove;
	public static Pixmap spriteZoomMoveClick, spriteBrickBig, spriteStoneBig, spriteSandBig;
	public static Pixmap spriteGrassBig, spriteWaterBig, spriteBossBig, spriteChoiceMapScreen2;
	public static Pixmap spriteStage2, spriteMenuMulti;

	/**
	 * A sound played while still null throws. clickSound plays at volume 1 from MenuScreen2 when
	 * SaveManager.firstOption is set.
	 */
	public static Sound clickSound, startGameSound, fireSound, steelHitSound;
	public static Sound hitSound, soundEnemyDestroyed, soundExplosion, ambientSound;
	public static Sound engineSound, pauseSound, soundPowerUpAppear, statisticSound;
	public static Sound soundSlide, soundPowerUp, soundExtraLife, bonus1000Sound;

	/**
	 * Nothing here clears these lists, so frames added a second time follow the first set.
	 */
	public static List<Pixmap> tankFrames = new ArrayList<Pixmap>();
	public static List<Pixmap> secondPlayerTankFrames = new ArrayList<Pixmap>();
	public static List<Pixmap> enemyTankFrames = new ArrayList<Pixmap>();
	public static List<Pixmap> enemyTopRowFrames = new ArrayList<Pixmap>();
	public static List<Pixmap> enemyBottomRowFrames = new ArrayList<Pixmap>();
	public static List<Pixmap> altEnemyTopRowFrames = new ArrayList<Pixmap>();
	public static List<Pixmap> altEnemyMiddleRowFrames = new ArrayList<Pixmap>();

	public static String[] labels;
	/**
	 * The custom maps, one string each. Screens treat its size as the count of custom maps and
	 * pass an entry to GameScreen as its map. After SaveManager.deleteMapLine, LoadLevelScreen
	 * reads the size again and expects the entry to be gone.
	 */
	public static List<String> listCc = new ArrayList<String>();
}
