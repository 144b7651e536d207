/*
 * Drives a melee-only monster. Each update sets movement type 3 when the player is within 300 and
 * 1 otherwise. It then rolls a 10% hit when the player is closer than 50 and at least a second has
 * passed since prevAttackTime.
 */
package quarorel;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Random;

import midalin.Map;
import midalin.Monster;

public class SilverHair extends Monster{
	
	public SilverHair(String name, int x, int y, int charaType, int dir, int moveType, Map map){
		super(name, x, y, charaType, dir, moveType, map);

		//基準パラメータ
		width = 32;
		height = 48;
		margin = 22;
		occupyAdjustRect = new Rectangle(0, 0, 0, 0);
		occupyRect = new Rectangle(this.x + occupyAdjustRect.x, this.y + occupyAdjustRect.y,
				width + occupyAdjustRect.width, height + occupyAdjustRect.height);
		max_hp = 230;
		hp = max_hp;
		speed = 4;
		attack = 140;
		// No thrown damage, and no throwing method is defined in this class.
		attackThrown = 0;
		defence = 130;
		isAlive = true;
		attackInterval = 1000;
		attackRange = 50;
		attackRate = 10;
		acquireExe = 450;

		//画像パラメータ
		imageFileNo = 5;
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

		if(distance < 300){
			moveType = 3;
		}else{
			moveType = 1;
		}
		// Both conditions must hold before the random roll; nextInt(100) below 10 gives the 10%
		// chance.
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
