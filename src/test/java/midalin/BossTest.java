/*
 * Plays the four boss fights in a fixed order on one game with a level-20 player, because later
 * fights and the ending rely on static state left by earlier ones. fight places the player just
 * south of a boss room's door and walks north until the start flag is set. It waits for the boss
 * to act and its music to start, then kills the boss and checks the end and gate flags and the
 * reopened door. The last test runs the ending roll, returns to the title and checks that a new
 * game resets flags, level and items.
 */
package midalin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * 4体のボスを順に倒してエンディングまで
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class BossTest {
	private static Player p;

	@BeforeAll
	static void play() {
		Game.newGame();
		p = MainPanel.player;
		p.setLevel(20);
	}

	/**
	 * 扉の下から北へ入ると扉が閉まってボスが動き出し、倒すと扉と門が開く
	 */
	private static Monster fight(int mapNo, int doorX, int doorRow, int startFlag, int endFlag, int gateFlag, int music) {
		p.fullRecover();
		// x is the centre of the door column, and y puts the player just south of the door row, so
		// holding up carries the feet across it.
		Game.place(mapNo, doorX * 32 + 16, (doorRow + 1) * 32);
		Map map = MainPanel.map[mapNo];
		Monster boss = null;
		// The boss is the monster with move type 0; all other monsters are killed so they cannot
		// interfere. The map lock is held while iterating charaList.
		synchronized (map) {
			for (Character c : map.charaList) {
				if (c instanceof Monster && c.getMoveType() == 0) boss = (Monster) c;
				else if (c instanceof Monster) c.setAlive(false);
			}
		}
		int bossX = boss.getX();
		int bossY = boss.getY();
		Game.press(KeyEvent.VK_UP);
		Game.await(() -> p.storyFlags[startFlag]);
		assertTrue(p.isInBossBattle);
		// 'y' is the cell the door shows while the fight runs, and '2' is the cell after the win.
		assertEquals('y', map.getField(doorRow, doorX));
		//近づくとボスが動くか撃ってくる
		Monster b = boss;
		// Passes when the boss has left its starting position or one of the monster projectile
		// pools has an object out of storage.
		Game.await(() -> b.getX() != bossX || b.getY() != bossY || thrown());
		Game.release(KeyEvent.VK_UP);
		// music is the song index expected for this fight, read from MidiEngine through
		// Game.playing.
		Game.await(() -> Game.playing() == music);

		// Damage this large kills the boss outright, so a following update ends the fight.
		boss.reduceHp(10000);
		Game.await(() -> p.storyFlags[endFlag]);
		assertTrue(p.storyFlags[gateFlag]);
		assertFalse(p.isInBossBattle);
		assertEquals('2', map.getField(doorRow, doorX));
		return boss;
	}

	private static boolean thrown() {
		for (ThrownObject[] objects : new ThrownObject[][] {MainPanel.rock, MainPanel.fireball, MainPanel.iceBall, MainPanel.specialBall}) {
			for (ThrownObject o : objects) {
				if (!o.isInStorage()) return true;
			}
		}
		return false;
	}

	@Test
	@Order(1)
	void boss1OpensTheGateOnMap15() {
		fight(16, 5, 22, 16, 15, 12, 7);
		// Map 15 is refreshed so its field reflects gate flag 12 before it is read.
		MainPanel.map[15].refreshMap();
		assertEquals('2', MainPanel.map[15].getField(25, 42));
	}

	@Test
	@Order(2)
	void boss4OpensTheGateOnMap26() {
		fight(24, 21, 30, 33, 32, 30, 12);
		MainPanel.map[26].refreshMap();
		assertEquals('2', MainPanel.map[26].getField(11, 25));
	}

	@Test
	@Order(3)
	void boss2OpensTheGateInItsOwnRoom() {
		fight(18, 21, 30, 19, 18, 13, 8);
		assertEquals('2', MainPanel.map[18].getField(10, 24));
	}

	@Test
	@Order(4)
	void boss3EndsTheGameWithTheRollAndTheClearTime() {
		// Backdating startTime by 123 seconds makes the recorded clear time at least 123000 ms.
		MainPanel.startTime = System.currentTimeMillis() - 123000;
		fight(19, 22, 30, 21, 20, 22, 9);
		assertTrue(MainPanel.playTime >= 123000);
		Game.await(EventWindow::isVisible);
		assertEquals(18, Game.pages());
		assertTrue(MainPanel.endWindow.isVisible());
		assertEquals(20, Game.mapNo());
		Game.sleep(100);
		assertEquals("クリア秒数: " + MainPanel.playTime / 1000, MainPanel.endWindow.endRolls[172]);

		//ロールを終わりまで進めてから決定
		Game.tap(KeyEvent.VK_ENTER);
		assertTrue(MainPanel.endWindow.isVisible());
		// A large negative offset jumps the roll to its end, so getRollFinish turns true without
		// waiting out the scroll.
		MainPanel.endWindow.setEndRollOffset(-7000);
		Game.await(MainPanel.endWindow::getRollFinish);
		Game.tap(KeyEvent.VK_ENTER);
		Game.await(StartWindow::isVisible);
		assertFalse(MainPanel.endWindow.isVisible());

		//新しいゲームはまっさらから
		Game.newGame();
		// All 40 story flags must be false again after the restart.
		for (int i = 0; i < 40; i++) {
			assertFalse(p.storyFlags[i], "flag " + i);
		}
		assertEquals(1, p.getLevel());
		assertFalse(MainPanel.weapon3.isHave());
	}
}
