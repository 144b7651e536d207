/*
 * Shows a paged text box where the first token of each page is the speaker name and up to three
 * text lines follow. setMessage() splits the message on '/' into pages of four tokens, show()
 * opens the box, draw() paints the current page, and goon() turns pages on Enter and hides after
 * the last. State is static and shared by all instances; only the rectangles belong to an
 * instance.
 */
package midalin;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.StringTokenizer;

public class MessageWindow2 {
    //枠を含むウィンドウ全体を表す矩形
    private Rectangle rect;
    //枠を除いた内部の矩形
    private Rectangle innerRect;
    //枠の幅
    private static final int EDGE_WIDTH = 2;
    //１ページの行数（先頭行は名前）
    private static final int NUM_LINE = 4;
    //最大ページ数
    private static final int MAX_PAGE = 30;
    //ウィンドウが表示中かどうかを表すフラグ
    private static boolean isVisible = false;
    private static boolean willRecover = false;
    //各ページで表示させる文章を保存
    private static String[][] showMes = new String[MAX_PAGE][NUM_LINE];
    /**
     * Filled by draw() from the page's name token, not by setMessage().
     */
    private static String chaName;
    //何ページ目を表示中かを保存
    private static int curPage;

    /**
     * innerRect is rect shrunk by 2 pixels per side; draw() paints rect white and then innerRect
     * black to form the border.
     */
    public MessageWindow2(Rectangle rect) {
        this.rect = rect;
        this.innerRect = new Rectangle(rect.x + EDGE_WIDTH, rect.y + EDGE_WIDTH,
        rect.width - EDGE_WIDTH * 2, rect.height - EDGE_WIDTH * 2);
    }

    public void draw(Graphics g) {
    	Graphics2D g2 = (Graphics2D) g;
        if (!isVisible) return;

        //ウィンドウ全体（枠まで）を白で表示
        g2.setColor(Color.white);
        g2.fillRect(rect.x, rect.y, rect.width, rect.height);
        //枠内部を黒で表示
        g2.setColor(Color.black);
        g2.fillRect(innerRect.x, innerRect.y, innerRect.width, innerRect.height);
        g2.setColor(Color.white);
        //各ページの先頭行を名前として扱う
        if (showMes[curPage][0] != null) {
            // Row 0 is the name, so text lines are rows 1 to 3.
            chaName = showMes[curPage][0];
        }
        if (showMes[curPage][1] != null) {
        	g2.setFont(new Font("AXIS", Font.BOLD, 20));
            if(chaName != null){
				g2.setColor(Color.magenta);
				g2.drawString("<<" + chaName + ">>", 140, 435);
			}
			g2.setColor(Color.white);
			g2.drawString(showMes[curPage][1],160,475);
        }
        if (showMes[curPage][2] != null) g2.drawString(showMes[curPage][2], 160, 510);
        if (showMes[curPage][3] != null) g2.drawString(showMes[curPage][3], 160, 545);

        //次ページがあれば点滅する▼を表示
        if (curPage + 1 < MAX_PAGE && showMes[curPage + 1][0] != null) {
        	if(MainPanel.count == 0){
				g2.setFont(new Font("AXIS", Font.BOLD, 14));
				g2.drawString("▼",400,580);
			}
        }
        ;
    }

    //メッセージをセットする
    public static void setMessage(String msg) {
        curPage = 0;
        //文字列バッファのクリア
        for (int i = 0; i < MAX_PAGE; i++) {
            for (int j = 0; j < NUM_LINE; j++) {
                showMes[i][j] = null;
            }
        }

        StringTokenizer st = new StringTokenizer(msg, "/");
        // "Hero/Hi/EnDe/Mage/Yes" gives page 0 name Hero with line Hi and page 1 name Mage with
        // line Yes; after a full page such as "Hero/A/B/C/EnDe/Mage/D" the EnDe is swallowed so
        // Mage starts page 1. A page holding only a name draws neither name nor text, since the
        // name is drawn only together with row 1.
        for (int i = 0; i < MAX_PAGE; i++) {
            for (int j = 0; j < NUM_LINE; j++) {
                //文字列の終わりに達したら文字のセット終了
                if (!st.hasMoreTokens()) return;

                // Each token is trimmed, so spaces around '/' are dropped.
                String kari = st.nextToken().trim();
                //全行が埋まったページの直後の "EnDe" はそのページの終わりなので読み飛ばす
                if (kari.startsWith("EnDe") && j == 0 && i > 0 && showMes[i - 1][NUM_LINE - 1] != null
                        && st.hasMoreTokens()) kari = st.nextToken().trim();
                //ページの終わりを表す "EnDe" が現れたら次のページへ進む。
                if (kari.startsWith("EnDe")) break;

                showMes[i][j] = kari;
            }
        }
    }

    public static void goon() {
        //既に最終ページを表示している場合はウィンドウを閉じる
        if (curPage >= MAX_PAGE - 1) {
            hide();
            //次のページがない場合もウィンドウを閉じる
        } else if (showMes[curPage + 1][0] == null) hide();
        //それ以外の場合
        else {
            //次ページへ
            curPage++;
            WavePlayer.button2.play();
        }
    }

    //ウィンドウを表示モードにする
    public static void show() {
        isVisible = true;
        // Records when the box opened; hide() adds the time since then to MainPanel.stopTime.
        MainPanel.freezeStartTime = System.currentTimeMillis();
    }

    //ウィンドウを閉じる
    public static void hide() {
    	if(willRecover) {
			MainPanel.player.fullRecover();
			WavePlayer.heal.play();
			willRecover = false;
		}
        isVisible = false;
        MainPanel.stopTime += System.currentTimeMillis() - MainPanel.freezeStartTime;
    }

    public static boolean isVisible() {
        return isVisible;
    }
}
