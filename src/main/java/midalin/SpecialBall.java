/*
 * A hostile projectile that moves either along angle degree or along one of four axis directions,
 * reflects off fixed arena bounds, and is parked in storage once its path length reaches range or
 * the player's map reports a hit. Each tick, update measures distance and angle to
 * MainPanel.player, moves, bounces, checks path length, then tests for a hit. ballcount counts
 * ticks since launch and drives both the path length and the moment velocity is taken from degree.
 * The image is static and shared by all instances, reloaded by every constructor.
 */
package midalin;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

import javax.swing.ImageIcon;

public class SpecialBall extends ThrownObject {

    /**
     * Shared by every SpecialBall; each constructor call reloads it through loadImage.
     */
    private static Image image;
    private int moveType = 0;
    private int moveSize = 2;
    private int followTime = 50;
    private int followRange = 85;
    private boolean followFlag = true;
    private int ballcount;
    /**
     * Computed at construction from whatever x and y hold then; update overwrites it every tick.
     */
    protected double updatedDirection = Math.atan2(MainPanel.player.getY() - this.y, MainPanel.player.getX() - this.x);
    protected double distanceToPlayer;

    public SpecialBall() {
        this.friendly = false;
        this.freeDir = true;
        this.speed = 12;
        this.width = 20;
        this.height = 20;
        this.range = 5000;
        this.picCount = 1;
        this.picDir = 0;
        this.ballcount = 0;
        this.hitSound = WavePlayer.ice;
        loadImage();
    }

    @Override
    public void update() {
        if (isInStorage()) {
            return;
        }

        // distance is overwritten below by the path length, so only distanceToPlayer keeps the
        // straight-line value.
        distanceToPlayer = distance = Math.sqrt(Math.pow(this.x - MainPanel.player.getX(), 2) + Math.pow(this.y - MainPanel.player.getY(), 2));
        updatedDirection = Math.atan2(MainPanel.player.getY() - this.y, MainPanel.player.getX() - this.x);

        if (this.freeDir == false) {
            if (this.dir == UP) {
                this.y -= speed;
            } else if (dir == DOWN) {
                this.y += speed;

            } else if (dir == RIGHT) {
                this.x += speed;
            } else {
                this.x -= speed;
            }
        } else {
            // Velocity comes from degree only on the first tick after launch or reset; later ticks
            // keep vx and vy so the wall reflections below are not undone.
            if (ballcount == 0) {
                this.vx = Math.cos(this.degree) * this.speed;
                this.vy = Math.sin(this.degree) * this.speed;
            }
            this.x += this.vx;
            this.y += this.vy;
        }
        // bounce off the arena walls
        if (this.x <= 352) {
            // These checks change only vx and vy, so they affect movement only in free-direction
            // mode.
            this.vx = Math.abs(this.vx);
        }
        if (this.x >= 1228) {
            this.vx = -Math.abs(this.vx);
        }
        if (this.y <= 352) {
            this.vy = Math.abs(this.vy);
        }
        if (this.y >= 940) {
            this.vy = -Math.abs(this.vy);

        }
        // With range 5000 and speed 12, a ball with no hit is stored after about 417 ticks.
        // 跳ね返るので原点からの距離ではなく飛んだ道のりで判定する
        this.distance = (ballcount + 1) * this.speed;
        if (this.distance >= this.range) {
            // Resetting ballcount and followFlag before storing means the next launch starts with
            // a fresh velocity and a path length of zero.
            this.ballcount = 0;
            followFlag = true;
            this.setOriginPos(STORAGE.x, STORAGE.y);
            this.store();
        }

        if (!this.isInStorage()) { //if still active, check for a hit
            // The hit box is the ball's 20 by 20 world rectangle at its current position.
            if (MainPanel.player.map.thrownObjectHitted(new Rectangle(this.x, this.y, this.width, this.height), this.friendly, this.thrower, this)) {
                ballcount = 0;
                followFlag = true;
                this.setOriginPos(STORAGE.x, STORAGE.y);
                this.store();
            }
        }
        // The cap keeps the counter bounded; once it reaches 10000, distance stays at 10001 times
        // speed.
        if (ballcount < 10000) {
            this.ballcount++;
        }
    }

    @Override
    public void setSpeed(int s) {
        this.speed = s;
    }

    @Override
    public void setRange(int r) {
        this.range = r;
    }

    public void setMoveType(int mt) {
        this.moveType = mt;
    }

    public void setMoveSize(int ms) {
        this.moveSize = ms;
    }

    public void setFollowTime(int ft) {
        this.followTime = ft;
    }

    public void setFollowRange(int fr) {
        this.followRange = fr;
    }

    public void draw(Graphics g, int offsetX, int offsetY) {
        super.draw(g, offsetX, offsetY, image);
    }

    public void loadImage() {
        ImageIcon icon = new ImageIcon(getClass().getClassLoader().getResource("specialball.png"));
        image = icon.getImage();
    }

    /**
     * With ballcount at 0, the next update takes vx and vy afresh from degree and restarts the
     * path length.
     */
    public void resetBallCount() {
        this.ballcount = 0;
    }

}
