/*
 * Draws the status bar into an 800x640 image while the player has 30 HP and a just-touched slime.
 * It then samples row 25 at the player's HP bar from x 120, the timer frame at x 349 and the
 * enemy's HP bar from x 550.
 */
package midalin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

import quarorel.Slime;

class StatusBarTest {

	@Test
	void showsHpTimerAndTheLastEnemyTouched() {
		Game.newGame();
		Player p = MainPanel.player;
		//画面の下側にいるのでバーは上に出る
		Game.place(0, 400, 500);
		p.setHp(30);
		Slime slime = new Slime("スライム", 0, 0, 52, 0, 0, MainPanel.map[0]);
		p.lastContactEnemy = slime;
		p.lastContactTime = System.currentTimeMillis();
		Game.sleep(100);

		BufferedImage image = new BufferedImage(800, 640, BufferedImage.TYPE_INT_RGB);
		StatusBar.draw(image.getGraphics());
		//HPバー: 30 * 200 / 250 = 24px が緑、その先は最大HPの赤
		assertEquals(Color.green.getRGB(), image.getRGB(120 + 20, 25));
		// x 150 is 30 px into the bar, past the 24 green pixels, so it must be red.
		assertEquals(Color.red.getRGB(), image.getRGB(120 + 30, 25));
		//経過時間の枠
		assertEquals(Color.white.getRGB(), image.getRGB(349, 25));
		//敵のHPバー: 30 * 200 / 250 = 24px
		assertEquals(Color.green.getRGB(), image.getRGB(550 + 20, 25));
		assertTrue(image.getRGB(550 + 30, 25) != Color.green.getRGB());
	}
}
