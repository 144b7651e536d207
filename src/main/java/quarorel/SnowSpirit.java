/*
 * Drives a ranged monster that uses movement type 5 within 150 of the player and 1 farther off. It
 * rarely strikes in melee and mostly throws ice balls from the shared MainPanel.iceBall pool. Each
 * throw sets a free ball's speed, range, movement type, start point and aim. It also stamps
 * prevAttackTime, the cooldown both attack rolls check.
 */
package quarorel;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Random;

import midalin.IceBall;
import midalin.MainPanel;
import midalin.Map;
import midalin.Monster;

public class SnowSpirit extends Monster{
	
	/**
	 * @param name
	 * @param x
	 * @param y
	 * @param charaType
	 * @param dir
	 * @param moveType
	 * @param map
	 */
	public SnowSpirit(String name, int x, int y, int charaType, int dir, int moveType, Map map){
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
		attack = 30;
		attackThrown = 80;
		defence = 60;
		isAlive = true;
		attackInterval = 1000;
		// Range 20 with rate 1 makes melee a 1% roll that happens only at very close distance.
		attackRange = 20;
		attackRate = 1;
		throwRate = 5;
		acquireExe = 140;

		//画像パラメータ
		imageFileNo = 4;
		imagePoint = new Point(192, 0);
	}//コンストラクタ

	/**
	 * 攻撃用メソッド（オーバーライド）
	 */
	public void attack() {
		super.attack();
	}
	/**
	 * 投擲用メソッド
	 */
	public void iceBall(){
		// nextInt(41) returns 0..40 and 20 is subtracted before dividing by 100, so the aim offset
		// spans -0.20..0.20.
		double degree = direction + (new Random().nextInt(41) - 20) / 100.0;

		// Takes the first ball in storage; if every ball is in use, nothing is thrown and the
		// cooldown is left unchanged.
		for(IceBall iceBall: MainPanel.iceBall){
			//未使用の氷弾でなければ次へ
			if(!iceBall.isInStorage()){
				continue;
			}

			// Speed, range and movement type are set on each launch rather than left to whatever
			// the pooled ball last held.
			iceBall.setSpeed(12);
			iceBall.setRange(400);
			iceBall.setMoveType(0);
			iceBall.setPos(x + width / 2, y + height / 2);
			iceBall.setOriginPos(x + width / 2, y + height / 2);
			iceBall.setThrower(this);
			iceBall.setDegree(degree);
			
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

		if(distance < 150){
			moveType = 5;
		} else {
			moveType = 1;
		}
		if(distance < attackRange && System.currentTimeMillis() - prevAttackTime >= attackInterval){
			int rand = new Random().nextInt(100);
			if(rand < attackRate){
				attack();
			}
		}
		//投擲可能距離なら一定確率で氷弾を発射
		if(distance > 100 && distance < 450 && System.currentTimeMillis() - prevAttackTime >= attackInterval){
			int rand = new Random().nextInt(100);
			if(rand < throwRate){
				iceBall();
			}
		}
	}

	@Override
	public void draw(Graphics g, int offsetX, int offsetY) {
		super.draw(g, offsetX, offsetY);
	}

}
