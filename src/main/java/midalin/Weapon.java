/*
 * Holds the fixed stats of one weapon and whether the player owns it. Only the ownership flag can
 * change after construction, through getWeapon() and dropWeapon(). Implements Serializable so a
 * weapon can be written with Java serialization along with whatever holds it.
 */
package midalin;

import java.io.Serializable;

public class Weapon implements Serializable{
	//フィールド
	private String name;	//名前
	private int type;		//種類
	private int length;		//長さ
	private int width;		//幅
	private int attack;		//力
	private int interval;	//攻撃間隔
	private int freezeTime;	//静止時間
	private int range;		//射程距離
	private boolean isHave; //持っているか
	//コンストラクタ
	public Weapon(String name, int type, int length, int width, int attack, int interval,int freezeTime, int range, boolean isHave){
		this.name = name;
		this.type = type;
		this.length = length;
		this.width = width;
		this.attack = attack;
		this.interval = interval;
		this.freezeTime = freezeTime;
		this.range = range;
		this.isHave = isHave;
	}
	//ゲッター
	public String getName(){
		return name;
	}
	public int getType(){
		return type;
	}
	public int getLength(){
		return length;
	}
	public int getWidth(){
		return width;
	}
	public int getAttack(){
		return attack;
	}
	public int getInterval(){
		return interval;
	}
	public int getRange(){
		return range;
	}
	public boolean isHave(){
		return isHave;
	}
	//入手・破棄
	public void getWeapon(){
		isHave = true;
	}
	public void dropWeapon(){
		isHave = false;
	}
	
	
}
