package com.lantetia.game.tkwar;

import java.util.ArrayList;
import java.util.List;

import com.lantetia.game.framework.Command;
import com.lantetia.game.framework.Sound;

/**
 * Every image, sound, frame list and map that LoadingScreen loads, under the names the screens
 * read them by.
 */
public class Assets {
	public static Command spriteMessenger, spriteStage, spriteBackground, spriteBackground2;
	public static Command spriteBackground3, spriteLogo, spriteLock, highlight;
	public static Command spriteMainMenu, background, pauseScreen, spriteStatisticScreen;
	public static Command spriteStatisticMultiScreen, spriteSettingScreen, resultBackground, spriteAboutScreen;
	public static Command spriteOkScreen, soundOn, soundOff, spawnEffect;
	public static Command shieldEffect, brickPiece, brickPieceAlt, trees;
	public static Command ice, steel, waterFrame, waterFrameAlt;
	public static Command spriteSaveButton, backButton, spriteNext, backButtonSheet;
	public static Command pauseButton, spriteBluetoothButton, spriteMultiStart, base;
	public static Command fireButtonPressed, touchLeft, touchRight, spriteSaveButtonClick;
	public static Command spriteResetButtonClick, spriteSstButtonClick, spriteAboutButtonClick, fireButton;
	public static Command dpadMedium, dpadLarge, dpadSmall, spriteChecked;
	public static Command spriteNewHighscore, spriteSelectLevel, spriteSelectSize, spriteLevelControlClick;
	public static Command fireButtonLarge, fireButtonLargePressed, spriteMenuStart, tab1Page1Background;
	public static Command tab1Page2Background, tab2Page1Background, tab2Page2Background, tab3Stage1Background;
	public static Command tab3Stage2Background, tab3Stage3Background, tab3Stage4Background, tab4Background;
	public static Command tab5Page1Background, tab5Page2Background, tab6Background, arrowButtons;
	public static Command spriteVisible, spriteVisibleClick, spriteBluetooth1, spriteBluetooth2;
	public static Command spriteShareScreen, spriteGetMapScreen, spriteShareButton, rightButtonSheet;
	public static Command spriteMoreButton, gameOverLabel, spriteBlack, bulletUp;
	public static Command bulletDown, bulletRight, bulletLeft, explosion;
	public static Command bulletExplosion, spriteChoiceMapScreen, digits, digitSheet;
	public static Command spriteNumberYellow, modeBanner, scoreIcons, levelFlag;
	public static Command playerLabel, livesIcon, spriteLifeMulti, enemyIcon;
	public static Command popupLevel4, popupLevel3, popupLevel0, popupLevel5;
	public static Command popupLevel6, popupLevel2, popupLevel1, popupLevel7;
	public static Command spriteBonusScore1, spriteBonusScore2, spriteConClick, spriteConstruction;
	public static Command spriteAssetClick, spriteCaro, spriteConBack, spriteAreYouSure;
	public static Command spriteOpenClick, spriteOpenMap, spriteBrickMini, spriteStoneMini;
	public static Command spriteSandMini, spriteGrassMini, spriteWaterMini, spriteBossMini;
	public static Command spriteCaroZoom, spriteZoom, spriteZoomClick, spriteZoomMove;
	public static Command spriteZoomMoveClick, spriteBrickBig, spriteStoneBig, spriteSandBig;
	public static Command spriteGrassBig, spriteWaterBig, spriteBossBig, spriteChoiceMapScreen2;
	public static Command spriteStage2, spriteMenuMulti;

	public static Sound clickSound, startGameSound, fireSound, steelHitSound;
	public static Sound hitSound, soundEnemyDestroyed, soundExplosion, ambientSound;
	public static Sound engineSound, pauseSound, soundPowerUpAppear, statisticSound;
	public static Sound soundSlide, soundPowerUp, soundExtraLife, bonus1000Sound;

	public static List<Command> tankFrames = new ArrayList<Command>();
	public static List<Command> secondPlayerTankFrames = new ArrayList<Command>();
	public static List<Command> enemyTankFrames = new ArrayList<Command>();
	public static List<Command> enemyTopRowFrames = new ArrayList<Command>();
	public static List<Command> enemyBottomRowFrames = new ArrayList<Command>();
	public static List<Command> altEnemyTopRowFrames = new ArrayList<Command>();
	public static List<Command> altEnemyMiddleRowFrames = new ArrayList<Command>();

	public static String[] labels;
	public static List<String> listCc = new ArrayList<String>();
}
