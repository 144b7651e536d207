/*
 * Defines a boss monster whose form, dialogue, movement and attacks are driven by its hp and by
 * story flag 33. Each update() first switches form at hp thresholds, showing a message in
 * MainPanel.messageWindow2. It then sets the sprite, runs the base update, and finally applies
 * flag-dependent movement, vanishing, melee and ice-ball rolls. The constructor publishes the
 * instance as MainPanel.boss4. hitCount is public so that code outside this class can count hits
 * that make the boss flee.
 */
package quarorel;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Random;

import midalin.IceBall;
import midalin.MainPanel;
import midalin.Map;
import midalin.MessageWindow2;
import midalin.Monster;
import midalin.WavePlayer;

//フラワー・スピリット（魔人族・メイド）
public class FlowerSpirit extends Monster {
	/**
	 * Read only by draw(), so attacks and movement continue while the boss is unseen.
	 */
	private boolean isVisible;  //消えているかどうか
	/**
	 * Counts updates spent hidden; reaching 150 makes the boss visible again.
	 */
	private int eraseCount;  //透明のカウンター
	private int appearanceMode=0;  //形態モード
	public int hitCount=0;  //ダメージを受けた回数
	private int runCount=0;  //移動回数をカウント
	
	public FlowerSpirit(String name, int x, int y, int charaType, int dir, int moveType, Map map) {
		super(name, x, y, charaType, dir, moveType, map);
		width =32;
		height = 48;
		margin=22;
		
		//被ダメージ判定の設定
		occupyAdjustRect = new Rectangle(0, 0, 0, 0);
		occupyRect = new Rectangle(
			this.x+occupyAdjustRect.x, 
			this.y+occupyAdjustRect.y, 
			width+occupyAdjustRect.width, 
			height+occupyAdjustRect.height);
		
		//基本情報の設定
		max_hp=250;
		hp = max_hp;  //HP
		speed = 7;
		attack = 80;  
		attackThrown = 127;
		defence = 340;
		isAlive=true;
		
		attackInterval = 500;  //体当たり攻撃の感覚(ミリ秒)
		attackRange =50;
		attackRate = 5;
		throwRate=5;
		acquireExe = 3000;
		
		
		imageFileNo = 10;
		imagePoint = new Point(0, 192);
		
		MainPanel.boss4 = this;
		isVisible=true;
		eraseCount=0;
		hitCount=0;
	}
	

	//攻撃する
	public void attack() {
		super.attack();
	}
	
	//姿を消す
	public void erase() {
		isVisible =false;
		WavePlayer.erase.play();
		// Restarts the hidden count so that each vanish lasts the full 150 updates.
		eraseCount=0;
	}
	
	//氷攻撃(冷凍)
	public void iceBall(){
		double degree=direction+(new Random().nextInt(41)-20)/100.0;
		for (IceBall ib : MainPanel.iceBall){
			//空きを探す
			if(!ib.isInStorage()) continue;
		
			ib.setRange(600);
			// Unlike the other ice-ball throwers, this one sets a follow range of 110.
			ib.setFollowRange(110);			
			ib.setSpeed(8);	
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
		
		
		//魔人⇒メイド状態に戻る
		if(hp<=220){
			if(appearanceMode!=0){
				appearanceMode = 0;
				
				MainPanel.spaceKey.changeMode(2);
				MainPanel.ReturnKey.changeMode(2);

				// Sleeps on the thread that calls update() for two seconds, between switching the
				// keys to mode 2 and back to mode 1.
				try { Thread.sleep(2000); } catch (InterruptedException e) { e.printStackTrace(); }	

				MainPanel.spaceKey.changeMode(1);
				MainPanel.ReturnKey.changeMode(1);

				
				String mes="シャルロッテ/ちょっとなんで攻撃してくるのよ/私の調べではこの男は/ユーディトを猫かわいがりしていたはず/シャルロッテ/もう、こっち来ないでよ/EnDe";
				MainPanel.messageWindow2.setMessage(mes);
				MainPanel.messageWindow2.show();
			}
		//魔人形態に変身
		}else if(hp<245){
			if(appearanceMode!=1){
				appearanceMode = 1;
				
				MainPanel.spaceKey.changeMode(2);
				MainPanel.ReturnKey.changeMode(2);

				try { Thread.sleep(2000); } catch (InterruptedException e) { e.printStackTrace(); }	

				MainPanel.spaceKey.changeMode(1);
				MainPanel.ReturnKey.changeMode(1);
				
				String mes="ユーディト/お兄ちゃん……/わたしずっとお兄ちゃんのこと…… /私の事、いじめないで？ /ルーベルト/( 姫君か、昔良くなついてくれていたんだけど/  最近ではいつも怒っているような？/  なにかやらかしたかな？ ）/ルーベルト/( 好みの女の子を聞かれた時に/セクシーだの妖艶だの言ったのが/地雷だったのか？ ) /EnDe";
				MainPanel.messageWindow2.setMessage(mes);
				MainPanel.messageWindow2.show();
				
				moveType=7;  //魔人ユーディトは駆ける
			}
		}		
		
		// The sprite is chosen before super.update(), so the base update and the following draw
		// see the current form's image.
		if(appearanceMode==1){
			imageFileNo = 2;
			imagePoint = new Point(192, 192);
		}else if(appearanceMode==2){
			imageFileNo = 2;
			imagePoint = new Point(288, 192);
		}else{
			imageFileNo = 10;
			imagePoint = new Point(0, 192);			
		}

		super.update();
		
		// Counted after the base update, each update spent in move type 7 adds one, until 40
		// restores move type 5 below.
		if(moveType==7) runCount++;

		//ストーリーフラグ33が立っていない場合は停止させる
		if(!MainPanel.player.storyFlags[33]){
			// Forced after super.update(), so until the flag is set, every frame ends in move type
			// 0 with no attacks.
			moveType=0;  //停止中

		}else{
			// Fleeing wins over the run limit: if three hits arrive mid-run, runCount keeps
			// climbing and is cleared only when the 40 is reached.
			if(hitCount>=3){
				moveType=7; //攻撃から逃げる！ 
				hitCount=0; //攻撃を食らった回数カウンター初期化
			}else if(runCount>=40){//駆けてから移動回数が40以上になったら
				moveType=5;//基本状態に戻す
				runCount=0;//移動カウンター初期化
			}		
			
		}
		//攻撃（モンスターは体当たり攻撃）
		if(MainPanel.player.storyFlags[33]){
			//透明化
			if(hp<220){
				if (isVisible){
					int rand = new Random().nextInt(1000);
					// Values 0..12 out of 0..999 pass, which is a 1.3% chance per visible update.
					if(rand<=12) erase();  //今消す
				}else{
					eraseCount++;
					if(eraseCount>=150){
						isVisible=true;
						eraseCount=0;
					}
				}
			}		
			
			
			//攻撃タイプ
			if (distance<attackRange && System.currentTimeMillis()-prevAttackTime>=attackInterval){
				int rand = new Random().nextInt(100);
				if(rand<attackRate) attack();
			}
			
			//氷の玉を撃つ
			if(distance<600 && distance>130 && MainPanel.player.storyFlags[33] && System.currentTimeMillis()-prevAttackTime>=attackInterval){
				int rand = new Random().nextInt(100);
				if(rand<throwRate) iceBall();
			}	
		}
	}
	
	//画面上に描画
	public void draw(Graphics g, int offsetX, int offsetY) {
		if(isVisible){
			super.draw(g, offsetX, offsetY);
		}
	}
}
