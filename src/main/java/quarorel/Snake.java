/*
 * Drives a melee monster whose movement type follows its isAttacked flag: 2 when the flag is set,
 * 1 otherwise. It rolls a 10% hit when the player is within 40, at most once per second.
 */
package quarorel;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Random;

import midalin.Map;
import midalin.Monster;

public class Snake extends Monster{

	/**
	 * @param name
	 * @param x
	 * @param y
	 * @param charaType
	 * @param dir
	 * @param moveType
	 * @param map
	 */
	public Snake(String name, int x, int y, int charaType, int dir, int moveType, Map map){
		super(name, x, y, charaType, dir, moveType, map);

		//基準パラメータ
		this.width = 32;
		this.height = 48;
		this.margin = 22;
		occupyAdjustRect = new Rectangle(0, 0, 0, 0);
		// A zero adjustment keeps the occupied box equal to the 32x48 sprite box.
		occupyRect = new Rectangle(this.x + occupyAdjustRect.x, this.y + occupyAdjustRect.y,
				width + occupyAdjustRect.width, height + occupyAdjustRect.height);
		this.max_hp = 50;
		this.hp = max_hp;
		this.speed = 3;
		this.attack = 40;
		this.attackThrown = 0;
		this.defence = 30;
		isAlive = true;
		attackInterval = 1000;
		attackRange = 40;
		attackRate = 10;
		acquireExe = 30;

		//画像パラメータ
		imageFileNo = 1;
		imagePoint = new Point(96, 192);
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

		// Re-evaluated on every update, so the movement type returns to 1 as soon as isAttacked
		// reads false.
		if(isAttacked){
			moveType = 2;
		}else{
			moveType = 1;
		}
		// Distance and cooldown are checked before the roll, so no random number is drawn while
		// out of range or still cooling down.
		if(distance < attackRange && System.currentTimeMillis() - prevAttackTime >= attackInterval){
			int rand = new Random().nextInt(100);
			if(rand < attackRate){
				attack();
			}
		}
		if(distance > 150){

		}
	}

	@Override
	public void draw(Graphics g, int offsetX, int offsetY) {
		super.draw(g, offsetX, offsetY);
	}
}
