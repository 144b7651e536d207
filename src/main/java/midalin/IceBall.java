/*
 * Moves an enemy ice ball each frame (default speed 12) and stores it when it passes its range,
 * hits something, or the map's erase check at its centre succeeds. moveType, moveSize, followTime
 * and followRange are static, so a setter call on any IceBall changes the path of every IceBall,
 * including ones already flying. ballcount and followFlag stay per instance and are reset on every
 * store so a reused ball starts fresh.
 */
package midalin;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.util.Random;

import javax.swing.ImageIcon;

public class IceBall extends ThrownObject {
    /**
     * One image shared by all ice balls, reloaded by each constructor.
     */
    private static Image ice;
	//MoveType
	//0->Normal 1->Wider 2->Hop 3->Follow
	private static int moveType = 0;
	private static int moveSize = 2;
	private static int followTime = 50;
	private static int followRange = 85;
	/**
	 * Once false, follow mode keeps the current heading for the rest of the flight.
	 */
	private boolean followFlag = true;
	private int ballcount;
	/**
	 * Field initialiser runs before the constructor body, using x and y as they are then; update()
	 * recomputes it each frame.
	 */
	protected double updatedDirection = Math.atan2(MainPanel.player.getY() - y, MainPanel.player.getX() - x);
	protected double distanceToPlayer;
	//コンストラクタ
	public  IceBall() {
        friendly = false;
        freeDir = true;
        speed = 12;
        width = 20;
        height = 20;
        range = 500;
        picCount = 1;
        picDir = 0;
        ballcount = 0;

        hitSound = WavePlayer.ice;

        loadImage();
    }
    public void draw(Graphics g, int offsetX, int offsetY) {
        super.draw(g, offsetX, offsetY, ice);
    }
    //更新処理
    public void update() {
        //飛び道具がフリーな場合は更新せず。
        if (isInStorage()) return;
        // Updates since last store; with the default followTime of 50, following stops from the
        // 50th update.
        ballcount++;
        distanceToPlayer = this.distance = Math.sqrt(Math.pow(x - MainPanel.player.getX(), 2) + Math.pow(y - MainPanel.player.getY(), 2));
        updatedDirection = Math.atan2(MainPanel.player.getY() - y, MainPanel.player.getX() - x);
        if (!freeDir) {
            //モンスターの方向によって飛び道具の動き方を決定する。
            if (dir == UP) y -= speed;
            else if (dir == DOWN) y += speed;
            else if (dir == RIGHT) x += speed;
            else x -= speed;
        } else {
            vx = Math.cos(degree) * speed;
            vy = Math.sin(degree) * speed;
            // Types 0, 1 and 2 all take this base step along degree; types 1 and 2 then add their
            // extra offset.
            if (moveType != 3) {
            	followFlag = false;
                x = (int) (x + vx);
                y = (int) (y + vy);
            }

            //MoveType
            //0->Normal 1->Wider 2->Hop 3->Follow

            if (moveType == 1) { //左右にずれる
                if (MainPanel.count == 0) {
                    x += moveSize;
                    y += moveSize;
                } else {
                    x -= moveSize;
                    y -= moveSize;
                }
            } else if (moveType == 2) { //跳ねる
                //nextInt(N)は０〜N-1の値が返る
                x += new Random().nextInt(moveSize * 6 + 1) - moveSize * 3;
                // Hop offset per axis is uniform over -3*moveSize..3*moveSize; moveSize 0 makes
                // nextInt(1) return 0, so no hop.
                y += new Random().nextInt(moveSize * 6 + 1) - moveSize * 3;
            } else if (moveType == 3) { //プレイヤーについてくる
            	//followTimeに達したら追跡をやめる。
                if (ballcount < followTime && distanceToPlayer>= followRange && followFlag == true) {
                    // Heading snaps fully to the player each update, and degree is saved so
                    // straight flight after following continues on the last heading.
                    vx = Math.cos(updatedDirection) * speed;
                    vy = Math.sin(updatedDirection) * speed;
                    degree = updatedDirection;
                }
                //追跡をやめたら、直進する。
                else {
                    vx = Math.cos(degree) * speed;
                    vy = Math.sin(degree) * speed;
                    followFlag = false;
                }

                x = (int) (x + vx);
                y = (int) (y + vy);
            }
            
        }
        // Measured from the launch point oriX/oriY, so range is a straight-line radius.
        distance = Math.sqrt(Math.pow(x - oriX, 2) + Math.pow(y - oriY, 2));

        //飛び距離による処理
        if (distance >= range) {
            ballcount = 0;
            followFlag = true;
            setOriginPos( -20, -20);
            store();
        }

        //マップに対する動作
        if (!isInStorage()) {
            //飛び道具の当たり判定
            //飛び道具が何かに当たった場合
            if (MainPanel.player.map.thrownObjectHitted(new Rectangle(x, y, width, height), friendly, thrower, this)) {
                ballcount = 0;
                followFlag = true;
                setOriginPos( -20, -20);
                store();
            }
        }

        if (!isInStorage()) {
            // Integer centre: x 100 with width 20 gives 110.
            int centerX = (x + x + width) / 2;
            int centerY = (y + y + height) / 2;
            if (MainPanel.player.map.thrownObjectErase(centerX, centerY)) {
                ballcount = 0;
                followFlag = true;
                setOriginPos(STORAGE.x, STORAGE.y);
                store();
            }
        }
    }
    public void setSpeed(int s) {
        speed = s;
    }
    public void setRange(int r) {
        range = r;
    }

    public void setMoveType(int mt) {
        moveType = mt;
    }

    public void setMoveSize(int ms) {
        moveSize = ms;
    }

    public void setFollowTime(int ft) {
        followTime = ft;
    }

    public void setFollowRange(int fr) {
        followRange = fr;
    }
    public void loadImage() {
        ImageIcon icon0 = new ImageIcon(getClass().getClassLoader().getResource("iceball.png"));
        ice = icon0.getImage();
    }
}
