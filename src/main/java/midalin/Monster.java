/*
 * Abstract base for enemies that adds attack tuning fields, an experience reward and a hit sound
 * to Character. attack() damages the player and records the contact, and update() restores the
 * default hit sound after the inherited update.
 */
package midalin;

import java.applet.AudioClip;
import java.awt.Graphics;
import java.util.Random;

public abstract class  Monster extends Character {
    //攻撃間隔
    protected int attackInterval;
    //攻撃距離
    protected int attackRange;
    //攻撃性
    protected int attackRate;
    protected int throwRate;
    protected int acquireExe;

    /**
     * transient keeps the clip out of Java serialization.
     */
    protected transient AudioClip hitSound = WavePlayer.ehit;

    //コンストラクター
    public Monster(String name, int x, int y, int charaType, int dir, int moveType, Map map){
        super(name, x, y, charaType, dir, moveType, map);

        isAttacked = false;
    }

    public void attack(){
        //プレイヤーにダメージを与える。
        int r = new Random().nextInt(2); //0か1かをランダムで求める。
        // Damage is max(attack/2 - defence/4, 0) plus 0 or 1, with integer division; attack 10 and
        // defence 8 give 3 or 4.
        MainPanel.player.reduceHp(Math.max( attack/2 - MainPanel.player.getDefence()/2/2, 0) + r);

        hitSound.play();

        MainPanel.player.lastContactEnemy = this;
        MainPanel.player.lastContactTime = System.currentTimeMillis();

        prevAttackTime = System.currentTimeMillis();
    }

    //更新処理
    public void update(){
        super.update();

        isAttacked = false;
        hitSound = WavePlayer.ehit;
    }

    //画像表示
    public void draw(Graphics g, int offsetX, int offsetY) {
        super.draw(g, offsetX, offsetY);
    }

    protected double calcDistance(){
        //保持している距離を返す。
        return distance;
    }

    public int getAcquireExe(){
        return acquireExe;
    }

}
