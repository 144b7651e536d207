/*
 * Defines an elf caster that fights like Elf but vanishes from time to time. isVisible gates only
 * draw(), so update() keeps moving and attacking while unseen. eraseCount counts the updates spent
 * unseen.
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
import midalin.WavePlayer;

public class ElderElf extends Monster {
	private boolean isVisible;
	private int eraseCount;
	public ElderElf(String name, int x, int y, int charaType, int dir, int moveType, Map map) {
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
		acquireExe = 600;
		this.imageFileNo = 10;
		this.imagePoint = new Point(288, 0);
		isVisible = true;
		eraseCount = 0;
		
	}

	@Override
	public void attack() {
		super.attack();
	}
	public void blackBall(){
		//発射角度
		double degree = direction + (new Random().nextInt(41) - 20) / 100.0;
		for(BlackBall bb : MainPanel.blackBall){
			if(!bb.isInStorage()){
				continue;
			}
			//設定
			bb.setMoveType(0);
			bb.setRange(450);
			bb.setSpeed(10);
			bb.setPos(x + width / 2, y + height / 2);
			bb.setOriginPos(x + width / 2, y + height / 2);
			bb.setThrower(this);
			bb.setDegree(degree);
			//発射完了処理
			prevAttackTime = System.currentTimeMillis();
			break;
		}
	}
	public void erase(){
		isVisible = false;
		WavePlayer.erase.play();
		eraseCount = 0;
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
		//消える
		if(isVisible){
			// A roll of 0..999 at or below 3 gives 4 chances in 1000 per visible update.
			int rand = new Random().nextInt(1000);
			if(rand <= 3){
				erase();
			}
		}
		else{
			// After 200 updates unseen, the elf is shown again and the counter is cleared.
			eraseCount++;
			if(eraseCount >= 200){
				isVisible = true;
				eraseCount = 0;
			}
		}
	}

	@Override
	public void draw(Graphics g, int offsetX, int offsetY) {
		if(isVisible){
		super.draw(g, offsetX, offsetY);
		}
		
	}
	
}
