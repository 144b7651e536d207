/*
 * Drives the weakest regular monster, which always uses movement type 1. It rolls a 7% melee hit
 * when the player is within 40, at most once per second.
 */
package quarorel;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Random;

import midalin.Map;
import midalin.Monster;

/**
 * スライム専用クラス
 */
public class Slime extends Monster{

	/**
	 * スライムを生成
	 * @param name
	 * @param x
	 * @param y
	 * @param charaType
	 * @param dir
	 * @param moveType
	 * @param map
	 */
	public Slime(String name, int x, int y, int charaType, int dir, int moveType, Map map){
		super(name, x, y, charaType, dir, moveType, map);

		//基準パラメータ
		this.width = 32;
		this.height = 48;
		this.margin = 22;
		// Shifts the occupied box down 24 and shrinks it by 24, so it covers only the lower half:
		// a Slime at (100, 200) occupies (100, 224) sized 32x24.
		occupyAdjustRect = new Rectangle(0, 24, 0, -24);
		occupyRect = new Rectangle(this.x + occupyAdjustRect.x, this.y + occupyAdjustRect.y,
				width + occupyAdjustRect.width, height + occupyAdjustRect.height);
		this.max_hp = 30;
		this.hp = max_hp;
		this.speed = 3;
		this.attack = 30;
		this.attackThrown = 0;
		this.defence = 20;
		isAlive = true;
		attackInterval = 1000;
		attackRange = 40;
		attackRate = 7;
		acquireExe = 15;

		//画像パラメータ
		imageFileNo = 1;
		imagePoint = new Point(0, 0);
	}//コンストラクタ

	/**
	 * 攻撃用メソッド（オーバーライド）
	 */
	public void attack() {
		super.attack();
	}

	@Override
	public void update() {
		if(isAlive == false){
			return;
		}
		super.update();

		// Set on every update, so any movement type passed to the constructor is replaced on the
		// first update.
		moveType = 1;
		if(distance < attackRange && System.currentTimeMillis() - prevAttackTime >= attackInterval){
			int rand = new Random().nextInt(100);
			if(rand < attackRate){
				attack();
				// Restarts the one-second cooldown here, right after a successful attack roll.
				prevAttackTime = System.currentTimeMillis();
			}
		}
	}

	@Override
	public void draw(Graphics g, int offsetX, int offsetY) {
		super.draw(g, offsetX, offsetY);
	}
}
