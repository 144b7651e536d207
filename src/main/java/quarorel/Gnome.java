/*
 * Defines a stone-throwing monster built on the Monster base. Each update() runs the base update,
 * then closes in when the distance is over 150 and switches to move type 5 when it is 150 or less.
 * It rolls for melee under 40 and for a thrown stone between 100 and 250. Stones come from the
 * shared MainPanel.enemyStone pool, and both attacks share the prevAttackTime and attackInterval
 * gate.
 */
package quarorel;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Random;

import midalin.EnemyStone;
import midalin.MainPanel;
import midalin.Map;
import midalin.Monster;

//ノーム
public class Gnome extends Monster {

	public Gnome(String name, int x, int y, int charaType, int dir, int moveType, Map map) {
		super(name, x, y, charaType, dir, moveType, map);
		width =32;
		height = 48;
		margin=22;
		
		//プレイヤーと重なる範囲を指定
		occupyAdjustRect = new Rectangle(0, 0, 0, 0);
		// With zero adjustments, the hit box is the 32x48 sprite box at the spawn position.
		occupyRect = new Rectangle(
			this.x+occupyAdjustRect.x, 
			this.y+occupyAdjustRect.y, 
			width+occupyAdjustRect.width, 
			height+occupyAdjustRect.height);
		
		//基本情報の設定
		max_hp=70;
		hp = max_hp;  //HP
		speed = 5;
		attack = 45;  //通常攻撃でも高め
		attackThrown = 35;
		defence = 35;
		isAlive=true;
		
		attackInterval = 1000;  //体当たり攻撃の感覚(ミリ秒)
		attackRange =40;
		attackRate = 10;  //1回のアクションで攻撃する確率[%]
		throwRate=5;//遠距離攻撃を中距離でする感じ（投げる)
		acquireExe = 50;
		
		imageFileNo = 4;
		imagePoint = new Point(96, 0);
	}
	

	//攻撃する
	public void attack() {
		super.attack();
	}
	
	//石を投げる
	public void throwStone(){
		// Spread is direction plus -0.20..0.20; for example, a roll of 40 gives +0.20.
		double degree=direction+(new Random().nextInt(41)-20)/100.0;
		// Takes the first stone still in storage; if none are free, nothing is thrown and the
		// timer is left unchanged.
		for (EnemyStone es : MainPanel.enemyStone){
			//空きを探す
			if(!es.isInStorage()) continue;
			
			// Only position, origin, thrower and angle are set, so any speed or range comes from
			// the stone object itself.
			es.setPos(x+width/2, y+height/2);
			es.setOriginPos(x+width/2,y+height/2);
			es.setThrower(this);
			es.setDegree(degree);			
			prevAttackTime=System.currentTimeMillis();
			break;
		}				
	}
	
	//更新
	public void update() {
		if(!isAlive) return;
		super.update();
		
		//移動タイプ設定
		if(distance>150){
			moveType=1;//走る
		}else{
			moveType=5;//後退
		}
		
		//攻撃（モンスターは体当たり攻撃）
		if (distance<attackRange && System.currentTimeMillis()-prevAttackTime>=attackInterval){
			int rand = new Random().nextInt(100);
			if(rand<attackRate) attack();
		}

		// Between 100 and 150 the Gnome backs away while it can still throw; above 150 it runs in
		// while throwing up to 250.
		if(distance>100 && distance<250 && System.currentTimeMillis()-prevAttackTime>=attackInterval){
			int rand = new Random().nextInt(100);
			if(rand<throwRate) throwStone();
		}		
	}
	
	
	//画面上に描画
	public void draw(Graphics g, int offsetX, int offsetY) {
		super.draw(g, offsetX, offsetY);
	}	

}
