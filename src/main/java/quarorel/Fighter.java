/*
 * Defines a melee-only monster whose constructor sets its 32 by 48 hit box and stats over
 * Monster's defaults. update() runs Monster's update, then chooses a movement mode from distance
 * and may strike.
 */
package quarorel;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Random;

import midalin.Map;
import midalin.Monster;

public class Fighter extends Monster {
	public Fighter(String name, int x, int y, int charaType, int dir, int moveType, Map map) {
		super(name, x, y, charaType, dir, moveType, map);

		width = 32;
		height = 48;
		margin = 22;
		occupyAdjustRect = new Rectangle(0, 0, 0, 0);
		occupyRect = new Rectangle(this.x + occupyAdjustRect.x, this.y + occupyAdjustRect.y, width + occupyAdjustRect.width, height + occupyAdjustRect.height);

		max_hp = 140;
        hp = max_hp;
        speed = 4;
        attack = 100;
        attackThrown = 0;
        defence = 100;
		isAlive = true;
		attackInterval = 800;
		attackRange = 50;
		attackRate = 10;
		acquireExe = 190;
		this.imageFileNo = 8;
		this.imagePoint = new Point(192, 192);
		
	}

	@Override
	public void attack() {
		super.attack();
	}

	@Override
	public void update() {
		if(isAlive == false) return;
		super.update();

		//モンスタータイプ
		if(distance > 300){
			moveType = 1;
		}
		else{
			moveType = 3;
		}
		
		//近接攻撃
		if(distance < attackRange && System.currentTimeMillis() - prevAttackTime >= attackInterval){
			int rand = new Random().nextInt(100);
			if(rand < attackRate){
				attack();
			}
		}
		//遠距離攻撃
		if(distance > 150){
			
		}
	}

	@Override
	public void draw(Graphics g, int offsetX, int offsetY) {
		super.draw(g, offsetX, offsetY);

	}
	
}
