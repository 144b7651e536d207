/*
 * Serializable holder of player state: position, facing, map number, stats, equipment, timers,
 * play time and story flags. Getters and setters copy values in and out unchanged. Java
 * serialization writes every field that is not static or transient, so Weapon, Armor and the
 * Character in lastContactEnemy must be serializable whenever they are non-null.
 */
package midalin;

import java.io.Serializable;

public class SaveObject implements Serializable
{
    private int x;
    private int y;
    private int dir;
    private int mapNo;
    private int hp;
    private int attackThrown;
    private long tillLastAttack;
    private int recoverTimer;
    private int level;
    private int exe;
    private Weapon weapon;
    private Armor armor;
    private int healPortion;
    private int talkMagician;

    /**
     * The enemy reference is saved as a full object, so its own fields are written with it.
     */
    private Character lastContactEnemy;
    private long tillLastContact;

    //プレイしていた時間
    private long playedTime;

    //ストーリーフラグ
    private boolean[] storyFlags = new boolean[NUM_FLAGS];
    //ストーリーフラグの配列の大きさ
    private static final int NUM_FLAGS = 40;


    /**
     * Public arrays of fixed size, written directly rather than through setters; a new instance
     * starts with zeros and nulls.
     */
    public int[][] charaData = new int[30][10];
    public String[][] StringData = new String[30][2];


    //各種ゲッター/セッター
    public int getX()
    {
        return x;
    }
    
    public void setX(int x){
        this.x = x;
    }

    public int getY(){
        return y;
    }
    
    public void setY(int y){
        this.y = y;
    }
    
    public int getDir(){
        return dir;
    }
    
    public void setDir(int dir){
        this.dir = dir;
    }
    public int getMapNo(){
        return mapNo;
    }

    public void setMapNo(int mapNo){
        this.mapNo = mapNo;
    }

    public int getHp(){
        return hp;
    }

    public void setHp(int hp){
        this.hp = hp;
    }

    public int getAttackThrown(){
        return attackThrown;
    }

    public void setAttackThrown(int attackThrown){
        this.attackThrown = attackThrown;
    }

    public long getTillLastAttack(){
        return tillLastAttack;
    }

    public void setTillLastAttack(long tillLastAttack){
        this.tillLastAttack = tillLastAttack;
    }

    public int getRecoverTimer(){
        return recoverTimer;
    }

    public void setRecoverTimer(int recoverTimer){
        this.recoverTimer = recoverTimer;
    }

    public int getLevel(){
        return level;
    }

    public void setLevel(int level){
        this.level = level;
    }

    public int getExe(){
        return exe;
    }

    public void setExe(int exe){
        this.exe = exe;
    }

    public Weapon getWeapon(){
        return weapon;
    }

    public void setWeapon(Weapon weapon){
        this.weapon = weapon;
    }

    public Armor getArmor(){
        return armor;
    }

    public void setArmor(Armor armor){
        this.armor = armor;
    }

    public int getHealPortion(){
        return healPortion;
    }

    public void setHealPortion(int healPortion){
        this.healPortion = healPortion;
    }

    public int getTalkMagician(){
        return talkMagician;
    }

    public void setTalkMagician(int talkMagician){
        this.talkMagician = talkMagician;
    }

    public Character getLastContactEnemy(){
        return lastContactEnemy;
    }

    public void setLastContactEnemy(Character lastContactEnemy){
        this.lastContactEnemy = lastContactEnemy;
    }

    public long getTillLastContact(){
        return tillLastContact;
    }

    public void setTillLastContact(long tillLastContact){
        this.tillLastContact = tillLastContact;
    }

    //指定フラッグを取得
    public boolean getStoryFlags(int flagNo){
        // Valid flag numbers are 0 to 39. NUM_FLAGS is a compile-time constant, so the array
        // initialiser sees 40 even though the constant is declared below it; other indexes throw
        // ArrayIndexOutOfBoundsException.
        return storyFlags[flagNo];
    }

    //指定フラッグをセット
    public void setStoryFlags(int flagNo, boolean flagResult){
        // Overwrites a single flag; the array keeps its other values.
        this.storyFlags[flagNo] = flagResult;
    }

    public long getPlayedTime(){
        return playedTime;
    }

    public void setPlayedTime(long p){
        playedTime = p;
    }

}
