package com.lantetia.game.tkwar;

import com.lantetia.game.framework.FileIO;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Random;

/**
 * 游戏数据保存管理器 —— 负责存档、设置、地图文件的读写。
 * 
 * 存档文件使用 .savetank 扩展名，设置文件使用 .tank1990 扩展名，
 * 自定义地图文件使用 .mymaptank1990 扩展名。
 * 设置和存档中的数字以编码格式存储（每个数字被嵌入到 100 字符的随机数字串中）。
 */
public class SaveManager {
	/** 另一个选项开关，默认关闭 */
	public static boolean extraOption = false;
	/** 游戏选项开关 */
	public static boolean firstOption = true, secondOption = true, thirdOption = true, fourthOption = true;
	/** 一组最高记录（3 项） */
	public static int[] bestLevels = new int[3];
	/** 另一组最高记录（3 项） */
	public static int[] bestScores = new int[3];
	/** 最高关卡记录 */
	public static int maxLevel = 1;
	/** 最高分数记录 */
	public static int maxScore = 1;
	/** 最高击杀数记录 */
	public static int maxKills = 1;
	/** 难度（0-2） */
	public static int difficulty = 0;
	/** 版本号 */
	public static String version = "3.3";
	/** 控制按钮的大小（0-2） */
	public static int controlSize = 1;
	/** 当前地图列表的行数 */
	public static int mapLineCount = 0;

	/** 读取地图文件时的最大行数 */
	public static int maxMapLines = 60;

	/**
	 * 从编码字符串中解析出数字。
	 * 数字的各位被散布在 100 字符字符串的固定位置上，按预定义的位置顺序重新提取。
	 * @param s 编码的字符串
	 * @return 解析出的整数，解析失败返回 -1
	 */
	private static int decode(String s) {
		int i = -1;
		try {
			// Each digit is read at the same fixed positions encode writes to. Any failure, such
			// as a short string, a null or a value past Integer.MAX_VALUE, yields -1, which
			// callers treat as "missing".
			i = Integer.parseInt( ""
					+(s.charAt(5)-'0')
					+(s.charAt(8)-'0')
					+(s.charAt(16)-'0')
					+(s.charAt(20)-'0')
					+(s.charAt(32)-'0')
					+(s.charAt(48)-'0')
					+(s.charAt(56)-'0')
					+(s.charAt(68)-'0')
					+(s.charAt(76)-'0')
					+(s.charAt(91)-'0')
					);
		} catch( Exception e ) {}
		return i;
	}

	/**
	 * 将数字编码为 100 字符的字符串。
	 * 数字先被左侧补零到 10 位，然后各位被放在固定位置上，其余位置填充随机数字。
	 * @param n 要编码的整数
	 * @return 编码后的 100 字符字符串
	 */
	private static String encode( int n ) {
		Random r = new Random();
		String s = n+"";
		int L = s.length();
		// Padding to 10 digits fits every non-negative int, since Integer.MAX_VALUE has 10 digits.
		for( int i=0; i<10-L; i++ )
			s = '0'+s;
		String r_ = "";
		int m = 0;
		// Example: n=42 pads to "0000000042", so '4' lands at position 76 and '2' at 91; the other
		// 90 positions are random digits.
		for( int i=0; i<100; i++ )
			if( i==5 || i == 8|| i==16 || i == 20|| i==32 || i==48 || i==56 || i==68 || i == 76|| i==91)
			{
				r_+=(s.charAt(m)-'0');
				m++;
			}
			else
				r_+=r.nextInt(10);

		return r_;
	}

	/**
	 * 更新 bestLevels 中指定项的最高值（仅当新值更高时）。
	 * @param level 项编号
	 * @param score 新的值
	 */
	public static void updateBestLevel(int level, int score){
		// An index outside 0-2 throws ArrayIndexOutOfBoundsException.
		if( bestLevels[level]<score )
			bestLevels[level] = score;
	}

	/**
	 * 从设置文件（.tank1990）加载游戏设置和最高记录。
	 * 设置文件包含：
	 * - 4 个布尔选项（各占一行）
	 * - 一行编码数字：最高关卡、难度、bestLevels（3 项）、最高分数、最高击杀数、controlSize、bestScores（3 项）
	 * @param io 文件读写接口
	 */
	public static void loadSettings(FileIO io) {
		BufferedReader in = null;
		try {
			in = new BufferedReader( new InputStreamReader( io.openInput( ".tank1990" ) ) );
			String str;
			// 读取 4 个布尔选项
			SaveManager.firstOption = Boolean.parseBoolean( in.readLine() );
			SaveManager.secondOption = Boolean.parseBoolean( in.readLine() );
			SaveManager.thirdOption = Boolean.parseBoolean( in.readLine() );
			SaveManager.fourthOption = Boolean.parseBoolean( in.readLine() );
			// 读取编码数据行
			str = in.readLine();
			// The line holds eleven 100-char blocks with no separators: 0 maxLevel, 1 difficulty,
			// 2-4 bestLevels, 5 maxScore, 6 maxKills, 7 controlSize, 8-10 bestScores. This order must
			// match saveSettings. Taking 99 chars per block is enough, because the highest digit
			// position is 91.
			maxLevel = decode( str.substring(0,99) );
			if( maxLevel == -1 )
				maxLevel = 1;
			difficulty = decode( str.substring(100,199) );
			if( difficulty == -1 )
				difficulty = 0;
			for( int i=0; i<3; i++ )
			{
				bestLevels[i] = decode( str.substring( ((i+2)*100), (((i+2)*100)+99 ) ) );
				if( bestLevels[i] == -1 )
					bestLevels[i] = 0;
			}
			maxScore = decode( str.substring( 500, 599 ) );
			if( maxScore == -1 )
				maxScore = 1;
			maxKills = decode( str.substring( 600, 699 ) );
			if( maxKills == -1 )
				maxKills = 1;
			controlSize = decode( str.substring( 700, 799 ) );
			if( controlSize == -1 )
				controlSize = 1;
			// 读取 bestScores 数组（第 8-10 段）
			for( int i=0; i<3; i++ )
			{
				bestScores[i] = decode( str.substring( ((i+8)*100), (((i+8)*100)+99 ) ) );
				if( bestScores[i] == -1 )
					bestScores[i] = 0;
			}
		} catch (Exception e) {
		} finally {
			// Closing an already closed writer or reader does nothing, so the extra close here is
			// harmless on success and still releases the stream on failure.
			try {
				if (in != null)
					in.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 从地图列表中删除指定行，并重写地图文件（.mymaptank1990）。
	 * @param io 文件读写接口
	 * @param n 要删除的行号
	 */
	public static void deleteMapLine(FileIO io, int n) {
		BufferedWriter out = null;
		// The in-memory list changes before the write, so it stays changed even if the file write
		// fails.
		Assets.listCc.remove(n);
		try {
			out = new BufferedWriter( new OutputStreamWriter( io.openOutput( ".mymaptank1990" ) ) );
			// Lines are joined with "\n" and have no trailing newline.
			for( int i=0; i < Assets.listCc.size(); i++ )
			{
				if( i != 0 )
					out.write( "\n" );
				out.write( Assets.listCc.get(i) );
			}
			out.close();
		} catch ( IOException e) {
		} finally {
			try {
				if (out != null)
					out.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * 替换地图列表中指定行的内容，并重写地图文件。
	 * @param io 文件读写接口
	 * @param n 要替换的行号
	 * @param data 新的行数据
	 */
	public static void replaceMapLine(FileIO io, int n, String data) {
		BufferedWriter out = null;
		Assets.listCc.set(n, data);
		try {
			out = new BufferedWriter( new OutputStreamWriter( io.openOutput( ".mymaptank1990" ) ) );
			for( int i=0; i < Assets.listCc.size(); i++ )
			{
				if( i != 0 )
					out.write( "\n" );
				out.write( Assets.listCc.get(i) );
			}
			out.close();
		} catch ( IOException e) {
		} finally {
			try {
				if (out != null)
					out.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * 重写地图文件，在现有行之后追加一行新数据。
	 * @param io 文件读写接口
	 * @param str 要追加的新行数据
	 */
	public static void appendMapLine(FileIO io, String str) {
		BufferedWriter out = null;
		try {
			out = new BufferedWriter( new OutputStreamWriter( io.openOutput( ".mymaptank1990" ) ) );
			// Each existing line gets a trailing "\n" before the new one. Assets.listCc itself is
			// not changed here.
			for( int i=0; i<Assets.listCc.size(); i++ )
			{
				out.write( Assets.listCc.get(i) );
				out.write( "\n" );
			}
			out.write( str );
			out.close();
		} catch ( IOException e) {
		} finally {
			try {
				if (out != null)
					out.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * 保存当前游戏进度到存档文件（.savetank）。
	 * 第一行依次为 level、score1、lives、playerTanks[0].health、playerTanks[0].level
	 * 和 kills1[0]-kills1[3]，均经过 encode 方法编码；之后两行为 playerTanks[0].canCrossWater 和 finished。
	 * @param io 文件读写接口
	 * @param score 当前游戏状态对象
	 * @return 保存是否成功
	 */
	public static boolean saveGame( FileIO io, BattleField score ) {
		BufferedWriter out = null;
		try {
			out = new BufferedWriter( new OutputStreamWriter( io.openOutput( ".savetank" ) ) );
			// All nine encoded blocks go on one line of 900 chars, and loadGame slices it by 100.
			out.write( encode(score.level) );
			out.write( encode(score.score1) );
			out.write( encode(score.lives) );
			out.write( encode(score.playerTanks[0].health) );
			out.write( encode(score.playerTanks[0].level) );
			for( int i=0; i<4; i++ )
				out.write( encode(score.kills1[i]) );
			out.write( "\n" );
			out.write( Boolean.toString(score.playerTanks[0].canCrossWater) );
			out.write( "\n" );
			out.write( Boolean.toString(score.finished) );
			out.write( "\n" );
			out.close();
		} catch ( IOException e) {
			return false;
		} finally {
			try {
				if (out != null)
					out.close();
			} catch (IOException e) {
			}
		}
		return true;
	}

	/**
	 * 更新 bestScores 中指定项的最高值（仅当新值更高时）。
	 * @param id 项编号（0-2）
	 * @param score 新的值
	 */
	public static void updateBestScore(int id, int score) {
		if( bestScores[id]<score )
			bestScores[id] = score;
	}

	/**
	 * 保存设置到设置文件（.tank1990）。
	 * 包含 4 个布尔选项和各种最高记录数据。
	 * @param io 文件读写接口
	 */
	public static void saveSettings(FileIO io) {
		BufferedWriter out = null;
		try {
			out = new BufferedWriter( new OutputStreamWriter( io.openOutput( ".tank1990" ) ) );
			out.write( Boolean.toString(SaveManager.firstOption) );
			out.write( "\n" );
			out.write( Boolean.toString(SaveManager.secondOption) );
			out.write( "\n" );
			out.write( Boolean.toString(SaveManager.thirdOption) );
			out.write( "\n" );
			out.write( Boolean.toString(SaveManager.fourthOption) );
			out.write( "\n" );
			out.write( encode(maxLevel) );
			out.write( encode(difficulty) );
			for( int i=0; i<3; i++ )
				out.write( encode(bestLevels[i]) );
			out.write( encode(maxScore) );
			out.write( encode(maxKills) );
			out.write( encode(controlSize) );
			for( int i=0; i<3; i++ )
				out.write( encode(bestScores[i]) );
			out.write( "\n" );
			out.close();
		} catch ( IOException e) {
		} finally {
			try {
				if (out != null)
					out.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * 从存档文件（.savetank）加载游戏进度。
	 * 加载失败时返回 null，调用方应检查返回值是否为 null。
	 * @param io 文件读写接口
	 * @return 存档中的玩家数据，失败返回 null
	 */
	public static BattleField loadGame( FileIO io ) {
		BufferedReader in = null;
		try {
			in = new BufferedReader( new InputStreamReader( io.openInput( ".savetank" ) ) );
			String str;
			BattleField score = null;
			// After deleteSave the file is empty, so readLine returns null and the catch returns
			// null.
			str = in.readLine();
			// Blocks 0-8 are level, score1, lives, playerTanks[0].health, playerTanks[0].level
			// and kills1[0..3], the same order saveGame writes. Unlike loadSettings, a -1 from decode
			// is stored as is.
			score = new BattleField (decode( str.substring( 0, 99 ) ) );
			score.score1 = decode( str.substring(100,199) );
			score.lives = decode( str.substring(200,299) );
			score.playerTanks[0].health = decode( str.substring(300,399) );
			score.playerTanks[0].level = decode( str.substring(400,499) );
			for( int i=0; i<4; i++ )
				score.kills1[i] = decode( str.substring((i+5)*100, ((i+5)*100)+99) );
			score.playerTanks[0].canCrossWater = Boolean.parseBoolean( in.readLine() );
			score.finished = Boolean.parseBoolean(in.readLine());
			in.close();
			return score;
		} catch (Exception e) {
			return null;
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (IOException e2) {
			}
		}
	}

	/**
	 * 更新最高记录（当新记录优于已有记录时）。
	 * mode 参数决定更新哪种记录：0=关卡记录, 1=分数记录, 2=击杀记录。
	 * @param newRecord 新的记录值
	 * @param mode 记录类型（0=关卡, 1=分数, 2=击杀）
	 */
	public static void updateMaxRecord(int newRecord, int mode) {
		// Any mode other than 0, 1 or 2 changes nothing.
		if( mode == 0 )
		{
			if( newRecord > maxLevel )
				maxLevel = newRecord;
		}
		else if( mode == 1 )
		{
			if( newRecord > maxScore )
				maxScore = newRecord;
		}
		else if( mode == 2 )
			if( newRecord > maxKills )
				maxKills = newRecord;
	}

	/**
	 * 从地图文件（.mymaptank1990）加载地图行到 Assets.listCc 列表。
	 * @param io 文件读写接口
	 */
	public static void loadMap(FileIO io) {
		BufferedReader in = null;
		String line = "";
		Assets.listCc = new ArrayList<String>();
		mapLineCount = 0;
		try {
			in = new BufferedReader( new InputStreamReader( io.openInput( ".mymaptank1990" ) ) );
			// At most maxMapLines (60) lines are read, and reading also stops at end of file or at a
			// blank line.
			int i = 0;
			// 读到文件末尾、遇到空串或达到最大行数时停止
			do
			{
				line = in.readLine();
				if( line != null && !line.trim().equals("") )
					Assets.listCc.add(line);
				i++;
			}
			while( i != maxMapLines && line != null && !line.trim().equals("") );
			in.close();
		} catch (Exception e) {
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (Exception e) {
			}
		}
		// Stays 0 when the file is missing, because the list was reset first.
		mapLineCount = Assets.listCc.size();
	}

	/**
	 * 清空存档文件。
	 * @param io 文件读写接口
	 */
	public static void deleteSave(FileIO io) {
		BufferedWriter out = null;
		try {
			out = new BufferedWriter( new OutputStreamWriter( io.openOutput( ".savetank" ) ) );
			// Leaves an empty file rather than removing it, so loadGame then returns null.
			out.write( "" );
			out.close();
		} catch ( IOException e) {
		} finally {
			try {
				if (out != null)
					out.close();
			} catch (IOException e) {
			}
		}
	}
}
