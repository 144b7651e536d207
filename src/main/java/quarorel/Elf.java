/*
 * Defines an elf monster that picks its movement by distance, strikes in melee, and fires black
 * balls from the shared MainPanel.blackBall pool. Melee and ranged attacks share prevAttackTime,
 * so either one restarts the 1000 ms wait for both.
 */
package quarorel;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Random;

import midalin.BlackBall;
import midalin.MainPanel;
import midalin.Map;
import midalin.Monster;

public class Elf extends Monster {
	public Elf(String name, int x, int y, int charaType, int dir, int moveType, Map map) {
		super(name, x, y, charaType, dir, moveType, map);

		width = 32;
		height = 48;
		margin = 22;
		occupyAdjustRect = new Rectangle(0, 0, 0, 0);
		occupyRect = new Rectangle(this.x + occupyAdjustRect.x, this.y + occupyAdjustRect.y, width + occupyAdjustRect.width, height + occupyAdjustRect.height);

		max_hp = 210;
        hp = max_hp;
        speed = 4;
        attack = 90;
        attackThrown = 130;
        defence = 150;
		isAlive = true;
		attackInterval = 1000;
		attackRange = 50;
		attackRate = 5;
		throwRate = 5;
		acquireExe = 450;
		this.imageFileNo = 2;
		this.imagePoint = new Point(192, 0);
		
	}

	@Override
	public void attack() {
		super.attack();
	}
	public void blackBall(){
		//発射角度
		double degree = direction + (new Random().nextInt(41) - 20) / 100.0;
		// Uses only the first stored ball. If none is free, nothing fires and prevAttackTime stays
		// unchanged, so a later update can retry.
		for(BlackBall bb : MainPanel.blackBall){
			if(!bb.isInStorage()){
				continue;
			}
			//設定
			bb.setMoveType(0);
			bb.setRange(450);
			bb.setSpeed(10);
			// The launch point and the range origin are both the sprite centre, (x + 16, y + 24).
			bb.setPos(x + width / 2, y + height / 2);
			bb.setOriginPos(x + width / 2, y + height / 2);
			bb.setThrower(this);
			bb.setDegree(degree);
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
		if(distance >= 150){
			moveType = 1;
		}
		else{
			moveType = 5;
		}
		//近接攻撃
		if(distance < attackRange && System.currentTimeMillis() - prevAttackTime >= attackInterval){
			int rand = new Random().nextInt(100);
			if(rand < attackRate){
				attack();
			}
		}
		//距離攻撃
		if(distance > 150 && distance < 500 && System.currentTimeMillis() - prevAttackTime >= attackInterval){
			int rand = new Random().nextInt(100);
			if(rand < throwRate){
				blackBall();
			}
		}
	}

	@Override
	public void draw(Graphics g, int offsetX, int offsetY) {
		super.draw(g, offsetX, offsetY);

	}
	
}
