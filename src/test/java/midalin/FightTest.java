package midalin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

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
		p.setDir(2);
		p.setExe(0);
		Slime slime = Game.add(new Slime("スライム", 600, 588, 52, 0, 0, MainPanel.map[20]));
		Game.tap(KeyEvent.VK_SPACE);
		assertTrue(slime.getHp() < slime.getMaxHp());
		assertSame(slime, p.lastContactEnemy);
		slime.setAlive(false);

		Game.sleep(p.getWeapon().getInterval());
		Slime weak = Game.add(new Slime("スライム", 600, 588, 52, 0, 0, MainPanel.map[20]));
		weak.setHp(1);
		Game.tap(KeyEvent.VK_SPACE);
		assertFalse(weak.isAlive());
		assertEquals(15, p.getExe());
	}

	@Test
	void enoughExperienceRaisesTheLevelAndTheStats() {
		int hp = p.getMaxHp();
		int attack = p.getAttack();
		int defence = p.getNominalDefence();
		p.setExe(0);
		p.addExe(p.getMaxExe() + 10);
		assertEquals(2, p.getLevel());
		assertEquals(10, p.getExe());
		assertTrue(p.getMaxHp() > hp);
		assertTrue(p.getAttack() > attack);
		assertTrue(p.getNominalDefence() > defence);

		//最大レベルで止まり、ステータスはバーに収まる
		p.addExe(1000000);
		assertEquals(p.getMaxLevel(), p.getLevel());
		assertEquals(250, p.getMaxHp());
		assertTrue(p.getAttack() <= 200 && p.getNominalDefence() <= 200);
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
}
