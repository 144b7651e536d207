/*
 * Checks which music slot Game.playing() reports after the player is put on a map. The setup
 * raises the shared player to level 20 and heals it fully. In the snow-town test the player
 * reaches map 7 by a real step from map 6's exit. The test then expects no music (-1) three
 * seconds later and slot 4 within four more seconds, and slot 4 within 500 ms on a second arrival.
 */
package midalin;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MusicTest {
	private final Player p = MainPanel.player;

	@BeforeAll
	static void play() {
		Game.newGame();
		//待っている間に魔物に倒されないように
		MainPanel.player.setLevel(20);
		MainPanel.player.fullRecover();
	}

	@Test
	void eachMapPlaysItsSlot() {
		Game.place(0, 300, 300);
		Game.await(() -> Game.playing() == 1);
		Game.place(1, 600, 500);
		Game.await(() -> Game.playing() == 2);
		Game.place(11, 700, 600);
		Game.await(() -> Game.playing() == 6);
	}

	@Test
	void theFirstArrivalInTheSnowTownIsSilentForFiveSeconds() {
		//map6の出口(18,7)から雪の町へ
		Game.place(6, 18 * 32 - 12, 7 * 32 - 20);
		// Holding Game.panel's monitor keeps this step and the map change it causes from
		// interleaving with other code that locks the panel.
		synchronized (Game.panel) {
			p.moveDown();
		}
		assertEquals(7, Game.mapNo());
		assertTrue(p.storyFlags[6]);
		Game.sleep(3000);
		assertEquals(-1, Game.playing());
		Game.await(() -> Game.playing() == 4, 4000);

		//二度目からはすぐに鳴る
		Game.place(9, 600, 200);
		Game.await(() -> Game.playing() == 4);
		Game.place(7, 300, 300);
		Game.sleep(500);
		assertEquals(4, Game.playing());
	}

	@Test
	void wavePlayerPlayReturns() {
		assertDoesNotThrow(WavePlayer::play);
	}
}
