/*
 * Drives save and load through the in-game menu with key taps, then checks what a load restores.
 * The setup deletes slots 1 to 5, and @Order fixes the run order because later tests rely on
 * earlier ones: the third test loads slot 1, written by the first, and expects slot 5 to be empty.
 * save() and load() both go through menu() and differ in the row they pick; save() also returns to
 * the main menu and closes it.
 */
package midalin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.io.File;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import quarorel.Slime;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SaveLoadTest {
	private static Player p;

	@BeforeAll
	static void play() {
		for (int i = 1; i <= 5; i++) {
			new File("./savedata/savedata" + i + ".dat").delete();
		}
		Game.newGame();
		p = MainPanel.player;
	}

	//メニューのセーブかロードで、ファイルnoを選ぶ
	private static void menu(int row, int fileNo) {
		Game.tap(KeyEvent.VK_ESCAPE);
		for (int i = 0; i < row; i++) {
			Game.tap(KeyEvent.VK_DOWN);
		}
		Game.tap(KeyEvent.VK_ENTER);
		// Six UP taps move the cursor back up before the DOWN taps are counted, so menu(4, 1) ends
		// with one DOWN tap on slot 1.
		for (int i = 0; i < 6; i++) {
			Game.tap(KeyEvent.VK_UP);
		}
		for (int i = 0; i < fileNo; i++) {
			Game.tap(KeyEvent.VK_DOWN);
		}
		Game.tap(KeyEvent.VK_ENTER);
	}

	private static void save(int fileNo) {
		menu(4, fileNo);
		//セーブ後の0.5秒の停止を待つ
		Game.sleep(700);
		//戻るでメインメニューへ
		for (int i = 0; i < fileNo; i++) {
			Game.tap(KeyEvent.VK_UP);
		}
		Game.tap(KeyEvent.VK_ENTER);
		assertEquals(0, MenuWindow.menuMode);
		Game.tap(KeyEvent.VK_ESCAPE);
		assertFalse(MenuWindow.isVisible());
	}

	private static void load(int fileNo) {
		menu(5, fileNo);
		Game.await(() -> !MenuWindow.isVisible());
	}

	@Test
	@Order(1)
	void aSaveRightAfterAFightLoadsBackTheWholeGame() {
		//戦いの直後(ステータスバーに敵が出ている)
		Game.place(20, 564, 588);
		p.setDir(2);
		// The slime is 36 px right of the player (600 - 564) while the player faces direction 2,
		// so the SPACE attack touches it and sets lastContactEnemy.
		Slime slime = Game.add(new Slime("スライム", 600, 588, 52, 0, 0, MainPanel.map[20]));
		Game.tap(KeyEvent.VK_SPACE);
		assertSame(slime, p.lastContactEnemy);
		slime.setAlive(false);

		p.setLevel(5);
		p.setExe(37);
		p.setHp(40);
		p.storyFlags[5] = true;
		p.storyFlags[8] = true;
		MainPanel.weapon2.getWeapon();
		MainPanel.armor2.getArmor();
		p.setWeapon(MainPanel.weapon2);
		p.setArmor(MainPanel.armor2);
		p.setHealPortion(2);
		p.setTalkMagician(1);
		save(1);
		assertTrue(new File("./savedata/savedata1.dat").exists());
		long played = MainPanel.escTime - MainPanel.startTime;

		//別の状態にしてからロード
		Game.place(0, 300, 300);
		p.setLevel(1);
		p.setHp(3);
		p.setWeapon(MainPanel.weapon1);
		p.setArmor(MainPanel.armor1);
		p.setHealPortion(3);
		p.storyFlags[5] = false;
		MainPanel.weapon2.dropWeapon();
		// With the clock restarted, only a restored start time can push the elapsed time back up
		// to played.
		MainPanel.startTime = System.currentTimeMillis();
		load(1);

		assertEquals(20, Game.mapNo());
		assertEquals(564, p.getX());
		assertEquals(588, p.getY());
		assertEquals(40, p.getHp());
		assertEquals(5, p.getLevel());
		assertEquals(37, p.getExe());
		assertEquals(100, p.getMaxHp());
		assertEquals("鋼の剣", p.getWeapon().getName());
		assertEquals(p.getStrength() + MainPanel.weapon2.getAttack(), p.getAttack());
		assertEquals("皮の鎧", p.getArmor().getName());
		assertEquals(p.getAgility() + MainPanel.armor2.getDefence(), p.getNominalDefence());
		assertTrue(MainPanel.weapon2.isHave() && MainPanel.weapon5.isHave() && MainPanel.armor2.isHave());
		assertFalse(MainPanel.weapon3.isHave() || MainPanel.armor3.isHave());
		assertEquals(2, p.getHealPortion());
		assertEquals(1, p.getTalkMagician());
		assertTrue(p.storyFlags[5] && p.storyFlags[8]);
		assertNotNull(p.lastContactEnemy);
		assertEquals(slime.getHp(), p.lastContactEnemy.getHp());
		//倒したスライムは倒れたまま
		boolean deadSlime = false;
		for (Character c : p.getMap().charaList) {
			deadSlime |= c instanceof Slime && c.getX() == slime.getX() && !c.isAlive();
		}
		assertTrue(deadSlime);
		//経過時間はセーブした時から続く
		long now = System.currentTimeMillis() - MainPanel.startTime;
		// Elapsed time after the load must lie between played and played + 5000 ms.
		assertTrue(now >= played && now < played + 5000);
	}

	@Test
	@Order(2)
	void aSaveAfterABossFellLoadsWithTheBossGoneAndItsDoorOpen() {
		p.setLevel(20);
		p.fullRecover();
		Game.place(16, 5 * 32 + 16, 23 * 32);
		Game.press(KeyEvent.VK_UP);
		Game.await(() -> p.storyFlags[16]);
		Game.release(KeyEvent.VK_UP);
		MainPanel.boss1.reduceHp(10000);
		Game.await(() -> p.storyFlags[15]);
		save(2);

		Game.place(0, 300, 300);
		load(2);
		assertEquals(16, Game.mapNo());
		assertFalse(MainPanel.boss1.isAlive());
		assertFalse(p.isInBossBattle);
		assertTrue(p.storyFlags[12]);
		// getField takes row then column, so (22, 5) is tile x 5, y 22, and (6, 25) is the chest
		// at tile x 25, y 6.
		assertEquals('2', MainPanel.map[16].getField(22, 5));
		assertEquals('t', MainPanel.map[16].getField(6, 25));
	}

	@Test
	@Order(3)
	void theTitleLoadsASlotAndAnEmptySlotOnlyBeeps() {
		//ゲームオーバーからタイトルへ
		p.reduceHp(10000);
		Game.await(EventWindow::isVisible);
		Game.pages();
		Game.await(StartWindow::isVisible);

		// Five DOWN taps reach entry 5, whose slot the setup deleted, so ENTER leaves the title
		// up. Four UP taps then select entry 1, the slot from the first test, which restores map
		// 20 and 40 HP.
		for (int i = 0; i < 5; i++) {
			Game.tap(KeyEvent.VK_DOWN);
		}
		Game.tap(KeyEvent.VK_ENTER);
		assertTrue(StartWindow.isVisible());
		for (int i = 0; i < 4; i++) {
			Game.tap(KeyEvent.VK_UP);
		}
		Game.tap(KeyEvent.VK_ENTER);
		Game.await(() -> Game.mapNo() == 20 && !StartWindow.isVisible());
		assertEquals(40, p.getHp());
		assertTrue(MainPanel.timeTryal);
	}
}
