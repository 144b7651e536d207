/*
 * Holds one tile map read from a class-path text file, the characters standing on it, and the code
 * that draws the map and tests movement and hits against it. The constructor reads the tile grid,
 * builds characters from the matching event file, computes the pixel size, fills the static
 * blocked-tile table and loads the shared tile sheets once. draw picks a sheet cell for each
 * visible tile according to mapType and then draws the listed characters. The eight directional
 * collision methods probe corner points against cannotEnter and then test rectangle overlap with
 * the other live characters, starting a talk when the player bumps a Citizen. refreshMap rewrites
 * story-dependent cells through mapChange and reloads the characters, and every read, addition and
 * clear of charaList in this class holds the lock on the Map instance.
 */
package midalin;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;

import quarorel.Armored;
import quarorel.DarkFire;
import quarorel.DarkMan;
import quarorel.ElderElf;
import quarorel.Elf;
import quarorel.Fighter;
import quarorel.FireSpirit;
import quarorel.FlowerSpirit;
import quarorel.Gargoyle;
import quarorel.Gnome;
import quarorel.Insect;
import quarorel.Kobort;
import quarorel.Maid;
import quarorel.MaskedMan;
import quarorel.MiddleAge;
import quarorel.Ork;
import quarorel.SilverHair;
import quarorel.Slime;
import quarorel.Snake;
import quarorel.SnowSpirit;
import quarorel.WarWolf;
import quarorel.WindSpirit;
import quarorel.Wisp;

/**
 * マップクラス
 */
public class Map {

	// 1マスのサイズ
	public static final int TILE_SIZE = 32;

	// マップの大きさ
	private int row;		// 高さ(つまり縦)
	/**
	 * row and col are the grid size in tiles, read from the first two lines of the map file; field
	 * is indexed field[row][col], so the first index follows y and the second follows x.
	 */
	private int col;		// 幅(つまり横)
	/**
	 * width and height are col and row multiplied by TILE_SIZE, and the collision methods compare
	 * pixel positions against them; a 40-column, 30-row map gives 1280 by 960 pixels.
	 */
	private int width;		// 幅(ピクセル)
	private int height;		// 高さ(ピクセル)

	// マップのタイル
	private char[][] field;
	/**
	 * Starts as the map file name passed to the constructor, but eventLoad overwrites it with the
	 * matching event file name, so after construction it holds for example eve05.dat rather than
	 * map05.dat.
	 */
	private String filename;

	// 攻撃可否
	public boolean canAttack;

	// マップ上にいるキャラクタリスト
	public List<Character> charaList;

	// 画像関連
	private Image chosenImage;
	/**
	 * posX, posY and chosenImage are fields rather than locals, so a tile character with no case
	 * in draw's switch reuses the sheet cell chosen for the tile drawn just before it.
	 */
	private int posX;
	private int posY;
	/**
	 * The tile sheets are static and shared by every Map; loadImage fills each one only while it
	 * is still null, so the images are read once however many maps are built.
	 */
	private static Image m_mori;		// 森
	private static Image at_cave03;	// 洞窟3
	private static Image m_cave;		// 洞窟
	private static Image m_mura;		// 村
	private static Image m_snowtown;	// 雪国の町
	private static Image m_town;		// 町
	private static Image box;			// 箱
	private static Image doExit;		// 次のマップへの出口
	private static Image door;		// ドア
	private static Image worldmap;	// ワールドマップ

	/**
	 * Ground cell chosen per mapType in draw and painted under every visible tile before the tile
	 * layer is drawn over it.
	 */
	private Image backImage;
	private int backImageX;
	private int backImageY;

	/**
	 * Selects which background cell and tile-code table draw uses; draw has branches for the
	 * values 0 to 4 only.
	 */
	private int mapType;

	// 進入不可設定
	public static char[] cannotEnter;

	// 特殊文字設定
	public static char[] eventTile;

	/**
	 * 引数付きコンストラクタ
	 * マップをロードして作成
	 * @param filename ファイル名
	 */
	public Map(String filename, int mapType, boolean canAttack) {
		// The order of the steps below matters: mapLoad sets row, col and field, which width and
		// height are computed from, and charaList must exist before eventLoad because the
		// character builders add to it.
		this.filename = filename;
		this.mapType = mapType;
		this.canAttack = canAttack;

		// A missing map resource makes getResourceAsStream return null and the InputStreamReader
		// constructor throw NullPointerException, which mapLoad's IOException handler does not
		// catch, so construction fails.
		mapLoad(filename);

		// The loops in this class lock the Map instance rather than the list, so they exclude
		// other code that also locks the Map, while calls that rely only on the list's own
		// synchronization do not wait for them.
		charaList = Collections.synchronizedList(new ArrayList<>());

		// Characters are built here, before width, height and cannotEnter are set for this map, so
		// a character constructor that reads them from the map sees width and height of 0 and the
		// table left by the previous Map construction, or null for the very first one.
		eventLoad(filename);

		// マップの幅と高さを記録
		width = TILE_SIZE * col;
		// For example row 25 gives height 25 * 32 = 800 pixels.
		height = TILE_SIZE * row;

		// 進入不可設定
		cannotEnter = new char[20];
		// cannotEnter is static, so each new Map replaces the table for all maps, refilling it
		// with the same letters each time; slots 0 to 18 hold 'h' through 'z', and a tile with one
		// of these codes blocks movement in the collision methods and stops projectiles in
		// thrownObjectErase, whatever sprite draw shows for it.
		cannotEnter[0] = 'h';
		cannotEnter[1] = 'i';
		cannotEnter[2] = 'j';
		cannotEnter[3] = 'k';
		cannotEnter[4] = 'l';
		cannotEnter[5] = 'm';
		cannotEnter[6] = 'n';
		cannotEnter[7] = 'o';
		cannotEnter[8] = 'p';
		cannotEnter[9] = 'q';
		cannotEnter[10] = 'r';
		cannotEnter[11] = 's';
		cannotEnter[12] = 't';
		cannotEnter[13] = 'u';
		cannotEnter[14] = 'v';
		cannotEnter[15] = 'w';
		cannotEnter[16] = 'x';
		cannotEnter[17] = 'y';
		cannotEnter[18] = 'z';

		// 特殊文字
		eventTile = new char[5];
		// eventTile is also static and refilled on every construction; 'v' and 'x' appear both
		// here and in cannotEnter, so those cells are listed as event tiles while still blocking
		// movement.
		eventTile[0] = 'f';
		eventTile[1] = 'g';
		eventTile[2] = 'v';
		eventTile[3] = 'x';
		eventTile[4] = '9';

		// On the first construction this reads all the sheets; later maps find them non-null and
		// skip the reads.
		loadImage();
	}

	/**
	 * mapのリフレッシュ
	 * メモリ上のマップの状態をストーリーの進行に応じて変更する
	 */
	public void refreshMap() {

		// フィールド状態を変更
		mapChange();

		// 全キャラを消したのち、対応したマップにするためマップイベントを読み込むようにする
		synchronized (this) {
			// Emptying the list under the Map lock keeps draw and the collision loops from
			// iterating while it is cleared; any entry, including a player added through addChara,
			// is removed.
			charaList.clear();
		}
		// filename now holds the event name, for example eve10.dat, which matches no case in
		// eventLoad's switch, so the field is left as it is and the same event file is read again
		// with the current story flags, which decide whether bosses are recreated.
		eventLoad(filename);
	}


	/**
	 * 描画メソッド
	 * @param g グラフィックス
	 * @param playerOffset_X X方向のオフセット
	 * @param playerOffset_Y Y方向のオフセット
	 */
	public void draw(Graphics g, int playerOffset_X, int playerOffset_Y) {
		// Only tiles that overlap the screen are drawn; a negative offset scrolls the map left or
		// up, so the negated offset is the map pixel shown at the screen's left or top edge.
		Graphics2D g2 = (Graphics2D) g;

		// Example: offset -100 gives pixelsToTiles(100) = 3, so column 3 is the first drawn, at
		// screen x 96 - 100 = -4, partly off screen.
		int firstTileX = pixelsToTiles(-playerOffset_X);
		// The extra column covers the partial tile at the right edge when the scroll is not a
		// multiple of 32; if MainPanel.WIDTH were 640 this would draw columns 3 to 23, and the min
		// against col keeps the index inside field.
		int lastTileX = firstTileX + pixelsToTiles(MainPanel.WIDTH) + 1;
		lastTileX = Math.min(lastTileX, col);

		int firstTileY = pixelsToTiles(-playerOffset_Y);
		int lastTileY = firstTileY + pixelsToTiles(MainPanel.HEIGHT) + 1;
		// Same clipping vertically, capped at row so field is not read past its last row.
		lastTileY = Math.min(lastTileY, row);

		// 背景画像の選択と位置の設定
		if (mapType == 0) {
			backImage = m_mori;
			backImageX = TILE_SIZE*1;
			backImageY = 0;
		}
		if (mapType == 1) {
			backImage = m_snowtown;
			backImageX = TILE_SIZE*6+8;
			backImageY = 0;
		}
		if (mapType == 2) {
			backImage = m_mura;
			backImageX = TILE_SIZE*1;
			backImageY = 0;
		}
		if (mapType == 3) {
			backImage = m_cave;
			backImageX = TILE_SIZE*1;
			backImageY = 0;
		}
		if (mapType == 4) {
			backImage = m_cave;
			backImageX = TILE_SIZE*1;
			backImageY = 0;
		}

		// 背景の描画
		for (int i = firstTileY; i < lastTileY; i++) {
			// Background pass: every visible cell gets the ground cell before the tile pass below
			// paints over it.
			for (int j = firstTileX; j < lastTileX; j++) {
				// The ten-coordinate drawImage copies the 32 by 32 source square starting at
				// (backImageX, backImageY) into a 32 by 32 destination square, so nothing is
				// scaled.
				g2.drawImage(
						backImage,
						tilesToPixels(j) + playerOffset_X,						// 画面上左端
						tilesToPixels(i) + playerOffset_Y,						// 画面上上端
						tilesToPixels(j) + playerOffset_X + TILE_SIZE,			// 画面上右端
						tilesToPixels(i) + playerOffset_Y + TILE_SIZE,			// 画面上下端
						backImageX, 											// 画像の左端
						backImageY, 											// 画像の上端
						backImageX + TILE_SIZE, 								// 画像の右端
						backImageY + TILE_SIZE, 								// 画像の下端
						null);
			}
		}

		// マップの描画
		if (mapType == 0) {
			// mapType 0 table: each tile code picks a sheet and the top-left pixel of a cell; most
			// cells come from m_mori, while '9', 'b', 'g', 'x' and 'y' take theirs from worldmap,
			// m_mura, doExit, m_snowtown and at_cave03.
			for (int i = firstTileY; i < lastTileY; i++) {
				for (int j = firstTileX; j < lastTileX; j++) {

			    	// マップチップを決定
					switch (field[i][j]) {
					// Cells are given in tile units, so case '0' copies the square starting at
					// (32, 0), the second cell of m_mori's first row.
					case '0':
						chosenImage = m_mori;
						posX = 1 * TILE_SIZE;
						posY = 0 * TILE_SIZE;
						break;
					case '1':
						chosenImage = m_mori;
						posX = 3 * TILE_SIZE;
						posY = 0 * TILE_SIZE;
						break;
					case '2':
						chosenImage = m_mori;
						posX = 0 * TILE_SIZE;
						posY = 1 * TILE_SIZE;
						break;
					case '3':
						chosenImage = m_mori;
						posX = 1 * TILE_SIZE;
						posY = 1 * TILE_SIZE;
						break;
					case '4':
						chosenImage = m_mori;
						posX = 2 * TILE_SIZE;
						posY = 1 * TILE_SIZE;
						break;
					case '5':
						chosenImage = m_mori;
						posX = 0 * TILE_SIZE;
						posY = 2 * TILE_SIZE;
						break;
					case '6':
						chosenImage = m_mori;
						posX = 2 * TILE_SIZE;
						posY = 2 * TILE_SIZE;
						break;
					case '7':
						chosenImage = m_mori;
						posX = 0 * TILE_SIZE;
						posY = 3 * TILE_SIZE;
						break;
					case '8':
						chosenImage = m_mori;
						posX = 1 * TILE_SIZE;
						posY = 3 * TILE_SIZE;
						break;
					case '9':
						chosenImage = worldmap;
						posX = 3 * TILE_SIZE;
						posY = 14 * TILE_SIZE;
						break;
					case 'a':
						chosenImage = m_mori;
						posX = 3 * TILE_SIZE;
						posY = 2 * TILE_SIZE;
						break;
					case 'b':
						chosenImage = m_mura;
						posX = 2 * TILE_SIZE;
						posY = 0 * TILE_SIZE;
						break;
					case 'c':
						chosenImage = m_mori;
						posX = 1 * TILE_SIZE;
						posY = 10 * TILE_SIZE;
						break;
					case 'd':
						chosenImage = m_mori;
						posX = 1 * TILE_SIZE;
						posY = 11 * TILE_SIZE;
						break;
					case 'e':
						chosenImage = m_mori;
						posX = 1 * TILE_SIZE;
						posY = 12 * TILE_SIZE;
						break;
					case 'f':
						chosenImage = m_mori;
						posX = 5 * TILE_SIZE;
						posY = 4 * TILE_SIZE;
						break;
					case 'g':
						chosenImage = doExit;
						posX = 0 * TILE_SIZE;
						posY = 0 * TILE_SIZE;
						break;
					case 'h':
						chosenImage = m_mori;
						posX = 1 * TILE_SIZE;
						posY = 2 * TILE_SIZE;
						break;
					case 'i':
						chosenImage = m_mori;
						posX = 3 * TILE_SIZE;
						posY = 9 * TILE_SIZE;
						break;
					case 'j':
						chosenImage = m_mori;
						posX = 4 * TILE_SIZE;
						posY = 9 * TILE_SIZE;
						break;
					case 'k':
						chosenImage = m_mori;
						posX = 3 * TILE_SIZE;
						posY = 10 * TILE_SIZE;
						break;
					case 'l':
						chosenImage = m_mori;
						posX = 4 * TILE_SIZE;
						posY = 10 * TILE_SIZE;
						break;
					case 'm':
						chosenImage = m_mori;
						posX = 0 * TILE_SIZE;
						posY = 9 * TILE_SIZE;
						break;
					case 'n':
						chosenImage = m_mori;
						posX = 0 * TILE_SIZE;
						posY = 10 * TILE_SIZE;
						break;
					case 'o':
						chosenImage = m_mori;
						posX = 0 * TILE_SIZE;
						posY = 11 * TILE_SIZE;
						break;
					case 'p':
						chosenImage = m_mori;
						posX = 0 * TILE_SIZE;
						posY = 12 * TILE_SIZE;
						break;
					case 'q':
						chosenImage = m_mori;
						posX = 2 * TILE_SIZE;
						posY = 9 * TILE_SIZE;
						break;
					case 'r':
						chosenImage = m_mori;
						posX = 2 * TILE_SIZE;
						posY = 10 * TILE_SIZE;
						break;
					case 's':
						chosenImage = m_mori;
						posX = 2 * TILE_SIZE;
						posY = 11 * TILE_SIZE;
						break;
					case 't':
						chosenImage = m_mori;
						posX = 2 * TILE_SIZE;
						posY = 12 * TILE_SIZE;
						break;
					case 'u':
						chosenImage = m_mori;
						posX = 7 * TILE_SIZE;
						posY = 12 * TILE_SIZE;
						break;
					case 'v':
						chosenImage = m_mori;
						posX = 6 * TILE_SIZE;
						posY = 11 * TILE_SIZE;
						break;
					case 'w':
						chosenImage = m_mori;
						posX = 7 * TILE_SIZE;
						posY = 14 * TILE_SIZE;
						break;
					case 'x':
						chosenImage = m_snowtown;
						posX = 7 * TILE_SIZE;
						posY = 15 * TILE_SIZE;
						break;
					case 'y':
						chosenImage = at_cave03;
						posX = 0 * TILE_SIZE;
						posY = 4 * TILE_SIZE;
						break;
					case 'z':
						chosenImage = m_mori;
						posX = 1 * TILE_SIZE;
						// This source square starts 10 pixels below a cell boundary (5 * 32 + 10 =
						// 170), so it spans sheet rows 170 to 201 and straddles two cells.
						posY = 5 * TILE_SIZE + 10;
						break;
					// An unlisted code changes nothing, so the image and position from the
					// previously drawn tile are drawn again here.
					default:
						break;
					}
					// Uses the same destination square as the background pass, so each tile lands
					// exactly over its ground cell.
					g2.drawImage(
							chosenImage,
							tilesToPixels(j) + playerOffset_X,						// 画面上左端
							tilesToPixels(i) + playerOffset_Y,						// 画面上上端
							tilesToPixels(j) + playerOffset_X + TILE_SIZE,			// 画面上右端
							tilesToPixels(i) + playerOffset_Y + TILE_SIZE,			// 画面上下端
							posX, 													// 画像の左端
							posY, 													// 画像の上端
							posX + TILE_SIZE, 										// 画像の右端
							posY + TILE_SIZE, 										// 画像の下端
							null);
				}
			}
		} else if (mapType == 1) {
			// mapType 1 table: mostly m_snowtown, with 'b' from m_mura, 'g' from doExit, 'm' and
			// 'n' from two cells of box, and 'y' from at_cave03.
			for (int i = firstTileY; i < lastTileY; i++) {
				for (int j = firstTileX; j < lastTileX; j++) {

			    	// マップチップを決定
					switch (field[i][j]) {
					case '0':
						chosenImage = m_snowtown;
						// The +8 starts the source 8 pixels right of a cell boundary (6 * 32 + 8 =
						// 200), the same cell chosen as the mapType 1 background above.
						posX = 6 * TILE_SIZE +8;
						posY = 0 * TILE_SIZE;
						break;
					case '1':
						chosenImage = m_snowtown;
						posX = 1 * TILE_SIZE;
						posY = 0 * TILE_SIZE;
						break;
					case '2':
						chosenImage = m_snowtown;
						posX = 0 * TILE_SIZE;
						posY = 6 * TILE_SIZE;
						break;
					case '3':
						chosenImage = m_snowtown;
						posX = 1 * TILE_SIZE;
						posY = 6 * TILE_SIZE+4;
						break;
					case '4':
						chosenImage = m_snowtown;
						posX = 2 * TILE_SIZE;
						posY = 6 * TILE_SIZE;
						break;
					case '5':
						chosenImage = m_snowtown;
						posX = 0 * TILE_SIZE;
						posY = 7 * TILE_SIZE;
						break;
					case '6':
						chosenImage = m_snowtown;
						posX = 2 * TILE_SIZE;
						posY = 7 * TILE_SIZE;
						break;
					case '7':
						chosenImage = m_snowtown;
						posX = 0 * TILE_SIZE;
						posY = 8 * TILE_SIZE;
						break;
					case '8':
						chosenImage = m_snowtown;
						posX = 1 * TILE_SIZE;
						posY = 8 * TILE_SIZE;
						break;
					case '9':
						chosenImage = m_snowtown;
						posX = 2 * TILE_SIZE;
						posY = 8 * TILE_SIZE;
						break;
					case 'a':
						chosenImage = m_snowtown;
						posX = 5 * TILE_SIZE;
						posY = 8 * TILE_SIZE;
						break;
					case 'b':
						chosenImage = m_mura;
						posX = 2 * TILE_SIZE;
						posY = 0 * TILE_SIZE;
						break;
					case 'c':
						chosenImage = m_snowtown;
						posX = 0 * TILE_SIZE;
						posY = 11 * TILE_SIZE;
						break;
					case 'd':
						chosenImage = m_snowtown;
						posX = 0 * TILE_SIZE;
						posY = 12 * TILE_SIZE;
						break;
					case 'e':
						chosenImage = m_snowtown;
						posX = 0 * TILE_SIZE;
						posY = 13 * TILE_SIZE;
						break;
					case 'f':
						chosenImage = m_snowtown;
						posX = 6 * TILE_SIZE;
						posY = 10 * TILE_SIZE;
						break;
					case 'g':
						chosenImage = doExit;
						posX = 0 * TILE_SIZE;
						posY = 0 * TILE_SIZE;
						break;
					case 'h':
						chosenImage = m_snowtown;
						posX = 1 * TILE_SIZE;
						posY = 7 * TILE_SIZE;
						break;
					case 'i':
						chosenImage = m_snowtown;
						posX = 6 * TILE_SIZE;
						posY = 7 * TILE_SIZE;
						break;
					case 'j':
						chosenImage = m_snowtown;
						posX = 7 * TILE_SIZE;
						posY = 7 * TILE_SIZE;
						break;
					case 'k':
						chosenImage = m_snowtown;
						posX = 6 * TILE_SIZE;
						posY = 8 * TILE_SIZE;
						break;
					case 'l':
						chosenImage = m_snowtown;
						posX = 7 * TILE_SIZE;
						posY = 8 * TILE_SIZE;
						break;
					case 'm':
						chosenImage = box;
						posX = 0 * TILE_SIZE;
						posY = 3 * TILE_SIZE;
						break;
					case 'n':
						chosenImage = box;
						posX = 0 * TILE_SIZE;
						posY = 0 * TILE_SIZE;
						break;
					case 'o':
						chosenImage = m_snowtown;
						posX = 2 * TILE_SIZE;
						posY = 9 * TILE_SIZE;
						break;
					case 'p':
						chosenImage = m_snowtown;
						posX = 7 * TILE_SIZE;
						posY = 2 * TILE_SIZE;
						break;
					case 'q':
						chosenImage = m_snowtown;
						posX = 7 * TILE_SIZE;
						posY = 3 * TILE_SIZE;
						break;
					case 'r':
						chosenImage = m_snowtown;
						posX = 2 * TILE_SIZE;
						posY = 10 * TILE_SIZE;
						break;
					case 's':
						chosenImage = m_snowtown;
						posX = 4 * TILE_SIZE;
						// 9 * 32 + 22 = 310, so this source square begins 22 pixels into a cell
						// row.
						posY = 9*TILE_SIZE+22;
						break;
					case 't':
						chosenImage = m_snowtown;
						posX = 1 * TILE_SIZE;
						posY = 10 * TILE_SIZE;
						break;
					case 'u':
						chosenImage = m_snowtown;
						posX = 1 * TILE_SIZE;
						posY = 13 * TILE_SIZE;
						break;
					case 'v':
						chosenImage = m_snowtown;
						posX = 5 * TILE_SIZE;
						posY = 13 * TILE_SIZE;
						break;
					case 'w':
						chosenImage = m_snowtown;
						posX = 7 * TILE_SIZE;
						posY = 4 * TILE_SIZE;
						break;
					case 'x':
						chosenImage = m_snowtown;
						posX = 7 * TILE_SIZE;
						posY = 15 * TILE_SIZE;
						break;
					case 'y':
						chosenImage = at_cave03;
						posX = 0 * TILE_SIZE;
						posY = 4 * TILE_SIZE;
						break;
					default:
						break;
					}
					g2.drawImage(
							chosenImage,
							tilesToPixels(j) + playerOffset_X,						// 画面上左端
							tilesToPixels(i) + playerOffset_Y,						// 画面上上端
							tilesToPixels(j) + playerOffset_X + TILE_SIZE,			// 画面上右端
							tilesToPixels(i) + playerOffset_Y + TILE_SIZE,			// 画面上下端
							posX, 													// 画像の左端
							posY, 													// 画像の上端
							posX + TILE_SIZE, 										// 画像の右端
							posY + TILE_SIZE, 										// 画像の下端
							null);
				}
			}
		} else if (mapType == 2){
			// mapType 2 table: mostly m_mura, with 'v' and 'x' from m_town and 'g' from doExit;
			// several codes draw the same cell with different blocking, for example '7' and 'o'
			// both show (0, 96) but only 'o' is in cannotEnter, and likewise '8' and 'p', '9' and
			// 'q', 'e' and 'h'.
			for (int i = firstTileY; i < lastTileY; i++) {
				for (int j = firstTileX; j < lastTileX; j++) {

			    	// マップチップを決定
					switch (field[i][j]) {
					case '0':
						chosenImage = m_mura;
						posX = 0 * TILE_SIZE;
						posY = 0 * TILE_SIZE;
						break;
					case '1':
						chosenImage = m_mura;
						posX = 1 * TILE_SIZE;
						posY = 0 * TILE_SIZE;
						break;
					case '2':
						chosenImage = m_mura;
						posX = 2 * TILE_SIZE;
						posY = 0 * TILE_SIZE;
						break;
					case '3':
						chosenImage = m_mura;
						posX = 3 * TILE_SIZE;
						posY = 0 * TILE_SIZE;
						break;
					case '4':
						chosenImage = m_mura;
						posX = 0 * TILE_SIZE;
						posY = 13 * TILE_SIZE;
						break;
					case '5':
						chosenImage = m_mura;
						posX = 0 * TILE_SIZE;
						posY = 14 * TILE_SIZE;
						break;
					case '6':
						chosenImage = m_mura;
						posX = 0 * TILE_SIZE;
						posY = 15 * TILE_SIZE;
						break;
					case '7':
						chosenImage = m_mura;
						posX = 0 * TILE_SIZE;
						posY = 3 * TILE_SIZE;
						break;
					case '8':
						chosenImage = m_mura;
						posX = 1 * TILE_SIZE;
						posY = 3 * TILE_SIZE;
						break;
					case '9':
						chosenImage = m_mura;
						posX = 2 * TILE_SIZE;
						posY = 3 * TILE_SIZE;
						break;
					case 'a':
						chosenImage = m_mura;
						posX = 6 * TILE_SIZE;
						posY = 2 * TILE_SIZE;
						break;
					case 'b':
						chosenImage = m_mura;
						posX = 6 * TILE_SIZE;
						posY = 3 * TILE_SIZE;
						break;
					case 'c':
						chosenImage = m_mura;
						posX = 6 * TILE_SIZE;
						posY = 4 * TILE_SIZE;
						break;
					case 'd':
						chosenImage = m_mura;
						posX = 7 * TILE_SIZE;
						posY = 12 * TILE_SIZE;
						break;
					case 'e':
						chosenImage = m_mura;
						posX = 7 * TILE_SIZE;
						posY = 1 * TILE_SIZE;
						break;
					case 'f':
						chosenImage = m_mura;
						posX = 6 * TILE_SIZE;
						posY = 3 * TILE_SIZE;
						break;
					case 'g':
						chosenImage = doExit;
						posX = 0 * TILE_SIZE;
						posY = 0 * TILE_SIZE;
						break;
					case 'h':
						chosenImage = m_mura;
						posX = 7 * TILE_SIZE;
						posY = 1 * TILE_SIZE;
						break;
					case 'i':
						chosenImage = m_mura;
						posX = 0 * TILE_SIZE;
						posY = 1 * TILE_SIZE;
						break;
					case 'j':
						chosenImage = m_mura;
						posX = 1 * TILE_SIZE;
						posY = 1 * TILE_SIZE;
						break;
					case 'k':
						chosenImage = m_mura;
						posX = 2 * TILE_SIZE;
						posY = 1 * TILE_SIZE;
						break;
					case 'l':
						chosenImage = m_mura;
						posX = 0 * TILE_SIZE;
						posY = 2 * TILE_SIZE;
						break;
					case 'm':
						chosenImage = m_mura;
						posX = 1 * TILE_SIZE;
						posY = 2 * TILE_SIZE;
						break;
					case 'n':
						chosenImage = m_mura;
						posX = 2 * TILE_SIZE;
						posY = 2 * TILE_SIZE;
						break;
					case 'o':
						chosenImage = m_mura;
						posX = 0 * TILE_SIZE;
						posY = 3 * TILE_SIZE;
						break;
					case 'p':
						chosenImage = m_mura;
						posX = 1 * TILE_SIZE;
						posY = 3 * TILE_SIZE;
						break;
					case 'q':
						chosenImage = m_mura;
						posX = 2 * TILE_SIZE;
						posY = 3 * TILE_SIZE;
						break;
					case 'r':
						chosenImage = m_mura;
						posX = 0 * TILE_SIZE;
						posY = 4 * TILE_SIZE;
						break;
					case 's':
						chosenImage = m_mura;
						posX = 1 * TILE_SIZE;
						posY = 4 * TILE_SIZE;
						break;
					case 't':
						chosenImage = m_mura;
						posX = 2 * TILE_SIZE;
						posY = 4 * TILE_SIZE;
						break;
					case 'u':
						chosenImage = m_mura;
						posX = 4 * TILE_SIZE;
						posY = 13 * TILE_SIZE;
						break;
					case 'v':
						chosenImage = m_town;
						posX = 6 * TILE_SIZE;
						posY = 3 * TILE_SIZE;
						break;
					case 'w':
						chosenImage = m_mura;
						posX = 4 * TILE_SIZE;
						posY = 14 * TILE_SIZE;
						break;
					case 'x':
						chosenImage = m_town;
						posX = 7 * TILE_SIZE;
						posY = 3 * TILE_SIZE;
						break;
					case 'y':
						chosenImage = m_mura;
						posX = 4 * TILE_SIZE;
						posY = 15 * TILE_SIZE;
						break;
					case 'z':
						chosenImage = m_mura;
						posX = 3 * TILE_SIZE;
						posY = 15 * TILE_SIZE;
						break;
					default:
						break;
					}
					g2.drawImage(
							chosenImage,
							tilesToPixels(j) + playerOffset_X,						// 画面上左端
							tilesToPixels(i) + playerOffset_Y,						// 画面上上端
							tilesToPixels(j) + playerOffset_X + TILE_SIZE,			// 画面上右端
							tilesToPixels(i) + playerOffset_Y + TILE_SIZE,			// 画面上下端
							posX, 													// 画像の左端
							posY, 													// 画像の上端
							posX + TILE_SIZE, 										// 画像の右端
							posY + TILE_SIZE, 										// 画像の下端
							null);
				}
			}
		} else if (mapType == 3){
			// mapType 3 table: m_cave plus m_snowtown cells for '2' to '7' and m_mura cells for
			// 'p', 'r' to 'w' and 'z'; unlike types 0 to 2, 'g' here is a m_cave cell, not doExit.
			for (int i = firstTileY; i < lastTileY; i++) {
				for (int j = firstTileX; j < lastTileX; j++) {

			    	// マップチップを決定
					switch (field[i][j]) {
					case '0':
						chosenImage = m_cave;
						posX = 1 * TILE_SIZE;
						posY = 0 * TILE_SIZE;
						break;
					case '1':
						chosenImage = m_cave;
						posX = 3 * TILE_SIZE;
						posY = 0 * TILE_SIZE;
						break;
					case '2':
						chosenImage = m_snowtown;
						posX = 5 * TILE_SIZE;
						posY = 14 * TILE_SIZE;
						break;
					case '3':
						chosenImage = m_snowtown;
						posX = 6 * TILE_SIZE;
						posY = 14 * TILE_SIZE;
						break;
					case '4':
						chosenImage = m_snowtown;
						posX = 7 * TILE_SIZE;
						posY = 14 * TILE_SIZE;
						break;
					case '5':
						chosenImage = m_snowtown;
						posX = 5 * TILE_SIZE;
						posY = 15 * TILE_SIZE;
						break;
					case '6':
						chosenImage = m_snowtown;
						posX = 6 * TILE_SIZE;
						posY = 15 * TILE_SIZE;
						break;
					case '7':
						chosenImage = m_snowtown;
						posX = 7 * TILE_SIZE;
						posY = 15 * TILE_SIZE;
						break;
					case '8':
						chosenImage = m_cave;
						posX = 1 * TILE_SIZE;
						posY = 3 * TILE_SIZE;
						break;
					case '9':
						chosenImage = m_cave;
						posX = 2 * TILE_SIZE;
						posY = 3 * TILE_SIZE;
						break;
					case 'a':
						chosenImage = m_cave;
						posX = 6 * TILE_SIZE;
						posY = 2 * TILE_SIZE;
						break;
					case 'b':
						chosenImage = m_cave;
						posX = 6 * TILE_SIZE;
						posY = 3 * TILE_SIZE;
						break;
					case 'c':
						chosenImage = m_cave;
						posX = 6 * TILE_SIZE;
						posY = 4 * TILE_SIZE;
						break;
					case 'd':
						chosenImage = m_cave;
						posX = 7 * TILE_SIZE;
						posY = 12 * TILE_SIZE;
						break;
					case 'e':
						chosenImage = m_cave;
						posX = 7 * TILE_SIZE;
						posY = 1 * TILE_SIZE;
						break;
					case 'f':
						chosenImage = m_cave;
						posX = 3 * TILE_SIZE;
						posY = 4 * TILE_SIZE;
						break;
					case 'g':
						chosenImage = m_cave;
						posX = 4 * TILE_SIZE;
						posY = 4 * TILE_SIZE;
						break;
					case 'h':
						chosenImage = m_cave;
						posX = 5 * TILE_SIZE;
						posY = 1 * TILE_SIZE;
						break;
					case 'i':
						chosenImage = m_cave;
						posX = 6 * TILE_SIZE;
						posY = 1 * TILE_SIZE;
						break;
					case 'j':
						chosenImage = m_cave;
						posX = 4 * TILE_SIZE;
						posY = 7 * TILE_SIZE;
						break;
					case 'k':
						chosenImage = m_cave;
						posX = 6 * TILE_SIZE;
						posY = 7 * TILE_SIZE;
						break;
					case 'l':
						chosenImage = m_cave;
						posX = 4 * TILE_SIZE;
						posY = 8 * TILE_SIZE;
						break;
					case 'm':
						chosenImage = m_cave;
						posX = 5 * TILE_SIZE;
						posY = 8 * TILE_SIZE;
						break;
					case 'n':
						chosenImage = m_cave;
						posX = 6 * TILE_SIZE;
						posY = 8 * TILE_SIZE;
						break;
					case 'o':
						chosenImage = m_cave;
						posX = 7 * TILE_SIZE;
						posY = 8 * TILE_SIZE;
						break;
					case 'p':
						chosenImage = m_mura;
						posX = 6 * TILE_SIZE;
						posY = 15 * TILE_SIZE;
						break;
					case 'q':
						chosenImage = m_cave;
						posX = 1 * TILE_SIZE;
						posY = 4 * TILE_SIZE;
						break;
					case 'r':
						chosenImage = m_mura;
						posX = 6 * TILE_SIZE;
						posY = 16 * TILE_SIZE;
						break;
					case 's':
						chosenImage = m_mura;
						posX = 0 * TILE_SIZE;
						posY = 17 * TILE_SIZE;
						break;
					case 't':
						chosenImage = m_mura;
						posX = 0 * TILE_SIZE;
						posY = 18 * TILE_SIZE;
						break;
					case 'u':
						chosenImage = m_mura;
						posX = 7 * TILE_SIZE;
						posY = 3 * TILE_SIZE;
						break;
					case 'v':
						chosenImage = m_mura;
						posX = 7 * TILE_SIZE;
						posY = 4 * TILE_SIZE;
						break;
					case 'w':
						chosenImage = m_mura;
						posX = 4 * TILE_SIZE;
						posY = 14 * TILE_SIZE;
						break;
					case 'x':
						chosenImage = m_cave;
						posX = 3 * TILE_SIZE;
						posY = 16 * TILE_SIZE;
						break;
					case 'y':
						chosenImage = m_cave;
						posX = 0 * TILE_SIZE;
						posY = 8 * TILE_SIZE;
						break;
					case 'z':
						chosenImage = m_mura;
						posX = 7 * TILE_SIZE;
						posY = 1 * TILE_SIZE;
						break;
					default:
						break;
					}
					g2.drawImage(
							chosenImage,
							tilesToPixels(j) + playerOffset_X,						// 画面上左端
							tilesToPixels(i) + playerOffset_Y,						// 画面上上端
							tilesToPixels(j) + playerOffset_X + TILE_SIZE,			// 画面上右端
							tilesToPixels(i) + playerOffset_Y + TILE_SIZE,			// 画面上下端
							posX, 													// 画像の左端
							posY, 													// 画像の上端
							posX + TILE_SIZE, 										// 画像の右端
							posY + TILE_SIZE, 										// 画像の下端
							null);
				}
			}
		} else if (mapType == 4){
			// mapType 4 table has no case for '3' to '9' or 'a' to 'c', so those codes repeat the
			// previously drawn tile; '2' and 'y' are two cells of door, the first walkable and the
			// second in cannotEnter, matching the cells mapChange swaps between those two codes.
			for (int i = firstTileY; i < lastTileY; i++) {
				for (int j = firstTileX; j < lastTileX; j++) {

					// マップチップを決定
					switch (field[i][j]) {
					case '0':
						chosenImage = m_cave;
						posX = 1 * TILE_SIZE;
						posY = 0 * TILE_SIZE;
						break;
					case '1':
						chosenImage = m_cave;
						posX = 3 * TILE_SIZE;
						posY = 0 * TILE_SIZE;
						break;
					case '2':
						chosenImage = door;
						posX = 0 * TILE_SIZE;
						posY = 3 * TILE_SIZE;
						break;
					case 's':
						chosenImage = box;
						posX = 0 * TILE_SIZE;
						posY = 3 * TILE_SIZE;
						break;
					case 'y':
						chosenImage = door;
						posX = 0 * TILE_SIZE;
						posY = 0 * TILE_SIZE;
						break;
					case 't':
						chosenImage = box;
						posX = 0 * TILE_SIZE;
						posY = 0 * TILE_SIZE;
						break;
					case 'd':
						chosenImage = m_cave;
						posX = 7 * TILE_SIZE;
						posY = 12 * TILE_SIZE;
						break;
					case 'e':
						chosenImage = m_cave;
						posX = 7 * TILE_SIZE;
						posY = 1 * TILE_SIZE;
						break;
					case 'f':
						chosenImage = m_cave;
						posX = 3 * TILE_SIZE;
						posY = 4 * TILE_SIZE;
						break;
					case 'g':
						chosenImage = m_cave;
						posX = 4 * TILE_SIZE;
						posY = 4 * TILE_SIZE;
						break;
					case 'h':
						chosenImage = m_cave;
						posX = 5 * TILE_SIZE;
						posY = 1 * TILE_SIZE;
						break;
					case 'i':
						chosenImage = m_cave;
						posX = 6 * TILE_SIZE;
						posY = 1 * TILE_SIZE;
						break;
					case 'j':
						chosenImage = m_cave;
						posX = 4 * TILE_SIZE;
						posY = 7 * TILE_SIZE;
						break;
					case 'k':
						chosenImage = m_cave;
						posX = 6 * TILE_SIZE;
						posY = 7 * TILE_SIZE;
						break;
					case 'l':
						chosenImage = m_cave;
						posX = 4 * TILE_SIZE;
						posY = 8 * TILE_SIZE;
						break;
					case 'm':
						chosenImage = m_cave;
						posX = 5 * TILE_SIZE;
						posY = 8 * TILE_SIZE;
						break;
					case 'n':
						chosenImage = m_cave;
						posX = 6 * TILE_SIZE;
						posY = 8 * TILE_SIZE;
						break;
					case 'o':
						chosenImage = m_cave;
						posX = 7 * TILE_SIZE;
						posY = 8 * TILE_SIZE;
						break;
					case 'p':
						chosenImage = m_mura;
						posX = 6 * TILE_SIZE;
						posY = 15 * TILE_SIZE;
						break;
					case 'q':
						chosenImage = m_cave;
						posX = 1 * TILE_SIZE;
						posY = 4 * TILE_SIZE;
						break;
					case 'r':
						chosenImage = m_mura;
						posX = 6 * TILE_SIZE;
						posY = 16 * TILE_SIZE;
						break;
					case 'w':
						chosenImage = m_mura;
						posX = 4 * TILE_SIZE;
						posY = 14 * TILE_SIZE;
						break;
					case 'x':
						chosenImage = m_cave;
						posX = 3 * TILE_SIZE;
						posY = 16 * TILE_SIZE;
						break;
					case 'z':
						chosenImage = m_mura;
						posX = 7 * TILE_SIZE;
						posY = 1 * TILE_SIZE;
						break;
					case 'u':
						chosenImage = m_mura;
						posX = 7 * TILE_SIZE;
						posY = 3 * TILE_SIZE;
						break;
					case 'v':
						chosenImage = m_mura;
						posX = 7 * TILE_SIZE;
						posY = 4 * TILE_SIZE;
						break;
					default:
						break;
					}
					g2.drawImage(
							chosenImage,
							tilesToPixels(j) + playerOffset_X,						// 画面上左端
							tilesToPixels(i) + playerOffset_Y,						// 画面上上端
							tilesToPixels(j) + playerOffset_X + TILE_SIZE,			// 画面上右端
							tilesToPixels(i) + playerOffset_Y + TILE_SIZE,			// 画面上下端
							posX, 													// 画像の左端
							posY, 													// 画像の上端
							posX + TILE_SIZE, 										// 画像の右端
							posY + TILE_SIZE, 										// 画像の下端
							null);
				}
			}
		}




		// キャラクタをリストの順番に描画
		synchronized (this) {
			// Characters are drawn in list order, so later entries paint over earlier ones where
			// sprites overlap; holding the Map lock makes additions and clears through this class
			// wait until the loop ends.
			for (Iterator<Character> it = charaList.iterator(); it.hasNext();) {
				Character chara = it.next();
				// All three branches make the same call; an entry that is none of Player, Citizen
				// or Monster is not drawn.
				if (chara instanceof Player) {
					chara.draw(g, playerOffset_X, playerOffset_Y);
				} else if (chara instanceof Citizen) {
					chara.draw(g, playerOffset_X, playerOffset_Y);
				} else if (chara instanceof Monster) {
					chara.draw(g, playerOffset_X, playerOffset_Y);
				}
			}
		}
	}

	/**
	 * マップをファイルから読み込むメソッド
	 * @param filename ファイル名
	 */
	public void mapLoad(String filename) {
		try (
				BufferedReader br = new BufferedReader(new InputStreamReader(getClass().getClassLoader().getResourceAsStream(filename)));
			){
			// マップの高さと幅
			String line = br.readLine();
			// A non-numeric line, or a missing one (readLine returns null), makes parseInt throw
			// NumberFormatException, which is not an IOException and so leaves the method.
			row = Integer.parseInt(line);
			line = br.readLine();
			col = Integer.parseInt(line);
			// A fresh array replaces any previous grid, so calling this again discards edits made
			// by mapChange or setField.
			field = new char[row][col];

			// マップの中身
			for (int i = 0; i < row; i++) {
				line = br.readLine();
				for (int j = 0; j < col; j++) {
					// A row shorter than col throws StringIndexOutOfBoundsException, and running
					// out of rows makes line null and throws NullPointerException; neither is
					// caught here.
					field[i][j] = line.charAt(j);
				}
			}
		} catch (IOException e) {
			// Only read errors reach this handler; they are printed, and row, col and field keep
			// whatever values were set before the failure.
			e.printStackTrace();
		}
	}


	/**
	 * フィールドの状態を特定の条件下で変更するメソッド
	 */
	public void mapChange() {
		// map10のフィールドの変更
		if (this == MainPanel.map[10]) {
			// Each block matches this Map by identity against the shared MainPanel.map array and
			// writes fixed cells from the player's storyFlags; the edits are made in place and
			// mapLoad is not rerun, so they stay until the next call. Both 'm' and 'n' are in
			// cannotEnter, so this cell blocks either way and only its sprite changes.
			if (MainPanel.player.storyFlags[10]) { // 終わった際
				field[3][42] = 'm';
			} else {		   					 // 完了していない状態
				field[3][42] = 'n';
			}
		}

		// map15のフィールドの変更
		if (this == MainPanel.map[15]) {
			if (MainPanel.player.storyFlags[12]) { // 終わった際
				// '2' is not in cannotEnter while 'y' is, so setting flag 12 turns these three
				// cells from blocking to passable.
				field[25][41] = '2';
				field[25][42] = '2';
				field[25][43] = '2';
			} else {		   					 // 完了していない状態
				field[25][41] = 'y';
				field[25][42] = 'y';
				field[25][43] = 'y';
			}
		}

		// map18のフィールドの変更
		if (this == MainPanel.map[18]) {
			if (MainPanel.player.storyFlags[13]) { 	// 終わった際
				field[10][23] = '2';
				field[10][24] = '2';
				field[10][25] = '2';

			} else {		   						// 完了していない状態
				field[10][23] = 'y';
				field[10][24] = 'y';
				field[10][25] = 'y';
			}
		}

		// map26のフィールドの変更
		if (this == MainPanel.map[26]) {
			if (MainPanel.player.storyFlags[30]) { // 終わった際
				field[11][24] = '2';
				field[11][25] = '2';
				field[11][26] = '2';
			} else {		   					 // 完了していない状態
				field[11][24] = 'y';
				field[11][25] = 'y';
				field[11][26] = 'y';
			}
		}

		// map13のフィールドの変更（宝）
		if (this == MainPanel.map[13]) {
			// 's' and 't' are both in cannotEnter, so the box stays solid and only the drawn cell
			// changes.
			if (MainPanel.player.storyFlags[9]) { 	// 終わった際
				field[7][44] = 's'; 						// 開けたあとの箱（空)
			} else {		   						// 完了していない状態
				field[7][44] = 't';					// 箱（まだ開いていない）
			}
		}

		// map16のフィールドの変更
		if (this == MainPanel.map[16]) {
			// The passage is closed ('y') only while flag 16 is set and flag 15 is clear: flags 15
			// false and 16 true block it, and it reopens as '2' once flag 15 is set; both flags
			// clear also leave it open.
			if (MainPanel.player.storyFlags[15] == false &&
				MainPanel.player.storyFlags[16] == true) { // 終わった際
				field[22][5] = 'y';
				field[22][6] = 'y';
			} else {		   						// 完了していない状態
				field[22][5] = '2';
				field[22][6] = '2';
			}

			// With flag 15 set the cell shows a box, unopened 't' or opened 's' depending on flag
			// 11; otherwise it is 'q'. All three codes are in cannotEnter.
			if (MainPanel.player.storyFlags[15] == true) { // 終わった際
				if (MainPanel.player.storyFlags[11] == false) { // 箱を開けてない状態
					field[6][25] = 't';			 	// 開けていない箱の描画
				} else if (MainPanel.player.storyFlags[11] == true) { // 箱を開けた状態
					field[6][25] = 's';
				}
			}
			else {		   						// 完了していない状態
				field[6][25] = 'q';
			}
		}

		// map24のフィールドの変更
		if (this == MainPanel.map[24]) {
			if (MainPanel.player.storyFlags[32] == false &&
				MainPanel.player.storyFlags[33] == true) { // 終わった際
				field[30][21] = 'y';
				field[30][22] = 'y';
				field[30][23] = 'y';
			} else {		   						// 完了していない状態
				field[30][21] = '2';
				field[30][22] = '2';
				field[30][23] = '2';
			}
		}

		// map18のフィールドの変更
		if (this == MainPanel.map[18]) {
			// map[18] is matched a second time with a different flag pair and row 30; both blocks
			// run for that map, each writing its own cells.
			if (MainPanel.player.storyFlags[18] == false &&
				MainPanel.player.storyFlags[19] == true) { // 終わった際
				field[30][21] = 'y';
				field[30][22] = 'y';
				field[30][23] = 'y';
			} else {		   						// 完了していない状態
				field[30][21] = '2';
				field[30][22] = '2';
				field[30][23] = '2';
			}
		}

		// map19のフィールドの変更
		if (this == MainPanel.map[19]) {
			// Same rule as map24 with flag 21 set and flag 20 clear, on columns 22 to 24 instead
			// of 21 to 23.
			if (MainPanel.player.storyFlags[20] == false &&
				MainPanel.player.storyFlags[21] == true) { // 終わった際
				field[30][22] = 'y';
				field[30][23] = 'y';
				field[30][24] = 'y';
			} else {		   						// 完了していない状態
				field[30][22] = '2';
				field[30][23] = '2';
				field[30][24] = '2';
			}
		}
	}


	/**
	 * キャラクタのデータを読み込むメソッド
	 * @param mapname マップのファイル名
	 */
	public void eventLoad(String mapname) {
		// Maps map00.dat to map26.dat onto the event file with the same number; any other name,
		// including the event name refreshMap passes, leaves filename as it is, and that value is
		// then opened.
		switch (mapname) {
		case "map00.dat":
			filename = "eve00.dat";
			break;
		case "map01.dat":
			filename = "eve01.dat";
			break;
		case "map02.dat":
			filename = "eve02.dat";
			break;
		case "map03.dat":
			filename = "eve03.dat";
			break;
		case "map04.dat":
			filename = "eve04.dat";
			break;
		case "map05.dat":
			filename = "eve05.dat";
			break;
		case "map06.dat":
			filename = "eve06.dat";
			break;
		case "map07.dat":
			filename = "eve07.dat";
			break;
		case "map08.dat":
			filename = "eve08.dat";
			break;
		case "map09.dat":
			filename = "eve09.dat";
			break;
		case "map10.dat":
			filename = "eve10.dat";
			break;
		case "map11.dat":
			filename = "eve11.dat";
			break;
		case "map12.dat":
			filename = "eve12.dat";
			break;
		case "map13.dat":
			filename = "eve13.dat";
			break;
		case "map14.dat":
			filename = "eve14.dat";
			break;
		case "map15.dat":
			filename = "eve15.dat";
			break;
		case "map16.dat":
			filename = "eve16.dat";
			break;
		case "map17.dat":
			filename = "eve17.dat";
			break;
		case "map18.dat":
			filename = "eve18.dat";
			break;
		case "map19.dat":
			filename = "eve19.dat";
			break;
		case "map20.dat":
			filename = "eve20.dat";
			break;
		case "map21.dat":
			filename = "eve21.dat";
			break;
		case "map22.dat":
			filename = "eve22.dat";
			break;
		case "map23.dat":
			filename = "eve23.dat";
			break;
		case "map24.dat":
			filename = "eve24.dat";
			break;
		case "map25.dat":
			filename = "eve25.dat";
			break;
		case "map26.dat":
			filename = "eve26.dat";
			break;
		}
		// Every exception is caught around the whole file, so a missing resource is printed rather
		// than thrown as in mapLoad, and a malformed line stops reading there: characters made
		// from earlier lines stay in charaList and later lines are skipped.
		try (
				BufferedReader br = new BufferedReader(new InputStreamReader(getClass().getClassLoader().getResourceAsStream(filename)));
			) {
			String line;

			// イベントステータス読み込み
			while ((line = br.readLine()) != null) {
				// 空白行やコメント行（#が先頭）の場合は無視する
				if (line.equals("") || line.startsWith("#")) {
					// Skipping blank and '#' lines first means nextToken is never called on an
					// empty line.
					continue;
				}
				// Line format: TAG,name,x,y,charaType,dir,moveType,message. StringTokenizer drops
				// empty tokens, so two commas in a row shift every later field by one, and a comma
				// inside the message cuts it there with the rest of the line ignored.
				StringTokenizer st = new StringTokenizer(line, ",");

				// イベントタグを取り出す
				String eventType = st.nextToken();

				// Tags other than CITIZEN and MONSTER are ignored, and the comparison is
				// case-sensitive.
				if (eventType.equals("CITIZEN")) {
					makeCitizen(st);
				}

				if (eventType.equals("MONSTER")) {
					makeMonster(st);
				}
			}
		} catch (Exception e) {
			// Printed and swallowed, so the constructor or refreshMap carries on with whatever
			// characters were added.
			e.printStackTrace();
		}
	}


	/**
	 * マップイベントファイルから市民キャラクタを作成するメソッド
	 * @param st
	 */
	private void makeCitizen(StringTokenizer st) {
		// Reads the seven fields after the tag in order; a missing field throws
		// NoSuchElementException and a non-number throws NumberFormatException, both ending
		// eventLoad's loop.
		String name = st.nextToken();					// 名前
		// Positions in the file are in tiles and become pixels here: x 5 and y 3 place the
		// character at (160, 96).
		int x = Integer.parseInt(st.nextToken()) * TILE_SIZE;			// x座標
		int y = Integer.parseInt(st.nextToken()) * TILE_SIZE;			// y座標
		int charaType = Integer.parseInt(st.nextToken()); // 画像ID
		int dir = Integer.parseInt(st.nextToken());   	// 方向ID
		int moveType = Integer.parseInt(st.nextToken());  // 移動種類ID
		String message = st.nextToken();	// メッセージ

		// 市民を作成
		Citizen c = new Citizen(name, x, y, charaType, dir, moveType, this);
		c.setMessage(message);

		// Added under the Map lock so the addition cannot interleave with draw or the collision
		// loops.
		synchronized (this) {
			charaList.add(c);
		}
	}

	/**
	 * マップイベントファイルからモンスターキャラクタを作成するメソッド
	 * @param st
	 */
	private void makeMonster(StringTokenizer st) {
		// Same field layout as makeCitizen, but charaType selects the class; a value outside 50 to
		// 72 creates nothing, though the line's tokens are still consumed.
		String name = st.nextToken();					// 名前
		int x = Integer.parseInt(st.nextToken()) * TILE_SIZE;			// x座標
		int y = Integer.parseInt(st.nextToken()) * TILE_SIZE;			// y座標
		int charaType = Integer.parseInt(st.nextToken()); // 画像ID
		int dir = Integer.parseInt(st.nextToken());   	// 方向ID
		int moveType = Integer.parseInt(st.nextToken());  // 移動種類ID
		String message = st.nextToken();	// メッセージ

		// 50:Ork 51:Gargoyle 52:Slime 53:FireSpirit 54:Kobort 55:WarWolf 56:Insect 57:Wisp 58:Snake 59:Gnome 60:SnowSpirit 61:WindSpirit 62:DarkMan
		if (charaType == 50) {
			// Type 50 uses a plain if ahead of the else-if chain; a value equal to 50 matches none
			// of the later tests, so exactly one branch runs for any type.
			Ork ork = new Ork(name, x, y, charaType, dir, moveType, this);
			ork.setMessage(message);
			synchronized (this) {
				charaList.add(ork);
			}
		}
		if (charaType == 51) {
			Gargoyle gar = new Gargoyle(name, x, y, charaType, dir, moveType, this);
			gar.setMessage(message);
			synchronized (this) {
				charaList.add(gar);
			}
		} else if (charaType == 52) {
			Slime slime = new Slime(name, x, y, charaType, dir, moveType, this);
			slime.setMessage(message);
			synchronized (this) {
				charaList.add(slime);
			}
		} else if (charaType == 53) {
			FireSpirit firespirit = new FireSpirit(name, x, y, charaType, dir, moveType, this);
			firespirit.setMessage(message);
			synchronized (this) {
				charaList.add(firespirit);
			}
		} else if (charaType == 54) {
			Kobort kobort = new Kobort(name, x, y, charaType, dir, moveType, this);
			kobort.setMessage(message);
			synchronized (this) {
				charaList.add(kobort);
			}
		} else if (charaType == 55) {
			WarWolf warWolf = new WarWolf(name, x, y, charaType, dir, moveType, this);
			warWolf.setMessage(message);
			synchronized (this) {
				charaList.add(warWolf);
			}
		} else if (charaType == 56) {
			Insect insect = new Insect(name, x, y, charaType, dir, moveType, this);
			insect.setMessage(message);
			synchronized (this) {
				charaList.add(insect);
			}
		} else if (charaType == 57) {
			Wisp wisp = new Wisp(name, x, y, charaType, dir, moveType, this);
			wisp.setMessage(message);
			synchronized (this) {
				charaList.add(wisp);
			}
		} else if (charaType == 58) {
			Snake snake = new Snake(name, x, y, charaType, dir, moveType, this);
			snake.setMessage(message);
			synchronized (this) {
				charaList.add(snake);
			}
		} else if (charaType == 59) {
			Gnome gnome = new Gnome(name, x, y, charaType, dir, moveType, this);
			gnome.setMessage(message);
			synchronized (this) {
				charaList.add(gnome);
			}
		} else if (charaType == 60) {
			SnowSpirit snowSpirit = new SnowSpirit(name, x, y, charaType, dir, moveType, this);
			snowSpirit.setMessage(message);
			synchronized (this) {
				charaList.add(snowSpirit);
			}
		} else if (charaType == 61) {
			WindSpirit windSpirit = new WindSpirit(name, x, y, charaType, dir, moveType, this);
			windSpirit.setMessage(message);
			synchronized (this) {
				charaList.add(windSpirit);
			}
		} else if (charaType == 62) {
			// Types 62, 65, 69 and 71 are created only while story flag 18, 15, 20 or 32
			// respectively is clear, and the new instance is also stored in MainPanel.boss2,
			// boss1, boss3 or boss4; with the flag set the line is skipped and that boss field
			// keeps any earlier value.
			if (!MainPanel.player.storyFlags[18]) {
				DarkMan darkMan = new DarkMan(name, x, y, charaType, dir, moveType, this);
				// These are the same flags mapChange tests first in its pairs for map18, map16,
				// map19 and map24, where a clear flag together with the following flag set keeps a
				// passage closed.
				MainPanel.boss2 = darkMan;
				darkMan.setMessage(message);
				synchronized (this) {
					charaList.add(darkMan);
				}
			}
		} else if (charaType == 63) {
			Fighter fighter = new Fighter(name, x, y, charaType, dir, moveType, this);
			fighter.setMessage(message);
			synchronized (this) {
				charaList.add(fighter);
			}
		} else if (charaType == 64) {
			Armored armored = new Armored(name, x, y, charaType, dir, moveType, this);
			armored.setMessage(message);
			synchronized (this) {
				charaList.add(armored);
			}
		} else if (charaType == 65) {
			if (!MainPanel.player.storyFlags[15]) {
				MiddleAge middleAge = new MiddleAge(name, x, y, charaType, dir, moveType, this);
				MainPanel.boss1 = middleAge;
				middleAge.setMessage(message);
				synchronized (this) {
					charaList.add(middleAge);
				}
			}
		} else if (charaType == 66) {
			SilverHair silverHair = new SilverHair(name, x, y, charaType, dir, moveType, this);
			silverHair.setMessage(message);
			synchronized (this) {
				charaList.add(silverHair);
			}
		} else if (charaType == 67) {
			Maid maid = new Maid(name, x, y, charaType, dir, moveType, this);
			maid.setMessage(message);
			synchronized (this) {
				charaList.add(maid);
			}
		} else if (charaType == 68) {
			Elf elf = new Elf(name, x, y, charaType, dir, moveType, this);
			elf.setMessage(message);
			synchronized (this) {
				charaList.add(elf);
			}
		} else if (charaType == 69) {
			if (!MainPanel.player.storyFlags[20]) {
				MaskedMan maskedMan = new MaskedMan(name, x, y, charaType, dir, moveType, this);
				MainPanel.boss3 = maskedMan;
				maskedMan.setMessage(message);
				synchronized (this) {
					charaList.add(maskedMan);
				}
			}
		} else if (charaType == 70) {
			ElderElf elderElf = new ElderElf(name, x, y, charaType, dir, moveType, this);
			elderElf.setMessage(message);
			synchronized (this) {
				charaList.add(elderElf);
			}
		} else if (charaType == 71) {
			if (!MainPanel.player.storyFlags[32]) {
				FlowerSpirit flowerSpirit = new FlowerSpirit(name, x, y, charaType, dir, moveType, this);
				MainPanel.boss4 = flowerSpirit;
				flowerSpirit.setMessage(message);
				synchronized (this) {
					charaList.add(flowerSpirit);
				}
			}
		} else if (charaType == 72) {
			DarkFire darkFire = new DarkFire(name, x, y, charaType, dir, moveType, this);
			darkFire.setMessage(message);
			synchronized (this) {
				charaList.add(darkFire);
			}
		}
	}


	/**
	 * プレイヤーの攻撃が当たったかを判定するメソッド
	 * 攻撃が当たったモンスターのダメージ処理
	 * @param player プレイヤー
	 */
	public void attackHitted(Player player, Rectangle playerAttackRect) {
		// Damages every live Monster whose occupy rectangle intersects the attack rectangle, so
		// one attack can hit several monsters; entries that are not Monsters and dead monsters are
		// skipped.
		synchronized (this) {
			for (Iterator<Character> it = charaList.iterator(); it.hasNext();) {
				Character cha = it.next();

				// 市民は攻撃対象外なのでスキップ
				if (!(cha instanceof Monster) || !cha.isAlive()) {
					continue;
				}

				Monster mon = (Monster) cha;

				// プレイヤーの攻撃が当たっていたら、ダメージを与える
				Rectangle monsterRect = new Rectangle(
						mon.getOccupyRect().x,
						mon.getOccupyRect().y,
						mon.getOccupyRect().width,
						mon.getOccupyRect().height
						);

				// Rectangle.intersects is false when two rectangles only touch along an edge: a
				// box ending at x 100 does not hit one starting at x 100.
				if (playerAttackRect.intersects(monsterRect)) {
					// Damage is max(attack / 2 - defence / 4, 0) + r with r 0 or 1, in integer
					// division, and the attack comes from MainPanel.player rather than the
					// argument: attack 20 against defence 12 gives 10 - 3 = 7, so 7 or 8, while
					// attack 4 against defence 40 gives -8, clamped to 0, so 0 or 1.
					int r = (new Random()).nextInt(2); // ダメージに少し差をつける

					// モンスターのHPを減らし代入
					mon.reduceHp(Math.max(MainPanel.player.getAttack()/2 - mon.getDefence()/4, 0) + r);

					// ダメージを受けたことを記録する
					WavePlayer.hit.play();
					// Contact is recorded on the player argument, and the same timestamp is copied
					// to MainPanel.stopTime.
					player.lastContactEnemy = mon;
					player.lastContactTime = System.currentTimeMillis();
					MainPanel.stopTime = player.lastContactTime;

					// ボスの場合はhitcountも加算
					if (mon instanceof DarkMan) {
						// Two boss types also count hits, DarkMan through addHitcount and
						// FlowerSpirit by incrementing its hitCount field directly.
						DarkMan dark = (DarkMan) mon;
						dark.addHitcount();
					} else if (mon instanceof FlowerSpirit) {
						FlowerSpirit fs = (FlowerSpirit) mon;
						fs.hitCount++;
					}
				}
			}
		}
	}


	/**
	 * 投擲物がどれかのキャラクタに当たったかを判定するメソッド
	 * プレイヤー側の投擲物か敵側の投擲物かで2種類のパターンがある
	 * @param thrownObjectRect 投げたものの当たり判定
	 * @param friendly プレイヤーがわか敵側かの判定
	 * @param thrower モンスター
	 * @param obj 投擲物
	 * @return 当たった場合はtrue
	 */
	public boolean thrownObjectHitted(Rectangle thrownObjectRect, boolean friendly, Monster thrower, ThrownObject obj) {
		// Returns at the first hit, so one call damages at most one monster or hits the player
		// once; false means nothing was hit.
		synchronized (this) {
			for (Iterator<Character> it = charaList.iterator(); it.hasNext();) {
				Character cha = it.next();

				// friendly chooses the branch for every entry: player projectiles test each live
				// Monster, while enemy projectiles test only MainPanel.player.
				if (friendly) { // プレイヤーの投擲物
					// 市民は攻撃対象外なのでスキップ
					if (!(cha instanceof Monster) || !cha.isAlive()) {
						continue;
					}

					Monster mon = (Monster) cha;

					// プレイヤーの攻撃が当たっていたら、ダメージを与える
					Rectangle monsterRect = new Rectangle(
							mon.getOccupyRect().x,
							mon.getOccupyRect().y,
							mon.getOccupyRect().width,
							mon.getOccupyRect().height
							);

					// Same halving formula as attackHitted but with
					// MainPanel.player.getAttackThrown, for example 14 against defence 8 gives 7 -
					// 2 = 5, so 5 or 6; this branch does not update MainPanel.stopTime.
					if (thrownObjectRect.intersects(monsterRect)) {
						int r = (new Random()).nextInt(2); // ダメージに少し差をつける

						// モンスターのHPを減らし代入
						mon.reduceHp(Math.max(MainPanel.player.getAttackThrown()/2 - mon.getDefence()/4, 0) + r);

						// ダメージを受けたことを記録する
						obj.hitSound.play();
						MainPanel.player.lastContactEnemy = mon;
						MainPanel.player.lastContactTime = System.currentTimeMillis();

						// ボスの場合はhitcountも加算
						if (mon instanceof DarkMan) {
							DarkMan dark = (DarkMan) mon;
							dark.addHitcount();
						} else if (mon instanceof FlowerSpirit) {
							FlowerSpirit fs = (FlowerSpirit) mon;
							fs.hitCount++;
						}

						return true;
					}
				} else { // 敵の投擲物
					// The player test sits inside the loop over charaList, so it runs once per
					// entry until it hits and not at all when the list is empty, in which case the
					// method returns false.
					Rectangle playerRect = new Rectangle(
							MainPanel.player.getOccupyRect().x,
							MainPanel.player.getOccupyRect().y,
							MainPanel.player.getOccupyRect().width,
							MainPanel.player.getOccupyRect().height
							);

					if (thrownObjectRect.intersects(playerRect)) {
						// Uses the thrower's getAttackThrown against the player's defence: 16
						// against 20 gives 8 - 5 = 3, so 3 or 4.
						int r = (new Random()).nextInt(2); // ダメージに少し差をつける

						// プレイヤーのHPを減らし代入
						MainPanel.player.reduceHp(Math.max(thrower.getAttackThrown()/2 - MainPanel.player.getDefence()/4, 0) + r);

						// ダメージを受けたことを記録する
						obj.hitSound.play();
						// The thrower, not the projectile, is recorded as the last contact, and
						// the hit time also goes to MainPanel.stopTime.
						MainPanel.player.lastContactEnemy = thrower;
						MainPanel.player.lastContactTime = System.currentTimeMillis();
						MainPanel.stopTime = MainPanel.player.lastContactTime;

						return true;
					}
				}
			}
			// Reached when no entry produced a hit.
			return false;
		}
	}


	/**
	 * 投擲物が壁に当たったかを判定するメソッド
	 * 投擲物の中心座標を渡して判定する
	 * @param objCX 中心のX座標
	 * @param objCY 中心のY座標
	 * @return 消すべき場合はtrue
	 */
	public boolean thrownObjectErase(int objCX, int objCY) {
		// Here i is the column from x and j the row from y, the reverse of the collision methods'
		// naming, which is why the lookup below is field[j][i].
		int i = pixelsToTiles(objCX);
		int j = pixelsToTiles(objCY);

		// マップの範囲外だったらマップの上には描画されていないため消す
		if (i < 0 || i >= pixelsToTiles(width)) {
			// pixelsToTiles(width) equals col. Division truncates toward zero, so a centre between
			// -31 and -1 maps to column 0 and passes this test; only -32 or less gives a negative
			// index.
			return true;
		}

		if (j < 0 || j >= pixelsToTiles(height)) {
			return true;
		}

		// A blocked tile code under the centre erases the projectile; any other code lets it
		// continue.
		for (char c : cannotEnter) {
			if (field[j][i] == c) {
				return true;
			}
		}
		return false;
	}


	/**
	 * 上方向に進行できるかどうかの判定
	 * @param chara　キャラクタ
	 * @param x キャラクタのX座標
	 * @param y　キャラクタの移動後Y座標
	 * @return 上に進行不可能な場合はtrue
	 */
	public boolean upCollision(Character chara, int x, int y) {
		// マップの範囲外
		if (y <= 0) {
			// All eight movement checks follow one pattern and return true when the move is
			// blocked: a map-edge test, corner probes against cannotEnter, then an overlap test
			// with every other live character. Here only y is range-checked, so the caller's x
			// must already lie inside the map for the probes to stay within field.
			return true;
		}

		// マップタイルとの判定
		int i, j;
		// 左
		j = pixelsToTiles(x);
		// getMargin lowers the top probe, so the upper part of the sprite can overlap blocked
		// tiles. This probe is the top-left point; the next one is the top-right point.
		i = pixelsToTiles(y + chara.getMargin());
		for (char c : cannotEnter) {
			// The first matching code returns at once, so later probes and the character test are
			// skipped.
			if (field[i][j] == c) {
				return true;
			}
		}
		// 右
		j = pixelsToTiles(x + chara.getWidth());
		// Probing at x + width means a character whose right edge ends exactly on a tile boundary
		// also tests the next column: x 40 with width 24 gives pixel 64, column 2.
		i = pixelsToTiles(y + chara.getMargin());
		for (char c : cannotEnter) {
			if (field[i][j] == c) {
				return true;
			}
		}

		// キャラクタリストをイテレータで参照する同期ブロック
		// （参照の途中に追加や削除があった場合に備える）
		synchronized (this) {
			// 各キャラクタと重なっていないかの判定
			Iterator<Character> it = charaList.iterator();
			// Other characters are tested only after both tile probes pass.
			while (it.hasNext()) {
				Character cha = it.next();

				// 死んでる者もしくは自分は対象外
				if (chara == cha || !cha.isAlive()) {
					continue;
				}

				// 禁止エリアに足がかかっているかどうかは座標だけで判定
				Rectangle charaRect = new Rectangle(
						x + chara.occupyAdjustRect.x,
						y + chara.occupyAdjustRect.y,
						chara.getWidth() + chara.occupyAdjustRect.width,
						chara.getHeight() + chara.occupyAdjustRect.height
					);

				// Only upCollision offsets and resizes the mover's rectangle by occupyAdjustRect;
				// the other seven methods use the plain x, y, width and height, so the same pair
				// of characters can block in one direction and not in another.
				Rectangle chaRect = new Rectangle(
						cha.getOccupyRect().x,
						cha.getOccupyRect().y,
						cha.getOccupyRect().width,
						cha.getOccupyRect().height
					);

				// 重なっていることが判明したら
				if (charaRect.intersects(chaRect)) {

					// 自分がプレイヤーで相手が市民だったら
					if (chara instanceof Player && cha instanceof Citizen) {
						Player player = (Player) chara;

						// プレイヤーが話しかける
						player.talk(cha);
						// Talking does not let the player pass: the move is still reported as
						// blocked.
						return true;
					}
					// Any other overlap blocks with no side effect, and the loop stops at the
					// first blocking character.
					return true;
				}
			}
		}
		return false;
	}



	/**
	 * 下方向に進行できるかどうかの判定
	 * @param chara　キャラクタ
	 * @param x キャラクタのX座標
	 * @param y　キャラクタの移動後Y座標
	 * @return 下に進行不可能な場合はtrue
	 */
	public boolean downCollision(Character chara, int x, int y) {
		// マップの範囲外
		if (y >= height - chara.getHeight()) {
			// Blocked once the bottom would reach the map edge: with 20 rows (height 640) and a
			// character 32 high, y 607 passes and y 608 is blocked, which keeps the probe row y +
			// height at most 19.
			return true;
		}

		// マップタイルとの判定
		int i, j;
		// 左
		j = pixelsToTiles(x);
		// Both probes sit on the bottom edge, at the left and right corners, since that row is the
		// one being entered when moving down.
		i = pixelsToTiles(y + chara.getHeight());
		for (char c : cannotEnter) {
			if (field[i][j] == c) {
				return true;
			}
		}
		// 右
		j = pixelsToTiles(x + chara.getWidth());
		i = pixelsToTiles(y + chara.getHeight());
		for (char c : cannotEnter) {
			if (field[i][j] == c) {
				return true;
			}
		}

		// キャラクタリストをイテレータで参照する同期ブロック
		// （参照の途中に追加や削除があった場合に備える）
		synchronized (this) {
			// 各キャラクタと重なっていないかの判定
			Iterator<Character> it = charaList.iterator();
			while (it.hasNext()) {
				Character cha = it.next();

				// 死んでる者もしくは自分は対象外
				if (chara == cha || !cha.isAlive()) {
					continue;
				}

				// 禁止エリアに足がかかっているかどうかは座標だけで判定
				Rectangle charaRect = new Rectangle(
						x,
						y,
						chara.getWidth(),
						chara.getHeight()
					);

				Rectangle chaRect = new Rectangle(
						cha.getOccupyRect().x,
						cha.getOccupyRect().y,
						cha.getOccupyRect().width,
						cha.getOccupyRect().height
					);

				// 重なっていることが判明したら
				if (charaRect.intersects(chaRect)) {

					// 自分がプレイヤーで相手が市民だったら
					if (chara instanceof Player && cha instanceof Citizen) {
						Player player = (Player) chara;

						// プレイヤーが話しかける
						player.talk(cha);
						return true;
					}
					return true;
				}
			}
		}
		return false;
	}


	/**
	 * 右方向に進行できるかどうかの判定
	 * @param chara　キャラクタ
	 * @param x キャラクタの移動後X座標
	 * @param y　キャラクタのY座標
	 * @return 右に進行不可能な場合はtrue
	 */
	public boolean rightCollision(Character chara, int x, int y) {
		// マップの範囲外
		if (x >= width - chara.getWidth()) {
			// x + width must stay below width: a 1280-pixel map and a 24-wide character allow x up
			// to 1255, whose right probe 1279 is column 39 of 40.
			return true;
		}

		// マップタイルとの判定
		int i, j;
		// 上
		j = pixelsToTiles(x + chara.getWidth());
		// Only two points of the right edge are sampled, one at y + margin near the top and one at
		// the bottom, y + height.
		i = pixelsToTiles(y + chara.getMargin());
		for (char c : cannotEnter) {
			if (field[i][j] == c) {
				return true;
			}
		}
		// 下
		j = pixelsToTiles(x + chara.getWidth());
		i = pixelsToTiles(y + chara.getHeight());
		for (char c : cannotEnter) {
			if (field[i][j] == c) {
				return true;
			}
		}

		// キャラクタリストをイテレータで参照する同期ブロック
		// （参照の途中に追加や削除があった場合に備える）
		synchronized (this) {
			// 各キャラクタと重なっていないかの判定
			Iterator<Character> it = charaList.iterator();
			while (it.hasNext()) {
				Character cha = it.next();

				// 死んでる者もしくは自分は対象外
				if (chara == cha || !cha.isAlive()) {
					continue;
				}

				// 禁止エリアに足がかかっているかどうかは座標だけで判定
				Rectangle charaRect = new Rectangle(
						x,
						y,
						chara.getWidth(),
						chara.getHeight()
					);

				Rectangle chaRect = new Rectangle(
						cha.getOccupyRect().x,
						cha.getOccupyRect().y,
						cha.getOccupyRect().width,
						cha.getOccupyRect().height
					);

				// 重なっていることが判明したら
				if (charaRect.intersects(chaRect)) {

					// 自分がプレイヤーで相手が市民だったら
					if (chara instanceof Player && cha instanceof Citizen) {
						Player player = (Player) chara;

						// プレイヤーが話しかける
						player.talk(cha);
						return true;
					}
					return true;
				}
			}
		}
		return false;
	}


	/**
	 * 左方向に進行できるかどうかの判定
	 * @param chara　キャラクタ
	 * @param x キャラクタの移動後X座標
	 * @param y　キャラクタのY座標
	 * @return 左に進行不可能な場合はtrue
	 */
	public boolean leftCollision(Character chara, int x, int y) {
		// マップの範囲外
		if (x <= 0) {
			// An x of 0 or less counts as leaving the map; the probes then use column x / 32 at y
			// + margin and at y + height.
			return true;
		}

		// マップタイルとの判定
		int i, j;
		// 上
		j = pixelsToTiles(x);
		i = pixelsToTiles(y + chara.getMargin());
		for (char c : cannotEnter) {
			if (field[i][j] == c) {
				return true;
			}
		}
		// 下
		j = pixelsToTiles(x);
		i = pixelsToTiles(y + chara.getHeight());
		for (char c : cannotEnter) {
			if (field[i][j] == c) {
				return true;
			}
		}

		// キャラクタリストをイテレータで参照する同期ブロック
		// （参照の途中に追加や削除があった場合に備える）
		synchronized (this) {
			// 各キャラクタと重なっていないかの判定
			Iterator<Character> it = charaList.iterator();
			while (it.hasNext()) {
				Character cha = it.next();

				// 死んでる者もしくは自分は対象外
				if (chara == cha || !cha.isAlive()) {
					continue;
				}

				// 禁止エリアに足がかかっているかどうかは座標だけで判定
				Rectangle charaRect = new Rectangle(
						x,
						y,
						chara.getWidth(),
						chara.getHeight()
					);

				Rectangle chaRect = new Rectangle(
						cha.getOccupyRect().x,
						cha.getOccupyRect().y,
						cha.getOccupyRect().width,
						cha.getOccupyRect().height
					);

				// 重なっていることが判明したら
				if (charaRect.intersects(chaRect)) {

					// 自分がプレイヤーで相手が市民だったら
					if (chara instanceof Player && cha instanceof Citizen) {
						Player player = (Player) chara;

						// プレイヤーが話しかける
						player.talk(cha);
						return true;
					}
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 左上に進行できるかどうかの判定
	 * @param chara　キャラクタ
	 * @param x キャラクタの移動後X座標
	 * @param y　キャラクタの移動後Y座標
	 * @return 左上に進行不可能な場合はtrue
	 */
	public boolean upLeftCollision(Character chara, int x, int y) {
		// マップの範囲外
		if (x <= 0) {
			// Diagonal checks test both edges they approach, here left and top, then three corners
			// (top-left, bottom-left, top-right); the bottom-right corner, which trails the move,
			// is not probed.
			return true;
		}
		if (y <= 0) {
			return true;
		}

		// マップタイルとの判定
		int i, j;
		// 上
		j = pixelsToTiles(x);
		i = pixelsToTiles(y + chara.getMargin());
		for (char c : cannotEnter) {
			if (field[i][j] == c) {
				return true;
			}
		}
		// 下
		j = pixelsToTiles(x);
		i = pixelsToTiles(y + chara.getHeight());
		for (char c : cannotEnter) {
			if (field[i][j] == c) {
				return true;
			}
		}
		// 上（右）
		j = pixelsToTiles(x + chara.getWidth());
		i = pixelsToTiles(y + chara.getMargin());
		for (char c : cannotEnter) {
			if (field[i][j] == c) {
				return true;
			}
		}

		// キャラクタリストをイテレータで参照する同期ブロック
		// （参照の途中に追加や削除があった場合に備える）
		synchronized (this) {
			// 各キャラクタと重なっていないかの判定
			Iterator<Character> it = charaList.iterator();
			while (it.hasNext()) {
				Character cha = it.next();

				// 死んでる者もしくは自分は対象外
				if (chara == cha || !cha.isAlive()) {
					continue;
				}

				// 禁止エリアに足がかかっているかどうかは座標だけで判定
				Rectangle charaRect = new Rectangle(
						x,
						y,
						chara.getWidth(),
						chara.getHeight()
					);

				Rectangle chaRect = new Rectangle(
						cha.getOccupyRect().x,
						cha.getOccupyRect().y,
						cha.getOccupyRect().width,
						cha.getOccupyRect().height
					);

				// 重なっていることが判明したら
				if (charaRect.intersects(chaRect)) {

					// 自分がプレイヤーで相手が市民だったら
					if (chara instanceof Player && cha instanceof Citizen) {
						Player player = (Player) chara;

						// プレイヤーが話しかける
						player.talk(cha);
						return true;
					}
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 右上に進行できるかどうかの判定
	 * @param chara　キャラクタ
	 * @param x キャラクタの移動後X座標
	 * @param y　キャラクタの移動後Y座標
	 * @return 右上に進行不可能な場合はtrue
	 */
	public boolean upRightCollision(Character chara, int x, int y) {
		// マップの範囲外
		if (x >= width - chara.getWidth()) {
			// Right and top bounds, then the top-left, bottom-right and top-right corners;
			// bottom-left, the trailing corner, is not probed.
			return true;
		}
		if (y <= 0) {
			return true;
		}

		// マップタイルとの判定
		int i, j;
		// 上左
		j = pixelsToTiles(x);
		i = pixelsToTiles(y + chara.getMargin());
		for (char c : cannotEnter) {
			if (field[i][j] == c) {
				return true;
			}
		}
		// 下（右）
		j = pixelsToTiles(x + chara.getWidth());
		i = pixelsToTiles(y + chara.getHeight());
		for (char c : cannotEnter) {
			if (field[i][j] == c) {
				return true;
			}
		}
		// 上
		j = pixelsToTiles(x + chara.getWidth());
		i = pixelsToTiles(y + chara.getMargin());
		for (char c : cannotEnter) {
			if (field[i][j] == c) {
				return true;
			}
		}

		// キャラクタリストをイテレータで参照する同期ブロック
		// （参照の途中に追加や削除があった場合に備える）
		synchronized (this) {
			// 各キャラクタと重なっていないかの判定
			Iterator<Character> it = charaList.iterator();
			while (it.hasNext()) {
				Character cha = it.next();

				// 死んでる者もしくは自分は対象外
				if (chara == cha || !cha.isAlive()) {
					continue;
				}

				// 禁止エリアに足がかかっているかどうかは座標だけで判定
				Rectangle charaRect = new Rectangle(
						x,
						y,
						chara.getWidth(),
						chara.getHeight()
					);

				Rectangle chaRect = new Rectangle(
						cha.getOccupyRect().x,
						cha.getOccupyRect().y,
						cha.getOccupyRect().width,
						cha.getOccupyRect().height
					);

				// 重なっていることが判明したら
				if (charaRect.intersects(chaRect)) {

					// 自分がプレイヤーで相手が市民だったら
					if (chara instanceof Player && cha instanceof Citizen) {
						Player player = (Player) chara;

						// プレイヤーが話しかける
						player.talk(cha);
						return true;
					}
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 左下に進行できるかどうかの判定
	 * @param chara　キャラクタ
	 * @param x キャラクタの移動後X座標
	 * @param y　キャラクタの移動後Y座標
	 * @return 左下に進行不可能な場合はtrue
	 */
	public boolean downLeftCollision(Character chara, int x, int y) {
		// マップの範囲外
		if (x <= 0) {
			// Left and bottom bounds, then the top-left, bottom-left and bottom-right corners;
			// top-right, the trailing corner, is not probed.
			return true;
		}
		if (y >= height - chara.getHeight()) {
			return true;
		}

		// マップタイルとの判定
		int i, j;
		// 上
		j = pixelsToTiles(x);
		i = pixelsToTiles(y + chara.getMargin());
		for (char c : cannotEnter) {
			if (field[i][j] == c) {
				return true;
			}
		}
		// 下
		j = pixelsToTiles(x);
		i = pixelsToTiles(y + chara.getHeight());
		for (char c : cannotEnter) {
			if (field[i][j] == c) {
				return true;
			}
		}
		// 下（右）
		j = pixelsToTiles(x + chara.getWidth());
		i = pixelsToTiles(y + chara.getHeight());
		for (char c : cannotEnter) {
			if (field[i][j] == c) {
				return true;
			}
		}

		// キャラクタリストをイテレータで参照する同期ブロック
		// （参照の途中に追加や削除があった場合に備える）
		synchronized (this) {
			// 各キャラクタと重なっていないかの判定
			Iterator<Character> it = charaList.iterator();
			while (it.hasNext()) {
				Character cha = it.next();

				// 死んでる者もしくは自分は対象外
				if (chara == cha || !cha.isAlive()) {
					continue;
				}

				// 禁止エリアに足がかかっているかどうかは座標だけで判定
				Rectangle charaRect = new Rectangle(
						x,
						y,
						chara.getWidth(),
						chara.getHeight()
					);

				Rectangle chaRect = new Rectangle(
						cha.getOccupyRect().x,
						cha.getOccupyRect().y,
						cha.getOccupyRect().width,
						cha.getOccupyRect().height
					);

				// 重なっていることが判明したら
				if (charaRect.intersects(chaRect)) {

					// 自分がプレイヤーで相手が市民だったら
					if (chara instanceof Player && cha instanceof Citizen) {
						Player player = (Player) chara;

						// プレイヤーが話しかける
						player.talk(cha);
						return true;
					}
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 右下に進行できるかどうかの判定
	 * @param chara　キャラクタ
	 * @param x キャラクタの移動後X座標
	 * @param y　キャラクタの移動後Y座標
	 * @return 右下に進行不可能な場合はtrue
	 */
	public boolean downRightCollision(Character chara, int x, int y) {
		// マップの範囲外
		if (x >= width - chara.getWidth()) {
			// Right and bottom bounds, then the top-right, bottom-left and bottom-right corners;
			// top-left, the trailing corner, is not probed.
			return true;
		}
		if (y >= height - chara.getHeight()) {
			return true;
		}

		// マップタイルとの判定
		int i, j;
		// 上(右)
		j = pixelsToTiles(x + chara.getWidth());
		i = pixelsToTiles(y + chara.getMargin());
		for (char c : cannotEnter) {
			if (field[i][j] == c) {
				return true;
			}
		}
		// 下
		j = pixelsToTiles(x);
		i = pixelsToTiles(y + chara.getHeight());
		for (char c : cannotEnter) {
			if (field[i][j] == c) {
				return true;
			}
		}
		// 下(右)
		j = pixelsToTiles(x + chara.getWidth());
		i = pixelsToTiles(y + chara.getHeight());
		for (char c : cannotEnter) {
			if (field[i][j] == c) {
				return true;
			}
		}

		// キャラクタリストをイテレータで参照する同期ブロック
		// （参照の途中に追加や削除があった場合に備える）
		synchronized (this) {
			// 各キャラクタと重なっていないかの判定
			Iterator<Character> it = charaList.iterator();
			while (it.hasNext()) {
				Character cha = it.next();

				// 死んでる者もしくは自分は対象外
				if (chara == cha || !cha.isAlive()) {
					continue;
				}

				// 禁止エリアに足がかかっているかどうかは座標だけで判定
				Rectangle charaRect = new Rectangle(
						x,
						y,
						chara.getWidth(),
						chara.getHeight()
					);

				Rectangle chaRect = new Rectangle(
						cha.getOccupyRect().x,
						cha.getOccupyRect().y,
						cha.getOccupyRect().width,
						cha.getOccupyRect().height
					);

				// 重なっていることが判明したら
				if (charaRect.intersects(chaRect)) {

					// 自分がプレイヤーで相手が市民だったら
					if (chara instanceof Player && cha instanceof Citizen) {
						Player player = (Player) chara;

						// プレイヤーが話しかける
						player.talk(cha);
						return true;
					}
					return true;
				}
			}
		}
		return false;
	}


	// ピクセル座標からタイル座標へ変換
	public static int pixelsToTiles(int pixels) {
		// Integer division by TILE_SIZE, truncating toward zero: 31 gives 0, 32 gives 1, 100 gives
		// 3, and -10 gives 0 rather than -1; the zero test returns what the division would.
		if (pixels == 0) {
			return 0;
		}
		return pixels/TILE_SIZE;
	}

	// タイル座標からピクセル座標へ変換
	public static int tilesToPixels(int tiles) {
		// Gives the left or top pixel of a tile: tile 3 starts at 96.
		return tiles*TILE_SIZE;
	}

	// ゲームに必要な画像を読み込むメソッド
	public void loadImage() {
		// Each sheet is read from the class path through an ImageIcon only while its static field
		// is null, so the first Map built loads all of them and later maps skip every read.
		if (m_mori == null) {
			ImageIcon icon = new ImageIcon(getClass().getClassLoader().getResource("m_mori.png"));
			m_mori = icon.getImage();
		}
		if (at_cave03 == null) {
			ImageIcon icon = new ImageIcon(getClass().getClassLoader().getResource("at_cave03.png"));
			at_cave03 = icon.getImage();
		}
		if (m_cave == null) {
			ImageIcon icon = new ImageIcon(getClass().getClassLoader().getResource("m_cave.png"));
			m_cave = icon.getImage();
		}
		if (m_town == null) {
			ImageIcon icon = new ImageIcon(getClass().getClassLoader().getResource("m_town.png"));
			m_town = icon.getImage();
		}
		if (box == null) {
			ImageIcon icon = new ImageIcon(getClass().getClassLoader().getResource("box.png"));
			box = icon.getImage();
		}
		if (m_mura == null) {
			ImageIcon icon = new ImageIcon(getClass().getClassLoader().getResource("m_mura.png"));
			m_mura = icon.getImage();
		}
		if (m_snowtown == null) {
			ImageIcon icon = new ImageIcon(getClass().getClassLoader().getResource("m_snowtown.png"));
			m_snowtown = icon.getImage();
		}
		if (doExit == null) {
			ImageIcon icon = new ImageIcon(getClass().getClassLoader().getResource("doExit.png"));
			doExit = icon.getImage();
		}
		if (door == null) {
			ImageIcon icon = new ImageIcon(getClass().getClassLoader().getResource("door2.png"));
			door = icon.getImage();
		}
		if (worldmap == null) {
			ImageIcon icon = new ImageIcon(getClass().getClassLoader().getResource("worldmap.png"));
			worldmap = icon.getImage();
		}
	}

	// 各種getter/setter
	public int getWidth() {
		return width;
	}
	public int getHeight() {
		return height;
	}

	/**
	 * Row first, then column, matching field's layout; an index outside row by col throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public char getField(int y, int x) {
		return field[y][x];
	}

	/**
	 * Writes a tile code in place; a later mapChange overwrites the cells it manages, and a code
	 * from cannotEnter makes the cell block movement.
	 */
	public void setField(char f, int y, int x) {
		field[y][x] = f;
	}

	// ピクセル座標で渡して、その場所のタイルの種類を得るメソッド
	public char getTileType(int px, int py) {
		// Takes pixels in x, y order but indexes by row from py and column from px: (70, 40) reads
		// field[1][2].
		return field[pixelsToTiles(py)][pixelsToTiles(px)];
	}


	// キャラクタをマップに追加するメソッド
	public synchronized void addChara(Character chara) {
		// The synchronized modifier and the block take the same Map lock, which is reentrant, so
		// this waits for the drawing and collision loops like every other addition.
		synchronized (this) {
			charaList.add(chara);
		}
	}


	// 現在は何もしない
	public synchronized void removeAllChara() {
	}



}
