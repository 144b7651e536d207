/*
 * Shows the closing credits: a fixed list of text rows scrolls upward over a background picture,
 * with a translucent black panel fading in behind the text. The constructor fills the rows and
 * loads the picture. Each call to update advances the scroll, the fade and the clear-time row, and
 * draw paints the current state; show and hide decide whether draw paints at all. Scroll position,
 * fade level, visibility, the finished flag and the picture are static, so every instance shares
 * them. When the scroll ends, update marks the roll finished and switches the Return and space key
 * objects to mode 1.
 */
package midalin;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;

import javax.swing.ImageIcon;

public class EndWindow {
    private static final int WIDTH = 800;
    private static final int HEIGHT = 10000;
    private static final int CHARA_SIZE = 20;
    /**
     * One more row than the constructor fills: index 172 is left empty there and is rewritten on
     * every update call.
     */
    private static final int NUM_ROWS = 173;
    /**
     * Row i has its text baseline at 800 + 40*i + endRollOffset, so row 0 starts 800 px down and
     * row 172 starts at 7680.
     */
    private static final int ROW_INTERVAL = 40;
    private static final int INITIAL_POSITION = 800;

    public String[] endRolls;
    /**
     * Alpha of the black panel behind the text; it starts at 0 and grows only in update, and show
     * and hide put it back to 0.
     */
    private static float composite;

    /**
     * Vertical scroll in pixels, added to the y of every row and sprite; update only ever lowers
     * it, by 2 per call, and setEndRollOffset is the only way to move it back.
     */
    private static int endRollOffset;
    private static boolean isVisible = false;
    private static boolean rollFinish = false;
    /**
     * Loaded at most once by loadImage and then reused by every instance, because the field is
     * static.
     */
    private static Image snowLake = null;

    public EndWindow()
    {
        // Every slot is first set to the empty string, so drawString never receives null for the
        // rows that the assignments below skip.
        endRolls = new String[NUM_ROWS];
        for(int i=0; i<NUM_ROWS;i++)
            endRolls[i] = "";
        endRolls[0] = "<<登場人物>>";
        endRolls[1] = "";
        endRolls[2] = "";
        endRolls[3] = "ルーベルト＝ヴィンケルホック";
        endRolls[4] = "  主人公、戦災孤児。兄者に拾われて荒んだ状態から立ち直る";
        endRolls[5] = "  頭は悪くないが性格がおばか";
        endRolls[6] = "";
        endRolls[7] = "";
        endRolls[8] = "クリストフ＝ヴァールブルク";
        endRolls[9] = "  名門武家の次男。爽やかで身分にこだわらない性格";
        endRolls[10] = "  武勲を立てて賜った辺境の領地の開発に奮闘中";
        endRolls[11] = "";
        endRolls[12] = "";
        endRolls[13] = "隠棲した魔術師";
        endRolls[14] = "  もとは王宮魔術師、本来は攻撃魔法のほうが得意";
        endRolls[15] = "  雪女萌え";
        endRolls[16] = "";
        endRolls[17] = "";
        endRolls[18] = "ボエナの村の娘";
        endRolls[19] = "  ツンデレに憧れている。裏設定は全くない";
        endRolls[20] = "";
        endRolls[21] = "";
        endRolls[22] = "その他村人の皆さん（略）";
        endRolls[23] = "";
        endRolls[24] = "";
        endRolls[25] = "ユーディット（本人未登場）";
        endRolls[26] = "  クリストフの腹違いの妹";
        endRolls[27] = "  ほんわか系だが下町育ちで芯は強い";
        endRolls[28] = "";
        endRolls[29] = "";
        endRolls[30] = "";
        endRolls[31] = "";
        endRolls[32] = "<<敵たち>>";
        endRolls[33] = "";
        endRolls[34] = "";
        endRolls[35] = "スライム: いつもぷよぷよ";
        endRolls[36] = "";
        endRolls[37] = "";
        endRolls[38] = "羽虫: 実は雑魚キャラ最速";
        endRolls[39] = "";
        endRolls[40] = "";
        endRolls[41] = "蛇: 毒は持ってない";
        endRolls[42] = "";
        endRolls[43] = "";
        endRolls[44] = "小人: 最初の設定では石はもっと速かった、避けられないくらい";
        endRolls[45] = "";
        endRolls[46] = "";
        endRolls[47] = "コボルト: なんか印象にないキャラ";
        endRolls[48] = "";
        endRolls[49] = "";
        endRolls[50] = "風の低級精: 飛び道具が効かない設定は消滅しました";
        endRolls[51] = "";
        endRolls[52] = "";
        endRolls[53] = "火の玉: 作者はファイアーボールの音が好き";
        endRolls[54] = "";
        endRolls[55] = "";
        endRolls[56] = "ワーウルフ: 群れているのは狼だから？";
        endRolls[57] = "";
        endRolls[58] = "";
        endRolls[59] = "オーク: 弓でアウトレンジ出来ますね";
        endRolls[60] = "";
        endRolls[61] = "";
        endRolls[62] = "雪女: 近づけばほぼ無力です";
        endRolls[63] = "";
        endRolls[64] = "";
        endRolls[65] = "ガーゴイル: 空を飛んでいるけど石に引っかかるのは仕様です";
        endRolls[66] = "";
        endRolls[67] = "";
        endRolls[68] = "モヒカンの魔物: あんな薄着で寒くないのか";
        endRolls[69] = "";
        endRolls[70] = "";
        endRolls[71] = "メイド風: 家事も魔法もこなします";
        endRolls[72] = "";
        endRolls[73] = "";
        endRolls[74] = "鎧の魔物: 守備型です";
        endRolls[75] = "";
        endRolls[76] = "";
        endRolls[77] = "火の中級精: 高速長射程のファーアボールが強力";
        endRolls[78] = "";
        endRolls[79] = "";
        endRolls[80] = "ダークエルフ: 黒いのが突き抜けてくるのは仕様です";
        endRolls[81] = "";
        endRolls[82] = "";
        endRolls[83] = "銀髪の魔物: 近接戦のエキスパート";
        endRolls[84] = "";
        endRolls[85] = "";
        endRolls[86] = "ローブの魔物: 消える魔法がうざったい";
        endRolls[87] = "";
        endRolls[88] = "";
        endRolls[89] = "品種改良した炎の精: 移動力を犠牲にして火力をupさせた";
        endRolls[90] = "";
        endRolls[91] = "";
        endRolls[92] = "バルザック（騒がしい魔物）";
        endRolls[93] = "  ガハハハハ";
        endRolls[94] = "  名前は覚えなくて良いぞ";
        endRolls[95] = "";
        endRolls[96] = "";
        endRolls[97] = "シャルロッテ";
        endRolls[98] = "  自称情報強者";
        endRolls[99] = "  それなりに実力者ではあるが残念な性格の魔物";
        endRolls[100] = "";
        endRolls[101] = "";
        endRolls[102] = "アルサモラ";
        endRolls[103] = "  魔物の集団をまとめていた";
        endRolls[104] = "  魔力はそれなりにあるけれどその力を無駄遣いしてそう";
        endRolls[105] = "";
        endRolls[106] = "";
        endRolls[107] = "謎のマスクマン";
        endRolls[108] = "  人間っぽい？";
        endRolls[109] = "  おちゃらけているようで仕事はまじめにこなすらしい";
        endRolls[110] = "";
        endRolls[111] = "";
        endRolls[112] = "";
        endRolls[113] = "<<素材提供者様>>";
        endRolls[114] = "";
        endRolls[115] = "";
        endRolls[116] = "キャラチップ: 素材屋A 様";
        endRolls[117] = "http://provider-a.example/";
        endRolls[118] = "";
        endRolls[119] = "";
        endRolls[120] = "マップチップ: 素材屋B 様";
        endRolls[121] = "http://provider-b.example/";
        endRolls[122] = "";
        endRolls[123] = "";
        endRolls[124] = "音楽: 素材屋C 様";
        endRolls[125] = "http://provider-c.example/";
        endRolls[126] = "";
        endRolls[127] = "";
        endRolls[128] = "音楽: 素材屋D 様";
        endRolls[129] = "http://provider-d.example/";
        endRolls[130] = "";
        endRolls[131] = "";
        endRolls[132] = "効果音: フリー効果音素材 素材屋E 様";
        endRolls[133] = "http://provider-e.example/index.html";
        endRolls[134] = "";
        endRolls[135] = "";
        endRolls[136] = "背景画:  素材屋F様";
        endRolls[137] = "http://provider-f.example/index.shtml";
        endRolls[138] = "";
        endRolls[139] = "";
        endRolls[140] = "背景画:  素材屋G様";
        endRolls[141] = "http://provider-g.example/";
        endRolls[142] = "";
        endRolls[143] = "";
        endRolls[144] = "素材の著作権は素材提供者様にあります";
        endRolls[145] = "ゲームから素材を抜き出したり";
        endRolls[146] = "それを再配布したりは絶対にしないで下さい";
        endRolls[147] = "同梱の素材はあくまでゲームの中でのみお楽しみ下さい";
        endRolls[148] = "素材提供者様の情報は同梱のテキストファイルにもあります";
        endRolls[149] = "";
        endRolls[150] = "";
        endRolls[151] = "";
        endRolls[152] = "";
        endRolls[153] = "<<製作者>>";
        endRolls[154] = "企画・プログラミング: 名無しの作者";
        endRolls[155] = "";
        endRolls[156] = "";
        endRolls[157] = "";
        endRolls[158] = "";
        endRolls[159] = "";
        endRolls[160] = "";
        endRolls[161] = "";
        endRolls[162] = "";
        endRolls[163] = "";
        endRolls[164] = "";
        endRolls[165] = "";
        endRolls[166] = "";
        endRolls[167] = "";
        endRolls[168] = "";
        endRolls[169] = "";
        endRolls[170] = "-FIN-";
        endRolls[171] = "THANK YOU FOR PLAYING";
        // The panel starts fully transparent so that update can fade it in from zero.
        composite = 0;
        loadImage();
    }
    public void update()
    {
        // scroll until the last rows have passed, then let the keys leave the ending
        if(endRollOffset > -(NUM_ROWS*ROW_INTERVAL+INITIAL_POSITION-620))
            endRollOffset -= 2;
        else {
            // This flag is set on every call after the limit is reached and stays true until
            // setRollFinish clears it.
            rollFinish = true;
            MainPanel.ReturnKey.changeMode(1);
            MainPanel.spaceKey.changeMode(1);
        }

        // The fade only runs early in the roll: from offset 0, the n-th call leaves the offset at
        // -2n, so calls 1 to 87 each add 0.01 and the alpha ends near 0.87 before the offset
        // passes -176.
        if (endRollOffset > -176 && composite < 0.87f) {
            composite += 0.01f;
        }

        // playTime is divided by 1000 and truncated to whole seconds, so 61999 becomes 61.
        Integer seconds = (int)(MainPanel.playTime / 1000);
        if (MainPanel.timeTryal) {
            // Rebuilt each frame so the last row follows the current timeTryal flag; when that
            // flag is off, the row is blanked.
            endRolls[172] =  "クリア秒数: " + seconds.toString();
        } else {
            endRolls[172] = "";
        }
    }
    public void draw(Graphics g)
    {
        // Hiding only stops painting; update can still move the scroll and the fade.
        if(isVisible == false)
            return;
        Graphics2D g2 = (Graphics2D)g;
        // Painting order matters: the picture first, then the translucent panel over it, then
        // opaque text and sprites on top.
        g2.drawImage(snowLake, 0, 0, null);
        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
                composite));
        g2.setColor(Color.BLACK);
        // The panel starts at x = 25 and is 800 - 120 = 680 px wide, covering the panel's full
        // height.
        g2.fillRect(0*CHARA_SIZE+ 25, 0, WIDTH-(CHARA_SIZE*6), MainPanel.HEIGHT);
        // Opacity goes back to 1 so the text and sprites are not dimmed by the panel's alpha.
        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
                1));
        g2.setColor(Color.WHITE);
        // If a font with this name is not installed, Java substitutes a default font, so the
        // layout still draws.
        g2.setFont(new Font("AXIS", Font.PLAIN, 20));
        // Every row is drawn on every call, including rows far off screen; the Graphics clip
        // simply discards them.
        for(int i=0; i<NUM_ROWS;i++)
            g2.drawString(endRolls[i], 50, INITIAL_POSITION + i*ROW_INTERVAL + endRollOffset);
        // Each sprite copies a 32x48 region of a sheet into a 32x48 box at x 50 to 82. The y
        // values are in the same space as the rows: for example, 1020 is 20 px below row 5's
        // baseline (800 + 5*40), so the sprite scrolls together with that text.
        g2.drawImage(Character.citizenImage1, 50, 1020 + endRollOffset, 82, 1020 + endRollOffset + 48,
                32, 192, 64,  240, null);
        g2.drawImage(Character.citizenImage1, 50, 1220 + endRollOffset, 82, 1220 + endRollOffset + 48,
                32, 0, 64,  48, null);
        g2.drawImage(Character.citizenImage4, 50, 1420+ endRollOffset, 82, 1420 + endRollOffset + 48,
                32, 192, 64,  240, null);
        g2.drawImage(Character.citizenImage2, 50, 1580 + endRollOffset, 82, 1580 + endRollOffset + 48,
                128, 192, 160,  240, null);
        g2.drawImage(Character.citizenImage1, 50, 1900 + endRollOffset, 82, 1900 + endRollOffset + 48,
                224, 192, 256,  240, null);

        // 2220 puts this sprite 20 px below row 35's baseline at 2200; the following enemy sprites
        // step by 120, matching the three-row (120 px) spacing of the enemy entries.
        g2.drawImage(Character.monsterImage1, 50, 2220 + endRollOffset, 82, 2220 + endRollOffset + 48,
                32, 0, 64,  48, null);
        g2.drawImage(Character.monsterImage1, 50, 2340 + endRollOffset, 82, 2340 + endRollOffset + 48,
                128, 0, 160,  48, null);
        g2.drawImage(Character.monsterImage1, 50, 2460 + endRollOffset, 82, 2460 + endRollOffset + 48,
                128, 192, 160,  240, null);
        g2.drawImage(Character.spiritImage, 50, 2580 + endRollOffset, 82, 2580 + endRollOffset + 48,
                128, 0, 160,  48, null);
        g2.drawImage(Character.monsterImage1, 50, 2700 + endRollOffset, 82, 2700 + endRollOffset + 48,
                320, 0, 352,  48, null);
        g2.drawImage(Character.spiritImage, 50, 2820 + endRollOffset, 82, 2820 + endRollOffset + 48,
                224, 192, 256,  240, null);
        g2.drawImage(Character.monsterImage1, 50, 2940 + endRollOffset, 82, 2940 + endRollOffset + 48,
                32, 192, 64,  240, null);
        g2.drawImage(Character.monsterImage1, 50, 3060 + endRollOffset, 82, 3060 + endRollOffset + 48,
                224, 0, 256,  48, null);
        g2.drawImage(Character.monsterImage1, 50, 3180 + endRollOffset, 82, 3180 + endRollOffset + 48,
                224, 192, 256,  240, null);
        g2.drawImage(Character.spiritImage, 50, 3300 + endRollOffset, 82, 3300 + endRollOffset + 48,
                224, 0, 256, 48, null);
        g2.drawImage(Character.monsterImage1, 50, 3420 + endRollOffset, 82, 3420 + endRollOffset + 48,
                320, 192, 352,  240, null);

        // From here the steps are uneven (120, then 200), tracking the multi-line character
        // entries further down the list.
        g2.drawImage(Character.citizenImage6, 50, 3540 + endRollOffset, 82, 3540 + endRollOffset + 48,
                224, 192, 256,  240, null);
        g2.drawImage(Character.citizenImage4, 50, 3660 + endRollOffset, 82, 3660 + endRollOffset + 48,
                320, 0, 352,  48, null);
        g2.drawImage(Character.citizenImage4, 50, 3780 + endRollOffset, 82, 3780 + endRollOffset + 48,
                128, 192, 160,  240, null);
        g2.drawImage(Character.spiritImage, 50, 3900 + endRollOffset, 82, 3900 + endRollOffset + 48,
                128, 192, 160,  240, null);
        g2.drawImage(Character.citizenImage1, 50, 4020 + endRollOffset, 82, 4020 + endRollOffset + 48,
                224, 0, 256,  48, null);
        g2.drawImage(Character.citizenImage3, 50, 4140 + endRollOffset, 82, 4140 + endRollOffset + 48,
                128, 192, 160,  240, null);
        g2.drawImage(Character.citizenImage1_1, 50, 4260 + endRollOffset, 82, 4260 + endRollOffset + 48,
                320, 0, 352,  48, null);
        g2.drawImage(Character.monster2, 50, 4380 + endRollOffset, 82, 4380 + endRollOffset + 48,
                32, 192, 64,  240, null);
        g2.drawImage(Character.citizenImage4, 50, 4580 + endRollOffset, 82, 4580 + endRollOffset + 48,
                224, 0, 256,  48, null);
        g2.drawImage(Character.citizenImage1_1, 50, 4780 + endRollOffset, 82, 4780 + endRollOffset + 48,
                32, 192, 64,  240, null);
        g2.drawImage(Character.spiritImage, 50, 4980 + endRollOffset, 82, 4980 + endRollOffset + 48,
                320, 192, 352,  240, null);
        g2.drawImage(Character.citizenImage3, 50, 5180 + endRollOffset, 82, 5180 + endRollOffset + 48,
                32, 192, 64,  240, null);
    }
    public void show()
    {
        // Showing restarts the fade from transparent, but it leaves the scroll offset and finished
        // flag untouched; callers reset those with the setters below.
        composite = 0.0f;
        isVisible = true;
    }
    public void hide()
    {
        composite = 0.0f;
        isVisible = false;
    }
    public boolean isVisible() { return isVisible;}
    /**
     * This is the only way to rewind the scroll, for example back to 0 before replaying the
     * credits.
     */
    public void setEndRollOffset(int offset) { endRollOffset = offset; }
    public void setRollFinish(boolean flag) { rollFinish = flag; }
    public boolean getRollFinish() { return rollFinish; }

    public void loadImage()
    {
        // The null check skips reloading when an earlier instance already set the shared picture.
        if(snowLake == null){
            ImageIcon icon = new ImageIcon(this.getClass().getClassLoader().getResource("snowlake.png"));
            snowLake =icon.getImage();
        }
    }
}
