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
	private int recoverTimer;	//静止回復用のカウンタ
	private int talkMagician;	//魔術師と話した状態

	public Player(String name, int x, int y, int charaType, int dir, int moveType, Map map) {
		super(name, x, y, charaType, dir, moveType, map);

		//基準パラメータ
		width = 32;
		height = 48;
		margin = 22;
		occupyAdjustRect = new Rectangle(0, 0, 0, 0);
		occupyRect = new Rectangle(this.x + occupyAdjustRect.x, this.y + occupyAdjustRect.y,
				width + occupyAdjustRect.width, height + occupyAdjustRect.height);
		speed = 4;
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
		occupyRect.setBounds(x + occupyAdjustRect.x, y + occupyAdjustRect.y,
				width + occupyAdjustRect.width, height + occupyAdjustRect.height);

		//死亡したらゲームオーバーのイベント
		if (!isAlive) {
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
	}

	//各方向への移動
	public void moveUp() {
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
			return;
		}
		isMoving = true;
		x = newX;
		y = newY;

		int tileX = Map.pixelsToTiles(x + width / 2);
		int tileY = Map.pixelsToTiles(y + height / 2);
		for (MoveEvent event : MainPanel.moveEvent) {
			if (event.isActivated() && event.getFromMap() == map
					&& event.getFromTileX() == tileX && event.getFromTileY() == tileY) {
				Map toMap = event.getToMap();
				toMap.refreshMap();
				setMap(toMap);
				x = Map.tilesToPixels(event.getToTileX());
				y = Map.tilesToPixels(event.getToTileY());
				toMap.addChara(this);
				MainPanel.storeAllThrownObject();
				WavePlayer.stairs.play();
				break;
			}
		}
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
			//スリングは石
			shoot(MainPanel.stone, centerX, centerY);
		} else if (dir == LEFT || dir == RIGHT) {
			//弓は横向きと縦向きの矢
			shoot(MainPanel.arrowH, centerX, centerY);
		} else {
			shoot(MainPanel.arrowV, centerX, centerY);
		}
	}

	//しまってある最初の投擲物を撃つ
	private void shoot(ThrownObject[] objects, int centerX, int centerY) {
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

	//市民に話しかける
	public void talk(Character chara) {
		MessageWindow.setMessage(chara.getMessage(), chara.getName());
		MessageWindow.show();
	}

	//レベルからHP、力、素早さを決め、装備の分を加える
	public void levelUpdate() {
		max_hp = 50 + level * 10;
		strength = level * 7;
		agility = level * 7;
		setWeapon(weapon);
		setArmor(armor);
	}

	//経験値を加え、必要経験値に届くたびにレベルアップ
	public void addExe(int e) {
		exe += e;
		while (level < MAX_LEVEL && exe >= getMaxExe()) {
			exe -= getMaxExe();
			setLevel(level + 1);
			WavePlayer.levelUp.play();
		}
	}

	//難易度で変わる防御力(1:Easy 0:Normal 2:Hard 3:Crazy)
	public int getDefence() {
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
		return defence;
	}

	public void fullRecover() {
		hp = max_hp;
	}

	//生き返らせる
	public void rebirth() {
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
