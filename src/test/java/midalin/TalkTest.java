/*
 * Tests the message windows by reading their private static fields through Game.staticField.
 * showMes holds the text as [page][line], chaName holds the speaker and curPage the page shown.
 * One test walks into a gatekeeper; the other feeds slash-separated text in which EnDe starts a
 * new page.
 */
package midalin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TalkTest {

	@BeforeAll
	static void play() {
		Game.newGame();
	}

	@Test
	void walkingIntoACitizenShowsItsNameAndMessageUntilEnter() {
		//西の国の門番(34,8)の真下から歩いて話しかける
		Game.place(2, 34 * 32, 10 * 32 + 8);
		Game.press(KeyEvent.VK_UP);
		Game.await(MessageWindow::isVisible);
		Game.release(KeyEvent.VK_UP);
		assertEquals("門番", staticField("chaName"));
		String[][] pages = (String[][]) staticField("showMes");
		assertEquals("この先は王の部屋だ", pages[0][0]);
		assertEquals("失礼のないようにな", pages[0][1]);

		Game.tap(KeyEvent.VK_ENTER);
		assertFalse(MessageWindow.isVisible());
	}

	@Test
	void endeSplitsTheMessageIntoPages() {
		MessageWindow.setMessage("一行目/EnDe/二ページ目", "商人");
		MessageWindow.show();
		Game.await(MessageWindow::isVisible);
		Game.tap(KeyEvent.VK_ENTER);
		assertTrue(MessageWindow.isVisible());
		assertEquals(1, staticField("curPage"));
		Game.tap(KeyEvent.VK_ENTER);
		assertFalse(MessageWindow.isVisible());

		//3行で埋まったページの後のEnDeで次のページが消えない
		MessageWindow.setMessage("一/二/三/EnDe/四", "商人");
		assertEquals("四", ((String[][]) staticField("showMes"))[1][0]);
		// MessageWindow2's text names the speaker before each page's lines, so "四" is expected at
		// index 1 of page 1, not index 0.
		MessageWindow2.setMessage("商人/一/二/三/EnDe/商人/四");
		assertEquals("四", ((String[][]) Game.staticField(MessageWindow2.class, "showMes"))[1][1]);
	}

	private static Object staticField(String name) {
		return Game.staticField(MessageWindow.class, name);
	}
}
