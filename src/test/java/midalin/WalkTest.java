/*
 * Tests movement on one game: map exits reached by walking, walls stopping the player, diagonal
 * moves, and each MoveEvent in MainPanel.moveEvent. index() turns a Map back into its number by
 * comparing identity over 27 entries and gives -1 when none match.
 */
package midalin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class WalkTest {

	@BeforeAll
	static void play() {
		Game.newGame();
	}

	@Test
	void walkingOntoTheVillageExitLeadsToMap1AndBack() {
		Game.place(0, 480, 700);
		Game.press(KeyEvent.VK_DOWN);
		Game.await(() -> Game.mapNo() == 1);
		Game.release(KeyEvent.VK_DOWN);
		Game.sleep(60);
		// Map 1 is entered at tile column 19, which is pixel 608.
		assertEquals(19 * 32, MainPanel.player.getX());

		Game.press(KeyEvent.VK_LEFT);
		Game.await(() -> Game.mapNo() == 0);
		Game.release(KeyEvent.VK_LEFT);
		Game.sleep(60);
		assertEquals(15 * 32, MainPanel.player.getX());
		assertEquals(23 * 32, MainPanel.player.getY());
	}

	@Test
	void wallsStopThePlayerAndDiagonalsMoveBothWays() {
		//村長の家の壁(7..11, 2..6)の真下
		Game.place(0, 7 * 32 + 4, 8 * 32);
		Game.hold(KeyEvent.VK_UP, 500);
		assertTrue(MainPanel.player.getY() + MainPanel.player.getMargin() >= 7 * 32);
		//右肩だけが壁の下でも止まる
		Game.place(0, 6 * 32 + 8, 8 * 32);
		Game.hold(KeyEvent.VK_UP, 500);
		assertTrue(MainPanel.player.getY() + MainPanel.player.getMargin() >= 7 * 32);

		//誰もいないマップ20で斜めに歩く
		Game.place(20, 400, 400);
		// RIGHT goes down 40 ms before DOWN, and then both are held together for 200 ms.
		Game.press(KeyEvent.VK_RIGHT);
		Game.sleep(40);
		Game.press(KeyEvent.VK_DOWN);
		Game.sleep(200);
		Game.release(KeyEvent.VK_DOWN);
		Game.release(KeyEvent.VK_RIGHT);
		Game.sleep(60);
		assertTrue(MainPanel.player.getX() > 400);
		assertTrue(MainPanel.player.getY() > 400);
		//先に押した右を向いたまま
		assertEquals(2, MainPanel.player.getDir());
	}

	@Test
	void everyMoveEventTakesThePlayerToItsMapAndTile() {
		for (MoveEvent e : MainPanel.moveEvent) {
			int from = index(e.getFromMap());
			//出口のマスに中心を置いてから一歩動く
			Game.place(from, Math.max(0, e.getFromTileX() * 32 - 12), Math.max(0, e.getFromTileY() * 32 - 20));
			synchronized (Game.panel) {
				Player p = MainPanel.player;
				// The four steps are tried in turn, each only while the player is still on the
				// source map, so the first one that leaves the exit triggers the event.
				p.moveUp();
				if (p.getMap() == e.getFromMap()) p.moveDown();
				if (p.getMap() == e.getFromMap()) p.moveLeft();
				if (p.getMap() == e.getFromMap()) p.moveRight();
			}
			String what = "from map " + from + " (" + e.getFromTileX() + "," + e.getFromTileY() + ")";
			// The message names the source map and tile so a failure shows which event broke.
			assertEquals(index(e.getToMap()), Game.mapNo(), what);
			assertEquals(e.getToTileX() * 32, MainPanel.player.getX(), what);
			assertEquals(e.getToTileY() * 32, MainPanel.player.getY(), what);
		}
	}

	private static int index(Map m) {
		for (int i = 0; i < 27; i++) {
			if (MainPanel.map[i] == m) return i;
		}
		return -1;
	}
}
