/*
 * Defines a heavy melee monster. The constructor replaces Monster's size, hit box and stats.
 * update() runs Monster's own update first, then picks a movement mode from the inherited distance
 * and may strike. occupyRect is built from the final width and height with a zero adjustment, so
 * it covers exactly 32 by 48 at the spawn point.
 */
package quarorel;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Random;

import midalin.Map;
import midalin.Monster;

public class Armored extends Monster {

	public Armored(String name, int x, int y, int charaType, int dir, int moveType, Map map) {
		super(name, x, y, charaType, dir, moveType, map);

		width = 32;
		height = 48;
		margin = 22;
		occupyAdjustRect = new Rectangle(0, 0, 0, 0);
		occupyRect = new Rectangle(this.x + occupyAdjustRect.x, this.y + occupyAdjustRect.y, width + occupyAdjustRect.width, height + occupyAdjustRect.height);

		max_hp = 160;
        hp = max_hp;
        speed = 4;
        attack = 105;
        attackThrown = 0;
        defence = 130;
		isAlive = true;
		attackInterval = 1000;
		attackRange = 45;
		attackRate = 10;
		acquireExe = 240;
		this.imageFileNo = 6;
		this.imagePoint = new Point(96, 192);
		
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
