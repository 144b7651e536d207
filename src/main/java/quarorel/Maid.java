/*
 * Defines a monster that keeps its distance and throws ice balls. Each update() runs the base
 * update, then picks one of three move types from distance bands split at 400 and 200. It rolls
 * for melee under 50 and for an ice ball between 100 and 400. Ice balls are borrowed from the
 * shared MainPanel.iceBall pool, and prevAttackTime with attackInterval spaces out both kinds of
 * attack.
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

//メイド
public class Maid extends Monster {

	public Maid(String name, int x, int y, int charaType, int dir, int moveType, Map map) {
		super(name, x, y, charaType, dir, moveType, map);
		width =32;
		height = 48;
		margin=22;
		
		//被ダメージ判定の設定
		occupyAdjustRect = new Rectangle(0, 0, 0, 0);
		// With zero adjustments, the hit box is the 32x48 sprite box at the spawn position.
		occupyRect = new Rectangle(
			this.x+occupyAdjustRect.x, 
			this.y+occupyAdjustRect.y, 
			width+occupyAdjustRect.width, 
			height+occupyAdjustRect.height);
		
		//基本情報の設定
		max_hp=120;
		hp = max_hp;  //HP
		speed = 4;
		attack = 75;  
		attackThrown = 80;
		defence = 80;
		isAlive=true;
		
		attackInterval = 1000;  //体当たり攻撃の感覚(ミリ秒)
		attackRange =50; 
		attackRate = 5;  //1回のアクションで攻撃する確率[%]
		throwRate=5;//遠距離攻撃を中距離でする感じ（投げる)
		acquireExe = 180;  
		
		imageFileNo = 6;
		imagePoint = new Point(288, 0);
	}
	

	//攻撃する
	public void attack() {
		super.attack();
	}
	
	//氷攻撃(冷凍)
	public void iceBall(){
		// The angle varies by -0.20..0.20 around direction; a roll of 25 adds +0.05.
		double degree=direction+(new Random().nextInt(41)-20)/100.0;
		// Uses the first ball in storage; if none are free, nothing launches and prevAttackTime
		// stays the same, so the next update can roll again.
		for (IceBall ib : MainPanel.iceBall){
			//空きを探す
			if(!ib.isInStorage()) continue;
		
			ib.setSpeed(10);	
			ib.setRange(400);
			ib.setMoveType(0);				
			ib.setPos(x+width/2, y+height/2);
			ib.setOriginPos(x+width/2,y+height/2);
			ib.setThrower(this);
			ib.setDegree(degree);			
			prevAttackTime=System.currentTimeMillis();
			break;
		}				
	}
	
	//更新
	public void update() {
		if(!isAlive) return;
		super.update();
		
		//移動タイプ設定
		if(distance>400){//400より離れている場合には走る
			moveType=1;//走る
		}else if(distance>200){
			moveType=2;//歩く
		}else{//近い場合
			moveType=5;//後退
		}		
		
		//攻撃
		if (distance<attackRange && System.currentTimeMillis()-prevAttackTime>=attackInterval){
			int rand = new Random().nextInt(100);
			if(rand<attackRate) attack();
		}

		// Up to 400 the Maid can throw while walking or backing away, and no throw happens at 100
		// or closer.
		if(distance<400 && distance>100 && System.currentTimeMillis()-prevAttackTime>=attackInterval){
			int rand = new Random().nextInt(100);
			if(rand<throwRate) iceBall();
		}		
	}
	
	//画面上に描画
	public void draw(Graphics g, int offsetX, int offsetY) {
		super.draw(g, offsetX, offsetY);
	}	

}
