/*
 * Drives a boss monster that registers itself in MainPanel.boss3 and does nothing until story flag
 * 21 is set. After that, a two-counter cycle runs: the player coming within 95 starts
 * monsterCount, which after fifteen more updates triggers a fast dash and starts runCount. After
 * fifty more updates, runCount picks a new movement from the distance and the map position. While
 * the flag is set, each update also rolls for a melee hit and for a special ball shot, and both
 * rolls share the prevAttackTime cooldown.
 */
package quarorel;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Random;

import midalin.MainPanel;
import midalin.Map;
import midalin.Monster;
import midalin.SpecialBall;

/**
 * ボスモンスター3のクラスです。
 */
public class MaskedMan extends Monster {
	// 移動変更用変数
	private int monsterCount = 0;
	/**
	 * Zero means no dash is running; it is set to 1 when the dash starts and reset to 0 when the
	 * next movement is chosen.
	 */
	private int runCount = 0;

	// コンストラクタ
	public MaskedMan(String name, int x, int y, int charaType, int dir, int moveType, Map map) {
		super(name, x, y, charaType, dir, moveType, map);

		// 基準パラメータ
		width = 32;
		height = 48;
		margin = 22;
		occupyAdjustRect = new Rectangle(0, 0, 0, 0);
		// With a zero adjustment the occupied rectangle is exactly the 32x48 sprite box at (x, y).
		occupyRect = new Rectangle(this.x + occupyAdjustRect.x, this.y + occupyAdjustRect.y, width + occupyAdjustRect.width,
				height + occupyAdjustRect.height);
		max_hp = 250;
		hp = max_hp;
		speed = 5;
		attack = 80;
		attackThrown = 105;
		defence = 307;
		isAlive = true;
		attackInterval = 300;
		attackRange = 50;
		attackRate = 5;
		throwRate = 10;
		acquireExe = 5000;

		// 画像パラメータ
		imageFileNo = 5;
		imagePoint = new Point(0, 192);

		// Static handle to the most recently constructed instance; a second MaskedMan would
		// replace it.
		MainPanel.boss3 = this;
	}// コンストラクタ

	/**
	 * 攻撃用メソッド（親のメソッドをオーバーライド)
	 */
	public void attack() {
		super.attack();
	}

	/**
	 * 特殊弾発射メソッド
	 */
	public void specialBall() {
		// 弾の移動方向
		double degree = direction + (new Random().nextInt(201) - 100) / 100.0;

		// Takes the first pooled ball still in storage; if none is free, nothing is launched and
		// prevAttackTime is left as it was, so a later eligible update rolls again.
		for (SpecialBall ball : MainPanel.specialBall) {
			// 未使用の弾でなければ次へ
			if (!ball.isInStorage()) {
				continue;
			}

			// 弾の基準をこのモンスターに設定
			ball.setPos(x + width / 2, y + height / 2);
			ball.setOriginPos(x + width / 2, y + height / 2);
			ball.setThrower(this);
			ball.setDegree(degree);
			ball.resetBallCount();

			prevAttackTime = System.currentTimeMillis();
			break;
		}
	}

	/**
	 * オーバーライド用アップデートメソッド
	 */
	public void update() {
		if (!this.isAlive) {
			return;
		}
		super.update();

		// Without the flag the boss stays on movement type 0, neither counter advances, and no
		// attack rolls happen.
		if (!MainPanel.player.storyFlags[21]) {
			moveType = 0;
		} else {
			// プレイヤーが近づいたらカウント開始
			if (distance < 95 && monsterCount == 0) {
				monsterCount++;
			}
			// 一定カウントを数えたら
			if (monsterCount > 15) {
				speed = 10;
				moveType = 7;
				monsterCount = 0;
				runCount = 1;
			}

			// 移動変更(逃げるトラバース処理）
			if (runCount > 50) {
				speed = 4;
				if (distance < 100) {
					moveType = 5;
				} else if (x < 450) {
					dir = RIGHT;
					moveType = 8;
					isMoving = true;
				} else if (x > 1100) {
					dir = LEFT;
					moveType = 8;
					isMoving = true;
				} else if (y < 450) {
					dir = DOWN;
					moveType = 8;
					isMoving = true;
				} else if (y > 760) {
					dir = UP;
					moveType = 8;
					isMoving = true;
				} else {
					moveType = 1;
				}
				runCount = 0;
			}

			if (MainPanel.player.storyFlags[21]) {
				// 攻撃可能範囲なら
				if (distance < attackRange && System.currentTimeMillis() - prevAttackTime >= attackInterval) {
					int rand = new Random().nextInt(100);
					if (rand < attackRate) {
						attack();
					}
				}

				// 一定距離以上なら一定確率で弾を発射
				if (distance > 30 && System.currentTimeMillis() - prevAttackTime >= attackInterval) {
					int rand = new Random().nextInt(100);
					if (rand < throwRate) {
						specialBall();
					}
				}
			}

			if (monsterCount >= 1) {
				monsterCount++;
			}

			if (runCount >= 1) {
				runCount++;
			}
		}
	}// update

	/**
	 * オーバーライド用ドロー
	 */
	public void draw(Graphics g, int offsetX, int offsetY) {
		super.draw(g, offsetX, offsetY);
	}// draw

}// class
