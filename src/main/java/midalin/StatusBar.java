/*
 * Heads-up bar showing the player's portrait and stat bars, an optional elapsed-time box and, for
 * 5 seconds after contact, the last contacted enemy's portrait and HP. All state is static. The
 * constructor seeds the top layout, and update chooses top or bottom from the player's on-screen y
 * and rebuilds every rectangle. draw reads those rectangles together with MainPanel.player. update
 * must run before draw whenever timeAttackRect is needed, since only update creates it; show and
 * hide gate all drawing.
 */
package midalin;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;

public class StatusBar {

    private static Rectangle mainRect;
    private static Rectangle playerImageRect;
    private static Rectangle playerHpRect;
    private static Rectangle playerMpRect;
    private static Rectangle playerAttackRect;
    private static Rectangle playerDefRect;

    private static Rectangle playerExeRect;

    private static Rectangle timeAttackRect;

    private static Rectangle enemyImageRect;
    private static Rectangle enemyHpRect;

    private static boolean isVisible = true;

    private static int showPos = 0; //0 => top , 1 => bottom

    public StatusBar() {
        mainRect = new Rectangle(30, 10, 740, 68);

        playerImageRect = new Rectangle(50, 20, 36, 48);
        playerHpRect = new Rectangle(120, 20, 200, 14);
        playerMpRect = new Rectangle(120, 36, 200, 8);
        playerAttackRect = new Rectangle(120, 46, 200, 6);
        playerDefRect = new Rectangle(120, 54, 200, 6);
        playerExeRect = new Rectangle(120, 62, 200, 6);

        enemyImageRect = new Rectangle(480, 20, 36, 48);
        enemyHpRect = new Rectangle(550, 20, 200, 16);

    }

    public static void update() {

        // The two tests overlap, and the second wins, so the net rule is bottom when the on-screen
        // y is under 200 and top otherwise; for example 180 gives 1, 250 gives 0 and 120 gives 1.
        if (MainPanel.player.getY() + MainPanel.offsetY > 150) {
            showPos = 0;
        }
        if (MainPanel.player.getY() + MainPanel.offsetY < 200) {
            showPos = 1;
        }

        if (showPos == 0) {
            // Every rectangle is rebuilt on each call, even when showPos has not changed.
            mainRect = new Rectangle(30, 10, 740, 68);

            playerImageRect = new Rectangle(50, 20, 36, 48);
            playerHpRect = new Rectangle(120, 20, 200, 14);
            playerMpRect = new Rectangle(120, 36, 200, 8);
            playerAttackRect = new Rectangle(120, 46, 200, 6);
            playerDefRect = new Rectangle(120, 54, 200, 6);
            playerExeRect = new Rectangle(120, 62, 200, 6);

            enemyImageRect = new Rectangle(480, 20, 36, 48);
            enemyHpRect = new Rectangle(550, 20, 200, 16);
            timeAttackRect = new Rectangle(350, 20, 100, 18);
        } else {
            // The bottom layout is the top layout moved 550 px down; x positions and sizes are
            // identical.
            mainRect = new Rectangle(30, 560, 740, 68);

            playerImageRect = new Rectangle(50, 570, 36, 48);
            playerHpRect = new Rectangle(120, 570, 200, 14);
            playerMpRect = new Rectangle(120, 586, 200, 8);
            playerAttackRect = new Rectangle(120, 596, 200, 6);
            playerDefRect = new Rectangle(120, 604, 200, 6);
            playerExeRect = new Rectangle(120, 612, 200, 6);

            enemyImageRect = new Rectangle(480, 570, 36, 48);
            enemyHpRect = new Rectangle(550, 570, 200, 16);
            timeAttackRect = new Rectangle(350, 570, 100, 18);
        }

    }

    public static void draw(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;

        if (!isVisible) {
            return;
        }

        //player image frame
        g2.setColor(Color.white);
        // Each panel uses the same pattern: a white rectangle 2 px larger on every side, then a
        // black interior, leaving a 2 px border.
        g2.fillRect(playerImageRect.x - 2, playerImageRect.y - 2, playerImageRect.width + 4, playerImageRect.height + 4);
        g2.setColor(Color.black);
        g2.fillRect(playerImageRect.x, playerImageRect.y, playerImageRect.width, playerImageRect.height);

        //player image
        Image useImage;
        // imageFileNo selects the sprite sheet, and any unlisted value falls back to
        // monsterImage1.
        if (MainPanel.player.imageFileNo == 1) {
            useImage = Character.monsterImage1;
        } else if (MainPanel.player.imageFileNo == 2) {
            useImage = Character.citizenImage1;
        } else if (MainPanel.player.imageFileNo == 3) {
            useImage = Character.citizenImage2;
        } else {
            useImage = Character.monsterImage1;
        }

        // The source area is one frame wide and high, starting one frame width right of
        // imagePoint; with a width of 32 and imagePoint 0,0, it copies x 32 to 64. It is scaled
        // into the 36 by 48 box.
        g2.drawImage(useImage,
                playerImageRect.x, playerImageRect.y, playerImageRect.x + playerImageRect.width, playerImageRect.y + playerImageRect.height,
                1 * MainPanel.player.getWidth() + MainPanel.player.getImagePoint().x,
                MainPanel.player.getImagePoint().y,
                2 * MainPanel.player.getWidth() + MainPanel.player.getImagePoint().x,
                1 * MainPanel.player.getHeight() + MainPanel.player.getImagePoint().y,
                null);

        //HP frame
        g2.setColor(Color.white);
        g2.fillRect(playerHpRect.x - 2, playerHpRect.y - 2, playerHpRect.width + 4, playerHpRect.height + 4);
        g2.setColor(Color.black);
        g2.fillRect(playerHpRect.x, playerHpRect.y, playerHpRect.width, playerHpRect.height);

        //Max HP
        g2.setColor(Color.red);
        // HP is scaled so 250 fills the 200 px bar, multiplying before dividing to keep integer
        // precision; for example maxHp 100 gives 80 px. Green current HP is drawn over red max HP,
        // so any visible red is lost HP.
        g2.fillRect(playerHpRect.x, playerHpRect.y, MainPanel.player.getMaxHp() * 200 / 250, playerHpRect.height);

        //HP
        g2.setColor(Color.green);
        g2.fillRect(playerHpRect.x, playerHpRect.y, MainPanel.player.getHp() * 200 / 250, playerHpRect.height);

        //Attack frame
        g2.setColor(Color.white);
        g2.fillRect(playerAttackRect.x - 2, playerAttackRect.y - 2, playerAttackRect.width + 4, playerAttackRect.height + 4);
        g2.setColor(Color.black);
        g2.fillRect(playerAttackRect.x, playerAttackRect.y, playerAttackRect.width, playerAttackRect.height);

        // Attack Power
        g2.setColor(Color.cyan);
        // Attack and strength both use 1 px per point on the same row; the blue strength bar is
        // drawn over cyan, so cyan shows only the part of attack beyond strength.
        g2.fillRect(playerAttackRect.x, playerAttackRect.y, MainPanel.player.getAttack(), playerAttackRect.height);

        //Strength (halved unless weapon type is 0)
        if (MainPanel.player.weapon.getType() == 0) {
            g2.setColor(Color.blue);
            g2.fillRect(playerAttackRect.x, playerAttackRect.y, MainPanel.player.getStrength(), playerAttackRect.height);
        } else {
            g2.setColor(Color.blue);
            g2.fillRect(playerAttackRect.x, playerAttackRect.y, MainPanel.player.getStrength() / 2, playerAttackRect.height);

        }
        //Def frame
        g2.setColor(Color.white);
        g2.fillRect(playerDefRect.x - 2, playerDefRect.y - 2, playerDefRect.width + 4, playerDefRect.height + 4);
        g2.setColor(Color.black);
        g2.fillRect(playerDefRect.x, playerDefRect.y, playerDefRect.width, playerDefRect.height);

        //def
        g2.setColor(Color.orange);
        // Defence and agility share a row, with yellow agility painted over orange defence.
        g2.fillRect(playerDefRect.x, playerDefRect.y, MainPanel.player.getNominalDefence(), playerDefRect.height);

        //Agility
        g2.setColor(Color.yellow);
        g2.fillRect(playerDefRect.x, playerDefRect.y, MainPanel.player.getAgility(), playerDefRect.height);

        //exe frame
        g2.setColor(Color.white);
        g2.fillRect(playerExeRect.x - 2, playerExeRect.y - 2, playerExeRect.width + 4, playerExeRect.height + 4);
        g2.setColor(Color.black);
        g2.fillRect(playerExeRect.x, playerExeRect.y, playerExeRect.width, playerExeRect.height);

        //exe
        g2.setColor(Color.magenta);
        // At max level the bar is full regardless of experience; otherwise the width is 200 times
        // exe over maxExe, capped at 200. For example, exe 30 and maxExe 120 give 50 px.
        if (MainPanel.player.getLevel() == MainPanel.player.getMaxLevel()) {
            g2.fillRect(playerExeRect.x, playerExeRect.y, playerExeRect.width, playerExeRect.height);
        } else if (playerExeRect.width * MainPanel.player.getExe() / MainPanel.player.getMaxExe() > 200) { //max > 200 の場合 200で止める
            g2.fillRect(playerExeRect.x, playerExeRect.y, playerExeRect.width, playerExeRect.height);
        } else {
            g2.fillRect(playerExeRect.x, playerExeRect.y, playerExeRect.width * MainPanel.player.getExe() / MainPanel.player.getMaxExe(), playerExeRect.height);
        }

        if (MainPanel.timeTryal) {
            g2.setColor(Color.white);
            g2.fillRect(timeAttackRect.x - 2, timeAttackRect.y - 2, timeAttackRect.width + 4, timeAttackRect.height + 4);
            g2.setColor(Color.black);
            g2.fillRect(timeAttackRect.x, timeAttackRect.y, timeAttackRect.width, timeAttackRect.height);

            g2.setColor(Color.GREEN);
            g2.setFont(new Font("AXIS", Font.PLAIN, 16));
            //タイム

            Integer seconds = 0;
            if (MenuWindow.isVisible()) { //pause menu
                // While the menu is open, the clock is frozen at escTime; otherwise it runs live.
                // Milliseconds become whole seconds by integer division.
                seconds = (int) ((MainPanel.escTime - MainPanel.startTime) / 1000);
            } else {
                seconds = (int) ((System.currentTimeMillis() - MainPanel.startTime) / 1000);
            }

            // Past 999999 seconds the timer is switched off, but this frame still draws the value.
            if (seconds > 999999) { //too long -> cancel
                MainPanel.timeTryal = false;
            }

            g2.drawString(seconds.toString(), timeAttackRect.x + 15, timeAttackRect.y + 16);
        }

        // The enemy panel appears only for 5000 ms after lastContactTime and only if an enemy has
        // been recorded.
        if (MainPanel.player.lastContactEnemy != null && System.currentTimeMillis() - MainPanel.player.lastContactTime < 5000) {
            //enemy image frame
            g2.setColor(Color.white);
            g2.fillRect(enemyImageRect.x - 2, enemyImageRect.y - 2, enemyImageRect.width + 4, enemyImageRect.height + 4);
            g2.setColor(Color.black);
            g2.fillRect(enemyImageRect.x, enemyImageRect.y, enemyImageRect.width, enemyImageRect.height);

            //enemy hp frame
            g2.setColor(Color.white);
            g2.fillRect(enemyHpRect.x - 2, enemyHpRect.y - 2, enemyHpRect.width + 4, enemyHpRect.height + 4);
            g2.setColor(Color.black);
            g2.fillRect(enemyHpRect.x, enemyHpRect.y, enemyHpRect.width, enemyHpRect.height);

            //enemy image
            Image statusImage;
            // Eleven codes map to sheets, and anything else falls back to monsterImage1.
            if (MainPanel.player.lastContactEnemy.imageFileNo == 1) {
                statusImage = Character.monsterImage1;
            } else if (MainPanel.player.lastContactEnemy.imageFileNo == 2) {
                statusImage = Character.citizenImage1;
            } else if (MainPanel.player.lastContactEnemy.imageFileNo == 3) {
                statusImage = Character.citizenImage2;
            } else if (MainPanel.player.lastContactEnemy.imageFileNo == 4) {
                statusImage = Character.spiritImage;
            } else if (MainPanel.player.lastContactEnemy.imageFileNo == 5) {
                statusImage = Character.citizenImage3;
            } else if (MainPanel.player.lastContactEnemy.imageFileNo == 6) {
                statusImage = Character.citizenImage4;
            } else if (MainPanel.player.lastContactEnemy.imageFileNo == 7) {
                statusImage = Character.citizenImage5;
            } else if (MainPanel.player.lastContactEnemy.imageFileNo == 8) {
                statusImage = Character.citizenImage6;
            } else if (MainPanel.player.lastContactEnemy.imageFileNo == 9) {
                statusImage = Character.karaImage;
            } else if (MainPanel.player.lastContactEnemy.imageFileNo == 10) {
                statusImage = Character.citizenImage1_1;
            } else if (MainPanel.player.lastContactEnemy.imageFileNo == 11) {
                statusImage = Character.monster2;
            } else {
                statusImage = Character.monsterImage1;
            }

            // A dead enemy's portrait is drawn only when MainPanel.count is 0; the frame and HP
            // bars are drawn either way.
            if (MainPanel.player.lastContactEnemy.isAlive() || MainPanel.count == 0) {
                // The source area is a fixed 32 by 48 block one 32 px column right of imagePoint,
                // because 2 * 0 is 0 and 2 * 24 is 48, regardless of the enemy's own size.
                g2.drawImage(statusImage,
                        enemyImageRect.x, enemyImageRect.y, enemyImageRect.x + enemyImageRect.width, enemyImageRect.y + enemyImageRect.height,
                        1 * 32 + MainPanel.player.lastContactEnemy.imagePoint.x,
                        2 * 0 + MainPanel.player.lastContactEnemy.imagePoint.y,
                        2 * 32 + MainPanel.player.lastContactEnemy.imagePoint.x,
                        2 * 24 + MainPanel.player.lastContactEnemy.imagePoint.y,
                        null);
            }

            //Max HP
            g2.setColor(Color.red);
            // Uses the same 250-to-200 px scale as the player's HP bar, with green current HP over
            // red maximum.
            g2.fillRect(enemyHpRect.x, enemyHpRect.y, MainPanel.player.lastContactEnemy.getMaxHp() * 200 / 250, enemyHpRect.height);

            //HP
            g2.setColor(Color.green);
            g2.fillRect(enemyHpRect.x, enemyHpRect.y, MainPanel.player.lastContactEnemy.getHp() * 200 / 250, enemyHpRect.height);
        }

    }

    public static void show() {
        isVisible = true;
    }

    public static void hide() {
        isVisible = false;
    }

    public static boolean isVisible() {
        return isVisible;
    }

}
