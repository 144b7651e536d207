/*
 * Defines a melee-only monster that stands still when the distance is over 300 and walks when
 * closer. After that it may strike at close range, with the shortest gap between strikes of the
 * simple monsters here, at 800 ms.
 */
package quarorel;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Random;

import midalin.Map;
import midalin.Monster;

// コボルト
public class Kobort extends Monster {

	public Kobort(String name, int x, int y, int charaType, int dir, int moveType, Map map) {
		super(name, x, y, charaType, dir, moveType, map);
		width =32;
		height = 48;
		margin=22;
		
		//プレイヤーと重なる範囲を指定
		occupyAdjustRect = new Rectangle(0, 0, 0, 0);
		// With zero adjustments, the hit box is the full 32x48 sprite box at the spawn position.
		occupyRect = new Rectangle(
			this.x+occupyAdjustRect.x, 
			this.y+occupyAdjustRect.y, 
			width+occupyAdjustRect.width, 
			height+occupyAdjustRect.height);
		
		//基本情報の設定
		max_hp=85;
		hp = max_hp;  //HP
		speed = 4;
		attack = 55;  
		attackThrown = 0;
		defence = 40;
		isAlive=true;
		
		attackInterval = 800;  //体当たり攻撃の感覚(ミリ秒)
		attackRange =45; 
		attackRate = 10;  //1回のアクションで攻撃する確率[%]
		acquireExe = 60;
		
		imageFileNo = 1;
		imagePoint = new Point(288, 0);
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
		if(distance>300){
			// Exactly 300 still counts as close, so move type 2 applies.
			moveType=0;//遠すぎる場合には立ち止まる
		}else{
			moveType=2;//歩く
		}
		
		//攻撃（モンスターは体当たり攻撃）
		if (distance<attackRange && System.currentTimeMillis()-prevAttackTime>=attackInterval){
			// Within 45 and once 800 ms have passed, a roll of 0..9 out of 0..99 attacks, which is
			// a 10% chance per update.
			int rand = new Random().nextInt(100);
			if(rand<attackRate) attack();
		}
	}
	
	
	//画面上に描画
	public void draw(Graphics g, int offsetX, int offsetY) {
		super.draw(g, offsetX, offsetY);
	}	

}
