/*
 * Shows a three-line text box with an optional speaker name, paged from one message string.
 * setMessage() splits the string on '/' into pages, show() makes the box visible, draw() paints
 * the current page, and goon() advances on Enter and calls hide() after the last page. All message
 * state is static, so every instance draws the same text and only the rectangles are per instance.
 * hide() restores the player's health once if the message asked for it.
 */
package midalin;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.StringTokenizer;

public class MessageWindow {
	//枠を含むウィンドウ全体を表す矩形
	private Rectangle rect;
	//枠を除いた内部の矩形
	private Rectangle innerRect;
	//枠の幅
	private static final int EDGE_WIDTH = 2;
	//１ページの行数
	private static final int NUM_LINE = 3;
	//最大ページ数
	private static final int MAX_PAGE = 30;
	//ウィンドウが表示中かどうかを表すフラグ
	private static boolean isVisible = false;
	//ウィンドウ閉じる時に回復するかどうかのフラグ
	private static boolean willRecover = false;
	//各ページで表示させる文章を保存
	private static String[][] showMes = new String[MAX_PAGE][NUM_LINE];
	/**
	 * Speaker shown in magenta above the first line; null shows no name.
	 */
	private static String chaName;
	//何ページ目を表示中かを保存
	private static int curPage;

	public MessageWindow(Rectangle rect) {
		this.rect = rect;
		this.innerRect = new Rectangle(rect.x + EDGE_WIDTH, rect.y + EDGE_WIDTH,
				rect.width - EDGE_WIDTH * 2, rect.height - EDGE_WIDTH * 2);
	}

	public void draw(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		if(!isVisible) return;
		//ウィンドウ全体（枠まで）を白で表示
		g2.setColor(Color.white);
		g2.fillRect(rect.x, rect.y, rect.width, rect.height);
		
		//枠内部（＝黒背景になるはず）を黒で表示
		g2.setColor(Color.black);
		// Filling white and then the inner rect black leaves a white border EDGE_WIDTH (2) pixels
		// wide.
		g2.fillRect(innerRect.x, innerRect.y, innerRect.width, innerRect.height);
		g2.setColor(Color.white);
		
		//各行の文字を表示
		if(showMes[curPage][0] != null) {
			g2.setFont(new Font("AXIS",Font.BOLD, 20));
			if(chaName != null){
				g2.setColor(Color.magenta);
				g2.drawString("<<" + chaName + ">>", 140, 435);
			}
			g2.setColor(Color.white);
			// Text positions are absolute screen coordinates, not taken from rect.
			g2.drawString(showMes[curPage][0],160,475);
		};
		if(showMes[curPage][1] != null) g2.drawString(showMes[curPage][1],160,510);
		if(showMes[curPage][2] != null) g2.drawString(showMes[curPage][2],160,545);
		
		//次ページがあれば点滅する▼を表示
		if(curPage + 1 < MAX_PAGE && showMes[curPage+1][0] != null) {
			if(MainPanel.count == 0){
				g2.setFont(new Font("AXIS", Font.BOLD, 14));
				g2.drawString("▼",400,580);
			}
		};
	}
	//メッセージをセットする文字列, 名前, 回復するかどうかのフラグ
	public static void setMessage(String msg, String cha, boolean wr) {
		// Each call clears all 30 pages, so a new message fully replaces the previous one.
		curPage = 0;
		//文字列バッファのクリア
		for(int i=0; i<MAX_PAGE; i++){
			for(int j=0; j<NUM_LINE; j++){
				showMes[i][j] = null;
			}
		}
		chaName = cha;
		StringTokenizer st = new StringTokenizer(msg, "/");
		// For "A/B/C/EnDe/D", the EnDe after the full page 0 is swallowed so D starts page 1;
		// without that skip page 1 would be empty and goon() would close before D. "A/EnDe/B" puts
		// A alone on page 0 and B on page 1. Tokens beyond 30 pages are never read.
		for(int i=0; i<MAX_PAGE; i++){
			for(int j=0; j<NUM_LINE; j++){
				if(st.hasMoreTokens()) {
					String kari = st.nextToken().trim();
					//全行が埋まったページの直後の "EnDe" はそのページの終わりなので読み飛ばす
					if(kari.startsWith("EnDe") && j == 0 && i > 0 && showMes[i-1][NUM_LINE-1] != null
							&& st.hasMoreTokens()) kari = st.nextToken().trim();
					//ページの終わりを表す "EnDe" が現れたら次のページへ進む。
					if(kari.startsWith("EnDe")) break;
					showMes[i][j] = kari;
				}
			}
		}
		//回復フラグを有効に
		if(wr) willRecover = true;
	}
	//回復しないメッセージ
	public static void setMessage(String msg, String cha) {
		setMessage(msg, cha, false);
	}
	//名前のないメッセージもセット
	public static void setMessage(String msg) {
		setMessage(msg, null);
	}
	//Enterが押されたときの処理
	public static void goon() {
		//既に最終ページを表示している場合はウィンドウを閉じる
		if(curPage >= MAX_PAGE - 1) hide();
		//次の表示予定のページが[0]で使われていない＝つまり文末の場合はウィンドウを閉じる
		else if(showMes[curPage+1][0] == null) hide();
		//それ以外の場合
		else {
			//次ページへ
			curPage++;
			WavePlayer.button2.play();
		}
	}
	//ウィンドウを表示モードにする
	public static void show(){
		isVisible = true;
		// Start of the pause; hide() adds the elapsed milliseconds to MainPanel.stopTime.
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
