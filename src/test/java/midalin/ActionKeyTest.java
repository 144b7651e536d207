/*
 * Checks ActionKey's modes and its press timestamp by calling press, release and isPressed
 * directly, with no game running.
 */
package midalin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ActionKeyTest {

	@Test
	void normalKeyStaysPressedWhileHeld() {
		ActionKey key = new ActionKey();
		assertFalse(key.isPressed());
		key.press();
		assertTrue(key.isPressed());
		assertTrue(key.isPressed());
		key.release();
		assertFalse(key.isPressed());
	}

	@Test
	void initialPressKeyFiresOncePerPress() {
		// Mode 1 fires once: the second poll is false, a repeated press while held is ignored, and
		// only a release followed by a press fires again.
		ActionKey key = new ActionKey(1);
		key.press();
		assertTrue(key.isPressed());
		assertFalse(key.isPressed());
		//押しっぱなしのリピート
		key.press();
		assertFalse(key.isPressed());
		key.release();
		key.press();
		assertTrue(key.isPressed());
	}

	@Test
	void ignoringModeDropsPressesAndChangeModeReturnsToNormal() {
		ActionKey key = new ActionKey(1);
		// A press made in mode 2 is dropped, so switching back to mode 1 finds nothing pending.
		key.changeMode(2);
		key.press();
		key.changeMode(1);
		assertFalse(key.isPressed());

		//ロード時のように2回続けて呼んでも通常モード
		key.changeMode();
		key.changeMode();
		key.press();
		assertTrue(key.isPressed());
		assertTrue(key.isPressed());
	}

	@Test
	void lastPressTimeIsWhenTheKeyWentDown() throws InterruptedException {
		ActionKey key = new ActionKey();
		key.press();
		long down = key.lastPressTime;
		// The sleeps make sure a later press gets a strictly larger millisecond timestamp.
		Thread.sleep(20);
		key.press();
		assertEquals(down, key.lastPressTime);
		key.release();
		Thread.sleep(20);
		key.press();
		assertTrue(key.lastPressTime > down);
	}
}
