/*
 * Defines a flying monster with melee attacks only. Each update() runs the base update, switches
 * between two move types at a distance of 250, and then may strike. Unlike several sibling
 * monsters, it stamps prevAttackTime itself right after attacking.
 */
package quarorel;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Random;

import midalin.Map;
import midalin.Monster;

//ガーゴイル（飛翔系）
public class Gargoyle extends Monster {

	public Gargoyle(String name, int x, int y, int charaType, int dir, int moveType, Map map) {
		super(name, x, y, charaType, dir, moveType, map);
		width =32;
		height = 48;
		margin=22;
		
		//被ダメージ判定の設定
		occupyAdjustRect = new Rectangle(0, 0, 0, 0);
		// With zero adjustments, the hit box is the full 32x48 sprite box at the spawn position.
		occupyRect = new Rectangle(
			this.x+occupyAdjustRect.x, 
			this.y+occupyAdjustRect.y, 
			width+occupyAdjustRect.width, 
			height+occupyAdjustRect.height);
		
		//基本情報の設定
		max_hp=120;
		hp = max_hp;  //HP
		speed = 4;
		attack = 80;  //飛び掛り・急襲
		// It has no ranged attack and sets no throwRate, so only attackRate matters.
		attackThrown = 0;
		defence = 80;
		isAlive=true;
		
		attackInterval = 1000;  //体当たり攻撃の感覚(ミリ秒)
		attackRange =45;  //攻撃範囲
		attackRate = 10;  //1回のアクションで攻撃する確率[%]
		acquireExe = 140;
		
		imageFileNo = 1;
		imagePoint = new Point(288, 192);
	}
	

	//攻撃する
	public void attack() {
		super.attack();
	}
		
	//更新
	public void update() {
		if(!isAlive) return;
		super.update();
		
		//移動タイプ設定
		if(distance<250){//距離が250未満
			// Assigned after super.update(), so the base update in this frame still used the
			// previous move type.
			moveType=4;  //降下
		}else{
			moveType=1;  //駆けている
		}
				
		//攻撃（モンスターは体当たり攻撃）
		if (distance<attackRange && System.currentTimeMillis()-prevAttackTime>=attackInterval){
			// Within 45 and once 1000 ms have passed, each update has a 10% chance (rolls 0..9).
			int rand = new Random().nextInt(100);
			if(rand<attackRate){
				attack();
				// Restarts the 1000 ms wait, so there is at most one strike per second.
				prevAttackTime=System.currentTimeMillis();
			}
		}
	}
	
	//画面上に描画
	public void draw(Graphics g, int offsetX, int offsetY) {
		super.draw(g, offsetX, offsetY);
	}	

}
