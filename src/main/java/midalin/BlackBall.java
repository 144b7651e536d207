/*
 * An unfriendly, free-angle projectile that moves along its angle each update. It can optionally
 * zigzag, jitter randomly, or home toward the shared player for a limited time. When it has
 * travelled its range from its origin, or the map reports that it hit, it resets its homing state
 * and puts itself back in storage. The movement settings are static, so setMoveType and the other
 * setters reconfigure every BlackBall at once.
 */
package midalin;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.util.Random;

import javax.swing.ImageIcon;

public class BlackBall extends ThrownObject {
	private static Image image;

	/**
	 * Selects the pattern: 1 zigzag, 2 random jitter, 3 homing; any other value flies straight. It
	 * is shared by all instances because it is static.
	 */
	private static int moveType=0;
	private static int moveSize=2;
	private static int followTime=50;
	private static int followRange=85;
	/**
	 * True while homing is still allowed; it is re-armed only when the ball is stored.
	 */
	private boolean followFlag=true;
	/**
	 * Counts updates since the ball was last stored; it is compared with followTime to end homing.
	 */
	private int ballcount;

	protected double updatedDirection = Math.atan2(MainPanel.player.getY() - y, MainPanel.player.getX() - x);
	protected double distanceToPlayer;

	public BlackBall() {
		friendly=false;
		freeDir=true;
		speed=5;
		width=40;
		height=40;
		range=500;

		picCount=1;
		picDir=0;
		ballcount=0;
		hitSound=WavePlayer.ehit;

		loadImage();
	}

	@Override
	public void update() {
		// A stored ball does nothing, so the frame counter and position stay frozen until it is
		// thrown again.
		if(isInStorage()) return;//保存場所にあったらここで処理を終える
		ballcount++;
		// The distance to the player is kept for the homing test. The shared distance field is
		// overwritten further down with the distance travelled from the origin.
		distanceToPlayer = distance = Math.sqrt(Math.pow(x - MainPanel.player.getX(), 2) + Math.pow(y - MainPanel.player.getY(), 2));
		updatedDirection = Math.atan2(MainPanel.player.getY() - y, MainPanel.player.getX() - x);

		// This path only runs if freeDir is turned off elsewhere, since the constructor sets it to
		// true.
		if(!freeDir){	// freeDirがfalseの場合
			if(dir == UP){		// 上の場合上に移動
				y -= speed;
			}else if(dir == DOWN){	// 下の場合下に移動
				y += speed;
			}else if(dir == RIGHT){	// 右の場合右に移動
				x += speed;
			}else{			// 左の場合左に移動
				x -= speed;
			}
		}else{			// freeDirがtrueの場合
			vx = Math.cos(degree)*speed;	// x方向の速度(角度の余弦*スピード)
			vy = Math.sin(degree)*speed;	// y方向の速度(角度の正弦*スピード)

			// Patterns 0 to 2 first take the plain step along degree and clear followFlag. Homing
			// does its own step below.
			if(moveType != 3){
				followFlag=false;
				x += vx;		// xにvxをプラス
				y += vy;		// yにvyをプラス
			}

			if(moveType==1){		// ジグザグの移動を司る所
				// MainPanel.count switches the sideways nudge between plus and minus. With
				// moveSize 2 the ball shifts by (+2,+2) or (-2,-2) on top of its normal step.
				if(MainPanel.count==0){	// MainPanelのcountの値が0の場合
					x += moveSize;	// x方向にmoveSizeをプラス
					y += moveSize;	// y方向にmoveSizeをプラス
				}else{			// MainPanelのcountの値が1の場合
					x -= moveSize;	// x方向にmoveSizeをマイナス
					y -= moveSize;	// y方向にmoveSizeをマイナス
				}
			} else if(moveType==2){	// ランダムの移動を司る所
				// With moveSize 2, nextInt(13) gives 0 to 12, and subtracting 6 gives a jitter of
				// -6 to +6 on each axis.
				x = x + new Random().nextInt(moveSize*6+1) - moveSize*3;	// x方向にランダムでの値をプラスかマイナス
				y = y + new Random().nextInt(moveSize*6+1) - moveSize*3;	// y方向にランダムでの値をプラスかマイナス
			} else if(moveType==3){ //追尾の移動を司る所
				// Homing steers toward the player only while all three hold: under followTime
				// frames (default 50), at least followRange (default 85) away, and followFlag
				// still set. Once any test fails, followFlag drops and the ball flies straight
				// along its last angle.
				if(ballcount < followTime && distanceToPlayer >= followRange && followFlag){
					vx = Math.cos(updatedDirection)*speed;
					vy = Math.sin(updatedDirection)*speed;
					degree = updatedDirection;
				} else {
					vx = Math.cos(degree)*speed;
					vy = Math.sin(degree)*speed;
					followFlag=false;
				}

				x += vx;
				y += vy;
			}
		}
		// Range is measured from the launch point. For example, from origin (0,0) at (300,400) the
		// distance is 500, which reaches the default range.
		distance = Math.sqrt(Math.pow(x-oriX, 2) + Math.pow(y-oriY, 2));	// distanceの値
		// distanceの値がrangeより大きい場合
		if(distance >= range){
			ballcount = 0;
			followFlag=true;
			// Resets the origin before store so the next launch does not inherit the old distance.
			setOriginPos(-20, -20);
			store();	// thrownObjectをstorageに格納する
		}
		// The hit test is skipped if the range check has just stored the ball, so one ball cannot
		// be stored twice in one frame.
		if(!isInStorage()) {
			if(MainPanel.player.map.thrownObjectHitted(new Rectangle(
					x, y, width, height), friendly,thrower,this)){// 攻撃がプレイヤーに当たった時
				ballcount = 0;
				followFlag=true;
				setOriginPos(-20, -20);
				store();	// thrownObjectをstorageに格納する
			}
		}
	}

	@Override
	public void setSpeed(int s){
		speed=s;
	}

	@Override
	public void setRange(int r){
		range=r;
	}

	public void setMoveType(int mt){
		moveType=mt;
	}

	public void setMoveSize(int ms){
		moveSize=ms;
	}

	public void setFollowTime(int ft){
		followTime=ft;
	}

	public void setFollowRange(int fr){
		followRange=fr;
	}

	public void draw(Graphics g, int offsetX, int offsetY) {
		super.draw(g, offsetX, offsetY, image);
	}


	public void loadImage(){
		ImageIcon icon = new ImageIcon(getClass().getClassLoader().getResource("blackball.png"));
		image = icon.getImage();
	}
}
