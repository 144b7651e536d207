/*
 * Drives the player character. Keys call the move methods, which check collisions, walk into exits
 * and probe blocked tiles. The player attacks with sword rectangles or thrown objects and talks to
 * citizens. HP, attack and defence come from level plus equipment. update runs each frame: it
 * refreshes the occupy rectangle, triggers the game-over event, heals slowly while the player
 * stands still and advances the four boss fights. Progress lives in storyFlags, which boss fights,
 * chests, house doors and talks set and which the event and message windows then act on.
 */
package midalin;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * プレイヤー(ルーベルト)のクラス
 * キー入力で動き、攻撃し、経験値でレベルが上がる
 */
public class Player extends Character {
	//最大レベル
	private static final int MAX_LEVEL = 20;
	//静止してから回復が始まるまでの時間(ミリ秒)
	private static final int RECOVER_WAIT = 1000;
	//HPが1回復するまでのフレーム数
	private static final int RECOVER_FRAMES = 20;

	//ストーリーフラグ
	public boolean[] storyFlags = new boolean[40];
	//最後に接触した敵とその時刻
	public Character lastContactEnemy;
	public long lastContactTime;
	//ボス戦中かどうか
	public boolean isInBossBattle = false;
	//装備
	public Weapon weapon;
	public Armor armor;

	private int level;
	private int exe;	//今のレベルで得た経験値
	private int strength;	//力
	private int agility;	//素早さ
	private int healPortion;	//回復薬の数
	/**
	 * Counts the frames of qualifying rest; it is reset only when it reaches RECOVER_FRAMES or
	 * through setRecoverTimer.
	 */
	private int recoverTimer;	//静止回復用のカウンタ
	/**
	 * 0 until the magician's first talk, 1 after it.
	 */
	private int talkMagician;	//魔術師と話した状態

	public Player(String name, int x, int y, int charaType, int dir, int moveType, Map map) {
		super(name, x, y, charaType, dir, moveType, map);

		//基準パラメータ
		width = 32;
		height = 48;
		margin = 22;
		occupyAdjustRect = new Rectangle(0, 0, 0, 0);
		// update recomputes this rectangle from x and y every frame, so this is only its starting
		// value.
		occupyRect = new Rectangle(this.x + occupyAdjustRect.x, this.y + occupyAdjustRect.y,
				width + occupyAdjustRect.width, height + occupyAdjustRect.height);
		speed = 4;
		// Setting level directly skips levelUpdate. max HP, strength, agility, attack and defence
		// are filled in by a later setLevel or levelUpdate, and levelUpdate needs weapon and armor
		// to be assigned.
		level = 1;

		//画像パラメータ
		imageFileNo = 2;
		imagePoint = new Point(0, 192);
	}

	/**
	 * 更新処理
	 * 移動はキー入力で行うのでCharacter.moveは呼ばない
	 */
	public void update() {
		// Refreshed first so the later checks in this frame use the current position.
		occupyRect.setBounds(x + occupyAdjustRect.x, y + occupyAdjustRect.y,
				width + occupyAdjustRect.width, height + occupyAdjustRect.height);

		//死亡したらゲームオーバーのイベント
		if (!isAlive) {
			// Flag 1 marks the game-over event that EventWindow.show then plays; the early return
			// skips healing and boss checks for a dead player.
			storyFlags[1] = true;
			isInBossBattle = false;
			EventWindow.show();
			return;
		}

		//しばらく止まっているとHPが少しずつ回復する
		if (System.currentTimeMillis() - MainPanel.stopTime > RECOVER_WAIT && hp < max_hp) {
			recoverTimer++;
			if (recoverTimer >= RECOVER_FRAMES) {
				hp++;
				recoverTimer = 0;
			}
		}

		//ボス戦の開始と終了(扉の列、開始・撃破・開く門のフラグ)
		bossBattle(16, 22, 16, 15, 12, MainPanel.boss1);
		bossBattle(24, 30, 33, 32, 30, MainPanel.boss4);
		bossBattle(18, 30, 19, 18, 13, MainPanel.boss2);
		// Only the last check's result is used: beating the boss on map 19 records the play time
		// and shows the ending event.
		if (bossBattle(19, 30, 21, 20, 22, MainPanel.boss3)) {
			//最後のボスを倒したらクリア時間を記録してエンディングへ
			MainPanel.playTime = System.currentTimeMillis() - MainPanel.startTime;
			EventWindow.show();
		}
	}

	/**
	 * ボス部屋の扉の列より北に足が入ったら扉を閉めて戦い、ボスが倒れたら扉と門を開ける
	 * @return ボスを倒した時にtrue
	 */
	private boolean bossBattle(int mapNo, int doorRow, int startFlag, int endFlag, int gateFlag, Character boss) {
		// Once endFlag is set the fight is never entered again, even on later visits to the map.
		if (map != MainPanel.map[mapNo] || storyFlags[endFlag]) {
			return false;
		}
		if (!storyFlags[startFlag]) {
			// Entry is decided by the feet: the fight starts once the tile row of y + height is
			// less than doorRow. mapChange lets the map redraw its door from the new flag.
			if (Map.pixelsToTiles(y + height) < doorRow) {
				storyFlags[startFlag] = true;
				isInBossBattle = true;
				map.mapChange();
			}
			// The frame that starts the fight returns false; the boss's liveness is checked only
			// from the next frame on.
			return false;
		}
		if (boss.isAlive()) {
			return false;
		}
		// Both flags are set before mapChange so the rebuilt map shows the opened door and gate.
		storyFlags[endFlag] = true;
		storyFlags[gateFlag] = true;
		isInBossBattle = false;
		map.mapChange();
		return true;
	}

	//各方向への移動
	public void moveUp() {
		// Each direction computes its target position and its own collision test, then step
		// decides. Diagonal moves add speed on both axes.
		step(x, y - speed, map.upCollision(this, x, y - speed));
	}

	public void moveDown() {
		step(x, y + speed, map.downCollision(this, x, y + speed));
	}

	public void moveLeft() {
		step(x - speed, y, map.leftCollision(this, x - speed, y));
	}

	public void moveRight() {
		step(x + speed, y, map.rightCollision(this, x + speed, y));
	}

	public void moveUpLeft() {
		step(x - speed, y - speed, map.upLeftCollision(this, x - speed, y - speed));
	}

	public void moveUpRight() {
		step(x + speed, y - speed, map.upRightCollision(this, x + speed, y - speed));
	}

	public void moveDownLeft() {
		step(x - speed, y + speed, map.downLeftCollision(this, x - speed, y + speed));
	}

	public void moveDownRight() {
		step(x + speed, y + speed, map.downRightCollision(this, x + speed, y + speed));
	}

	//ぶつからなければ進み、中心のマスに移動イベントがあればマップを移動する
	private void step(int newX, int newY, boolean isCollided) {
		if (isCollided) {
			//ぶつかった先のマス
			int frontX = newX < x ? newX : newX > x ? newX + width : x + width / 2;
			int frontY = newY < y ? newY + margin : newY > y ? newY + height : y + height / 2;
			touch(Map.pixelsToTiles(frontX), Map.pixelsToTiles(frontY));
			return;
		}
		// isMoving stays true until stop is called.
		isMoving = true;
		x = newX;
		y = newY;

		// Transfers fire on the tile under the body centre, so half the body must be on the exit
		// tile.
		int tileX = Map.pixelsToTiles(x + width / 2);
		int tileY = Map.pixelsToTiles(y + height / 2);
		// Only activated events whose source map and tile match can fire, and only the first match
		// is used.
		for (MoveEvent event : MainPanel.moveEvent) {
			if (event.isActivated() && event.getFromMap() == map
					&& event.getFromTileX() == tileX && event.getFromTileY() == tileY) {
				Map toMap = event.getToMap();
				// The target map is refreshed before the player joins it and is placed at the
				// pixel origin of the destination tile.
				toMap.refreshMap();
				setMap(toMap);
				x = Map.tilesToPixels(event.getToTileX());
				y = Map.tilesToPixels(event.getToTileY());
				toMap.addChara(this);
				MainPanel.storeAllThrownObject();
				WavePlayer.stairs.play();
				//雪の町に着いた(初回は音楽を止める)
				if (toMap == MainPanel.map[7]) {
					storyFlags[6] = true;
				}
				break;
			}
		}
	}

	//村の扉に入る、宝箱を開ける
	private void touch(int tileX, int tileY) {
		// Only tiles probed by a blocked move reach here. On map 0, three door tiles start house
		// events through flags 2, 24 and 25. Chests on maps 13, 10 and 16 each give one item, and
		// flags 9, 10 and 11 keep them from opening twice. The map-16 chest also needs flag 15,
		// which beating the first boss sets.
		if (map == MainPanel.map[0]) {
			if (tileX == 9 && tileY == 6) {
				visit(2);
			} else if (tileX == 7 && tileY == 17) {
				visit(24);
			} else if (tileX == 25 && tileY == 20) {
				visit(25);
			}
		} else if (map == MainPanel.map[13] && tileX == 44 && tileY == 7 && !storyFlags[9]) {
			storyFlags[9] = true;
			MainPanel.armor3.getArmor();
			getItem(MainPanel.armor3.getName());
		} else if (map == MainPanel.map[10] && tileX == 42 && tileY == 3 && !storyFlags[10]) {
			storyFlags[10] = true;
			MainPanel.weapon6.getWeapon();
			getItem(MainPanel.weapon6.getName());
		} else if (map == MainPanel.map[16] && tileX == 25 && tileY == 6 && storyFlags[15] && !storyFlags[11]) {
			storyFlags[11] = true;
			MainPanel.weapon3.getWeapon();
			getItem(MainPanel.weapon3.getName());
		}
	}

	//家のイベントを始める
	private void visit(int flag) {
		storyFlags[flag] = true;
		EventWindow.show();
	}

	//箱を開けた絵にして、手に入れたものを表示する
	private void getItem(String itemName) {
		// The chest flag must already be set when mapChange redraws the map.
		map.mapChange();
		MessageWindow.setMessage(itemName + "を手に入れた");
		MessageWindow.show();
		WavePlayer.getItem.play();
	}

	public void stop() {
		isMoving = false;
	}

	/**
	 * 攻撃
	 * 剣は向いている方向の長さ×幅の範囲、飛び道具は中心から向いている方向へ撃つ
	 */
	public void attack() {
		prevAttackTime = System.currentTimeMillis();
		int centerX = x + width / 2;
		int centerY = y + height / 2;

		// Type 0 is a sword: a box of length l along the facing and width w, centred on the body
		// axis, just outside the sprite. With l 40 and w 20, a 32x48 player at (100, 100) facing
		// down gets the box (106, 148, 20, 40).
		if (weapon.getType() == 0) {
			int l = weapon.getLength();
			int w = weapon.getWidth();
			Rectangle attackRect;
			if (dir == UP) {
				attackRect = new Rectangle(centerX - w / 2, y - l, w, l);
			} else if (dir == DOWN) {
				attackRect = new Rectangle(centerX - w / 2, y + height, w, l);
			} else if (dir == LEFT) {
				attackRect = new Rectangle(x - l, centerY - w / 2, l, w);
			} else {
				attackRect = new Rectangle(x + width, centerY - w / 2, l, w);
			}
			map.attackHitted(this, attackRect);
		} else if (weapon.getName().equals(MainPanel.weapon4.getName())) {
			//スリングは石(ロードした武器は複製なので名前で比べる)
			shoot(MainPanel.stone, centerX, centerY);
		} else if (dir == LEFT || dir == RIGHT) {
			//弓は横向きと縦向きの矢
			shoot(MainPanel.arrowH, centerX, centerY);
		} else {
			// Up and down facing use the vertical arrow pool.
			shoot(MainPanel.arrowV, centerX, centerY);
		}
	}

	//しまってある最初の投擲物を撃つ
	private void shoot(ThrownObject[] objects, int centerX, int centerY) {
		// Uses the first object that is in storage; if all are in flight, nothing is fired. The
		// origin is set to the same centre point as the position.
		for (ThrownObject obj : objects) {
			if (!obj.isInStorage()) {
				continue;
			}
			obj.setPos(centerX, centerY);
			obj.setOriginPos(centerX, centerY);
			obj.setDir(dir);
			break;
		}
	}

	//市民に話しかける(国王と魔術師は最初に話すと物をくれる)
	public void talk(Character chara) {
		// The king gives his weapon once, guarded by flag 5. The magician gives a weapon and armor
		// on the first talk; later talks pass willRecover to the message window instead. The item
		// text is appended after a '/' separator.
		String message = chara.getMessage();
		boolean willRecover = false;
		if (chara.getName().equals("国王") && !storyFlags[5]) {
			storyFlags[5] = true;
			MainPanel.weapon2.getWeapon();
			message += "/" + MainPanel.weapon2.getName() + "を手に入れた";
			WavePlayer.getItem.play();
		} else if (chara.getName().equals("魔術師")) {
			if (talkMagician == 0) {
				talkMagician = 1;
				storyFlags[8] = true;
				MainPanel.weapon5.getWeapon();
				MainPanel.armor2.getArmor();
				message += "/" + MainPanel.weapon5.getName() + "と" + MainPanel.armor2.getName() + "を手に入れた";
				WavePlayer.getItem.play();
			} else {
				//2回目からは閉じる時に回復
				willRecover = true;
			}
		}
		MessageWindow.setMessage(message, chara.getName(), willRecover);
		MessageWindow.show();
	}

	//レベルからHP、力、素早さを決め、装備の分を加える
	public void levelUpdate() {
		// At level 20 this gives max HP 250, strength 140 and agility 140. The equipment setters
		// then rebuild attack and defence from these stats, so they must run last. hp itself is
		// not raised here.
		max_hp = 50 + level * 10;
		strength = level * 7;
		agility = level * 7;
		setWeapon(weapon);
		setArmor(armor);
	}

	//経験値を加え、必要経験値に届くたびにレベルアップ
	public void addExe(int e) {
		exe += e;
		// Extra experience carries over: at level 1, which needs 50, adding 60 gives level 2 with
		// 10 left. At MAX_LEVEL the loop stops and experience keeps adding up.
		while (level < MAX_LEVEL && exe >= getMaxExe()) {
			exe -= getMaxExe();
			setLevel(level + 1);
			WavePlayer.levelUp.play();
		}
	}

	//難易度で変わる防御力(1:Easy 0:Normal 2:Hard 3:Crazy)
	public int getDefence() {
		// Integer division: with defence 100, Easy gives 150, Hard 66 and Crazy 33.
		if (MainPanel.getDifficulty() == 1) {
			return defence * 3 / 2;
		} else if (MainPanel.getDifficulty() == 2) {
			return defence * 2 / 3;
		} else if (MainPanel.getDifficulty() == 3) {
			return defence / 3;
		}
		return defence;
	}

	//装備による防御力を含めた表示用の防御力
	public int getNominalDefence() {
		// Returns agility plus armor defence, without the difficulty scaling that getDefence
		// applies.
		return defence;
	}

	public void fullRecover() {
		hp = max_hp;
	}

	//生き返らせる
	public void rebirth() {
		// Restores full HP and clears the boss-fight state, but leaves storyFlags as they are.
		isAlive = true;
		hp = max_hp;
		isInBossBattle = false;
	}

	public Map getMap() {
		return map;
	}

	public void setMap(Map map) {
		this.map = map;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
		levelUpdate();
	}

	public int getMaxLevel() {
		return MAX_LEVEL;
	}

	public int getExe() {
		return exe;
	}

	public void setExe(int exe) {
		this.exe = exe;
	}

	//次のレベルまでの経験値
	public int getMaxExe() {
		// The requirement grows linearly: 50 at level 1, 950 at level 19.
		return level * 50;
	}

	public int getStrength() {
		return strength;
	}

	public int getAgility() {
		return agility;
	}

	public void setAttackThrown(int attackThrown) {
		this.attackThrown = attackThrown;
	}

	public Weapon getWeapon() {
		return weapon;
	}

	//剣は力をそのまま、飛び道具は力の半分を武器の攻撃力に加える
	public void setWeapon(Weapon weapon) {
		this.weapon = weapon;
		// At level 1 (strength 7), a sword with attack 10 gives 17, and a thrown weapon with
		// attack 10 gives 7 / 2 + 10 = 13. attackThrown is set to the same value on every weapon
		// change.
		if (weapon.getType() == 0) {
			attack = strength + weapon.getAttack();
		} else {
			attack = strength / 2 + weapon.getAttack();
		}
		attackThrown = attack;
	}

	public Armor getArmor() {
		return armor;
	}

	public void setArmor(Armor armor) {
		this.armor = armor;
		// Difficulty scaling is applied only when getDefence is read, not here.
		defence = agility + armor.getDefence();
	}

	public int getHealPortion() {
		return healPortion;
	}

	public void setHealPortion(int healPortion) {
		this.healPortion = healPortion;
	}

	public int getRecoverTimer() {
		return recoverTimer;
	}

	public void setRecoverTimer(int recoverTimer) {
		this.recoverTimer = recoverTimer;
	}

	public int getTalkMagician() {
		return talkMagician;
	}

	public void setTalkMagician(int talkMagician) {
		this.talkMagician = talkMagician;
	}
}
