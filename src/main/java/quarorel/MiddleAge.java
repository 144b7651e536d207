/*
 * Drives a boss monster that registers itself in MainPanel.boss1. Each update it rescales its rock
 * throw rate by difficulty and picks a movement type from story flag 16 and the player distance.
 * It then rolls for a melee hit and for a rock throw. Rocks come from the shared MainPanel.rock
 * pool, and each launch stamps prevAttackTime, the cooldown both rolls check.
 */
package quarorel;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Random;

import midalin.MainPanel;
import midalin.Map;
import midalin.Monster;
import midalin.Rock;

/**
 * ボスモンスター1のクラスです。
 */
public class MiddleAge extends Monster {

	// コンストラクタ
	public MiddleAge(String name, int x, int y, int charaType, int dir, int moveType, Map map) {
		super(name, x, y, charaType, dir, moveType, map);

		// 基準パラメータ
		width = 32;
		height = 48;
		margin = 22;
		occupyAdjustRect = new Rectangle(0, 0, 0, 0);
		occupyRect = new Rectangle(this.x + occupyAdjustRect.x, this.y + occupyAdjustRect.y, width + occupyAdjustRect.width,
				height + occupyAdjustRect.height);
		max_hp = 250;
		hp = max_hp;
		speed = 5;
		attack = 120;
		attackThrown = 115;
		defence = 140;
		isAlive = true;
		attackInterval = 300;
		attackRange = 50;
		attackRate = 10;
		throwRate = 10;
		acquireExe = 2500;

		// 画像パラメータ
		imageFileNo = 6;
		imagePoint = new Point(192, 0);

		// Static handle to the most recently constructed instance; a later MiddleAge replaces it.
		MainPanel.boss1 = this;
	}// コンストラクタ

	/**
	 * 攻撃用メソッド（親のメソッドをオーバーライド)
	 */
	public void attack() {
		super.attack();
	}

	/**
	 * 岩投擲メソッド<br>
	 * 難易度に応じて射程を設定します。
	 */
	public void throwRock() {
		// 岩が飛んでいく方向
		double degree = direction + (new Random().nextInt(151) - 75) / 100.0;
		// Uses the first rock in storage; with no free rock nothing is thrown and the cooldown is
		// not restarted.
		for (Rock rock : MainPanel.rock) {
			// 未使用の岩でなければ次へ
			if (!rock.isInStorage()) {
				continue;
			}
			// 岩投擲の射程範囲を難易度に応じて設定
			if (MainPanel.getDifficulty() == 3) {
				rock.setRange(450);
			} else if (MainPanel.getDifficulty() == 2) {
				rock.setRange(400);
			} else {
				rock.setRange(350);
			}

			rock.setPos(x + width / 2, y + height / 2);
			rock.setOriginPos(x + width / 2, y + height / 2);
			rock.setThrower(this);
			rock.setDegree(degree);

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

		// Overwrites the constructor value on every update, so on difficulty 3 there is a 16%
		// chance per eligible update.
		if (MainPanel.getDifficulty() == 3) {
			throwRate = 16;
		} else if (MainPanel.getDifficulty() == 2) {
			throwRate = 13;
		} else {
			throwRate = 10;
		}

		// Until the flag is set the boss holds movement type 0; after that, distance over 200
		// picks 2, over 100 picks 1, and 100 or less picks 5.
		if (MainPanel.player.storyFlags[16] == false) {
			moveType = 0;
		} else if (distance > 200) {
			moveType = 2;
		} else if (distance > 100) {
			moveType = 1;
		} else {
			moveType = 5;
		}

		if (distance < attackRange && System.currentTimeMillis() - prevAttackTime >= attackInterval) {
			int rand = new Random().nextInt(100);
			if (rand < attackRate) {
				attack();
			}
		}

		// 岩可能距離なら一定確率で岩を発射
		if (distance > 50 && distance < 400 && System.currentTimeMillis() - prevAttackTime >= attackInterval) {
			int rand = new Random().nextInt(100);
			if (rand < throwRate) {
				throwRock();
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
