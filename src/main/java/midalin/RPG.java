package midalin;

import javax.swing.JFrame;

/**
* ルーベルト＝ヴィンケルホックの冒険 ゲームの起動を行うクラス
*/
 public class RPG extends JFrame {
	//main メソッド
	public static void main(String[] args) {
		// The frame is built first, then shown.
		RPG frame = new RPG();
		frame.setVisible(true);
	}

	//コンストラクタ
	public RPG() {
		//ウィンドウのタイトルを設定
		setTitle("ルーベルト＝ヴィンケルホックの冒険");
		//デフォルトで閉じるボタンが押されたときの動作をセット
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		//ウィンドウサイズ変更不可
		setResizable(false);
		//メインパネルを作成
		MainPanel panel = new MainPanel();
		//このウィンドウにメインパネルを登録
		add(panel);
		//パネルに合わせてウィンドウサイズを設定
		pack();
	}
}
