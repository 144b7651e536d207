/*
 * Tests the three doors of map 0. walkInto() starts one tile below a door and holds UP until the
 * event window opens; each test then counts pages with Game.pages() and checks where the player
 * ends up. The village head's door plays 9 pages the first time and 3 after, heals fully each
 * time, and leaves storyFlags[2] off once its event has finished.
 */
package midalin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * ボエナ村の3つの扉
 */
class VillageTest {
	private final Player p = MainPanel.player;

	@BeforeAll
	static void play() {
		Game.newGame();
	}

	//扉の真下から上へ歩いて入る
	private void walkInto(int tileX, int tileY) {
		// Door (9, 6) gives a start of pixel (288, 224).
		Game.place(0, tileX * 32, (tileY + 1) * 32);
		Game.press(KeyEvent.VK_UP);
		Game.await(EventWindow::isVisible);
		Game.release(KeyEvent.VK_UP);
	}

	@Test
	void theVillageHeadHealsLongTheFirstTimeAndShortAfter() {
		p.setHp(5);
		walkInto(9, 6);
		assertTrue(p.storyFlags[2]);
		assertEquals(9, Game.pages());
		assertEquals(p.getMaxHp(), p.getHp());
		assertEquals(290, p.getX());
		assertEquals(240, p.getY());
		assertFalse(p.storyFlags[2]);

		p.setHp(5);
		walkInto(9, 6);
		assertEquals(3, Game.pages());
		assertEquals(p.getMaxHp(), p.getHp());
		assertEquals(290, p.getX());
	}

	@Test
	void theOtherDoorsPlayTheirVillagersAndPutThePlayerOutside() {
		walkInto(7, 17);
		assertEquals(3, Game.pages());
		assertEquals(224, p.getX());
		assertEquals(600, p.getY());
		assertFalse(p.storyFlags[24]);

		walkInto(25, 20);
		assertEquals(2, Game.pages());
		assertEquals(800, p.getX());
		assertEquals(690, p.getY());
		assertFalse(p.storyFlags[25]);
	}
}
