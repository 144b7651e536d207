/*
 * Moves an enemy fireball each frame and stores it when it passes its range, hits something, or
 * the map's erase check at its centre succeeds. Setters let callers tune speed, range, path style
 * and follow limits. update() moves the ball by freeDir and moveType, then runs the range, hit and
 * erase checks, each skipped once the ball is already stored. Every storing path resets ballcount
 * and followFlag so a reused ball starts fresh.
 */
package midalin;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.util.Random;

import javax.swing.ImageIcon;

public class Fireball extends ThrownObject {
    /**
     * Shared by every Fireball; each constructor reloads it.
     */
    private static Image icon;
    //移動タイプ
    private int moveType = 0;
    //0=直進,1=moveSize分幅広,2=moveSize分跳ねる,3=追跡

    //MoveType
    //0->Normal 1->Wider 2->Hop 3->Follow
    private int moveSize = 2;

    //ﾀｲﾏｰ用(Time)
    private int followTime = 50;

    //ﾀｲﾏｰ用(Size)
    private int followRange = 85;

    //Flag whether the character follow to the player
    //True-->follow
    //False-->cannot follow
    private boolean followFlag = true;

    //ﾀｲﾏｰ用
    private int ballcount;

    //for runs to the player
    protected double updatedDirection = Math.atan2(MainPanel.player.getY() - y, MainPanel.player.getX() - x);

    //distance from the player
    protected double distanceToPlayer;

    public void draw(Graphics g, int offsetX, int offsetY) {
        super.draw(g, offsetX, offsetY, icon);
    }

    //コンストラクタ
    public Fireball() {
        friendly = false;
        freeDir = true;
        speed = 7;
        width = 20;
        height = 20;
        range = 500;
        picCount = 1;
        picDir = 0;
        ballcount = 0;
        hitSound = WavePlayer.fire;

        loadImage();
    }

    //更新処理
    public void update() {
        //飛び道具がフリーな場合は更新せず。
        if (isInStorage()) return;

        // Counts updates since the last store; follow mode (type 3) gives up once this reaches
        // followTime, e.g. from the 50th update with the default of 50.
        ballcount++;
        // distance holds the distance to the player only until it is overwritten with the distance
        // from the origin before the range check.
        distanceToPlayer = this.distance = Math.sqrt(Math.pow(x - MainPanel.player.getX(), 2) + Math.pow(y - MainPanel.player.getY(), 2));
        updatedDirection = Math.atan2(MainPanel.player.getY() - y, MainPanel.player.getX() - x);
        if (!freeDir) {
            //モンスターの方向によって飛び道具の動き方を決定する。
            if (dir == UP) {
                y -= speed;
            } else if (dir == DOWN) {
                y += speed;
            } else if (dir == RIGHT) {
                x += speed;
            } else {
                x -= speed;
            }
        } else {
            vx = Math.cos(degree) * speed;
            vy = Math.sin(degree) * speed;
            // Types other than 3 move along degree here and drop followFlag, so only type 3 can
            // steer toward the player.
            if (moveType != 3) {
                followFlag = false;
                // The int cast truncates toward zero, so for positive x a diagonal step of about
                // 4.95 at speed 7 gains only 4.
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
                // Each axis gets an independent offset from -3*moveSize to 3*moveSize; with
                // moveSize 2, nextInt(13) yields 0..12, minus 6 gives -6..6.
                y += new Random().nextInt(moveSize * 6 + 1) - moveSize * 3;
            } else if (moveType == 3) { //プレイヤーについてくる
                //followTimeに達したら追跡をやめる。
                if (ballcount < followTime && distanceToPlayer >= followRange && followFlag == true) {
                    // Steers straight at the player only while all three hold: under followTime
                    // updates, at least followRange away, and follow not yet abandoned.
                    vx = Math.cos(updatedDirection) * speed;
                    vy = Math.sin(updatedDirection) * speed;
                    degree = updatedDirection;
                } else {//追跡をやめたら、直進する。
                    // Once any condition fails, followFlag stays false until the ball is stored,
                    // so it keeps the last steered heading even if it later drifts far from the
                    // player.
                    vx = Math.cos(degree) * speed;
                    vy = Math.sin(degree) * speed;
                    followFlag = false;
                }
                x = (int) (x + vx);
                y = (int) (y + vy);
            }
        }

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
                setOriginPos( -50, -500);
                store();
            }
        }

        if (!isInStorage()) {
            // Centre of the box; x 100 with width 20 gives 110.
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
        ImageIcon icon0 = new ImageIcon(getClass().getClassLoader().getResource("fireball.png"));
        icon = icon0.getImage();
    }
}
