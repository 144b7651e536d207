/*
 * Tracks one key's state between the input thread, which calls press and release, and the game
 * loop, which polls isPressed; all three lock on the key. The mode picks how a poll answers: true
 * while held, true once per physical press, or always false.
 */
package midalin;

/**
 * キー入力の状態を保持するクラス
 * モード0: 押している間ずっと押下、モード1: 押した最初の一回だけ押下、モード2: 入力を無視
 */
public class ActionKey {
	//キーのモード
	private static final int NORMAL = 0;
	private static final int DETECT_INITIAL_PRESS_ONLY = 1;
	private static final int IGNORE = 2;

	//キーの状態
	private static final int STATE_RELEASED = 0;
	private static final int STATE_PRESSED = 1;
	private static final int STATE_WAITING_FOR_RELEASE = 2;

	private int mode;
	private int state;
	//キーが押された時刻
	public long lastPressTime;

	public ActionKey() {
		this(NORMAL);
	}

	public ActionKey(int mode) {
		this.mode = mode;
		state = STATE_RELEASED;
	}

	//モードを変更
	public void changeMode(int mode) {
		this.mode = mode;
	}

	//通常モードに戻す
	public void changeMode() {
		changeMode(NORMAL);
	}

	//キーが押された
	public synchronized void press() {
		//無視モードでは押下を受け付けない
		if (mode == IGNORE) return;
		//押しっぱなしのリピートでは押した時刻を変えない
		if (state == STATE_RELEASED) {
			// Only a press from the released state counts, so key-repeat press calls while held
			// neither re-arm the one-shot cycle nor move lastPressTime.
			state = STATE_PRESSED;
			lastPressTime = System.currentTimeMillis();
		}
	}

	//キーが離された
	public synchronized void release() {
		// Release clears both the pressed and the waiting state, which re-arms one-shot mode for
		// the next press.
		state = STATE_RELEASED;
	}

	//キーが押されているか
	public synchronized boolean isPressed() {
		if (mode == IGNORE || state != STATE_PRESSED) return false;
		//最初の一回だけのモードでは離されるまで待つ
		if (mode == DETECT_INITIAL_PRESS_ONLY) state = STATE_WAITING_FOR_RELEASE;
		return true;
	}
}
