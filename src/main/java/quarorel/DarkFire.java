/*
 * Defines a monster with a fixed move type that mixes melee with aimed fireballs. Both attacks
 * share prevAttackTime, so either one restarts the 1000 ms wait for both.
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

public class DarkFire extends Monster {
	public DarkFire(String name, int x, int y, int charaType, int dir, int moveType, Map map) {
		super(name, x, y, charaType, dir, moveType, map);

		width = 32;
		height = 48;
		margin = 22;
		occupyAdjustRect = new Rectangle(0, 0, 0, 0);
		occupyRect = new Rectangle(this.x + occupyAdjustRect.x, this.y + occupyAdjustRect.y, width + occupyAdjustRect.width, height + occupyAdjustRect.height);

		max_hp = 210;
        hp = max_hp;
        speed = 4;
        attack = 70;
        attackThrown = 140;
        defence = 150;
		isAlive = true;
		attackInterval = 1000;
		attackRange = 50;
		attackRate = 5;
		throwRate = 5;
		acquireExe = 600;
		this.imageFileNo = 11;
		this.imagePoint = new Point(0, 196);
		
	}
	
	@Override
	public void attack() {
		super.attack();
	}
	public void fireball(){
		//発射角度
		double degree = direction + (new Random().nextInt(11) - 5) / 100.0;
		// Takes the first stored fireball from the shared pool. If every fireball is in flight,
		// nothing is fired and prevAttackTime stays unchanged, so a later update can retry.
		for(Fireball f : MainPanel.fireball){
			if(!f.isInStorage()){
				continue;
			}
			//設定
			f.setSpeed(15);
			f.setRange(2000);
			f.setMoveType(0);
			// Position and origin both use the sprite centre (x + 16, y + 24). Leaving storage
			// makes the ball active, and the matching origin makes its 2000 range count from this
			// point.
			f.setPos(x + width / 2, y + height / 2);
			f.setOriginPos(x + width / 2, y + height / 2);
			f.setThrower(this);
			f.setDegree(degree);
			//発射完了処理
			prevAttackTime = System.currentTimeMillis();
			break;
		}
	}

	@Override
	public void update() {
		if(isAlive == false) return;
		super.update();
		
		//モンスタータイプ
		moveType = 0;
		
		//近接攻撃
		if(distance < attackRange && System.currentTimeMillis() - prevAttackTime >= attackInterval){
			int rand = new Random().nextInt(100);
			if(rand < attackRate){
				attack();
			}
		}
		//遠距離攻撃
		if(distance > 150 && distance < 2000 && System.currentTimeMillis() - prevAttackTime >= attackInterval){
			int rand = new Random().nextInt(100);
			if(rand < throwRate){
				fireball();
			}
		}
		
	}

	@Override
	public void draw(Graphics g, int offsetX, int offsetY) {
		super.draw(g, offsetX, offsetY);

	}
	
}
