/*
 * Moves a projectile each frame and parks it at a shared off-screen storage point when it flies
 * past its range, hits something on the map, or reaches a spot where the map erases it. A
 * projectile counts as active whenever its position differs from (-50, -50). Launchers reuse
 * stored instances by setting speed, range, direction or angle, thrower, origin and position.
 * update() moves it along one of four fixed directions or along a free angle, then uses the
 * straight-line distance from the origin for the range check.
 */
package midalin;

import java.applet.AudioClip;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

//抽象クラス
public abstract class ThrownObject {
	//収納位置
	protected static final Point STORAGE = new Point(-50, -50);
	//変数定義
	protected int x = STORAGE.x, y = STORAGE.y; //位置
	protected int dir; //向き
	protected double degree; //角度
	protected int width, height; //サイズ
	protected int range, speed; //範囲, 速度
	protected boolean freeDir, friendly; //自由な向きか, フレンドリ属性か
	protected int oriX, oriY; //スタート座標
	protected double distance, vx, vy; //飛距離, X&Y方向ベクトル
	protected static Image image; //画像
	protected Monster thrower; //発射者
	protected int picCount, picDir; //画像カウンタ, 向き
	protected AudioClip hitSound;
	//定数
	protected static final int UP = 3;
	protected static final int DOWN = 0;
	protected static final int RIGHT = 2;
	protected static final int LEFT = 1;
	
	//物理演算
	public void update(){
		//収納されているなら更新しない
		if(isInStorage()) return;
		//向きが固定されているか
		if(!freeDir){
			//方向によって位置を決定
			if(dir == UP){
				y -= speed;
			}
			else if(dir == DOWN){
				y += speed;
			}
			else if(dir == RIGHT){
				x += speed;
			}
			else{
				// Any dir value other than 3, 0 or 2 falls through to moving left.
				x -= speed;
			}
		}
		//向きが自由
		else{
			//X&Y方向ベクトルを計算
			vx = Math.cos(degree) * speed;
			// Angles are in radians, and the compound assignments below narrow x and y back to
			// int, so the fraction of each step is dropped.
			vy = Math.sin(degree) * speed;
			//位置を決定
			x += vx;
			y += vy;
		}
		//飛距離を計算
		distance = Math.sqrt(Math.pow(x - oriX, 2) + Math.pow(y - oriY, 2));
		//射程距離検知
		if(distance >= range){
			setOriginPos(STORAGE.x, STORAGE.y);
			store();
		}
		//命中判定
		if(!isInStorage()){
			// Each later check runs only while the object is still active, so a projectile already
			// stored for range is never hit-tested or erased.
			if(MainPanel.player.map.thrownObjectHitted(
					new Rectangle(x, y, width, height), friendly, thrower, this)){
				setOriginPos(STORAGE.x, STORAGE.y);
				store();
			}
		}
		//消滅判定
		if(!isInStorage()){
			int centerX = (x + x + width) / 2;
			int centerY = (y + y + height) / 2;
			if(MainPanel.player.map.thrownObjectErase(centerX, centerY)){
				setOriginPos(STORAGE.x, STORAGE.y);
				store();
			}
		}
	}
	//ゲッター
		public Point getPos(){
			return new Point(x, y);
		}
		public int getDir(){
			return dir;
		}
		public double getDegree(){
			return degree;
		}
		public Monster getThrower(){
			return thrower;
		}
	//セッター
		public void setPos(int x, int y){
			this.x = x;
			this.y = y;
		}
		public void setOriginPos(int oriX, int oriY){
			this.oriX = oriX;
			this.oriY = oriY;
		}
		public void setDir(int dir){
			this.dir = dir;
		}
		public void setSpeed(int sp){
			speed = sp;
		}
		public void setRange(int range){
			this.range = range;
		}
		public void setDegree(double degree){
			this.degree = degree;
		}
		public void setThrower(Monster m){
			thrower = m;
		}
	//オブジェクト非表示処理
		public void store(){
			x = STORAGE.x;
			y = STORAGE.y;
		}
		public boolean isInStorage(){
			if(x == STORAGE.x && y == STORAGE.y){
				return true;
			}
			else{
				return false;
			}
		}
	//描画処理
		public void draw(Graphics g, int offsetX, int offsetY, Image image){
			Graphics2D g2 = (Graphics2D)g;
			g2.drawImage(image, 
					x + offsetX, y + offsetY, x + offsetX + width, y + offsetY + height, 
					0 + picCount * width * MainPanel.count, 0 + picDir * height * dir, 
					0 + width + picCount * width * MainPanel.count, 0 + height + picDir * height * dir,
					null);
		}
}
