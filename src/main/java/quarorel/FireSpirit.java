/*
 * Defines a fire monster that uses the Monster base for movement, melee and drawing, and adds a
 * ranged fireball. Each update() runs the base update first, then picks a movement mode from the
 * distance it reads afterwards. It then rolls separately for a close-range hit and a middle-range
 * fireball, and both rolls are held back by the shared prevAttackTime and attackInterval.
 * fireball() takes a free projectile from the shared MainPanel.fireball pool rather than creating
 * one.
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

//ファイア・スピリット
public class FireSpirit extends Monster {

	public FireSpirit(String name, int x, int y, int charaType, int dir, int moveType, Map map) {
		super(name, x, y, charaType, dir, moveType, map);
		width =32;
		height = 48;
		margin=22;
		
		//プレイヤーと重なる範囲を指定
		occupyAdjustRect = new Rectangle(0, 0, 0, 0);
		// With all-zero adjustments, the hit box is exactly the 32x48 sprite box at the starting
		// position.
		occupyRect = new Rectangle(
			this.x+occupyAdjustRect.x, 
			this.y+occupyAdjustRect.y, 
			width+occupyAdjustRect.width, 
			height+occupyAdjustRect.height);
		
		//基本情報の設定
		max_hp=150;
		hp = max_hp;  //HP
		speed = 5;
		attack = 60;  //通常攻撃でも高め
		attackThrown = 110;
		defence = 120;
		isAlive=true;
		
		attackInterval = 1000;  //体当たり攻撃の感覚(ミリ秒)
		attackRange =50;
		attackRate = 5;  //1回のアクションで攻撃する確率[%]
		throwRate=5;//遠距離攻撃を中距離でする感じ（投げる)
		acquireExe = 300;
		
		imageFileNo = 4;
		imagePoint = new Point(96, 192);
	}
	

	//攻撃する
	public void attack() {
		super.attack();
	}
	
	//火の玉を投げる
	public void fireball(){
		// Aim spreads up to 0.20 either side of direction: nextInt(41) gives 0..40, so a roll of 5
		// adds (5-20)/100 = -0.15.
		double degree=direction+(new Random().nextInt(41)-20)/100.0;
		for (Fireball f : MainPanel.fireball){
			//空きを探す
			if(!f.isInStorage()) continue;
		
			f.setSpeed(13);
			f.setRange(500);
			
			int p=new Random().nextInt(10);
			// Rolls 3..9 out of 0..9 pass, so 7 in 10 fireballs get move type 0 and 3 in 10 get
			// move type 2.
			if(p>2){
				f.setMoveType(0);
			}else{
				f.setMoveType(2);
			}
				
			f.setPos(x+width/2, y+height/2);
			f.setOriginPos(x+width/2,y+height/2);
			f.setThrower(this);
			f.setDegree(degree);			
			// Stamped only when a pooled fireball was free; if every one is in flight, nothing
			// launches and the next update may roll again.
			prevAttackTime=System.currentTimeMillis();
			break;
		}				
	}
	
	//更新
	public void update() {
		if(!isAlive) return;
		super.update();
		
		//移動タイプ設定
		if(distance>=150){
			moveType=1;
		}else{
			moveType=5;
		}
		
		//攻撃（モンスターは体当たり攻撃）
		if (distance<attackRange && System.currentTimeMillis()-prevAttackTime>=attackInterval){
			int rand = new Random().nextInt(100);
			if(rand<attackRate) attack();
		}

		// At distance 120 with the interval elapsed, a roll of 0..4 out of 0..99 throws, which is
		// 5% per update.
		if(distance>100 && distance<550 && System.currentTimeMillis()-prevAttackTime>=attackInterval){
			int rand = new Random().nextInt(100);
			if(rand<throwRate) fireball();
		}		
	}
	
	
	//画面上に描画
	public void draw(Graphics g, int offsetX, int offsetY) {
		super.draw(g, offsetX, offsetY);
	}	

}
