/*
 * Fights on map 20, which holds no other characters, adding monsters beside the player through
 * Game.add and attacking with key taps. It covers sword hits and kill experience, level-up stats
 * and caps, the sling's stone, monster melee and rock throwing. It also covers range and re-aiming
 * of projectiles launched by hand. Most tests restore the weapon, level or projectile settings
 * they change.
 */
package midalin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.awt.event.KeyEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import quarorel.Fighter;
import quarorel.MiddleAge;
import quarorel.Slime;

/**
 * 誰もいないマップ20で戦う
 */
class FightTest {
	private final Player p = MainPanel.player;

	@BeforeAll
	static void play() {
		Game.newGame();
	}

	@Test
	void theSwordHitsTheMonsterInFrontAndAKillGivesExperience() {
		//下端なのでスライムは下へ逃げられない
		Game.place(20, 564, 588);
		// The test relies on direction 2 facing the slime placed to the right at x 600.
		p.setDir(2);
		p.setExe(0);
		Slime slime = Game.add(new Slime("スライム", 600, 588, 52, 0, 0, MainPanel.map[20]));
		Game.tap(KeyEvent.VK_SPACE);
		assertTrue(slime.getHp() < slime.getMaxHp());
		assertSame(slime, p.lastContactEnemy);
		slime.setAlive(false);

		// Waiting one weapon interval lets the next swing pass the attack cooldown.
		Game.sleep(p.getWeapon().getInterval());
		Slime weak = Game.add(new Slime("スライム", 600, 588, 52, 0, 0, MainPanel.map[20]));
		weak.setHp(1);
		Game.tap(KeyEvent.VK_SPACE);
		assertFalse(weak.isAlive());
		// Killing this slime is expected to give exactly 15 experience, starting from 0.
		assertEquals(15, p.getExe());
	}

	@Test
	void enoughExperienceRaisesTheLevelAndTheStats() {
		int hp = p.getMaxHp();
		int attack = p.getAttack();
		int defence = p.getNominalDefence();
		p.setExe(0);
		// Level 1 needs 50, so adding 60 reaches level 2 with 10 left over.
		p.addExe(p.getMaxExe() + 10);
		assertEquals(2, p.getLevel());
		assertEquals(10, p.getExe());
		assertTrue(p.getMaxHp() > hp);
		assertTrue(p.getAttack() > attack);
		assertTrue(p.getNominalDefence() > defence);

		//最大レベルで止まり、ステータスはバーに収まる
		p.addExe(1000000);
		assertEquals(p.getMaxLevel(), p.getLevel());
		// At level 20, max HP is 50 + 20 * 10 = 250.
		assertEquals(250, p.getMaxHp());
		assertTrue(p.getAttack() <= 200 && p.getNominalDefence() <= 200);
		// Resets to level 1 with no experience for the other tests.
		p.setLevel(1);
		p.setExe(0);
	}

	@Test
	void theSlingThrowsAStoneThatHits() {
		Game.place(20, 500, 588);
		//メニューで武器をスリングに持ち替える
		Game.tap(KeyEvent.VK_ESCAPE);
		Game.tap(KeyEvent.VK_ENTER);
		Game.tap(KeyEvent.VK_ESCAPE);
		assertSame(MainPanel.weapon4, p.getWeapon());
		p.setDir(2);
		Game.sleep(p.getWeapon().getInterval());
		Slime slime = Game.add(new Slime("スライム", 600, 588, 52, 0, 0, MainPanel.map[20]));
		Game.tap(KeyEvent.VK_SPACE);
		Game.await(() -> slime.getHp() < slime.getMaxHp());
		assertSame(slime, p.lastContactEnemy);
		slime.setAlive(false);
		// Puts the sword back so later tests swing it.
		p.setWeapon(MainPanel.weapon1);
	}

	@Test
	void monstersWalkHitAndThrow() {
		Game.place(20, 300, 300);
		p.fullRecover();
		//近づいてきて殴る
		Fighter fighter = Game.add(new Fighter("モヒカンの魔物", 450, 300, 63, 0, 1, MainPanel.map[20]));
		Game.await(() -> p.getHp() < p.getMaxHp());
		assertSame(fighter, p.lastContactEnemy);
		assertTrue(fighter.getX() < 450);
		fighter.setAlive(false);

		//離れたところから岩を投げる
		MiddleAge thrower = Game.add(new MiddleAge("バルザック", 500, 300, 65, 0, 0, MainPanel.map[20]));
		Game.await(() -> {
			for (Rock r : MainPanel.rock) {
				if (!r.isInStorage()) return true;
			}
			return false;
		});
		thrower.setAlive(false);
	}

	@Test
	void aFollowingBallFollowsAgainAfterTheMapEdgeErasedIt() {
		Game.place(20, 400, 400);
		Fireball fire = MainPanel.fireball[0];
		// Move type 3 is the following mode under test; it is reset to 0 afterwards.
		fire.setMoveType(3);
		assertTrue(followsAfterErase(fire));
		fire.setMoveType(0);
		IceBall ice = MainPanel.iceBall[0];
		ice.setMoveType(3);
		assertTrue(followsAfterErase(ice));
		ice.setMoveType(0);
	}

	@Test
	void aSpecialBallThatHitsNothingIsStoredAfterItsRange() {
		Game.place(20, 50, 50);
		SpecialBall ball = MainPanel.specialBall[0];
		//闘技場の対角線より長い距離
		ball.setRange(1200);
		ball.resetBallCount();
		// An angle of 0.3 radians sends the ball down and to the right from (500, 400) with
		// nothing in its path, so only its range can store it.
		launch(ball, 500, 0.3);
		Game.await(ball::isInStorage);
		ball.setRange(5000);
	}

	//プレイヤーのすぐ右から真上に撃って上端で消し、離れた右からもう一度撃つと左へ曲がるか
	private boolean followsAfterErase(ThrownObject ball) {
		// A slime that is not added to the map serves as the thrower.
		ball.setThrower(new Slime("スライム", 0, 0, 52, 0, 0, MainPanel.map[20]));
		// -PI/2 points straight up in screen coordinates, so from (440, 400) the ball reaches the
		// top edge and is stored.
		launch(ball, 440, -Math.PI / 2);
		Game.await(ball::isInStorage);
		launch(ball, 600, -Math.PI / 2);
		Game.await(() -> !ball.getPos().equals(new Point(600, 400)));
		// A following ball re-aims at the player at x 400, so its first move from x 600 goes left.
		boolean follows = ball.getPos().x < 600;
		ball.store();
		return follows;
	}

	private static void launch(ThrownObject ball, int x, double degree) {
		// Every launch starts at y 400, the player's y in the test that uses this.
		ball.setOriginPos(x, 400);
		ball.setDegree(degree);
		ball.setPos(x, 400);
	}
}
