/*
 * Title menu with six entries: a new game and five save slots. Visibility and the selected index
 * menuNo are static, so input code can call show, hide, addMenuNo, reduceMenuNo and enter without
 * an instance. draw needs an instance whose constructor set the frame rectangles and loaded the
 * background. enter acts on menuNo: 0 starts a new game, and 1 to 5 load the matching save file
 * only if it exists, otherwise a system beep sounds. Each accepting path hides the menu, plays a
 * sound and switches the mode of the up and down keys.
 */
package midalin;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.File;

import javax.swing.ImageIcon;

public class StartWindow {

    /**
     * Set only by the constructor, so draw depends on a StartWindow having been built first.
     */
    private static Rectangle mainRect;
    private static Rectangle innerRect;

    private Image castle = null;
    private static boolean isVisible;
    public static int menuNo;

    public StartWindow() {
        mainRect = new Rectangle(70, 110, 280, 350);
        // Inset by 2 px on each side, so filling mainRect white and then innerRect black leaves a
        // 2 px white border; for example 70,110,280,350 gives 72,112,276,346.
        innerRect = new Rectangle(mainRect.x + 2, mainRect.y + 2, mainRect.width - 4, mainRect.height - 4);

        menuNo = 0;

        loadImage();
    }

    public void draw(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;

        // When hidden, nothing is painted, not even the black backdrop.
        if (isVisible == false) {
            return;
        }

        g2.setColor(Color.black);
        g2.fillRect(0, 0, MainPanel.WIDTH, MainPanel.HEIGHT);

        g2.drawImage(castle, 0, 0, null);

        //輪郭
        g2.setColor(Color.white);
        g2.fillRect(mainRect.x, mainRect.y, mainRect.width, mainRect.height);

        //背景
        g2.setColor(Color.black);
        g2.fillRect(innerRect.x, innerRect.y, innerRect.width, innerRect.height);

        //カーソル
        g2.setColor(Color.white);
        g2.setFont(new Font("AXIS", Font.BOLD, 16));
        String cursor = "＞";
        // The cursor y is 170 plus 50 times menuNo, matching each label's baseline; at x 100 it
        // sits just left of the labels at x 120. Any index outside 0 to 5 draws no cursor.
        switch (menuNo) {
            case 0:
                g2.drawString(cursor, 100, 170);
                break;
            case 1:
                g2.drawString(cursor, 100, 220);
                break;
            case 2:
                g2.drawString(cursor, 100, 270);
                break;
            case 3:
                g2.drawString(cursor, 100, 320);
                break;
            case 4:
                g2.drawString(cursor, 100, 370);
                break;
            case 5:
                g2.drawString(cursor, 100, 420);
                break;
        }

        g2.setColor(Color.white);
        g2.setFont(new Font("AXIS", Font.BOLD, 16));
        g2.drawString("はじめから", 120, 170);

        g2.setColor(Color.white);
        g2.setFont(new Font("AXIS", Font.BOLD, 16));
        g2.drawString("セーブデータ1の続き", 120, 220);

        g2.setColor(Color.white);
        g2.setFont(new Font("AXIS", Font.BOLD, 16));
        g2.drawString("セーブデータ2の続き", 120, 270);

        g2.setColor(Color.white);
        g2.setFont(new Font("AXIS", Font.BOLD, 16));
        g2.drawString("セーブデータ3の続き", 120, 320);

        g2.setColor(Color.white);
        g2.setFont(new Font("AXIS", Font.BOLD, 16));
        g2.drawString("セーブデータ4の続き", 120, 370);

        g2.setColor(Color.white);
        g2.setFont(new Font("AXIS", Font.BOLD, 16));
        g2.drawString("セーブデータ5の続き", 120, 420);
    }

    public static void show() {
        isVisible = true;
        menuNo = 0;
    }

    public static void hide() {
        isVisible = false;
        menuNo = 0;
    }

    public static boolean isVisible() {
        return isVisible;
    }

    public static void addMenuNo() {
        // menuNo stays within 0 to 5, and the sound plays only when the index actually moves, so
        // pressing at either end is silent.
        if (menuNo < 5) {
            menuNo++;
            WavePlayer.button1.play();
        }

    }

    public static void reduceMenuNo() {
        // Mirrors addMenuNo at the lower bound 0.
        if (menuNo > 0) {
            WavePlayer.button1.play();
            menuNo--;

        }

    }

    public static void enter() { //menuNo = 0 : new game, 1 - 5 : load save data

        if (menuNo == 0) {
            // hide resets menuNo to 0, which is harmless here because the branch has already been
            // chosen and each branch uses its own literal slot number.
            hide();
            MainPanel.player.storyFlags[0] = true;
            EventWindow.show(false);
            WavePlayer.button2.play();
            MainPanel.goDownKey.changeMode();
            MainPanel.goUpKey.changeMode();
        } else if (menuNo == 1) {
            // The relative path resolves against the working directory; the slot number in the
            // file name matches the one passed to MenuWindow.load.
            File file = new File("./savedata/savedata1.dat");
            if (file.exists()) {
                hide();
                MenuWindow.load(1);
                WavePlayer.button2.play();
                MainPanel.goDownKey.changeMode();
                MainPanel.goUpKey.changeMode();
                // Only loading a save turns on the timer that StatusBar draws; a new game leaves
                // timeTryal as it was.
                MainPanel.timeTryal = true;
            } else {
                // With no save file, the menu stays open and menuNo is unchanged, so the player
                // can pick another entry.
                Toolkit.getDefaultToolkit().beep();
            }
        } else if (menuNo == 2) {
            File file = new File("./savedata/savedata2.dat");
            if (file.exists()) {
                hide();
                MenuWindow.load(2);
                WavePlayer.button2.play();
                MainPanel.goDownKey.changeMode();
                MainPanel.goUpKey.changeMode();
                MainPanel.timeTryal = true;
            } else {
                Toolkit.getDefaultToolkit().beep();
            }
        } else if (menuNo == 3) {
            File file = new File("./savedata/savedata3.dat");
            if (file.exists()) {
                hide();
                MenuWindow.load(3);
                WavePlayer.button2.play();
                MainPanel.goDownKey.changeMode();
                MainPanel.goUpKey.changeMode();
                MainPanel.timeTryal = true;
            } else {
                Toolkit.getDefaultToolkit().beep();
            }
        } else if (menuNo == 4) {
            File file = new File("./savedata/savedata4.dat");
            if (file.exists()) {
                hide();
                MenuWindow.load(4);
                WavePlayer.button2.play();
                MainPanel.goDownKey.changeMode();
                MainPanel.goUpKey.changeMode();
                MainPanel.timeTryal = true;
            } else {
                Toolkit.getDefaultToolkit().beep();
            }
        } else if (menuNo == 5) {
            File file = new File("./savedata/savedata5.dat");
            if (file.exists()) {
                hide();
                MenuWindow.load(5);
                WavePlayer.button2.play();
                MainPanel.goDownKey.changeMode();
                MainPanel.goUpKey.changeMode();
                MainPanel.timeTryal = true;
            } else {
                Toolkit.getDefaultToolkit().beep();
            }
        }

    }

    public void loadImage() {
        // The null check loads the background at most once per instance.
        if (castle == null) {
            ImageIcon icon = new ImageIcon(getClass().getClassLoader().getResource("little_church000night.png"));
            castle = icon.getImage();
        }
    }

}
