/*
 * Builds the whole game world when constructed and then drives it from two threads it starts
 * itself. The constructor loads the MIDI tracks, UI windows, keys and maps 0 to 26. It then
 * creates the map links, equipment and projectile pools, and shows the title screen. The game loop
 * thread repeats gameUpdate, gameRender and paintScreen every 20 ms. Key events arrive on the
 * Swing event thread and only press or release ActionKey objects, which gameUpdate polls each
 * frame. Almost all state lives in public static fields that other classes read, so nothing static
 * is usable until the constructor has run.
 */
package midalin;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiUnavailableException;
import javax.swing.JPanel;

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
 * Input crosses threads here: keyPressed and keyReleased run on the Swing event thread, while
 * run() polls the same ActionKey objects on gameLoop.
 */
public class MainPanel extends JPanel implements Runnable, KeyListener {
	/**
	 * Besides the panel size, WIDTH and HEIGHT bound the camera clamp in gameRender; the back
	 * buffer is 10 pixels larger in each direction.
	 */
	public static final int WIDTH = 800;
	public static final int HEIGHT = 640;
	
	/**
	 * Started as the very last step of the constructor and loops forever.
	 */
	private Thread gameLoop;
	//ダブルバッファリングに必要な変数
	private Graphics dbg;
	/**
	 * Created lazily in gameRender, because createImage returns null until the panel is
	 * displayable; gameRender retries on each frame until it gets an image.
	 */
	private Image dbImage = null;

	//アクションキー．キーの種類が増えたらクラスを宣言
	public static ActionKey spaceKey;
	public static ActionKey goUpKey;
	public static ActionKey goDownKey;
	private static ActionKey goRightKey;
	private static ActionKey goLeftKey;
	public static ActionKey ReturnKey;
	private static ActionKey EscKey;
	
	//MessageWindow関係
	private static MessageWindow messageWindow;
	public static MessageWindow2 messageWindow2;
	/**
	 * Both message windows share this one rectangle, so they occupy the same screen area.
	 */
	private static Rectangle WND_RECT = new Rectangle(100, 400, 600, 200); //ウィンドウの位置と大きさ(x, y, 幅, 高さ)
	
	//StatusBar
	private static StatusBar statusBar;
	
	//MenuWindow
	private static MenuWindow menuWindow;
	
	//EventWindow
	private static EventWindow eventWindow;
	
	//StartWindow
	private static StartWindow startWindow;
	
	//MidiEngine
	public static MidiEngine midiEngine;
	
	//EndWindow
	public static EndWindow endWindow;
	
	//難易度
	private static int difficulty = 0;
	//直感的な方向
	private final static int UP = 3; 
	/**
	 * Only DOWN, LEFT, RIGHT and UP are ever written to player.dir in this file; a diagonal move
	 * still faces along one axis (see gameUpdate).
	 */
	private final static int DOWN = 0; 
	private final static int RIGHT = 2; 
	private final static int LEFT = 1; 
	private final static int DOWNLEFT = 4; 
	private final static int DOWNRIGHT = 5; 
	private final static int UPLEFT = 6; 
	private final static int UPRIGHT = 7; 
	//gameUpdateで場所による曲を判定するのに使う
	private long snowTime;
	//プレイヤの移動中でないを判定するのに使う
	public static long stopTime;
	/**
	 * Time the menu was opened; subtracted from the close time to shift stopTime.
	 */
	public static long freezeStartTime;
	//セーブオブジェクト
	public static SaveObject saveObject;
	//ボスキャラボックス
	public static MiddleAge boss1;
	public static DarkMan boss2;
	public static MaskedMan boss3;
	public static FlowerSpirit boss4;
	//タイムトライアルのモードを判断
	public static boolean timeTryal = false;
	//経過時間を算出するのに使う
	public static long startTime;
	/**
	 * Time the menu was opened. On close, startTime grows by (now - escTime), so menu time is
	 * excluded from the clock; e.g. startTime 10000, menu open from 50000 to 53000, startTime
	 * becomes 13000.
	 */
	public static long escTime;
	public static Long playTime = 0L;
	//原点座標
	public static int offsetX;
	/**
	 * Written by gameRender each frame as the camera shift; always in the range [size - map size,
	 * 0] when the map is at least the panel size.
	 */
	public static int offsetY;
	//Wave
	public static WavePlayer wavePlayer;
	//アニメーション
	static AnimationThread animationThread;
	/**
	 * Flipped between 0 and 1 every 500 ms by AnimationThread.
	 */
	static int count = 0;
	/**
	 * Counts 0 to 9 in 500 ms steps, so one full cycle takes 5 seconds.
	 */
	static int longcount = 0;
	//マップ
	public static Map[] map;	
	/**
	 * Each entry links a point on one map to a point on another; links come in pairs, and each
	 * landing point sits off the return trigger, e.g. map0 (15,24) lands on map1 (19,13) while the
	 * map1 trigger back is at (18,13).
	 */
	public static ArrayList<MoveEvent> moveEvent;
	//プレイヤ
	public static Player player;
	//武器
	public static Weapon[] weaponList;
	/**
	 * Slots 0 to 2 hold the type-0 swords and slots 3 to 5 the type-1 sling and bows; only weapon1
	 * and weapon4 are built with the last argument true, and init() restores exactly that state.
	 */
	public static Armor[] armorList;
	public static Weapon weapon1,weapon2,weapon3,weapon4,weapon5,weapon6;
	public static Armor armor1,armor2,armor3;
	//飛び道具
	//石
	public static Stone[] stone;
	//衝撃
	public static Rock[] rock;
	//矢H
	public static ArrowH[] arrowH;
	//矢V
	public static ArrowV[] arrowV;
	//火の玉
	public static Fireball[] fireball;
	//敵石
	public static EnemyStone[] enemyStone;
	//ice玉
	public static IceBall[] iceBall;
	//黒玉
	public static BlackBall[] blackBall;
	//BlackMagician, サブサブ魔法
	public static SpecialBall[] specialBall;

	/**
	 * The order matters: the player needs map[0] before the other maps exist, equipment is
	 * assigned after it is created, and both threads start only after every static field is set.
	 */
	public MainPanel() {
		setPreferredSize(new Dimension(WIDTH, HEIGHT));

		// キーイベントに反応するために必要
		setFocusable(true);

		//キー入力受付
		addKeyListener(this);

		//セーブディレクトリを作成
		File file = new File("./savedata");
		if(!file.exists()) {
			file.mkdir();
		}
		
		//MIDIエンジン作成
		midiEngine = new MidiEngine();
		
		//難易度
		difficulty = 0;
		// All loads share one try block, so an exception from one file also skips every file
		// listed after it; the error is only printed and construction continues.
		try {
			midiEngine.load("tam-g07.mid");
			midiEngine.load("tamco01.mid");
			midiEngine.load("tamco07.mid");
			midiEngine.load("tamsu08.mid");
			midiEngine.load("mount03.mid");
			midiEngine.load("tam-n13.mid");
			midiEngine.load("cabe01.mid");
			midiEngine.load("boss02.mid");
			midiEngine.load("boss04.mid");
			midiEngine.load("boss05.mid");
			midiEngine.load("pandem03.mid");
			midiEngine.load("castle03.mid");
			midiEngine.load("battle08.mid");	
		} catch (MidiUnavailableException e) {
			e.printStackTrace();
		} catch (InvalidMidiDataException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		//開始時に音楽停止
		midiEngine.stop();

		//MessageWindow開始
		messageWindow = new MessageWindow(WND_RECT);
		messageWindow2 = new MessageWindow2(WND_RECT);
		
		//ステータスバー開始
		statusBar = new StatusBar();
		
		//メニューウィンドウ開始
		menuWindow = new MenuWindow();
		
		//イベントウィンドウ開始
		eventWindow = new EventWindow();
		
		//スタートウィンドウ開始
		startWindow = new StartWindow();
		
		//wave開始
		wavePlayer = new WavePlayer();
		
		//enndwindow開始
		endWindow = new EndWindow();
		
		//アクションキーの宣言
		spaceKey = new ActionKey(1);
		goUpKey = new ActionKey();
	    goDownKey = new ActionKey();
		goRightKey = new ActionKey();
		goLeftKey = new ActionKey();
		ReturnKey = new ActionKey(1);
		EscKey = new ActionKey(1);
		
		//マップオブジェクトの作成
		//map配列に割り当て
		map = new Map[50];
		//開始位置
		map[0] = new Map("map00.dat",2, false);
		// The player is built attached to map[0] at (500,500) with 3 heal potions, but is moved to
		// map[20] further down before the title shows; init() puts it back on map[0].
		player = new Player("player", 500, 500, 20, 0, 1, map[0]);
		player.setHealPortion(3);
		map[1] = new Map("map01.dat",0, true);
		map[2] = new Map("map02.dat",0, true);
		map[3] = new Map("map03.dat",0, true);
		map[4] = new Map("map04.dat",3, true);
		map[5] = new Map("map05.dat",3, true);
		map[6] = new Map("map06.dat",3, true);
		map[7] = new Map("map07.dat",1, true);
		map[8] = new Map("map08.dat",3, true);
		map[9] = new Map("map09.dat",1, true);
		map[10] = new Map("map10.dat",1, true);
		map[11] = new Map("map11.dat",3, true);
		map[12] = new Map("map12.dat",4, true);
		map[13] = new Map("map13.dat",4, true);
		map[14] = new Map("map14.dat",4, true);
		map[15] = new Map("map15.dat",4, true);
		map[16] = new Map("map16.dat",4, true);
		map[17] = new Map("map17.dat",4, true);
		map[18] = new Map("map18.dat",4, true);
		map[19] = new Map("map19.dat",4, true);
		map[20] = new Map("map20.dat",4, true);
		map[21] = new Map("map21.dat",0, true);
		map[22] = new Map("map22.dat",4, true);
		map[23] = new Map("map23.dat",4, true);
		map[24] = new Map("map24.dat",4, true);
		map[25] = new Map("map25.dat",4, true);
		map[26] = new Map("map26.dat",4, true);
		
		//マップ上のイベント座標
		//Playerを移動させる場所の座標を設定(moveEvent.add(MoveEvent)へ追加)
		moveEvent = new ArrayList<MoveEvent>();
		//水辺
		moveEvent.add(new MoveEvent(map[0],15,24,map[1],19,13,true));
		moveEvent.add(new MoveEvent(map[0],16,24,map[1],19,13,true));
		//西の国
		moveEvent.add(new MoveEvent(map[1],18,13,map[0],15,23,true));
		moveEvent.add(new MoveEvent(map[1],49,13,map[2],1,32,true));
		moveEvent.add(new MoveEvent(map[2],0,32,map[1],48,13,true));
		//王の部屋へ
		moveEvent.add(new MoveEvent(map[2],37,0,map[21],22,38,true));
		moveEvent.add(new MoveEvent(map[2],37,1,map[21],22,38,true));
		moveEvent.add(new MoveEvent(map[21],22,39,map[2],37,2,true));
		//王の部屋からモンスター村へ
		moveEvent.add(new MoveEvent(map[21],27,0,map[3],15,38,true));
		moveEvent.add(new MoveEvent(map[21],27,1,map[3],15,38,true));
		moveEvent.add(new MoveEvent(map[3],15,39,map[21],27,2,true));	
		moveEvent.add(new MoveEvent(map[3],39,3,map[4],12,27,true));	
		moveEvent.add(new MoveEvent(map[3],39,4,map[4],11,27,true));			
		moveEvent.add(new MoveEvent(map[4],11,28,map[3],39,5,true));	
		moveEvent.add(new MoveEvent(map[4],15,5,map[5],9,55,true));			
		moveEvent.add(new MoveEvent(map[5],9,57,map[4],15,6,true));	
		moveEvent.add(new MoveEvent(map[5],13,7,map[6],15,45,true));			
		moveEvent.add(new MoveEvent(map[6],15,47,map[5],13,9,true));	
		moveEvent.add(new MoveEvent(map[6],18,7,map[7],15,27,true));			
		moveEvent.add(new MoveEvent(map[7],15,29,map[6],18,9,true));	
		moveEvent.add(new MoveEvent(map[7],21,25,map[8],11,26,true));			
		moveEvent.add(new MoveEvent(map[8],11,28,map[7],21,27,true));
		//山の麓の村へ
		moveEvent.add(new MoveEvent(map[7],22,0,map[9],20,97,true));	
		moveEvent.add(new MoveEvent(map[7],22,1,map[9],20,97,true));	
		moveEvent.add(new MoveEvent(map[9],20,99,map[7],22,2,true));
		moveEvent.add(new MoveEvent(map[9],38,0,map[10],30,97,true));
		moveEvent.add(new MoveEvent(map[9],38,1,map[10],30,97,true));
		moveEvent.add(new MoveEvent(map[10],30,99,map[9],38,2,true));	
		//火山
		moveEvent.add(new MoveEvent(map[10],10,12,map[11],15,27,true));			
		moveEvent.add(new MoveEvent(map[11],15,29,map[10],10,14,true));	
		moveEvent.add(new MoveEvent(map[11],15,5,map[12],15,35,true));			
		moveEvent.add(new MoveEvent(map[12],15,37,map[11],15,7,true));
		moveEvent.add(new MoveEvent(map[12],40,18,map[13],22,33,true));			
		moveEvent.add(new MoveEvent(map[13],22,35,map[12],40,20,true));	
		//ファルソート地方へ
		moveEvent.add(new MoveEvent(map[12],9,7,map[14],12,35,true));			
		moveEvent.add(new MoveEvent(map[14],10,35,map[12],9,9,true));	
		moveEvent.add(new MoveEvent(map[14],37,13,map[15],20,35,true));			
		moveEvent.add(new MoveEvent(map[15],22,35,map[14],35,13,true));	
		moveEvent.add(new MoveEvent(map[15],32,14,map[16],39,28,true));			
		moveEvent.add(new MoveEvent(map[16],41,28,map[15],34,14,true));	
		moveEvent.add(new MoveEvent(map[15],42,23,map[17],39,35,true));			
		moveEvent.add(new MoveEvent(map[17],41,35,map[15],42,25,true));
		moveEvent.add(new MoveEvent(map[17],41,9,map[22],8,35,true));			
		moveEvent.add(new MoveEvent(map[22],7,35,map[17],40,9,true));	
		moveEvent.add(new MoveEvent(map[22],41,13,map[23],37,34,true));			
		moveEvent.add(new MoveEvent(map[23],39,34,map[22],40,14,true));
		//花秋
		moveEvent.add(new MoveEvent(map[23],40,9,map[24],15,35,true));			
		moveEvent.add(new MoveEvent(map[24],14,34,map[23],39,10,true));	
		moveEvent.add(new MoveEvent(map[22],9,9,map[25],9,35,true));			
		moveEvent.add(new MoveEvent(map[25],8,34,map[22],10,10,true));	
		moveEvent.add(new MoveEvent(map[25],14,11,map[26],25,32,true));			
		moveEvent.add(new MoveEvent(map[26],25,33,map[25],15,12,true));	
		moveEvent.add(new MoveEvent(map[26],25,8,map[18],11,35,true));			
		moveEvent.add(new MoveEvent(map[18],10,34,map[26],25,10,true));	
		moveEvent.add(new MoveEvent(map[18],24,7,map[19],23,34,true));			
		moveEvent.add(new MoveEvent(map[19],23,36,map[18],24,9,true));
		
		weaponList = new Weapon[6];
		//武器
		weapon1 = new Weapon("青銅の剣",0, 40, 7, 15, 400,0,0, true);
		weapon2 = new Weapon("鋼の剣",0, 50, 7, 35, 500, 0, 0,false);
		weapon3 = new Weapon("白銀の剣",0, 50, 7, 60, 500, 0, 0,false);
		//スリング
		weapon4 = new Weapon("スリング",1, 0, 0, 13, 700, 0, 0,true);
		weapon5 = new Weapon("短弓",1, 0, 0, 30, 1000, 0, 0,false);
		weapon6 = new Weapon("狩人の弓",1, 0, 0, 50, 1000, 0, 0,false);
		
		weaponList[0]=weapon1;
		weaponList[1]=weapon2;
		weaponList[2]=weapon3;
		weaponList[3]=weapon4;
		weaponList[4]=weapon5;
		weaponList[5]=weapon6;
		
		armorList = new Armor[3];
		//防具
		armor1 = new Armor("旅の服",10,true);
		armor2 = new Armor("皮の鎧",30,false);
		armor3 = new Armor("聖なる鎖帷子",60,false);

		armorList[0]=armor1;
		armorList[1]=armor2;
		armorList[2]=armor3;

		//プレイヤ初期設定、主人公は青銅の剣と旅の服
		player.weapon=weapon1;
		player.armor=armor1;
		
		//データセーブ用オブジェクトを作成
		saveObject = new SaveObject();

		//飛び道具の宣言
		//石(上限5個)
		stone = new Stone[5];
		// Stone, fireball, both arrow types, ice and black balls get 5 slots each; rock and enemy
		// stone get 10; special balls get 12.
		for(int i=0; i<5; i++){
			stone[i] = new Stone();
		}
		//衝撃(上限10個)
		rock = new Rock[10];
		for(int i=0; i<10; i++){
			rock[i] = new Rock();
		}
		//火の玉(上限5個)
		fireball = new Fireball[5];
		for(int i=0; i<5; i++){
			fireball[i] = new Fireball();
		}		
		//弓矢H(上限5個)
		arrowH = new ArrowH[5];
		for(int i=0; i<5; i++){
			arrowH[i] = new ArrowH();
		}
		//弓矢V(上限5個)
		arrowV = new ArrowV[5];
		for(int i=0; i<5; i++){
			arrowV[i] = new ArrowV();
		}
		//敵石(上限10個)
		enemyStone = new EnemyStone[10];
		for(int i=0; i<10; i++){
			enemyStone[i] = new EnemyStone();
		}
		//ice玉(上限5個)
		iceBall = new IceBall[5];
		for(int i=0; i<5; i++){
			iceBall[i] = new IceBall();
		}
		//黒玉(上限5個)
		blackBall = new BlackBall[5];
		for(int i=0; i<5; i++){
			blackBall[i] = new BlackBall();
		}
		//BlackMagician,サブサブ魔法(上限12個)
		specialBall = new SpecialBall[12];
		for(int i=0; i<12; i++){
			specialBall[i] = new SpecialBall();
		}
		
		// The title screen runs with the player placed on map[20], since gameRender always draws
		// the player's current map behind the windows.
		map[20].refreshMap();
		player.setMap(map[20]);
		map[20].addChara(player);
		// Up and down are switched to mode 1, the same mode the confirm keys are built with,
		// because the start window moves its cursor with them; opening the menu does the same, and
		// closing it calls changeMode() with no argument.
		goDownKey.changeMode(1);
		goUpKey.changeMode(1);

		StartWindow.show();

		animationThread = new AnimationThread();
		animationThread.start();

		// Started last so the loop never sees a null static field.
		gameLoop = new Thread(this);
		gameLoop.start();
	}

	//マップ、プレイヤなど諸々の再設定のために必要なメソッド
	//スタートに戻る用
	public static void init(){
		map[0].refreshMap();
		player.setMap(map[0]);
		player.setX(500);
		player.setY(500);
		player.setDir(DOWN);
		map[0].addChara(player);
		//ステータス更新
		player.setLevel(1);
		player.levelUpdate();
		player.setExe(0);
		player.setWeapon(weapon1);
		player.setArmor(armor1);
		//回復薬を3個に
		player.setHealPortion(3);
		//Magicianのフラグを初期化
		player.setTalkMagician(0);
		//全フラグを具体的に解除
		for(int i=0;i<40;i++)	player.storyFlags[i] = false;
		//武器
		weapon1.getWeapon(); //青銅の剣
		weapon2.dropWeapon(); //鋼の剣
		weapon3.dropWeapon(); 
		weapon4.getWeapon(); //スリング
		weapon5.dropWeapon(); 
		weapon6.dropWeapon(); 
		//防具
		armor1.getArmor(); //服
		armor2.dropArmor(); 
		armor3.dropArmor(); 
		// rebirth runs after level and equipment are reset, so it acts on the new-game values.
		player.rebirth();
		player.lastContactEnemy = null;
	}

	
	/**
	 * The sleep comes after the work, so one frame takes 20 ms plus the update and render time
	 * (about 50 frames per second at most). An interrupt is only printed and the loop keeps going.
	 */
	public void run() {
		// Thread が実行されたときのこのメソッドが実行される。

		while (true) {
			//現在のゲームの状態に応じたupdate()を呼ぶ
			gameUpdate();
			//画面を再描画するメソッドを呼ぶ
			gameRender();
			//描画データを画面に出力するメソッド
			paintScreen();

			//描画処理の回数を調整するには下はsleepさせる
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	//UIを除いたゲームの各データを更新する
	//画面の再描画は別のメソッドgameRender()でおこなう
	private void gameUpdate(){

		//EndWindowが表示されていたら
		if(endWindow.isVisible()){
			// Input is ignored until the credits finish rolling; confirm then clears story flag
			// 22, stops the music, and returns to the title screen.
			if(endWindow.getRollFinish() == true)	if(ReturnKey.isPressed() || spaceKey.isPressed()){ MainPanel.player.storyFlags[22] = false; StartWindow.show(); MainPanel.midiEngine.stop(); endWindow.hide(); WavePlayer.button2.play();}

		//スタートウィンドウ表示時
		} else if (StartWindow.isVisible()){
			//リターンキーまたはスペースキーを押して決定
			if(ReturnKey.isPressed() || spaceKey.isPressed()){ StartWindow.enter();}
			else if(goDownKey.isPressed()) StartWindow.addMenuNo();
				else if(goUpKey.isPressed()) StartWindow.reduceMenuNo();

		//イベントウィンドウ表示時
		} else if (EventWindow.isVisible()){
			//Autoでない時
			if(!EventWindow.isAutoMode()){
				//リターンキーまたはスペースキーを押して決定
				if(ReturnKey.isPressed() || spaceKey.isPressed()){ EventWindow.goon();}
			} else {
				//何もせずに自動でアップデート 
				EventWindow.update();
			}

		//メニューウィンドウ表示時
		} else if (MenuWindow.isVisible()){
			// Closing the menu restores the up and down key mode and shifts startTime and stopTime
			// by the time the menu was open. For example, with the menu open from 20000 to 24000,
			// both move forward by 4000.
			if(EscKey.isPressed() == true){ goDownKey.changeMode(); goUpKey.changeMode(); MenuWindow.hide(); startTime+=System.currentTimeMillis()-escTime; stopTime+=System.currentTimeMillis()-freezeStartTime; }
			else if(goDownKey.isPressed()) menuWindow.addMenuNo();
				else if(goUpKey.isPressed()) menuWindow.reduceMenuNo();					
					//リターンキーまたはスペースキーを押して決定
					else if(ReturnKey.isPressed() || spaceKey.isPressed()){ menuWindow.enter();}
						else MainPanel.player.stop(); 

		//メッセージウィンドウ表示時
		} else if (MessageWindow.isVisible()){
			// Every branch except confirm calls stop, so the player cannot move while this window
			// is up.
			if(ReturnKey.isPressed() || spaceKey.isPressed()) MessageWindow.goon();
			else if(goUpKey.isPressed()) MainPanel.player.stop();
				else if(goDownKey.isPressed()) MainPanel.player.stop();
					else if(goRightKey.isPressed()) MainPanel.player.stop();
						else if(goLeftKey.isPressed()) MainPanel.player.stop();
							else if(spaceKey.isPressed() == true) MainPanel.player.stop();
								else if(EscKey.isPressed() == true) MainPanel.player.stop();
									else MainPanel.player.stop();
		
		//メッセージ2ウィンドウ表示時
		} else if (MessageWindow2.isVisible()){
			if(ReturnKey.isPressed() || spaceKey.isPressed()) MessageWindow2.goon();
			else if(goUpKey.isPressed()) MainPanel.player.stop();
				else if(goDownKey.isPressed()) MainPanel.player.stop();
					else if(goRightKey.isPressed()) MainPanel.player.stop();
						else if(goLeftKey.isPressed()) MainPanel.player.stop();
							else if(spaceKey.isPressed() == true) MainPanel.player.stop();
								else if(EscKey.isPressed() == true) MainPanel.player.stop();
									else MainPanel.player.stop();

		//プレイヤがマップ画面(通常時)を表示
		} else {
			//スペースキーかつ攻撃間隔が武器の攻撃間隔を上回ったら
			if(spaceKey.isPressed()){ if((MainPanel.player.map.canAttack==true)&&(System.currentTimeMillis()-MainPanel.player.prevAttackTime)>=MainPanel.player.weapon.getInterval()){ MainPanel.player.attack(); stopTime = System.currentTimeMillis(); }
			//アップキーを押した時
			} else if(goUpKey.isPressed()){
				//右に移動とのボタン入力が同時にあった場合にはその間にある右上に
				if(goRightKey.isPressed()){ MainPanel.player.moveUpRight(); if(goRightKey.lastPressTime < goUpKey.lastPressTime)	MainPanel.player.dir = RIGHT; else MainPanel.player.dir = UP; stopTime = System.currentTimeMillis();
				//左キーとも同時入力されたらその間にある左上に
				} else if(goLeftKey.isPressed()){ MainPanel.player.moveUpLeft(); if(goLeftKey.lastPressTime < goUpKey.lastPressTime)	MainPanel.player.dir = LEFT; else MainPanel.player.dir = UP; stopTime = System.currentTimeMillis();
				//右にも左にも入力されていなかったら真上に
				} else{ MainPanel.player.moveUp(); MainPanel.player.dir = UP; stopTime = System.currentTimeMillis(); }
			//ダウンキーを押した時
			} else if(goDownKey.isPressed()){
				//右上と同じ方法で移動先方向設定
				if(goRightKey.isPressed()){ MainPanel.player.moveDownRight(); if(goRightKey.lastPressTime < goDownKey.lastPressTime)	MainPanel.player.dir = RIGHT; else MainPanel.player.dir = DOWN; stopTime = System.currentTimeMillis();
				//左キーとも同時入力されたらその間にある左下に
				} else if(goLeftKey.isPressed()){ MainPanel.player.moveDownLeft(); if(goLeftKey.lastPressTime < goDownKey.lastPressTime)	MainPanel.player.dir = LEFT; else MainPanel.player.dir = DOWN; stopTime = System.currentTimeMillis();
				//右にも左にも入力されていなかったら真下に
				} else{ MainPanel.player.moveDown(); MainPanel.player.dir = DOWN; stopTime = System.currentTimeMillis(); }
			//右キーを押した時
			} else if(goRightKey.isPressed()){
				//右上と同じ方法で移動先方向設定
				if(goUpKey.isPressed()){ MainPanel.player.moveUpRight(); if(goRightKey.lastPressTime < goUpKey.lastPressTime)	MainPanel.player.dir = RIGHT; else MainPanel.player.dir = UP; stopTime = System.currentTimeMillis();
				//ダウンキーとも同時入力されたらその間にある右下に
				} else if(goDownKey.isPressed()){ MainPanel.player.moveDownRight(); if(goRightKey.lastPressTime < goDownKey.lastPressTime)	MainPanel.player.dir = RIGHT; else MainPanel.player.dir = DOWN;  stopTime = System.currentTimeMillis();
				//上にも下にも入力されていなかったら真右に
				} else{ MainPanel.player.moveRight(); MainPanel.player.dir = RIGHT; stopTime = System.currentTimeMillis(); }
			//左キーを押した時
			} else if(goLeftKey.isPressed()){
				//右上と同じ方法で移動先方向設定
				if(goUpKey.isPressed()){ MainPanel.player.moveUpLeft(); if(goLeftKey.lastPressTime < goUpKey.lastPressTime) 	MainPanel.player.dir = LEFT; else MainPanel.player.dir = UP; stopTime = System.currentTimeMillis();
				//ダウンキーとも同時入力されたらその間にある左下に
				} else if(goDownKey.isPressed()){ MainPanel.player.moveDownLeft(); if(goLeftKey.lastPressTime < goDownKey.lastPressTime)	MainPanel.player.dir = LEFT; else MainPanel.player.dir = DOWN; stopTime = System.currentTimeMillis();
				//上にも下にも入力されていなかったら真左に
				} else{ MainPanel.player.moveLeft(); MainPanel.player.dir = LEFT; stopTime = System.currentTimeMillis(); }
			//リターンキー(ひとり会話)を押した時
			} else if(ReturnKey.isPressed()){ MainPanel.player.stop(); 
			//エスケープを押した時
			} else if(EscKey.isPressed()){ escTime = System.currentTimeMillis(); MenuWindow.show(); goDownKey.changeMode(1); goUpKey.changeMode(1); freezeStartTime = System.currentTimeMillis(); }
			//何も入力されていないとき(すでにメニュー画面を呼び出しているときも) 停止状態
			else{ MainPanel.player.stop(); }

			//マップいどう用のUpdate
			if((!EventWindow.isVisible()) && (!MessageWindow.isVisible()) && (!MenuWindow.isVisible())){
	    	
				//charaListが空のときは何もしない
				if(MainPanel.player.map.charaList.size()==0) return;
				
				//全員分のUpdate
				synchronized(this){
					// The lock is on this panel; it only excludes other code that synchronizes on
					// the same panel object.
					Iterator<Character> it = MainPanel.player.map.charaList.iterator();
					while(it.hasNext()){
						Character chara = it.next();
						// Players and citizens always update. A monster updates only if it matches
						// one of the types listed below, so any other Monster subclass stays
						// frozen.
						if(chara instanceof Player){
							chara.update();
						} else if(chara instanceof Citizen) {
							chara.update();
						} else if(chara instanceof Monster) {
							Monster monster = (Monster)chara;
							if(monster instanceof Ork) {
								monster.update();
							}
							if(monster instanceof Gargoyle) {
								monster.update();
							}
							if(monster instanceof Slime) {
								monster.update();
							}
							if(monster instanceof FireSpirit) {
								monster.update();
							}
							if(monster instanceof Kobort) {
								monster.update();
							}
							if(monster instanceof WarWolf) {
								monster.update();
							}
							if(monster instanceof Insect) {
								monster.update();
							}
							if(monster instanceof Wisp) {
								monster.update();
							}
							if(monster instanceof Snake) {
								monster.update();
							}
							if(monster instanceof Gnome) {
								monster.update();
							}
							if(monster instanceof SnowSpirit) {
								monster.update();
							}
							if(monster instanceof WindSpirit) {
								monster.update();
							}
							// The four boss types stop updating once their story flag is set:
							// DarkMan on flag 18, MiddleAge on 15, MaskedMan on 20 and
							// FlowerSpirit on 32.
							if(MainPanel.player.storyFlags[18] == false){
								if(monster instanceof DarkMan) {
									monster.update();
								}
							}
							if(monster instanceof Fighter) {
								monster.update();
							}
							if(monster instanceof Armored) {
								monster.update();
							}
							if(MainPanel.player.storyFlags[15] == false){
								if(monster instanceof MiddleAge) {
									monster.update();
								}
							}
							if(monster instanceof SilverHair) {
								monster.update();
							}
							if(monster instanceof Maid) {
								monster.update();
							}
							if(monster instanceof Elf) {
								monster.update();
							}
							if(monster instanceof ElderElf) {
								monster.update();
							}
							if(MainPanel.player.storyFlags[20] == false){
								if(monster instanceof MaskedMan) {
									monster.update();
								}
							}
							if(monster instanceof DarkFire) {
								monster.update();
							}
							if(MainPanel.player.storyFlags[32] == false){
								if(monster instanceof FlowerSpirit) {
									monster.update();
								}
							}
						}
					}
				}
				
				//飛び道具のUpdate
				//石
				for (Stone s : stone)	s.update();
				//衝撃
				for (Rock r : rock)	r.update();
				//火の玉
				for (Fireball f : fireball)	f.update();
				//弓矢H
				for (ArrowH ah : arrowH)	ah.update();
				//弓矢V
				for (ArrowV av : arrowV)	av.update();
				//敵石
				for (EnemyStone es : enemyStone)	es.update();
				//Icemagician,黒玉
				for (IceBall ib : iceBall)			ib.update();
				for (BlackBall bb : blackBall)		bb.update();
				//BlackMagicianのメイン魔法,サブサブ魔法
				for (SpecialBall sb : specialBall)	sb.update();
			}
		}

		//音楽関係設定
	    if (MainPanel.player.map == map[0]) {
			midiEngine.play(1);
	    } else if (MainPanel.player.map == map[1])	{
			midiEngine.play(2);
	    } else if (MainPanel.player.map == map[2])	{
			midiEngine.play(2);
	    } else if (MainPanel.player.map == map[21])	{
			midiEngine.play(2);
	    } else if (MainPanel.player.map == map[3])	{
			midiEngine.play(2);
	    } else if (MainPanel.player.map == map[4])	{
			midiEngine.play(3);
	    } else if (MainPanel.player.map == map[5])	{
			midiEngine.play(3);
	    } else if (MainPanel.player.map == map[6])	{
			midiEngine.play(3);
	    } else if (MainPanel.player.map == map[7])	{
	    	//初回のみ5秒間音楽を止める
			if(MainPanel.player.storyFlags[6] == true && MainPanel.player.storyFlags[7] == false)	snowTime = System.currentTimeMillis();
			MainPanel.player.storyFlags[7] = true;
			if(System.currentTimeMillis() - snowTime > 5000)	midiEngine.play(4);
			else	midiEngine.stop();
	    } else if (MainPanel.player.map == map[8]) {
	    	midiEngine.play(5);
	    } else if (MainPanel.player.map == map[9])	{
			midiEngine.play(4);
	    } else if (MainPanel.player.map == map[10])	{
			midiEngine.play(4);
	    } else if (MainPanel.player.map == map[11])	{
			midiEngine.play(6);
	    } else if (MainPanel.player.map == map[12])	{
			midiEngine.play(6);
	    } else if (MainPanel.player.map == map[13])	{
			midiEngine.play(6);
	    } else if (MainPanel.player.map == map[14])	{
			midiEngine.play(6);
	    } else if (MainPanel.player.map == map[15])	{
			midiEngine.play(6);
	    } else if (MainPanel.player.map == map[16])	{
	    	// Maps 16, 24, 18 and 19 switch from track 6 to their own track once story flags 16,
	    	// 33, 19 and 21 are set, respectively.
	    	if (MainPanel.player.storyFlags[16] == false)    	midiEngine.play(6);
	    	else    midiEngine.play(7);
	    } else if (MainPanel.player.map == map[17])	{
			midiEngine.play(6);
	    } else if (MainPanel.player.map == map[22])	{
			midiEngine.play(6);
	    } else if (MainPanel.player.map == map[23])	{
			midiEngine.play(6);
	    } else if (MainPanel.player.map == map[24])	{
	    	if (MainPanel.player.storyFlags[33] == false)    	midiEngine.play(6);
	    	else    midiEngine.play(12);
	    } else if (MainPanel.player.map == map[25])	{
			midiEngine.play(6);
	    } else if (MainPanel.player.map == map[26])	{
			midiEngine.play(6);
	    } else if (MainPanel.player.map == map[18])	{
	    	if (MainPanel.player.storyFlags[19] == false)    	midiEngine.play(6);
	    	else    midiEngine.play(8);
	    } else if (MainPanel.player.map == map[19])	{
	    	if (MainPanel.player.storyFlags[21] == false)    	midiEngine.play(6);
	    	else    midiEngine.play(9);
	    }	    
	    
	    //EndWindow更新
	    if(endWindow.isVisible())	endWindow.update();
	    
		//StatusBar更新
		StatusBar.update();	
	}
	
	//各種レンダリングを行う
	private void gameRender(){

		if (dbImage == null) {
			dbImage = createImage(WIDTH+10, HEIGHT+10);

			if (dbImage == null) {
				System.out.println("dbImage is null");
				return;
			} else {
				dbg = dbImage.getGraphics();
			}
		}

		//原点を設定する
		offsetX = 400 - MainPanel.player.getX();
		offsetX = Math.min(offsetX, 0);
		offsetX = Math.max(offsetX, WIDTH - MainPanel.player.getMap().getWidth());
		offsetY = 320 - MainPanel.player.getY();
		offsetY = Math.min(offsetY, 0);
		offsetY = Math.max(offsetY, HEIGHT - MainPanel.player.getMap().getHeight());

		//黒(マップ以外の部分)
		dbg.setColor(Color.black);
		// Clears the whole 810x650 buffer so areas outside the map show black.
		dbg.fillRect(0, 0, WIDTH+10, HEIGHT+10);

		//マップ描画
		MainPanel.player.getMap().draw(dbg, offsetX, offsetY);

		//飛び道具
		
		//石(上限5個)
		for (Stone s : stone){
		    s.draw(dbg, offsetX, offsetY);
		}
		//衝撃(上限10個)
		for (Rock r : rock){
		    r.draw(dbg, offsetX, offsetY);
		}
		//火の玉（5個）
		for (Fireball f : fireball){
		    f.draw(dbg, offsetX, offsetY);
		}
		//弓矢H(上限5個)
		for (ArrowH ah : arrowH){
		    ah.draw(dbg, offsetX, offsetY);
		}
		//弓矢V(上限5個)
		for (ArrowV av : arrowV){
		    av.draw(dbg, offsetX, offsetY);
		}
		//敵石
		for (EnemyStone es : enemyStone){
		    es.draw(dbg, offsetX, offsetY);
		}
		//Icemagician,黒玉
		for (IceBall ib : iceBall){
		    ib.draw(dbg, offsetX, offsetY);
		}
		for (BlackBall bb : blackBall){
		    bb.draw(dbg, offsetX, offsetY);
		}
		//BlackMagicianのメイン魔法,サブサブ魔法
		for (SpecialBall sb : specialBall){
		    sb.draw(dbg, offsetX, offsetY);
		}
		
		//UI系描画
		//会話ウィンドウ
		messageWindow.draw(dbg);
		messageWindow2.draw(dbg);
		//ステータスバー
		StatusBar.draw(dbg);
		//メニューウィンドウ
		menuWindow.draw(dbg);
		//イベントウィンドウ
		EventWindow.draw(dbg);
		//スタートウィンドウ
		startWindow.draw(dbg);
		//エンドウィンドウ
		endWindow.draw(dbg);
	}
	
	//描画データを画面に出力する
	private void paintScreen(){
		// getGraphics can return null while the panel is not displayable; the null checks skip the
		// copy in that case, and dispose releases the context obtained on each frame.
		Graphics g;
		try{
			g = getGraphics();
			Graphics2D g2 = (Graphics2D)g;

			if((g2 != null) && (dbImage != null)){
				g2.drawImage(dbImage, 0, 0, null);//描画元と座標を指定
			}

			// sync flushes the queued drawing to the display.
			Toolkit.getDefaultToolkit().sync();//画面が切り替わらない対処法
			if(g2 != null)	g2.dispose();
			}catch(Exception e){
				e.printStackTrace();//うまくいけば呼ばれない
			}
	}
	
	//投擲オブジェクトをすべてしまう
	public static void storeAllThrownObject(){
		// Calls store on every slot of all nine pools; the arrays come from the constructor, so
		// calling this earlier fails.
		for (Stone s : stone)	s.store();
		for (Rock r : rock) 	r.store();
		for (Fireball f : fireball) 	f.store();
		for (ArrowH ah : arrowH) 	ah.store();
		for (ArrowV av : arrowV)	av.store();
		for (EnemyStone es : enemyStone)	es.store();
		for (IceBall ib : iceBall) 	ib.store();
		for (BlackBall bb : blackBall) 	bb.store();
		for (SpecialBall sb : specialBall) 	sb.store();
	}	
	
	public void keyTyped(KeyEvent e) {
	}

	/**
	 * Arrow keys and numpad 2/4/6/8 drive the same four ActionKeys. Only these eleven key codes
	 * are handled, and all others are ignored.
	 */
	public void keyPressed(KeyEvent e) {
		int key = e.getKeyCode();
		//keyが押されたか判定
		switch (key) {
		  case KeyEvent.VK_LEFT : goLeftKey.press(); break;
		  case KeyEvent.VK_NUMPAD4 : goLeftKey.press(); break;
		  case KeyEvent.VK_RIGHT : goRightKey.press(); break;
		  case KeyEvent.VK_NUMPAD6 : goRightKey.press(); break;
		  case KeyEvent.VK_UP : goUpKey.press(); break;
		  case KeyEvent.VK_NUMPAD8 : goUpKey.press(); break;
		  case KeyEvent.VK_DOWN : goDownKey.press(); break;
		  case KeyEvent.VK_NUMPAD2 : goDownKey.press(); break;
		  case KeyEvent.VK_SPACE : spaceKey.press(); break;
		  case KeyEvent.VK_ENTER : ReturnKey.press();break;
		  case KeyEvent.VK_ESCAPE : EscKey.press();break;
		}

	}

	/**
	 * Mirrors keyPressed key for key, so a key pressed on the numpad can be released with the
	 * arrow key of the same direction.
	 */
	public void keyReleased(KeyEvent e) {
		int key = e.getKeyCode();
		//keyが離されたか判定
		switch (key) {
		  case KeyEvent.VK_LEFT : goLeftKey.release(); break;
		  case KeyEvent.VK_NUMPAD4 : goLeftKey.release(); break;
		  case KeyEvent.VK_RIGHT : goRightKey.release(); break;	
		  case KeyEvent.VK_NUMPAD6 : goRightKey.release(); break;
		  case KeyEvent.VK_UP : goUpKey.release(); break;
		  case KeyEvent.VK_NUMPAD8 : goUpKey.release(); break;
		  case KeyEvent.VK_DOWN : goDownKey.release(); break;
		  case KeyEvent.VK_NUMPAD2 : goDownKey.release(); break;
		  case KeyEvent.VK_SPACE : spaceKey.release(); break;		
		  case KeyEvent.VK_ENTER : ReturnKey.release();break;
		  case KeyEvent.VK_ESCAPE : EscKey.release();break;
		}

	}
	
    /**
     * Returns the value from the most recent gameRender; it is read without synchronization.
     */
    public static int getOffsetX() {
    	return offsetX;
    }
    
    public static int getOffsetY() {
    	return offsetY;
    }

	
	/**
	 * The constructor resets this to 0.
	 */
	public static int getDifficulty() {
		return difficulty;
	}

	public static void setDifficulty(int d) {
		difficulty = d;
	}
	
	//スレッドによって画像のアニメーションを行う
	public class AnimationThread extends Thread {
		 public void run(){
			 while(true) {
		      if(count==0)  { count=1; }
		      else if(count ==1)  { count=0; }

		      // Both counters advance once per 500 ms sleep, whatever the game loop is doing.
		      try { Thread.sleep(500); } catch (InterruptedException e) { e.printStackTrace(); }

		      //animation往復用
		      longcount++;
		      // The increment comes before the check, so longcount cycles through 0 to 9 and never
		      // holds 10 when read.
		      if(longcount==10) { longcount=0; }
			 }
		 }
	}
}
