/*
 * Checks the gifts from the king and the magician, the chests and the bow, on one game whose
 * player the setup raises to level 20 and heals fully. bump() starts just below a tile and holds
 * UP for 300 ms to walk into it, and message() reads MessageWindow's showMes as [page][line] so
 * the item line can be checked. All tests share player and map state, so a gift or an opened chest
 * stays taken for the rest of the run.
 */
package midalin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import quarorel.Slime;

/**
 * 国王と魔術師からもらう物、宝箱、弓
 */
class TreasureTest {
	private final Player p = MainPanel.player;

	@BeforeAll
	static void play() {
		Game.newGame();
		//魔物に囲まれても倒れないように
		MainPanel.player.setLevel(20);
		MainPanel.player.fullRecover();
	}

	//(tileX, tileY)のすぐ下から上へ歩いてぶつかる
	private void bump(int mapNo, int tileX, int tileY) {
		// Starts 52 px below the tile's top edge; bump(21, 14, 7) starts at (448, 276).
		Game.place(mapNo, tileX * 32, tileY * 32 + 52);
		Game.hold(KeyEvent.VK_UP, 300);
	}

	private static String[][] message() {
		return (String[][]) Game.staticField(MessageWindow.class, "showMes");
	}

	@Test
	void theKingGivesTheSteelSwordOnce() {
		bump(21, 14, 7);
		assertTrue(MessageWindow.isVisible());
		assertTrue(p.storyFlags[5]);
		assertTrue(MainPanel.weapon2.isHave());
		assertEquals("鋼の剣を手に入れた", message()[1][0]);
		Game.tap(KeyEvent.VK_ENTER);
		Game.tap(KeyEvent.VK_ENTER);
		assertFalse(MessageWindow.isVisible());

		bump(21, 14, 7);
		assertEquals(null, message()[1][0]);
		Game.tap(KeyEvent.VK_ENTER);
	}

	@Test
	void theMagicianGivesTheBowAndArmorThenHeals() {
		bump(8, 6, 6);
		assertTrue(p.storyFlags[8]);
		assertEquals(1, p.getTalkMagician());
		assertTrue(MainPanel.weapon5.isHave() && MainPanel.armor2.isHave());
		assertEquals("短弓と皮の鎧を手に入れた", message()[1][2]);
		for (int i = 0; i < 2; i++) {
			Game.tap(KeyEvent.VK_ENTER);
		}
		assertFalse(MessageWindow.isVisible());

		p.setHp(5);
		// The heal only comes once the message is closed: HP stays 5 while it is shown.
		bump(8, 6, 6);
		assertEquals(5, p.getHp());
		Game.tap(KeyEvent.VK_ENTER);
		Game.tap(KeyEvent.VK_ENTER);
		assertFalse(MessageWindow.isVisible());
		assertEquals(p.getMaxHp(), p.getHp());
	}

	@Test
	void closedBoxesOpenAndGiveTheirItems() {
		bump(13, 44, 7);
		assertTrue(MainPanel.armor3.isHave());
		// getField takes row then column, so (7, 44) is the box at tile x 44, y 7, which must now
		// read 's'.
		assertEquals('s', MainPanel.map[13].getField(7, 44));
		Game.tap(KeyEvent.VK_ENTER);

		bump(10, 42, 3);
		assertTrue(MainPanel.weapon6.isHave());
		assertEquals('m', MainPanel.map[10].getField(3, 42));
		Game.tap(KeyEvent.VK_ENTER);

		//ボス1を倒すまでは箱は出ていない
		bump(16, 25, 6);
		assertFalse(MessageWindow.isVisible());
		assertFalse(MainPanel.weapon3.isHave());
		MainPanel.boss1.reduceHp(10000);
		Game.await(() -> p.storyFlags[15]);
		assertEquals('t', MainPanel.map[16].getField(6, 25));
		bump(16, 25, 6);
		assertTrue(MainPanel.weapon3.isHave());
		assertEquals('s', MainPanel.map[16].getField(6, 25));
		Game.tap(KeyEvent.VK_ENTER);
	}

	@Test
	void theMenuSwitchesToTheBowWhichShootsArrowsThatHit() {
		MainPanel.weapon5.getWeapon();
		Game.place(20, 500, 588);
		Game.tap(KeyEvent.VK_ESCAPE);
		// ENTER is tapped in the menu until weapon5 is equipped, at most six times.
		for (int i = 0; i < 6 && p.getWeapon() != MainPanel.weapon5; i++) {
			Game.tap(KeyEvent.VK_ENTER);
		}
		Game.tap(KeyEvent.VK_ESCAPE);
		assertSame(MainPanel.weapon5, p.getWeapon());

		p.setDir(2);
		Game.sleep(p.getWeapon().getInterval());
		// The slime is 100 px right of the player (600 - 500) while the player faces direction 2,
		// so the test waits for its HP to drop below max.
		Slime slime = Game.add(new Slime("スライム", 600, 588, 52, 0, 0, MainPanel.map[20]));
		Game.tap(KeyEvent.VK_SPACE);
		Game.await(() -> slime.getHp() < slime.getMaxHp());
		slime.setAlive(false);

		p.setDir(3);
		Game.sleep(p.getWeapon().getInterval());
		Game.tap(KeyEvent.VK_SPACE);
		// A shot in direction 3 must take arrowV[0] out of storage.
		assertFalse(MainPanel.arrowV[0].isInStorage());
	}
}
