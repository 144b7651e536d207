/*
 * Drives a regular monster that picks a movement type from the player distance on each update. It
 * then rolls a 10% melee hit inside range 70 and a 1% rock throw between 130 and 300 away, both
 * behind a one-second cooldown. Thrown rocks come from the shared MainPanel.rock pool and are
 * given range 200.
 */
package quarorel;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Random;

import midalin.MainPanel;
import midalin.Map;
import midalin.Monster;
import midalin.Rock;

public class Ork extends Monster{

	/**
	 * @param name
	 * @param x
	 * @param y
	 * @param charaType
	 * @param dir
	 * @param moveType
	 * @param map
	 */
	public Ork(String name, int x, int y, int charaType, int dir, int moveType, Map map){
		super(name, x, y, charaType, dir, moveType, map);

		//基準パラメータ
		width = 32;
		height = 48;
		margin = 22;
		occupyAdjustRect = new Rectangle(0, 0, 0, 0);
		occupyRect = new Rectangle(this.x + occupyAdjustRect.x, this.y + occupyAdjustRect.y,
				width + occupyAdjustRect.width, height + occupyAdjustRect.height);
		max_hp = 140;
		hp = max_hp;
		speed = 3;
		attack = 100;
		attackThrown = 80;
		defence = 60;
		isAlive = true;
		// In milliseconds, because update compares it with a difference of
		// System.currentTimeMillis values.
		attackInterval = 1000;
		attackRange = 70;
		attackRate = 10;
		throwRate = 1;
		acquireExe = 120;

		//画像パラメータ
		imageFileNo = 1;
		imagePoint = new Point(192, 192);
	}//コンストラクタ

	/**
	 * 攻撃用メソッド（オーバーライド）
	 */
	public void attack() {
		super.attack();
	}
	public void throwRock(){
		// nextInt(41) - 20 spans -20..20, so the aim offset added to direction is -0.20..0.20.
		double degree = direction + (new Random().nextInt(41) - 20) / 100.0;
		// Uses the first rock in storage; with no free rock nothing is thrown and prevAttackTime
		// is not restarted.
		for(Rock r: MainPanel.rock){
			//未使用の岩でなければ次へ
			if(!r.isInStorage()){
				continue;
			}
			//岩投擲の射程範囲を設定
			r.setRange(200);
			r.setPos(x + width / 2, y + height / 2);
			r.setOriginPos(x + width / 2, y + height / 2);
			r.setThrower(this);
			r.setDegree(degree);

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

		// Within 300 the Ork uses movement type 2, otherwise 1; the same 300 is the upper bound of
		// the throw window below.
		if(distance < 300){
			moveType = 2;
		}else{
			moveType = 1;
		}
		if(distance < attackRange && System.currentTimeMillis() - prevAttackTime >= attackInterval){
			int rand = new Random().nextInt(100);
			if(rand < attackRate){
				attack();
			}
		}
		//岩可能距離なら一定確率で岩を発射
		if(distance > 130 && distance < 300 && System.currentTimeMillis() - prevAttackTime >= attackInterval){
			int rand = new Random().nextInt(100);
			if(rand < throwRate){
				throwRock();
			}
		}
	}

	@Override
	public void draw(Graphics g, int offsetX, int offsetY) {
		super.draw(g, offsetX, offsetY);
	}

}
