/*
 * Defines a boss that stays idle until story flag 19 is set, then chases, strikes, throws
 * fireballs and teleports between two fixed x positions. The constructor registers the instance as
 * MainPanel.boss2. bossCount counts updates since the last teleport, hitCount counts addHitcount()
 * calls, and teleport() resets both.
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
import midalin.WavePlayer;

public class DarkMan extends Monster {
	private int bossCount;//ボス用変数
	private int hitCount;
	public DarkMan(String name, int x, int y, int charaType, int dir, int moveType, Map map) {
		super(name, x, y, charaType, dir, moveType, map);

		width = 32;
		height = 48;
		margin = 22;
		occupyAdjustRect = new Rectangle(0, 0, 0, 0);
		occupyRect = new Rectangle(this.x + occupyAdjustRect.x, this.y + occupyAdjustRect.y, width + occupyAdjustRect.width, height + occupyAdjustRect.height);

		max_hp = 250;
        hp = max_hp;
        speed = 4;
        attack = 80;
        attackThrown = 120;
        defence = 325;
		isAlive = true;
		attackInterval = 500;
		attackRange = 50;
		attackRate = 5;
		throwRate = 10;
		acquireExe = 5000;
		this.imageFileNo = 4;
		this.imagePoint = new Point(288, 192);
		bossCount = 0;
		hitCount = 0;
		MainPanel.boss2 = this;
		
	}

	@Override
	public void attack() {
		super.attack();
	}
	public void fireBall(){
		//発射角度
		double degree = direction + (new Random().nextInt(41) - 20) / 100.0;
		for(Fireball f : MainPanel.fireball){
			if(!f.isInStorage()){
				continue;
			}
			//設定
			f.setRange(600);
			f.setFollowRange(110);
			f.setSpeed(10);
			// p is 0..9. Values 7..9 give move type 0 (30%), 3..6 give type 3 (40%), and 0..2 give
			// type 2 (30%).
			int p = new Random().nextInt(10);
			if(p > 6){
			f.setMoveType(0);
			}
			else if(p > 2){
				f.setMoveType(3);
			}
			else{
				f.setMoveType(2);
			}
			f.setPos(x + width / 2, y + height / 2);
			f.setOriginPos(x + width / 2, y + height / 2);
			f.setThrower(this);
			f.setDegree(degree);
			//発射完了処理
			prevAttackTime = System.currentTimeMillis();
			break;
		}
	}
	//ボステレポート
	public void teleport(){
		int c = new Random().nextInt(2);
		//プレイヤーが左側なら右へ
		if(MainPanel.player.getX() < 800){
			x = 1000;
		}
		//プレイヤーが右側なら左へ
		else{
			x = 600;
		}
		//Y座標をランダムに決定
		if(c == 0){
			y = 480;
		}
		else{
			y = 800;
		}
		WavePlayer.teleport.play();
		bossCount = 0;
		hitCount = 0;
	}

	@Override
	public void update() {
		if(isAlive == false) return;
		super.update();
		//ボス用カウンタ
		bossCount++;
		//モンスタータイプ
		if(!MainPanel.player.storyFlags[19]){
			moveType = 0;
		}
		else if(distance >= 150){
			moveType = 1;
		}
		else{
			moveType = 5;
		}
		// Two recorded hits force a teleport. After 200 updates without one, each update also has
		// a 3-in-100 chance.
		if(MainPanel.player.storyFlags[19]){
			if(hitCount >= 2){
				teleport();
			}
			if(bossCount > 200){
				int b = new Random().nextInt(100);
				if(b < 3){
					teleport();
				}
			}
			//近接攻撃
			if(distance < attackRange && System.currentTimeMillis() - prevAttackTime >= attackInterval){
				int rand = new Random().nextInt(100);
				if(rand < attackRate){
					attack();
				}
			}
			//遠距離攻撃
			if(distance < 600 && distance > 110 && MainPanel.player.storyFlags[19] && System.currentTimeMillis() - prevAttackTime >= attackInterval){
				int rand = new Random().nextInt(100);
				if(rand < throwRate){
					fireBall();
				}
			}
		}
	}

	@Override
	public void draw(Graphics g, int offsetX, int offsetY) {
		super.draw(g, offsetX, offsetY);

	}
	public void addHitcount(){
		hitCount++;
	}
}
