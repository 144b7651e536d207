/*
 * Exercises the in-game menu through key taps: each test opens it with Escape beforehand and
 * closes it afterwards, and picks rows with choose. Rows 0 to 3 cycle the weapon, cycle the armor,
 * drink a potion and cycle the difficulty. During a boss fight the potion, difficulty and row-4
 * choices are refused.
 */
package midalin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MenuTest {
	private final Player p = MainPanel.player;

	@BeforeAll
	static void play() {
		Game.newGame();
	}

	@BeforeEach
	void open() {
		Game.tap(KeyEvent.VK_ESCAPE);
		assertTrue(MenuWindow.isVisible());
	}

	@AfterEach
	void close() {
		Game.tap(KeyEvent.VK_ESCAPE);
		assertFalse(MenuWindow.isVisible());
	}

	//カーソルをn行目に合わせて決定
	private static void choose(int row) {
		for (int i = 0; i < row; i++) {
			Game.tap(KeyEvent.VK_DOWN);
		}
		Game.tap(KeyEvent.VK_ENTER);
		// Moving back up returns the cursor to the first row, so the next choose counts from
		// there.
		for (int i = 0; i < row; i++) {
			Game.tap(KeyEvent.VK_UP);
		}
	}

	@Test
	void weaponAndArmorCycleThroughWhatIsOwned() {
		choose(0);
		// The first cycle lands on the sling; its attack adds half the strength, while the sword's
		// adds the full strength.
		assertSame(MainPanel.weapon4, p.getWeapon());
		assertEquals(p.getStrength() / 2 + MainPanel.weapon4.getAttack(), p.getAttack());
		choose(0);
		assertSame(MainPanel.weapon1, p.getWeapon());
		assertEquals(p.getStrength() + MainPanel.weapon1.getAttack(), p.getAttack());

		choose(1);
		assertSame(MainPanel.armor1, p.getArmor());
		// armor2 is given only for this test and dropped at its end.
		MainPanel.armor2.getArmor();
		choose(1);
		assertSame(MainPanel.armor2, p.getArmor());
		assertEquals(p.getAgility() + MainPanel.armor2.getDefence(), p.getNominalDefence());
		choose(1);
		assertSame(MainPanel.armor1, p.getArmor());
		MainPanel.armor2.dropArmor();
	}

	@Test
	void aPotionHealsOnlyWhenHurt() {
		p.fullRecover();
		int potions = p.getHealPortion();
		choose(2);
		// At full HP the potion is not used.
		assertEquals(potions, p.getHealPortion());
		p.setHp(5);
		choose(2);
		assertEquals(potions - 1, p.getHealPortion());
		assertEquals(p.getMaxHp(), p.getHp());
	}

	@Test
	void difficultyCyclesAndChangesTheDefenceMonstersHit() {
		int normal = p.getDefence();
		// Difficulty cycles 0, 2, 3, 1 and back to 0, that is Normal, Hard, Crazy, Easy, each
		// changing getDefence.
		choose(3);
		assertEquals(2, MainPanel.getDifficulty());
		int hard = p.getDefence();
		choose(3);
		assertEquals(3, MainPanel.getDifficulty());
		int crazy = p.getDefence();
		choose(3);
		assertEquals(1, MainPanel.getDifficulty());
		int easy = p.getDefence();
		choose(3);
		assertEquals(0, MainPanel.getDifficulty());
		assertTrue(easy > normal && normal > hard && hard > crazy);
		// getNominalDefence ignores difficulty, so it matches the Normal value.
		assertEquals(normal, p.getNominalDefence());
	}

	@Test
	void healModeSaveAndLoadAreRefusedInABossFight() {
		p.isInBossBattle = true;
		p.setHp(5);
		int potions = p.getHealPortion();
		choose(2);
		choose(3);
		choose(4);
		assertEquals(5, p.getHp());
		assertEquals(potions, p.getHealPortion());
		assertEquals(0, MainPanel.getDifficulty());
		// menuMode stays 0, so the row-4 choice did not switch the menu's mode.
		assertEquals(0, MenuWindow.menuMode);
		p.isInBossBattle = false;
	}
}
