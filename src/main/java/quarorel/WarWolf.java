/*
 * Drives a melee monster that uses movement type 2 when the player is within 400 and 1 beyond. It
 * rolls a 10% hit inside range 50 once the one-second cooldown has passed.
 */
package quarorel;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Random;

import midalin.Map;
import midalin.Monster;

public class WarWolf extends Monster{
	
	public WarWolf(String name, int x, int y, int charaType, int dir, int moveType, Map map){
		super(name, x, y, charaType, dir, moveType, map);

		//基準パラメータ
		width = 32;
		height = 48;
		margin = 22;
		occupyAdjustRect = new Rectangle(0, 0, 0, 0);
		occupyRect = new Rectangle(this.x + occupyAdjustRect.x, this.y + occupyAdjustRect.y,
				width + occupyAdjustRect.width, height + occupyAdjustRect.height);
		max_hp = 120;
		hp = max_hp;
		speed = 4;
		attack = 80;
		attackThrown = 0;
		defence = 80;
		isAlive = true;
		attackInterval = 1000;
		attackRange = 50;
		attackRate = 10;
		acquireExe = 100;

		//画像パラメータ
		imageFileNo = 1;
		imagePoint = new Point(192, 0);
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

		// A distance of exactly 400 counts as near and selects type 2.
		if(distance > 400){
			moveType = 1;
		}else{
			moveType = 2;
		}
		// nextInt(100) below attackRate 10 attacks on about one in ten eligible updates.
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
