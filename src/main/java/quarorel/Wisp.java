/*
 * Drives a ranged monster that always uses movement type 1. It rolls a 10% melee hit inside range
 * 50 and a 5% fireball when the player is between 100 and 300 away. Fireballs come from the shared
 * MainPanel.fireball pool. Each launch sets speed 8 and range 300, centers the ball on the Wisp
 * and stamps prevAttackTime, the one-second cooldown both rolls check.
 */
package quarorel;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Random;

import midalin.Fireball;
import midalin.MainPanel;
import midalin.Map;
import midalin.Monster;

public class Wisp extends Monster{

	/**
	 * @param name
	 * @param x
	 * @param y
	 * @param charaType
	 * @param dir
	 * @param moveType
	 * @param map
	 */
	public Wisp(String name, int x, int y, int charaType, int dir, int moveType, Map map){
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
		speed = 4;
		attack = 40;
		attackThrown = 60;
		defence = 60;
		isAlive = true;
		attackInterval = 1000;
		attackRange = 50;
		attackRate = 10;
		throwRate = 5; //遠距離攻撃発射率
		acquireExe = 90;

		//画像パラメータ
		imageFileNo = 1;
		imagePoint = new Point(0, 192);
	}//コンストラクタ

	/**
	 * 攻撃用メソッド（オーバーライド）
	 */
	public void attack() {
		super.attack();
	}

	public void fireBall(){
		// nextInt(41) - 20 spans -20..20, so the aim offset added to direction is -0.20..0.20.
		double degree = direction + (new Random().nextInt(41) - 20) / 100.0;

		// Takes the first fireball in storage; when none is free, nothing is fired and the
		// cooldown stays as it was.
		for(Fireball fire: MainPanel.fireball){
			//未使用の炎弾でなければ次へ
			if(!fire.isInStorage()){
				continue;
			}

			fire.setMoveType(0);
			fire.setRange(300);
			fire.setSpeed(8);
			// Integer division gives the sprite centre: with width 32 and height 48 the ball
			// starts 16 right of and 24 below (x, y).
			fire.setPos(x + width / 2, y + height / 2);
			fire.setOriginPos(x + width / 2, y + height / 2);
			fire.setThrower(this);
			fire.setDegree(degree);
			
			prevAttackTime = System.currentTimeMillis();
			break;
		}
	}

	@Override
	public void update() {
		if(isAlive == false){
			return;
		}
		super.update();

		moveType = 1;

		if(distance < attackRange && System.currentTimeMillis() - prevAttackTime >= attackInterval){
			int rand = new Random().nextInt(100);
			if(rand < attackRate){
				attack();
			}
		}
		//炎できるなら
		if(distance > 100 && distance < 300 && System.currentTimeMillis() - prevAttackTime >= attackInterval){
			int rand = new Random().nextInt(100);
			if(rand < throwRate){
				fireBall();
			}
		}
	}

	@Override
	public void draw(Graphics g, int offsetX, int offsetY) {
		super.draw(g, offsetX, offsetY);
	}
}
