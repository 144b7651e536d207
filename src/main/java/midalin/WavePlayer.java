/*
 * Loads the game's sound effects from the class path into static clips that other classes play
 * directly, such as WavePlayer.teleport.play(). The fields are filled only in the constructor, so
 * a WavePlayer must be built before any clip or play() is used; until then every field is null.
 * Each new instance loads every clip again and replaces the earlier ones.
 */
package midalin;

import java.applet.Applet;
import java.applet.AudioClip;

@SuppressWarnings("unused")
public class WavePlayer {
	//SE 定義
	//戦闘系
	public static AudioClip hit;		//主人公攻撃音
	public static AudioClip ehit;		//モンスター攻撃音
	public static AudioClip stairs;		//逃げる効果音
	public static AudioClip levelUp;	//レベルアップ効果音
	public static AudioClip fire;		//主人公魔法詠唱音
	public static AudioClip wind;		//モンスター魔法発射時
	public static AudioClip doorOpen;	//セレクト画面開く音
	public static AudioClip door;		//閉じる音
	public static AudioClip getItem;	//アイテム入手時音
	public static AudioClip heal;		//回復魔法詠唱音
	public static AudioClip burst;		//爆発時音
	public static AudioClip ice;		//氷魔法詠唱音
	public static AudioClip teleport;	//テレポート時
	/**
	 * system is the only clip that play() sounds.
	 */
	public static AudioClip system;		//システム音
	public static AudioClip page;		//ページ開く
	public static AudioClip button1;	//カーソル音
	public static AudioClip button2;	//ボタン押す音
	public static AudioClip erase;		//消える音
	
	//コンストラクタ
	public WavePlayer() {
		//SE生成
		hit = Applet.newAudioClip(this.getClass().getClassLoader().getResource("attack01.wav"));
		ehit = Applet.newAudioClip(this.getClass().getClassLoader().getResource("attack03.wav"));
		stairs = Applet.newAudioClip(this.getClass().getClassLoader().getResource("esc01.wav"));
		levelUp = Applet.newAudioClip(this.getClass().getClassLoader().getResource("heal04.wav"));
		fire = Applet.newAudioClip(this.getClass().getClassLoader().getResource("s-burst01.wav"));
		wind = Applet.newAudioClip(this.getClass().getClassLoader().getResource("wind02.wav"));
		doorOpen = Applet.newAudioClip(this.getClass().getClassLoader().getResource("door-op01.wav"));
		door = Applet.newAudioClip(this.getClass().getClassLoader().getResource("sound09.wav"));
		getItem = Applet.newAudioClip(this.getClass().getClassLoader().getResource("one11.wav"));
		heal = Applet.newAudioClip(this.getClass().getClassLoader().getResource("status01.wav"));
		burst = Applet.newAudioClip(this.getClass().getClassLoader().getResource("s-burst01.wav"));
		ice = Applet.newAudioClip(this.getClass().getClassLoader().getResource("magic-ice01.wav"));
		teleport = Applet.newAudioClip(this.getClass().getClassLoader().getResource("teleport01.wav"));
		system = Applet.newAudioClip(this.getClass().getClassLoader().getResource("one36.wav"));
		page = Applet.newAudioClip(this.getClass().getClassLoader().getResource("page06.wav"));
		button1 = Applet.newAudioClip(this.getClass().getClassLoader().getResource("button45.wav"));
		button2 = Applet.newAudioClip(this.getClass().getClassLoader().getResource("button68.wav"));
		erase = Applet.newAudioClip(this.getClass().getClassLoader().getResource("status05.wav"));
		
	}
	
	//音を鳴らす(システム音)
	public static void play(){
		// Individual clips are played through their own play().
		system.play();
	}
	
}
