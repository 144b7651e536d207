/*
 * Runs from launch in a fixed @Order, each step continuing from the state the last one left. The
 * steps are the title over map 20, the limits of the title cursor over entries 0 to 5, and a new
 * game. Game.pages() must count 27 opening pages before the player appears on map 0 at (500, 500),
 * with the timer just started.
 */
package midalin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class TitleTest {

	@Test
	@Order(1)
	void startsOnTheTitleOverMap20() {
		Game.start();
		assertEquals(800, Game.panel.getPreferredSize().width);
		assertEquals(640, Game.panel.getPreferredSize().height);
		assertSame(MainPanel.map[20], MainPanel.player.getMap());
		assertEquals(0, StartWindow.menuNo);
	}

	@Test
	@Order(2)
	void cursorStopsAtTheEndsAndAnEmptySlotKeepsTheMenu() {
		// Seven DOWN taps from 0 end at 5, not 1, so the cursor stops at the last entry instead of
		// wrapping; seven UP taps likewise stop at 0.
		for (int i = 0; i < 7; i++) {
			Game.tap(KeyEvent.VK_DOWN);
		}
		assertEquals(5, StartWindow.menuNo);
		assertFalse(new java.io.File("./savedata/savedata5.dat").exists());
		// The slot file was just shown to be absent, so ENTER must leave the title on screen.
		Game.tap(KeyEvent.VK_ENTER);
		assertTrue(StartWindow.isVisible());
		for (int i = 0; i < 7; i++) {
			Game.tap(KeyEvent.VK_UP);
		}
		assertEquals(0, StartWindow.menuNo);
	}

	@Test
	@Order(3)
	void newGamePlaysTheOpeningPageByPageThenStartsOnMap0() {
		Game.tap(KeyEvent.VK_ENTER);
		assertTrue(EventWindow.isVisible());
		assertEquals(27, Game.pages());
		Game.await(() -> MainPanel.player.getMap() == MainPanel.map[0]);
		assertEquals(500, MainPanel.player.getX());
		assertEquals(500, MainPanel.player.getY());
		assertTrue(MainPanel.timeTryal);
		assertTrue(System.currentTimeMillis() - MainPanel.startTime < 5000);
		assertFalse(MainPanel.player.storyFlags[0]);
	}
}
