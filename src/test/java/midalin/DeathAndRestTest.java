/*
 * Checks on map 20 that walking keeps HP from regenerating while standing still restores it. Then
 * it checks that dying plays the game-over event and that confirming it returns to the title with
 * the player revived. The tests run in order, and the second relies on the player the first placed
 * on map 20.
 */
package midalin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class DeathAndRestTest {

	@BeforeAll
	static void play() {
		Game.newGame();
	}

	@Test
	@Order(1)
	void standingStillBringsHpBackButWalkingDoesNot() {
		Player p = MainPanel.player;
		Game.place(20, 400, 300);
		p.setHp(10);
		// 800 ms of walking keeps HP at 10; after release, the rest delay plus the counting frames
		// lift HP past 11.
		Game.hold(KeyEvent.VK_LEFT, 800);
		assertEquals(10, p.getHp());
		Game.await(() -> p.getHp() > 11);
	}

	@Test
	@Order(2)
	void hpZeroPlaysTheGameOverAndReturnsToTheTitle() {
		Player p = MainPanel.player;
		// The boss flag is set first to show that death clears it.
		p.isInBossBattle = true;
		p.reduceHp(10000);
		Game.await(EventWindow::isVisible);
		assertTrue(p.storyFlags[1]);
		assertFalse(p.isInBossBattle);
		assertSame(MainPanel.map[20], p.getMap());

		Game.tap(KeyEvent.VK_ENTER);
		Game.await(StartWindow::isVisible);
		assertFalse(EventWindow.isVisible());
		assertFalse(p.storyFlags[1]);
		assertTrue(p.isAlive());
		assertEquals(p.getMaxHp(), p.getHp());
	}
}
