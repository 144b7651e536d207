/*
 * Draws and drives the in-game pause menu, and writes or reads five save slots under ./savedata.
 * All state is static, so the instance methods share one cursor, one mode and one visibility flag
 * with the static show, hide, save and load. draw paints whichever screen menuMode selects,
 * addMenuNo and reduceMenuNo move that screen's cursor, and enter acts on the selected row. On the
 * main screen, enter changes equipment, heals or changes difficulty, or switches to the save or
 * load screen, where a second enter on a slot calls save or load. save copies the player, story
 * flags and the current map's characters into the shared MainPanel.saveObject and serializes it;
 * load deserializes a slot, rebuilds that state and closes the menu.
 */
package midalin;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import quarorel.Armored;
import quarorel.DarkFire;
import quarorel.DarkMan;
import quarorel.ElderElf;
import quarorel.Elf;
import quarorel.Fighter;
import quarorel.FireSpirit;
import quarorel.FlowerSpirit;
import quarorel.Gargoyle;
import quarorel.Gnome;
import quarorel.Insect;
import quarorel.Kobort;
import quarorel.Maid;
import quarorel.MaskedMan;
import quarorel.MiddleAge;
import quarorel.Ork;
import quarorel.SilverHair;
import quarorel.Slime;
import quarorel.Snake;
import quarorel.SnowSpirit;
import quarorel.WarWolf;
import quarorel.WindSpirit;
import quarorel.Wisp;

/**
 * The fields are static, so every MenuWindow instance and every static caller sees and moves the
 * same menu state.
 */
public class MenuWindow {

    /**
     * Outer frame of the menu. Filled blue first so that the 3-pixel margin left around innerRect
     * shows as a border.
     */
    private static Rectangle mainRect;//メインウィンドウ
    /**
     * Set in the constructor to the outer frame inset by 3 pixels on each side: (103, 103, 394,
     * 434) for the default frame.
     */
    private static Rectangle innerRect;//内側のウィンドウ
    /**
     * Read by draw, which paints nothing while this is false. Only show sets it true and only hide
     * sets it false.
     */
    private static boolean isVisible;//可視化

    /**
     * Main-screen cursor row, 0 to 5, in the row order draw uses: weapon, armor, potion,
     * difficulty, save, load. show and hide reset it to 0.
     */
    public static int menuNo;//メニュー番号
    /**
     * Save/load-screen cursor: 0 is the back entry and 1 to 5 are the slot files. show and hide do
     * not reset it, so the save or load screen reopens on the last row used.
     */
    public static int fileNo;//ファイル
    /**
     * One of MainMode, SaveMode or LoadMode. It selects what draw paints and what the cursor
     * methods and enter act on.
     */
    public static int menuMode;//メニューモード

    private static final int MainMode = 0;
    private static final int SaveMode = 1;
    private static final int LoadMode = 2;


    /**
     * Builds the outer and inner frames and resets the main cursor. It assigns static fields, so
     * creating a second instance resets the menu shared by the first one.
     */
    public MenuWindow() {
        mainRect = new Rectangle(100,100,400,440);
        innerRect = new Rectangle(mainRect.x + 3, mainRect.y + 3,
                mainRect.width - 6, mainRect.height - 6);
        menuNo = 0;
    }

    /**
     * Paints the frame, then either the six main rows or the back row and five slot rows. Each
     * row's text sits at y = 220 + 50 × row, and its cursor mark is drawn at x 130 on the same
     * baseline.
     */
    public void draw(Graphics g) {
        // The cast runs before the visibility check, so the passed Graphics must be a Graphics2D
        // even when nothing is drawn.
        Graphics2D g2 = (Graphics2D)g;
        // Returning early leaves the caller's drawing untouched while the menu is hidden.
        if(isVisible == false) {
            return;
        }
        //メインウィンドウ
        g2.setColor(Color.blue);
        g2.fillRect(mainRect.x, mainRect.y,
                mainRect.width, mainRect.height);
        //内側のウィンドウ
        g2.setColor(Color.black);
        g2.fillRect(innerRect.x, innerRect.y,
                innerRect.width, innerRect.height);

        if(menuMode == MainMode) {
        //メニュー共通
        g2.setColor(Color.white);
        // "AXIS" is a font family name. If that family is not installed, Java substitutes a
        // default font, so text widths and positions can differ from machine to machine.
        g2.setFont(new Font("AXIS", Font.BOLD, 20));
        g2.drawString("-MENU- ",130,130);
        g2.setFont(new Font("AXIS", Font.PLAIN, 20));
        g2.drawString("スペースリターンで決定",230,130);
        g2.drawString("Escキーで抜けます ",230,160);
        g2.setColor(Color.white);
        g2.setFont(new Font("AXIS", Font.BOLD,16));
        String cursor = "＞";

        //カーソルの移動
        switch(menuNo){
            // The cursor y for row n is 220 + 50 × n, which matches each row's text baseline. A
            // menuNo outside 0 to 5 draws no cursor.
            case 0 : g2.drawString(cursor,130,220); break;
            case 1 : g2.drawString(cursor,130,270); break;
            case 2 : g2.drawString(cursor,130,320); break;
            case 3 : g2.drawString(cursor,130,370); break;
            case 4 : g2.drawString(cursor,130,420); break;
            case 5 : g2.drawString(cursor,130,470); break;
        }
        //武器
        g2.setColor(Color.white);
        g2.setFont(new Font("AXIS", Font.BOLD,16));
        // Reads player.weapon directly, so a player with no weapon set would throw a
        // NullPointerException here on every frame the menu is open.
        g2.drawString("武器の持ち替え、武器：" + MainPanel.player.weapon.getName(),150,220);
        //防具
        g2.setColor(Color.white);
        g2.setFont(new Font("AXIS", Font.BOLD,16));
        g2.drawString("防具の変更、防具：" + MainPanel.player.armor.getName(),150,270);
        //回復
        g2.setColor(Color.white);
        g2.setFont(new Font("AXIS", Font.BOLD,16));

        // During a boss battle the potion, difficulty, save and load rows are drawn in gray with a
        // refusal text. enter checks the same flag for those rows, except that menuNo 3 is also
        // gated and rows 0 and 1 are not.
        if(MainPanel.player.isInBossBattle == false) {
            g2.drawString("ヒールポーションを使う、所持数：" +
                MainPanel.player.getHealPortion(), 150, 320);
        }
        else{
            g2.setColor(Color.gray);
            g2.drawString("対ボス戦闘中は回復できません", 150,320);
        }
        //モードの選択
        g2.setColor(Color.white);
        g2.setFont(new Font("AXIS", Font.BOLD,16));
        // Maps the difficulty code to a label: 0 Normal, 1 Easy, 2 Hard, 3 Crazy. Any other code
        // leaves the label empty.
        String modeName = "";
        if (MainPanel.getDifficulty() == 0) {
            modeName = "Normal";
        } else if (MainPanel.getDifficulty() == 1) {
            modeName = "Easy";
        } else if (MainPanel.getDifficulty() == 2) {
            modeName = "Hard";
        } else if (MainPanel.getDifficulty() == 3) {
            modeName = "Crazy";
        }
        // The label is shown in both cases. Only the prefix text and the color change while
        // isInBossBattle is true.
        if(MainPanel.player.isInBossBattle == false) {
            g2.drawString("モードの変更、モード：" + modeName, 150, 370);
        }
        else{
            g2.setColor(Color.gray);
            g2.drawString("ボス戦中変更不可、モード：" + modeName,150,370);
        }
        //セーブ
        g2.setColor(Color.red);
        g2.setFont(new Font("AXIS", Font.BOLD, 16));
        if(MainPanel.player.isInBossBattle == false) {
            g2.drawString("セーブ",150,420);
        }
        else{
            g2.setColor(Color.gray);
            g2.drawString("対ボス戦闘中はセーブできません",150,420);
        }
        //ロード
        g2.setColor(Color.red);
        g2.setFont(new Font("AXIS", Font.BOLD, 16));
        if(MainPanel.player.isInBossBattle == false) {
            g2.drawString("ロード",150,470);
        }
        else {
            g2.setColor(Color.gray);
            g2.drawString("対ボス戦闘中はロードできません",150,470);
        }
    }

        // SaveMode and LoadMode share a single layout. Only the title differs, and the rows are
        // the back entry at 220 and files 1 to 5 at 270 through 470, the same spacing as the main
        // screen.
        if(menuMode == SaveMode || menuMode == LoadMode) {
            //セーブ共通
            g2.setColor(Color.white);
            g2.setFont(new Font("AXIS", Font.BOLD, 20));
            if(menuMode == SaveMode) {
                g2.drawString("-SAVE- ", 130, 130);
            }
            else{
                g2.drawString("-LOAD- ", 130, 130);
            }
            g2.setFont(new Font("AXIS", Font.PLAIN, 20));
            g2.drawString("スペースリターンで決定", 230, 130);
            g2.drawString("Escキーで抜けます ", 230, 160);
            g2.setColor(Color.white);
            g2.setFont(new Font("AXIS", Font.BOLD, 16));
            String cursor = "＞";

            //カーソルの移動
            switch (fileNo) {
                case 0:
                    g2.drawString(cursor, 130, 220);
                    break;
                case 1:
                    g2.drawString(cursor, 130, 270);
                    break;
                case 2:
                    g2.drawString(cursor, 130, 320);
                    break;
                case 3:
                    g2.drawString(cursor, 130, 370);
                    break;
                case 4:
                    g2.drawString(cursor, 130, 420);
                    break;
                case 5:
                    g2.drawString(cursor, 130, 470);
                    break;
            }
            //戻る
            g2.setColor(Color.white);
            g2.setFont(new Font("AXIS", Font.BOLD, 16));
            g2.drawString("戻る", 150, 220);
            //ファイル１
            g2.setColor(Color.red);
            g2.setFont(new Font("AXIS", Font.BOLD, 16));
            g2.drawString("ファイル1", 150, 270);
            //ファイル２
            g2.setColor(Color.red);
            g2.setFont(new Font("AXIS", Font.BOLD, 16));
            g2.drawString("ファイル2", 150, 320);
            //ファイル３
            g2.setColor(Color.red);
            g2.setFont(new Font("AXIS", Font.BOLD, 16));
            g2.drawString("ファイル3", 150, 370);
            //ファイル４
            g2.setColor(Color.red);
            g2.setFont(new Font("AXIS", Font.BOLD, 16));
            g2.drawString("ファイル4", 150, 420);
            //ファイル５
            g2.setColor(Color.red);
            g2.setFont(new Font("AXIS", Font.BOLD, 16));
            g2.drawString("ファイル5", 150, 470);
        }
    }

    /**
     * Opens the menu on the main screen with the cursor on the weapon row, then starts the page
     * sound.
     */
    public static void show() {
        isVisible = true;
        // menuNo and menuMode are reset here, but fileNo is not.
        menuNo = 0;
        menuMode = MainMode;
        WavePlayer.page.play();
    }

    /**
     * Closes the menu and resets it to the main screen's first row, so the next show starts from a
     * known state. load also calls this after a successful restore.
     */
    public static void hide() {
        isVisible = false;
        menuNo = 0;
        menuMode = MainMode;
    }

    public static boolean isVisible() { return isVisible; }

    /**
     * Moves the cursor of the active screen down by one row. It stops at row 5 without wrapping,
     * and the click sound plays even when the cursor does not move.
     */
    public void addMenuNo() {//カーソルを下に
        WavePlayer.button1.play();

        if(menuMode == MainMode) {
            // Going from 2 to 3 is the same step as the general increment, so row 3 is reachable
            // and rows 0 to 5 are visited in order.
            if (menuNo == 2) {
                menuNo = 3;//menuNoが２の場合は３に飛べるようにする
            } else if (menuNo < 5) {
                menuNo++;
            }
        }
        else if(menuMode == SaveMode || menuMode == LoadMode) {
            // The save/load cursor is kept at 5 or below. From 5 it stays at 5.
            if (fileNo < 5) {
                fileNo++;
            }
        }
    }

    /**
     * Moves the cursor of the active screen up by one row. It stops at 0 without wrapping, and the
     * click sound plays regardless.
     */
    public void reduceMenuNo() {//カーソルを上に
        WavePlayer.button1.play();

        if(menuMode == MainMode) {
            // Going from 4 to 3 is the same as a plain decrement, so moving up from 4 lands on the
            // difficulty row.
            if (menuNo == 4) {
                menuNo = 3;//menuNoが４の場合は３に飛べるようにする
            } else if (menuNo > 0) {
                menuNo--;
            }
        }
        else if(menuMode == SaveMode || menuMode == LoadMode) {
            // The save/load cursor is kept at 0 or above, which is the back entry.
            if (fileNo > 0) {
                fileNo--;
            }
        }
    }

    /**
     * Acts on the row under the cursor for the current mode. The main-mode branch returns right
     * after switching modes, so a slot is only saved or loaded on a later call made while already
     * in SaveMode or LoadMode.
     */
    public void enter() {//メニュー選択
        if(menuMode == MainMode) {
        // The confirm sound plays for any main-menu Enter, including rows refused during a boss
        // battle.
        WavePlayer.button2.play();
        if (menuNo == 0) {//武器の変更
            // kari is set to the current weapon's position among weapon1 to weapon5 (0 to 4).
            // Anything else, including weapon6, counts as 5 and then becomes -1, so the search
            // below starts at list index 0.
            int kari;
            if(MainPanel.player.getWeapon() == MainPanel.weapon1){
                kari = 0;
            }
            else if(MainPanel.player.getWeapon() == MainPanel.weapon2){
                kari = 1;
            }
            else if(MainPanel.player.getWeapon() == MainPanel.weapon3){
                kari = 2;
            }
            else if(MainPanel.player.getWeapon() == MainPanel.weapon4){
                kari = 3;
            }
            else if(MainPanel.player.getWeapon() == MainPanel.weapon5){
                kari = 4;
            }
            else {
                kari = 5;
            }
            if(kari == 5){
                kari = -1;
            }

            // The loop tests weaponList[kari + 1], stepping kari up and wrapping it from 5 back to
            // -1, so list indices 0 to 5 are checked cyclically. For example, with kari 2, index 3
            // not owned and index 4 owned, it checks 3, then selects 4. It exits only when it
            // finds an entry whose isHave() is true, which can be the current weapon again.
            while(true) {
                if(MainPanel.weaponList[kari+1].isHave() == true) {
                    MainPanel.player.setWeapon(MainPanel.weaponList[kari+1]);

                    // Type 0 adds the full strength to the weapon's attack. Type 1 adds half of it
                    // with integer division, so strength 7 with weapon attack 10 gives 3 + 10 =
                    // 13. For other types the attack value is left unchanged.
                    if(MainPanel.player.weapon.getType() == 0 ){
                        MainPanel.player.setAttack(MainPanel.player.getStrength()
                                + MainPanel.player.weapon.getAttack());
                    }
                    if(MainPanel.player.weapon.getType() == 1 ){
                        MainPanel.player.setAttack(MainPanel.player.getStrength()/2
                                + MainPanel.player.weapon.getAttack());
                    }
                    break;
                }
                kari++;
                if(kari == 5){
                    kari = -1;
                }
            }
        }

        if(menuNo == 1) {//防具の変更
            // kari is the current armor's position among armor1 and armor2 (0 or 1). Anything else
            // counts as 2 and becomes -1, so the cyclic search covers armorList indices 0 to 2.
            int kari;
            if(MainPanel.player.getArmor() == MainPanel.armor1){
                kari = 0;
            }
            else if(MainPanel.player.getArmor() == MainPanel.armor2){
                kari = 1;
            }
            else {
                kari = 2;
            }
            if(kari == 2){
                kari = -1;
            }

            // Works the same way as the weapon search, but wraps after index 2. It exits only when
            // an owned entry is found.
            while(true){
                if(MainPanel.armorList[kari + 1].isHave() == true){
                    MainPanel.player.setArmor(MainPanel.armorList[kari + 1]);
                    // Defence is recomputed from scratch as agility plus the new armor's defence,
                    // so it does not add up over repeated changes.
                    MainPanel.player.setDefence(MainPanel.player.getAgility()
                            + MainPanel.player.armor.getDefence());
                    break;
                }
                kari++;
                if(kari == 2){
                    kari = -1;
                }
            }
        }

        if(menuNo == 2 && MainPanel.player.isInBossBattle == false) {//回復
            // A potion is spent only if one is held and HP is below its maximum. At full HP or
            // with zero potions, nothing changes and no heal sound plays.
            if(MainPanel.player.getHealPortion() > 0
                    && MainPanel.player.getMaxHp() > MainPanel.player.getHp()) {
                MainPanel.player.fullRecover();
                MainPanel.player.setHealPortion(MainPanel.player.getHealPortion() - 1);
                WavePlayer.heal.play();
            }
        }

        // Cycles the difficulty code 0 → 2 → 3 → 1 → 0, which is Normal → Hard → Crazy → Easy by
        // the labels in draw. Any unexpected code resets to 0.
        if(menuNo == 3 && MainPanel.player.isInBossBattle == false) {//モード切替
            if (MainPanel.getDifficulty() == 0) {
                MainPanel.setDifficulty(2);
            } else if (MainPanel.getDifficulty() == 2) {
                MainPanel.setDifficulty(3);
            } else if (MainPanel.getDifficulty() == 3) {
                MainPanel.setDifficulty(1);
            } else {
                MainPanel.setDifficulty(0);
            }
        }

        if(menuNo == 4 && MainPanel.player.isInBossBattle == false) {//セーブ
            // The return makes this press only switch screens. Without it, the SaveMode block
            // below would run in the same call and act on whatever row fileNo still holds from
            // before.
            menuMode = SaveMode;
            return;
        }

        if(menuNo == 5 && MainPanel.player.isInBossBattle == false) {//ロード
            menuMode = LoadMode;
            return;
        }

     }//メインメニューの終わり

        // Reached only when enter is called with the save screen already open. After a slot is
        // saved the screen stays open, so the player can save again or choose the back entry.
        if(menuMode == SaveMode) {
            if (fileNo == 0) {//戻る
                WavePlayer.button2.play();
                menuMode = MainMode;
            } else if (fileNo == 1) {
                // The directory is relative to the working directory. It is created here so that
                // the FileOutputStream in save can open savedata1.dat, because opening a file in a
                // missing directory throws.
                File file = new File("./savedata");//クラスの生成
                if (file.exists() == false) {
                    file.mkdir();
                }
                // The slot number picks the file name inside save: 1 gives
                // ./savedata/savedata1.dat.
                save(1);
            } else if (fileNo == 2) {
                File file = new File("./savedata");
                if (file.exists() == false) {
                    file.mkdir();
                }
                save(2);
            } else if (fileNo == 3) {
                File file = new File("./savedata");
                if (file.exists() == false) {
                    file.mkdir();
                }
                save(3);
            } else if (fileNo == 4) {
                File file = new File("./savedata");
                if (file.exists() == false) {
                    file.mkdir();
                }
                save(4);
            } else if (fileNo == 5) {
                File file = new File("./savedata");
                if (file.exists() == false) {
                    file.mkdir();
                }
                save(5);
            }
        }//セーブ終り

        // Reached only when enter is called with the load screen already open.
        if(menuMode == LoadMode) {
            if(fileNo == 0) {//戻る
                WavePlayer.button2.play();
                menuMode = MainMode;
            }
            else if(fileNo == 1) {//ファイル１
                // The file must exist before load is attempted. A missing file only beeps and
                // leaves the player on the load screen.
                File file = new File("./savedata/savedata1.dat");
                if(file.exists() == true) {
                    load(1);
                    // Set after load returns, whatever the outcome. On a successful load, the menu
                    // has already been hidden by load's final hide call.
                    MainPanel.timeTryal = true;
                }
                else{
                    Toolkit.getDefaultToolkit().beep();
                }
            }
            else if(fileNo == 2) {//ファイル２
                File file = new File("./savedata/savedata2.dat");
                if(file.exists() == true) {
                    load(2);
                    MainPanel.timeTryal = true;
                }
                else{
                    Toolkit.getDefaultToolkit().beep();
                }
            }
            else if(fileNo == 3) {//ファイル３
                File file = new File("./savedata/savedata3.dat");
                if(file.exists() == true) {
                    load(3);
                    MainPanel.timeTryal = true;
                }
                else{
                    Toolkit.getDefaultToolkit().beep();
                }
            }
            else if(fileNo == 4) {//ファイル４
                File file = new File("./savedata/savedata4.dat");
                if(file.exists() == true) {
                    load(4);
                    MainPanel.timeTryal = true;
                }
                else{
                    Toolkit.getDefaultToolkit().beep();
                }
            }
            else if(fileNo == 5) {//ファイル５
                File file = new File("./savedata/savedata5.dat");
                if(file.exists() == true) {
                    load(5);
                    MainPanel.timeTryal = true;
                }
                else{
                    Toolkit.getDefaultToolkit().beep();
                }
        }
    }
}//メニュー選択終わり

    /**
     * Fills the shared MainPanel.saveObject from the live player and the player's current map,
     * then serializes it to the slot's file. Because the same object is reused for every save, any
     * field not rewritten here keeps its value from the previous save or load.
     */
    public static void save(int fileNo) {//セーブ
        // Position and facing direction are copied as they are, and load writes them straight
        // back.
        MainPanel.saveObject.setX(MainPanel.player.getX());
        MainPanel.saveObject.setY(MainPanel.player.getY());
        MainPanel.saveObject.setDir(MainPanel.player.getDir());

        //マップ
        if(MainPanel.player.map == MainPanel.map[0]){
            MainPanel.saveObject.setMapNo(0);
        }
        else if(MainPanel.player.map == MainPanel.map[1]){
            MainPanel.saveObject.setMapNo(1);
        }
        else if(MainPanel.player.map == MainPanel.map[2]){
            MainPanel.saveObject.setMapNo(2);
        }
        else if(MainPanel.player.map == MainPanel.map[3]){
            MainPanel.saveObject.setMapNo(3);
        }
        else if(MainPanel.player.map == MainPanel.map[4]){
            MainPanel.saveObject.setMapNo(4);
        }
        else if(MainPanel.player.map == MainPanel.map[5]){
            MainPanel.saveObject.setMapNo(5);
        }
        else if(MainPanel.player.map == MainPanel.map[6]){
            MainPanel.saveObject.setMapNo(6);
        }
        else if(MainPanel.player.map == MainPanel.map[7]){
            MainPanel.saveObject.setMapNo(7);
        }
        else if(MainPanel.player.map == MainPanel.map[8]){
            MainPanel.saveObject.setMapNo(8);
        }
        else if(MainPanel.player.map == MainPanel.map[9]){
            MainPanel.saveObject.setMapNo(9);
        }
        else if(MainPanel.player.map == MainPanel.map[10]){
            MainPanel.saveObject.setMapNo(10);
        }
        else if(MainPanel.player.map == MainPanel.map[11]){
            MainPanel.saveObject.setMapNo(11);
        }
        else if(MainPanel.player.map == MainPanel.map[12]){
            MainPanel.saveObject.setMapNo(12);
        }
        else if(MainPanel.player.map == MainPanel.map[13]){
            MainPanel.saveObject.setMapNo(13);
        }
        else if(MainPanel.player.map == MainPanel.map[14]){
            MainPanel.saveObject.setMapNo(14);
        }
        else if(MainPanel.player.map == MainPanel.map[15]){
            MainPanel.saveObject.setMapNo(15);
        }
        else if(MainPanel.player.map == MainPanel.map[16]){
            MainPanel.saveObject.setMapNo(16);
        }
        else if(MainPanel.player.map == MainPanel.map[17]){
            MainPanel.saveObject.setMapNo(17);
        }
        else if(MainPanel.player.map == MainPanel.map[18]){
            MainPanel.saveObject.setMapNo(18);
        }
        else if(MainPanel.player.map == MainPanel.map[19]){
            MainPanel.saveObject.setMapNo(19);
        }
        else if(MainPanel.player.map == MainPanel.map[20]){
            MainPanel.saveObject.setMapNo(20);
        }
        else if(MainPanel.player.map == MainPanel.map[21]){
            MainPanel.saveObject.setMapNo(21);
        }
        else if(MainPanel.player.map == MainPanel.map[22]){
            MainPanel.saveObject.setMapNo(22);
        }
        else if(MainPanel.player.map == MainPanel.map[23]){
            MainPanel.saveObject.setMapNo(23);
        }
        else if(MainPanel.player.map == MainPanel.map[24]){
            MainPanel.saveObject.setMapNo(24);
        }
        else if(MainPanel.player.map == MainPanel.map[25]){
            MainPanel.saveObject.setMapNo(25);
        }
        else if(MainPanel.player.map == MainPanel.map[26]){
            MainPanel.saveObject.setMapNo(26);
        }

        // The remaining player fields are copied through getters. Equipment and the last contacted
        // enemy are stored as object references, so serialization writes those objects along with
        // the save.
        MainPanel.saveObject.setHp(MainPanel.player.getHp());
        MainPanel.saveObject.setAttackThrown(MainPanel.player.getAttackThrown());
        // Stored as elapsed milliseconds, not as a timestamp, so that load can rebuild it against
        // its own clock. For example, an attack 3000 ms before saving is restored as
        // prevAttackTime = now - 3000.
        MainPanel.saveObject.setTillLastAttack(System.currentTimeMillis()
                - MainPanel.player.prevAttackTime);
        MainPanel.saveObject.setRecoverTimer(MainPanel.player.getRecoverTimer());
        MainPanel.saveObject.setLevel(MainPanel.player.getLevel());
        MainPanel.saveObject.setExe(MainPanel.player.getExe());
        MainPanel.saveObject.setWeapon(MainPanel.player.getWeapon());
        MainPanel.saveObject.setArmor(MainPanel.player.getArmor());
        MainPanel.saveObject.setHealPortion(MainPanel.player.getHealPortion());
        MainPanel.saveObject.setTalkMagician(MainPanel.player.getTalkMagician());
        MainPanel.saveObject.setLastContactEnemy(MainPanel.player.lastContactEnemy);
        // Stored as elapsed time for the same reason as the attack timer. load turns it back into
        // lastContactTime.
        MainPanel.saveObject.setTillLastContact(System.currentTimeMillis()
                - MainPanel.player.lastContactTime);

        // The play time is recorded only when timeTryal is true, as escTime minus startTime.
        // Otherwise the fixed value 999999 is stored, and load turns it back into startTime.
        if(MainPanel.timeTryal == true) {
            MainPanel.saveObject.setPlayedTime(MainPanel.escTime - MainPanel.startTime);
        }
        else{
            MainPanel.saveObject.setPlayedTime(999999);
        }

        //フラグを入れる
        for(int i = 0; i < 40; i++){
            MainPanel.saveObject.setStoryFlags(i , MainPanel.player.storyFlags[i]);
        }

        //キャラクター情報を0に初期化する
        for(int i = 0; i < 30; i++){
            for(int j = 0; j < 2; j++) {
                MainPanel.saveObject.charaData[i][j] = 0;
            }
        }
        //文字列情報をnullに初期化する
        for(int i = 0; i < 30; i++){
            for(int j = 0; j < 2; j++) {
                MainPanel.saveObject.StringData[i][j] = null;
            }
        }

        //キャラクターの情報をSaveObjectクラスに移動する
        for(int i = 0; i < MainPanel.player.map.charaList.size(); i++){
            MainPanel.saveObject.charaData[i][0] = MainPanel.player.map.charaList.get(i).getCharaType();
            MainPanel.saveObject.charaData[i][1] = MainPanel.player.map.charaList.get(i).getX();
            MainPanel.saveObject.charaData[i][2] = MainPanel.player.map.charaList.get(i).getY();
            MainPanel.saveObject.charaData[i][3] = MainPanel.player.map.charaList.get(i).getDir();
            MainPanel.saveObject.charaData[i][4] = MainPanel.player.map.charaList.get(i).getHp();

            // Booleans are stored as 1 for true and 0 for false. load treats only 1 as true.
            if(MainPanel.player.map.charaList.get(i).isAlive()){
                MainPanel.saveObject.charaData[i][5] = 1;
            }
            else{
                MainPanel.saveObject.charaData[i][5] = 0;
            }

            if(MainPanel.player.map.charaList.get(i).isAttacked()){
                MainPanel.saveObject.charaData[i][6] = 1;
            }
            else{
                MainPanel.saveObject.charaData[i][6] = 0;
            }

            // The elapsed time is narrowed from long to int. This holds the value for any gap
            // below about 24 days.
            MainPanel.saveObject.charaData[i][7] = (int)(System.currentTimeMillis() - MainPanel.player.map.charaList.get(i).prevAttackTime);
            // The move type is passed back as the constructor's sixth argument when load rebuilds
            // the character.
            MainPanel.saveObject.charaData[i][8] = MainPanel.player.map.charaList.get(i).getMoveType();
                //キャラの名前
                MainPanel.saveObject.StringData[i][0] = MainPanel.player.map.charaList.get(i).getName();
                //メッセージ
                MainPanel.saveObject.StringData[i][1] = MainPanel.player.map.charaList.get(i).getMessage();
        }

        //SaveObjectの記録
        String fileName;
        // Slots 1 to 5 map to savedata1.dat through savedata5.dat. Any other number falls to
        // savedata6.dat, which the menu never offers.
        switch(fileNo){
            case 1 : fileName = "./savedata/savedata1.dat"; break;
            case 2 : fileName = "./savedata/savedata2.dat"; break;
            case 3 : fileName = "./savedata/savedata3.dat"; break;
            case 4 : fileName = "./savedata/savedata4.dat"; break;
            case 5 : fileName = "./savedata/savedata5.dat"; break;
            default: fileName = "./savedata/savedata6.dat"; break;
        }

        // The object stream is closed before the underlying file stream. After a failed write it
        // beeps instead of playing the save sound.
        try {//例外処理
            //ストリームの生成
            FileOutputStream fos = new FileOutputStream(fileName);
            // The nested try/finally blocks close each stream even when writeObject throws. Every
            // IOException, including one from closing, reaches the outer catch.
            try {
                ObjectOutputStream oos = new ObjectOutputStream(fos);
                try {
                    // Serialization writes the whole object graph reachable from saveObject. Any
                    // non-Serializable object in that graph raises NotSerializableException, an
                    // IOException, and takes the beep path.
                    oos.writeObject(MainPanel.saveObject);
                    oos.flush();
                } finally {
                    if(oos != null) {
                        oos.close();
                    }
                }
            }
            finally{
                if(fos != null){
                    fos.close();
                }
            }
        }
        catch (IOException e) {//IOException
            e.printStackTrace();//例外が発生した位置を特定
            Toolkit.getDefaultToolkit().beep();//保存できなかった
            return;
        }
        // Success is signalled by the system sound, then the calling thread is blocked for half a
        // second.
        WavePlayer.system.play();//セーブ音、保存
        try {
            Thread.sleep(500);//0.5秒間停止
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }//セーブ終わり

    /**
     * Reads the slot's file and rebuilds the player, the equipment flags and the current map's
     * characters from it. If reading fails, it beeps and changes nothing.
     */
    public static void load(int fileNo) {//ロード
        // Uses the same slot-to-file mapping as save, with savedata6.dat as the fallback.
        String fileName;
        switch(fileNo){
            case 1 : fileName = "./savedata/savedata1.dat"; break;
            case 2 : fileName = "./savedata/savedata2.dat"; break;
            case 3 : fileName = "./savedata/savedata3.dat"; break;
            case 4 : fileName = "./savedata/savedata4.dat"; break;
            case 5 : fileName = "./savedata/savedata5.dat"; break;
            default: fileName = "./savedata/savedata6.dat"; break;
        }
        // null marks failure. It stays null if the file cannot be opened, read or cast, and every
        // later step depends on that check.
        SaveObject loadObject = null;

        // The outer catch handles failure to open the file or to read the stream header. Those
        // errors are printed and leave loadObject null.
        try{//例外処理
            //ストリームの生成
            ObjectInputStream ois = new ObjectInputStream
                    (new FileInputStream(fileName));
            try{
                try{
                    // Read errors and an unknown serialized class are caught here and printed, and
                    // loadObject stays null. A stored object of another type would instead throw
                    // ClassCastException, which neither catch handles.
                    loadObject = (SaveObject)ois.readObject();
                }
                catch(IOException e){//IOException
                    e.printStackTrace();
                }
                catch(ClassNotFoundException e){//ClassNotFoundException
                    e.printStackTrace();
                }
            }
            finally{
                if(ois != null) {
                    ois.close();
                }
            }
        }
        catch(IOException e){//IOException
            e.printStackTrace();
        }
        //読めなかった(タイトルから読んだ場合はタイトルに戻す)
        if(loadObject == null) {
            Toolkit.getDefaultToolkit().beep();
            // A failed load is reported with a beep. If the menu is not open, StartWindow is shown
            // again, and no player or map state has been touched yet.
            if(!isVisible()) StartWindow.show();
            return;
        }
        //セーブ情報の反映
        MainPanel.player.setX(loadObject.getX());
        MainPanel.player.setY(loadObject.getY());
        MainPanel.player.setDir(loadObject.getDir());

        //マップ
        if(loadObject.getMapNo() == 0){
            MainPanel.player.setMap(MainPanel.map[0]);
        }
        else if(loadObject.getMapNo() == 1){
            MainPanel.player.setMap(MainPanel.map[1]);
        }
        else if(loadObject.getMapNo() == 2){
            MainPanel.player.setMap(MainPanel.map[2]);
        }
        else if(loadObject.getMapNo() == 3){
            MainPanel.player.setMap(MainPanel.map[3]);
        }
        else if(loadObject.getMapNo() == 4){
            MainPanel.player.setMap(MainPanel.map[4]);
        }
        else if(loadObject.getMapNo() == 5){
            MainPanel.player.setMap(MainPanel.map[5]);
        }
        else if(loadObject.getMapNo() == 6){
            MainPanel.player.setMap(MainPanel.map[6]);
        }
        else if(loadObject.getMapNo() == 7){
            MainPanel.player.setMap(MainPanel.map[7]);
        }
        else if(loadObject.getMapNo() == 8){
            MainPanel.player.setMap(MainPanel.map[8]);
        }
        else if(loadObject.getMapNo() == 9){
            MainPanel.player.setMap(MainPanel.map[9]);
        }
        else if(loadObject.getMapNo() == 10){
            MainPanel.player.setMap(MainPanel.map[10]);
        }
        else if(loadObject.getMapNo() == 11){
            MainPanel.player.setMap(MainPanel.map[11]);
        }
        else if(loadObject.getMapNo() == 12){
            MainPanel.player.setMap(MainPanel.map[12]);
        }
        else if(loadObject.getMapNo() == 13){
            MainPanel.player.setMap(MainPanel.map[13]);
        }
        else if(loadObject.getMapNo() == 14){
            MainPanel.player.setMap(MainPanel.map[14]);
        }
        else if(loadObject.getMapNo() == 15){
            MainPanel.player.setMap(MainPanel.map[15]);
        }
        else if(loadObject.getMapNo() == 16){
            MainPanel.player.setMap(MainPanel.map[16]);
        }
        else if(loadObject.getMapNo() == 17){
            MainPanel.player.setMap(MainPanel.map[17]);
        }
        else if(loadObject.getMapNo() == 18){
            MainPanel.player.setMap(MainPanel.map[18]);
        }
        else if(loadObject.getMapNo() == 19){
            MainPanel.player.setMap(MainPanel.map[19]);
        }
        else if(loadObject.getMapNo() == 20){
            MainPanel.player.setMap(MainPanel.map[20]);
        }
        else if(loadObject.getMapNo() == 21){
            MainPanel.player.setMap(MainPanel.map[21]);
        }
        else if(loadObject.getMapNo() == 22){
            MainPanel.player.setMap(MainPanel.map[22]);
        }
        else if(loadObject.getMapNo() == 23){
            MainPanel.player.setMap(MainPanel.map[23]);
        }
        else if(loadObject.getMapNo() == 24){
            MainPanel.player.setMap(MainPanel.map[24]);
        }
        else if(loadObject.getMapNo() == 25){
            MainPanel.player.setMap(MainPanel.map[25]);
        }
        else if(loadObject.getMapNo() == 26){
            MainPanel.player.setMap(MainPanel.map[26]);
        }

        MainPanel.player.setHp(loadObject.getHp());
        MainPanel.player.setAttackThrown(loadObject.getAttackThrown());
        // Rebuilds the absolute attack time from the stored elapsed time against the current
        // clock, so cooldowns continue as if no time had passed while the game was stopped.
        MainPanel.player.prevAttackTime = System.currentTimeMillis()
                - loadObject.getTillLastAttack();
        MainPanel.player.setRecoverTimer(loadObject.getRecoverTimer());
        MainPanel.player.setLevel(loadObject.getLevel());
        MainPanel.player.setExe(loadObject.getExe());
        MainPanel.player.setWeapon(loadObject.getWeapon());
        MainPanel.player.setArmor(loadObject.getArmor());
        MainPanel.player.setHealPortion(loadObject.getHealPortion());
        MainPanel.player.setTalkMagician(loadObject.getTalkMagician());
        MainPanel.player.lastContactEnemy = loadObject.getLastContactEnemy();
        // Uses the same elapsed-to-absolute conversion as the attack time.
        MainPanel.player.lastContactTime = System.currentTimeMillis()
                - loadObject.getTillLastContact();

        //フラグを入れる
        for(int i = 0; i < 40; i++){
            // The flags must be restored before the equipment block below, which reads them.
            MainPanel.player.storyFlags[i] = loadObject.getStoryFlags(i);
        }
        //フラグによる武器と防具の出現と消滅
        if(true) {
            MainPanel.weapon1.getWeapon();
        }
        if(MainPanel.player.storyFlags[5]){
            MainPanel.weapon2.getWeapon();
        }
        else{
            MainPanel.weapon2.dropWeapon();
        }
        if(MainPanel.player.storyFlags[11]){
            MainPanel.weapon3.getWeapon();
        }
        else{
            MainPanel.weapon3.dropWeapon();
        }
        if(true){
            MainPanel.weapon4.getWeapon();
        }
        if(MainPanel.player.storyFlags[8]){
            MainPanel.weapon5.getWeapon();
        }
        else{
            MainPanel.weapon5.dropWeapon();
        }
        if(MainPanel.player.storyFlags[10]){
            MainPanel.weapon6.getWeapon();
        }
        else{
            MainPanel.weapon6.dropWeapon();
        }

        if(true){
            MainPanel.armor1.getArmor();
        }
        if(MainPanel.player.storyFlags[8]){
            MainPanel.armor2.getArmor();
        }
        else{
            MainPanel.armor2.dropArmor();
        }
        if(MainPanel.player.storyFlags[9]){
            MainPanel.armor3.getArmor();
        }
        else{
            MainPanel.armor3.dropArmor();
        }

        //キャラクターリストの上書き
        MainPanel.player.map.charaList.clear();
        for(int i = 0; i < 30; i++){
            // Type 0 marks an empty or cleared row and is skipped. Type 20 is skipped too. Any
            // code outside 1 to 14 and 50 to 72 matches no branch and is dropped.
            if(loadObject.charaData[i][0] == 0 || loadObject.charaData[i][0] == 20){
                continue;
            }
            else if(loadObject.charaData[i][0] > 0 && loadObject.charaData[i][0] < 15){
                Citizen c = new Citizen(loadObject.StringData[i][0],
                        loadObject.charaData[i][1],loadObject.charaData[i][2],
                        loadObject.charaData[i][0],loadObject.charaData[i][3],
                        loadObject.charaData[i][8],MainPanel.player.getMap());
                // Message and HP are set after construction and override whatever the constructor
                // assigned.
                c.setMessage(loadObject.StringData[i][1]);
                c.setHp(loadObject.charaData[i][4]);

                // Only a stored 1 restores true, and any other value gives false. The same rule
                // applies to the attacked flag in column 6.
                if(loadObject.charaData[i][5] == 1){
                    c.setAlive(true);
                }
                else{
                    c.setAlive(false);
                }
                if(loadObject.charaData[i][6] == 1){
                    c.setAttacked(true);
                }
                else{
                    c.setAttacked(false);
                }

                // Each character is added to the player's current map. This is the same map whose
                // list was cleared above.
                MainPanel.player.map.addChara(c);
            }
            //敵キャラクター
            else if(loadObject.charaData[i][0] == 50){
                // Code 50 builds this enemy class, and the pattern runs up to code 72.
                Ork c = new Ork(loadObject.StringData[i][0],
                        loadObject.charaData[i][1],loadObject.charaData[i][2],
                        loadObject.charaData[i][0],loadObject.charaData[i][3],
                        loadObject.charaData[i][8],MainPanel.player.getMap());
                c.setMessage(loadObject.StringData[i][1]);
                c.setHp(loadObject.charaData[i][4]);

                if(loadObject.charaData[i][5] == 1){
                    c.setAlive(true);
                }
                else{
                    c.setAlive(false);
                }
                if(loadObject.charaData[i][6] == 1){
                    c.setAttacked(true);
                }
                else{
                    c.setAttacked(false);
                }

                MainPanel.player.map.addChara(c);
            }
            else if(loadObject.charaData[i][0] == 51){
                Gargoyle c = new Gargoyle(loadObject.StringData[i][0],
                        loadObject.charaData[i][1],loadObject.charaData[i][2],
                        loadObject.charaData[i][0],loadObject.charaData[i][3],
                        loadObject.charaData[i][8],MainPanel.player.getMap());
                c.setMessage(loadObject.StringData[i][1]);
                c.setHp(loadObject.charaData[i][4]);

                if(loadObject.charaData[i][5] == 1){
                    c.setAlive(true);
                }
                else{
                    c.setAlive(false);
                }
                if(loadObject.charaData[i][6] == 1){
                    c.setAttacked(true);
                }
                else{
                    c.setAttacked(false);
                }
                MainPanel.player.map.addChara(c);
            }
            else if(loadObject.charaData[i][0] == 52){
                Slime c = new Slime(loadObject.StringData[i][0],
                        loadObject.charaData[i][1],loadObject.charaData[i][2],
                        loadObject.charaData[i][0],loadObject.charaData[i][3],
                        loadObject.charaData[i][8],MainPanel.player.getMap());
                c.setMessage(loadObject.StringData[i][1]);
                c.setHp(loadObject.charaData[i][4]);

                if(loadObject.charaData[i][5] == 1){
                    c.setAlive(true);
                }
                else{
                    c.setAlive(false);
                }
                if(loadObject.charaData[i][6] == 1){
                    c.setAttacked(true);
                }
                else{
                    c.setAttacked(false);
                }
                MainPanel.player.map.addChara(c);
            }
            else if(loadObject.charaData[i][0] == 53){
                FireSpirit c = new FireSpirit(loadObject.StringData[i][0],
                        loadObject.charaData[i][1],loadObject.charaData[i][2],
                        loadObject.charaData[i][0],loadObject.charaData[i][3],
                        loadObject.charaData[i][8],MainPanel.player.getMap());
                c.setMessage(loadObject.StringData[i][1]);
                c.setHp(loadObject.charaData[i][4]);

                if(loadObject.charaData[i][5] == 1){
                    c.setAlive(true);
                }
                else{
                    c.setAlive(false);
                }
                if(loadObject.charaData[i][6] == 1){
                    c.setAttacked(true);
                }
                else{
                    c.setAttacked(false);
                }
                MainPanel.player.map.addChara(c);
            }
            else if(loadObject.charaData[i][0] == 54){
                Kobort c = new Kobort(loadObject.StringData[i][0],
                        loadObject.charaData[i][1],loadObject.charaData[i][2],
                        loadObject.charaData[i][0],loadObject.charaData[i][3],
                        loadObject.charaData[i][8],MainPanel.player.getMap());
                c.setMessage(loadObject.StringData[i][1]);
                c.setHp(loadObject.charaData[i][4]);

                if(loadObject.charaData[i][5] == 1){
                    c.setAlive(true);
                }
                else{
                    c.setAlive(false);
                }
                if(loadObject.charaData[i][6] == 1){
                    c.setAttacked(true);
                }
                else{
                    c.setAttacked(false);
                }
                MainPanel.player.map.addChara(c);
            }
            else if(loadObject.charaData[i][0] == 55){
                WarWolf c = new WarWolf(loadObject.StringData[i][0],
                        loadObject.charaData[i][1],loadObject.charaData[i][2],
                        loadObject.charaData[i][0],loadObject.charaData[i][3],
                        loadObject.charaData[i][8],MainPanel.player.getMap());
                c.setMessage(loadObject.StringData[i][1]);
                c.setHp(loadObject.charaData[i][4]);

                if(loadObject.charaData[i][5] == 1){
                    c.setAlive(true);
                }
                else{
                    c.setAlive(false);
                }
                if(loadObject.charaData[i][6] == 1){
                    c.setAttacked(true);
                }
                else{
                    c.setAttacked(false);
                }
                MainPanel.player.map.addChara(c);
            }
            else if(loadObject.charaData[i][0] == 56){
                Insect c = new Insect(loadObject.StringData[i][0],
                        loadObject.charaData[i][1],loadObject.charaData[i][2],
                        loadObject.charaData[i][0],loadObject.charaData[i][3],
                        loadObject.charaData[i][8],MainPanel.player.getMap());
                c.setMessage(loadObject.StringData[i][1]);
                c.setHp(loadObject.charaData[i][4]);

                if(loadObject.charaData[i][5] == 1){
                    c.setAlive(true);
                }
                else{
                    c.setAlive(false);
                }
                if(loadObject.charaData[i][6] == 1){
                    c.setAttacked(true);
                }
                else{
                    c.setAttacked(false);
                }
                MainPanel.player.map.addChara(c);
            }
            else if(loadObject.charaData[i][0] == 57){
                Wisp c = new Wisp(loadObject.StringData[i][0],
                        loadObject.charaData[i][1],loadObject.charaData[i][2],
                        loadObject.charaData[i][0],loadObject.charaData[i][3],
                        loadObject.charaData[i][8],MainPanel.player.getMap());
                c.setMessage(loadObject.StringData[i][1]);
                c.setHp(loadObject.charaData[i][4]);

                if(loadObject.charaData[i][5] == 1){
                    c.setAlive(true);
                }
                else{
                    c.setAlive(false);
                }
                if(loadObject.charaData[i][6] == 1){
                    c.setAttacked(true);
                }
                else{
                    c.setAttacked(false);
                }
                MainPanel.player.map.addChara(c);
            }
            else if(loadObject.charaData[i][0] == 58){
                Snake c = new Snake(loadObject.StringData[i][0],
                        loadObject.charaData[i][1],loadObject.charaData[i][2],
                        loadObject.charaData[i][0],loadObject.charaData[i][3],
                        loadObject.charaData[i][8],MainPanel.player.getMap());
                c.setMessage(loadObject.StringData[i][1]);
                c.setHp(loadObject.charaData[i][4]);

                if(loadObject.charaData[i][5] == 1){
                    c.setAlive(true);
                }
                else{
                    c.setAlive(false);
                }
                if(loadObject.charaData[i][6] == 1){
                    c.setAttacked(true);
                }
                else{
                    c.setAttacked(false);
                }

                MainPanel.player.map.addChara(c);
            }
            else if(loadObject.charaData[i][0] == 59){
                // Code 59 follows the same construct-then-restore sequence as the other enemy
                // codes.
                Gnome c = new Gnome(loadObject.StringData[i][0],
                        loadObject.charaData[i][1],loadObject.charaData[i][2],

                        loadObject.charaData[i][0],loadObject.charaData[i][3],
                        loadObject.charaData[i][8],MainPanel.player.getMap());
                c.setMessage(loadObject.StringData[i][1]);
                c.setHp(loadObject.charaData[i][4]);

                if(loadObject.charaData[i][5] == 1){
                    c.setAlive(true);
                }
                else{
                    c.setAlive(false);
                }
                if(loadObject.charaData[i][6] == 1){
                    c.setAttacked(true);
                }
                else{
                    c.setAttacked(false);
                }

                MainPanel.player.map.addChara(c);
            }
            else if(loadObject.charaData[i][0] == 60){
                SnowSpirit c = new SnowSpirit(loadObject.StringData[i][0],
                        loadObject.charaData[i][1],loadObject.charaData[i][2],
                        loadObject.charaData[i][0],loadObject.charaData[i][3],
                        loadObject.charaData[i][8],MainPanel.player.getMap());

                c.setMessage(loadObject.StringData[i][1]);

                c.setHp(loadObject.charaData[i][4]);

                if(loadObject.charaData[i][5] == 1){
                    c.setAlive(true);
                }
                else{
                    c.setAlive(false);
                }
                if(loadObject.charaData[i][6] == 1){
                    c.setAttacked(true);
                }
                else{
                    c.setAttacked(false);
                }

                MainPanel.player.map.addChara(c);
            }
            else if(loadObject.charaData[i][0] == 61){
                WindSpirit c = new WindSpirit(loadObject.StringData[i][0],
                        loadObject.charaData[i][1],loadObject.charaData[i][2],
                        loadObject.charaData[i][0],loadObject.charaData[i][3],
                        loadObject.charaData[i][8],MainPanel.player.getMap());
                c.setMessage(loadObject.StringData[i][1]);
                c.setHp(loadObject.charaData[i][4]);

                if(loadObject.charaData[i][5] == 1){
                    c.setAlive(true);
                }
                else{
                    c.setAlive(false);
                }
                if(loadObject.charaData[i][6] == 1){
                    c.setAttacked(true);
                }
                else{
                    c.setAttacked(false);
                }

                MainPanel.player.map.addChara(c);
            }
            else if(loadObject.charaData[i][0] == 62){
                DarkMan c = new DarkMan(loadObject.StringData[i][0],
                        loadObject.charaData[i][1],loadObject.charaData[i][2],
                        loadObject.charaData[i][0],loadObject.charaData[i][3],
                        loadObject.charaData[i][8],MainPanel.player.getMap());
                c.setMessage(loadObject.StringData[i][1]);
                c.setHp(loadObject.charaData[i][4]);

                if(loadObject.charaData[i][5] == 1){
                    c.setAlive(true);
                }
                else{
                    c.setAlive(false);
                }
                if(loadObject.charaData[i][6] == 1){
                    c.setAttacked(true);
                }
                else{
                    c.setAttacked(false);
                }

                MainPanel.player.map.addChara(c);
            }
            else if(loadObject.charaData[i][0] == 63){
                Fighter c = new Fighter(loadObject.StringData[i][0],
                        loadObject.charaData[i][1],loadObject.charaData[i][2],
                        loadObject.charaData[i][0],loadObject.charaData[i][3],
                        loadObject.charaData[i][8],MainPanel.player.getMap());
                c.setMessage(loadObject.StringData[i][1]);
                c.setHp(loadObject.charaData[i][4]);

                if(loadObject.charaData[i][5] == 1){
                    c.setAlive(true);
                }
                else{
                    c.setAlive(false);
                }
                if(loadObject.charaData[i][6] == 1){
                    c.setAttacked(true);
                }
                else{
                    c.setAttacked(false);
                }

                MainPanel.player.map.addChara(c);
            }
            else if(loadObject.charaData[i][0] == 64){
                Armored c = new Armored(loadObject.StringData[i][0],
                        loadObject.charaData[i][1],loadObject.charaData[i][2],
                        loadObject.charaData[i][0],loadObject.charaData[i][3],
                        loadObject.charaData[i][8],MainPanel.player.getMap());
                c.setMessage(loadObject.StringData[i][1]);
                c.setHp(loadObject.charaData[i][4]);

                if(loadObject.charaData[i][5] == 1){
                    c.setAlive(true);
                }
                else{
                    c.setAlive(false);
                }
                if(loadObject.charaData[i][6] == 1){
                    c.setAttacked(true);
                }
                else{
                    c.setAttacked(false);
                }

                MainPanel.player.map.addChara(c);
            }
            else if(loadObject.charaData[i][0] == 65){
                MiddleAge c = new MiddleAge(loadObject.StringData[i][0],
                        loadObject.charaData[i][1],loadObject.charaData[i][2],
                        loadObject.charaData[i][0],loadObject.charaData[i][3],
                        loadObject.charaData[i][8],MainPanel.player.getMap());
                c.setMessage(loadObject.StringData[i][1]);
                c.setHp(loadObject.charaData[i][4]);

                if(loadObject.charaData[i][5] == 1){
                    c.setAlive(true);
                }
                else{
                    c.setAlive(false);
                }
                if(loadObject.charaData[i][6] == 1){
                    c.setAttacked(true);
                }
                else{
                    c.setAttacked(false);
                }
                MainPanel.player.map.addChara(c);
            }
            else if(loadObject.charaData[i][0] == 66){
                SilverHair c = new SilverHair(loadObject.StringData[i][0],
                        loadObject.charaData[i][1],loadObject.charaData[i][2],
                        loadObject.charaData[i][0],loadObject.charaData[i][3],
                        loadObject.charaData[i][8],MainPanel.player.getMap());
                c.setMessage(loadObject.StringData[i][1]);
                c.setHp(loadObject.charaData[i][4]);

                if(loadObject.charaData[i][5] == 1){
                    c.setAlive(true);
                }
                else{
                    c.setAlive(false);
                }
                if(loadObject.charaData[i][6] == 1){
                    c.setAttacked(true);
                }
                else{
                    c.setAttacked(false);
                }
                MainPanel.player.map.addChara(c);
            }
            else if(loadObject.charaData[i][0] == 67){
                Maid c = new Maid(loadObject.StringData[i][0],
                        loadObject.charaData[i][1],loadObject.charaData[i][2],
                        loadObject.charaData[i][0],loadObject.charaData[i][3],
                        loadObject.charaData[i][8],MainPanel.player.getMap());
                c.setMessage(loadObject.StringData[i][1]);
                c.setHp(loadObject.charaData[i][4]);

                if(loadObject.charaData[i][5] == 1){
                    c.setAlive(true);
                }
                else{
                    c.setAlive(false);
                }
                if(loadObject.charaData[i][6] == 1){
                    c.setAttacked(true);
                }
                else{
                    c.setAttacked(false);
                }
                MainPanel.player.map.addChara(c);
            }
            else if(loadObject.charaData[i][0] == 68){
                Elf c = new Elf(loadObject.StringData[i][0],
                        loadObject.charaData[i][1],loadObject.charaData[i][2],
                        loadObject.charaData[i][0],loadObject.charaData[i][3],
                        loadObject.charaData[i][8],MainPanel.player.getMap());
                c.setMessage(loadObject.StringData[i][1]);
                c.setHp(loadObject.charaData[i][4]);

                if(loadObject.charaData[i][5] == 1){
                    c.setAlive(true);
                }
                else{
                    c.setAlive(false);
                }
                if(loadObject.charaData[i][6] == 1){
                    c.setAttacked(true);
                }
                else{
                    c.setAttacked(false);
                }
                MainPanel.player.map.addChara(c);
            }
            else if(loadObject.charaData[i][0] == 69){
                MaskedMan c = new MaskedMan(loadObject.StringData[i][0],
                        loadObject.charaData[i][1],loadObject.charaData[i][2],
                        loadObject.charaData[i][0],loadObject.charaData[i][3],
                        loadObject.charaData[i][8],MainPanel.player.getMap());
                c.setMessage(loadObject.StringData[i][1]);
                c.setHp(loadObject.charaData[i][4]);

                if(loadObject.charaData[i][5] == 1){
                    c.setAlive(true);
                }
                else{
                    c.setAlive(false);
                }
                if(loadObject.charaData[i][6] == 1){
                    c.setAttacked(true);
                }
                else{
                    c.setAttacked(false);
                }
                MainPanel.player.map.addChara(c);
            }
            else if(loadObject.charaData[i][0] == 70){
                ElderElf c = new ElderElf(loadObject.StringData[i][0],
                        loadObject.charaData[i][1],loadObject.charaData[i][2],
                        loadObject.charaData[i][0],loadObject.charaData[i][3],
                        loadObject.charaData[i][8],MainPanel.player.getMap());
                c.setMessage(loadObject.StringData[i][1]);
                c.setHp(loadObject.charaData[i][4]);

                if(loadObject.charaData[i][5] == 1){
                    c.setAlive(true);
                }
                else{
                    c.setAlive(false);
                }
                if(loadObject.charaData[i][6] == 1){
                    c.setAttacked(true);
                }
                else{
                    c.setAttacked(false);
                }
                MainPanel.player.map.addChara(c);
            }
            else if(loadObject.charaData[i][0] == 71){
                FlowerSpirit c = new FlowerSpirit(loadObject.StringData[i][0],
                        loadObject.charaData[i][1],loadObject.charaData[i][2],
                        loadObject.charaData[i][0],loadObject.charaData[i][3],
                        loadObject.charaData[i][8],MainPanel.player.getMap());
                c.setMessage(loadObject.StringData[i][1]);
                c.setHp(loadObject.charaData[i][4]);

                if(loadObject.charaData[i][5] == 1){
                    c.setAlive(true);
                }
                else{
                    c.setAlive(false);
                }
                if(loadObject.charaData[i][6] == 1){
                    c.setAttacked(true);
                }
                else{
                    c.setAttacked(false);
                }
                MainPanel.player.map.addChara(c);
            }
            else if(loadObject.charaData[i][0] == 72){
                // Code 72 is the highest type code rebuilt. Anything above it is dropped.
                DarkFire c = new DarkFire(loadObject.StringData[i][0],
                        loadObject.charaData[i][1],loadObject.charaData[i][2],
                        loadObject.charaData[i][0],loadObject.charaData[i][3],
                        loadObject.charaData[i][8],MainPanel.player.getMap());

                c.setMessage(loadObject.StringData[i][1]);
                c.setHp(loadObject.charaData[i][4]);

                if(loadObject.charaData[i][5] == 1){
                    c.setAlive(true);
                }
                else{
                    c.setAlive(false);
                }
                if(loadObject.charaData[i][6] == 1){
                    c.setAttacked(true);
                }
                else{
                    c.setAttacked(false);
                }
                MainPanel.player.map.addChara(c);
            }
        }
        // Runs only after the character list has been rebuilt, so the map change acts on the
        // restored characters.
        MainPanel.player.map.mapChange();//マップチップの上書き
        // The player is registered on map[mapNo] again, because the clear above removed every
        // entry from the list.
        MainPanel.map[loadObject.getMapNo()].addChara(MainPanel.player);//プレイヤーを登録
        // Called only after the player and the characters are back on the map.
        MainPanel.storeAllThrownObject();
        // The load sound starts, then the thread is blocked for one second.
        WavePlayer.system.play();
        try{
            Thread.sleep(1000);
        }catch(InterruptedException e){
            e.printStackTrace();
        }
        // startTime is set after the one-second pause, so the pause is not counted: the elapsed
        // time then equals the saved play time. For a stored 999999 this puts startTime 999999 ms
        // in the past.
        MainPanel.startTime = System.currentTimeMillis() - loadObject.getPlayedTime();

        // Both key handlers have their mode changed after a restore, before the menu is closed.
        MainPanel.goDownKey.changeMode();
        MainPanel.goUpKey.changeMode();
        // Closing the menu here resets menuNo and menuMode, so the next show starts on the main
        // screen.
        hide();
    }//ロード終了
}
