/*
 * Checks map data with the game booted only to the title. Each of the 27 maps must be at least
 * screen-sized. Every exit of every map except map 20 must be reachable on foot from each arrival
 * point. Reachability is a breadth-first flood over player positions, using the same collision
 * methods the player's moves use.
 */
package midalin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class MapDataTest {

	/**
	 * 画面(800x640)より小さいマップは描画で範囲外を読む
	 */
	@Test
	void everyMapCoversTheScreen() {
		Game.start();
		for (int i = 0; i < 27; i++) {
			assertTrue(MainPanel.map[i].getWidth() >= MainPanel.WIDTH && MainPanel.map[i].getHeight() >= MainPanel.HEIGHT, "map " + i);
		}
	}

	/**
	 * 門が開いていれば、どの到着地点からもそのマップの出口すべてへ歩いて行ける
	 */
	@Test
	void everyExitCanBeWalkedToFromEveryArrival() {
		Game.start();
		Player p = MainPanel.player;
		// Gate flags 12, 13 and 30 are set so refreshMap builds the maps with those gates open.
		for (int f : new int[] {12, 13, 30}) {
			p.storyFlags[f] = true;
		}
		for (int i = 0; i < 27; i++) {
			if (i == 20) continue;
			Map m = MainPanel.map[i];
			m.refreshMap();
			// Characters are removed so they cannot block the search.
			m.charaList.clear();
			List<int[]> arrivals = new ArrayList<int[]>();
			for (MoveEvent e : MainPanel.moveEvent) {
				if (e.getToMap() == m) arrivals.add(new int[] {e.getToTileX() * 32, e.getToTileY() * 32});
			}
			// Map 0 gets a fixed start at (500, 500) in addition to its arrivals.
			if (i == 0) arrivals.add(new int[] {500, 500});
			Set<String> exits = new HashSet<String>();
			for (MoveEvent e : MainPanel.moveEvent) {
				if (e.getFromMap() == m) exits.add(e.getFromTileX() + "," + e.getFromTileY());
			}
			for (int[] start : arrivals) {
				assertEquals(exits, reachableExits(m, p, start, exits), "map " + i + " from " + start[0] + "," + start[1]);
			}
		}
	}

	//4ピクセル刻みで歩ける位置をたどり、中心が乗った出口を集める
	private static Set<String> reachableExits(Map m, Player p, int[] start, Set<String> exits) {
		Set<String> found = new HashSet<String>();
		Set<Long> seen = new HashSet<Long>();
		ArrayDeque<int[]> queue = new ArrayDeque<int[]>();
		queue.add(start);
		// A position is packed into one long, with x in the high 32 bits and y in the low 32 bits.
		seen.add(((long) start[0] << 32) | start[1]);
		while (!queue.isEmpty()) {
			int x = queue.peek()[0];
			int y = queue.poll()[1];
			// The tile under the body centre uses offsets 16 and 24 and 32-pixel tiles; for
			// example (100, 200) gives tile 3,7.
			String tile = (x + 16) / 32 + "," + (y + 24) / 32;
			//出口に乗ったらそこで移動する
			if (exits.contains(tile)) {
				found.add(tile);
				// A reached exit is not expanded further, since stepping onto it would move the
				// player off the map.
				continue;
			}
			// Steps of 4 pixels in the four straight directions only; diagonals are not searched.
			int[][] steps = {{0, -4}, {0, 4}, {-4, 0}, {4, 0}};
			for (int k = 0; k < 4; k++) {
				int nx = x + steps[k][0];
				int ny = y + steps[k][1];
				boolean blocked = k == 0 ? m.upCollision(p, nx, ny) : k == 1 ? m.downCollision(p, nx, ny)
						: k == 2 ? m.leftCollision(p, nx, ny) : m.rightCollision(p, nx, ny);
				if (!blocked && seen.add(((long) nx << 32) | ny)) {
					queue.add(new int[] {nx, ny});
				}
			}
		}
		return found;
	}
}
