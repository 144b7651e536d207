/*
 * Drives a fast melee monster, speed 5, that switches to movement type 2 within 250 of the player
 * and uses 1 otherwise. It rolls a 10% hit inside range 50 once at least 1000 ms separate now from
 * prevAttackTime.
 */
package quarorel;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Random;

import midalin.Map;
import midalin.Monster;

public class WindSpirit extends Monster{
	
	/**
	 * @param name
	 * @param x
	 * @param y
	 * @param charaType
	 * @param dir
	 * @param moveType
	 * @param map
	 */
	public WindSpirit(String name, int x, int y, int charaType, int dir, int moveType, Map map){
		super(name, x, y, charaType, dir, moveType, map);

		//基準パラメータ
		width = 32;
		height = 48;
		margin = 22;
		occupyAdjustRect = new Rectangle(0, 0, 0, 0);
		occupyRect = new Rectangle(this.x + occupyAdjustRect.x, this.y + occupyAdjustRect.y,
				width + occupyAdjustRect.width, height + occupyAdjustRect.height);
		max_hp = 100;
		hp = max_hp;
		speed = 5;
		attack = 65;
		attackThrown = 0;
		defence = 60;
		isAlive = true;
		attackInterval = 1000;
		attackRange = 50;
		attackRate = 10;
		acquireExe = 80;

		//画像パラメータ
		imageFileNo = 4;
		imagePoint = new Point(192, 192);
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

		// A distance of exactly 250 is not less than 250, so it selects type 1.
		if(distance < 250){
			moveType = 2;
		}else{
			moveType = 1;
		}
		// The cooldown is checked before the random draw, so no roll happens during the interval.
		if(distance < attackRange && System.currentTimeMillis() - prevAttackTime >= attackInterval){
			int rand = new Random().nextInt(100);
			if(rand < attackRate){
				attack();
			}
		}
	}
	

	@Override
	public void draw(Graphics g, int offsetX, int offsetY) {
		super.draw(g, offsetX, offsetY);
	}

}
