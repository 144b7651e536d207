/*
 * Test harness that starts one MainPanel shared by all test classes, drives it with synthetic key
 * events and polls its static state. The helpers sleep or busy-wait so the game loop on its own
 * thread can act between steps. Changes to maps or the player are made under the panel and map
 * locks. Reflection reads private fields that have no getters.
 */
package midalin;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * テスト用にゲームを1つ起動し、キー入力で操作する
 */
final class Game {
	static MainPanel panel;

	private Game() {
	}

	//タイトル画面まで起動
	static void start() {
		// The panel is created once per JVM; later calls only wait for the title screen.
		if (panel == null) {
			panel = new MainPanel();
		}
		await(StartWindow::isVisible);
	}

	//はじめからを選んでオープニングを最後まで送る
	static void newGame() {
		start();
		tap(KeyEvent.VK_ENTER);
		// At most 40 extra Enters page through the opening; if the event is still running, the
		// map-0 wait fails with a timeout.
		for (int i = 0; i < 40 && EventWindow.isVisible(); i++) {
			tap(KeyEvent.VK_ENTER);
		}
		await(() -> MainPanel.player.getMap() == MainPanel.map[0]);
	}

	static void press(int code) {
		panel.keyPressed(new KeyEvent(panel, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED));
	}

	static void release(int code) {
		panel.keyReleased(new KeyEvent(panel, KeyEvent.KEY_RELEASED, 0, 0, code, KeyEvent.CHAR_UNDEFINED));
	}

	//ゲームループが読むまで押してから離す
	static void tap(int code) {
		press(code);
		// The 60 ms hold and gap let a polling loop see the key both down and then up.
		sleep(60);
		release(code);
		sleep(60);
	}

	static void hold(int code, long millis) {
		press(code);
		sleep(millis);
		release(code);
		sleep(60);
	}

	static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	//条件が成り立つまで待つ(5秒まで)
	static void await(BooleanSupplier condition) {
		await(condition, 5000);
	}

	static void await(BooleanSupplier condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean()) {
			// assertTrue turns a missed deadline into a test failure instead of a hang.
			assertTrue(System.currentTimeMillis() < end, "timed out");
			sleep(10);
		}
	}

	/**
	 * プレイヤーをマップの指定ピクセルに置く
	 * ゲームループと同じロックを取ってから入れ替える
	 */
	static void place(int mapNo, int x, int y) {
		Map to = MainPanel.map[mapNo];
		// Holding the panel lock and both map locks keeps the switch of map and position together.
		// update then recomputes the occupy rectangle and runs the per-frame checks at the new
		// spot.
		synchronized (panel) {
			synchronized (MainPanel.player.getMap()) {
				synchronized (to) {
					if (MainPanel.player.getMap() != to) {
						to.refreshMap();
						to.addChara(MainPanel.player);
						MainPanel.player.setMap(to);
					}
					MainPanel.player.setX(x);
					MainPanel.player.setY(y);
					MainPanel.player.update();
				}
			}
		}
	}

	//マップにキャラクタを加える
	static <T extends Character> T add(T chara) {
		synchronized (panel) {
			synchronized (MainPanel.player.getMap()) {
				MainPanel.player.getMap().addChara(chara);
			}
		}
		return chara;
	}

	/**
	 * イベントのページをEnterで最後まで送り、表示されたページ数を返す
	 * イベント中に止まっている間の入力は捨てられるので、閉じるまで押し続ける
	 */
	static int pages() {
		int count = 0;
		for (int i = 0; i < 100 && EventWindow.isVisible(); i++) {
			// eventCount is read before each Enter and the largest value is kept; the method
			// returns that value minus one.
			count = Math.max(count, (Integer) staticField(EventWindow.class, "eventCount"));
			tap(KeyEvent.VK_ENTER);
		}
		return count - 1;
	}

	//今鳴っている曲の番号(-1は停止中)
	static int playing() {
		try {
			// playingNo is private in MidiEngine, so it is read through reflection.
			Field f = MidiEngine.class.getDeclaredField("playingNo");
			f.setAccessible(true);
			return f.getInt(MainPanel.midiEngine);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	static Object staticField(Class<?> c, String name) {
		try {
			Field f = c.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	//今いるマップの番号
	static int mapNo() {
		// Searches the 27 maps; -1 means the player is on none of them.
		for (int i = 0; i < 27; i++) {
			if (MainPanel.map[i] == MainPanel.player.getMap()) {
				return i;
			}
		}
		return -1;
	}
}
