/*
 * Abstract base for map characters. It stores position, stats, facing and movement state. Each
 * update calls move, refits the occupied rectangle, and then records the offset and distance to
 * the shared player; move reads these on the next frame. move picks a direction according to
 * moveType, and each of its branches ends in collisionCheck, which asks the map about the side
 * being entered and commits the new coordinates only when nothing blocks. draw cuts an animation
 * frame out of a shared sprite sheet chosen by imageFileNo, and reduceHp triggers die, which gives
 * a Monster's experience to the player.
 */
package midalin;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.Random;

import javax.swing.ImageIcon;

public abstract class Character implements Serializable {
	protected String name; // キャラクタの名前
	protected int x;
	protected int y; // キャラクタの位置
	protected int charaType; // キャラクタの属性
	protected int dir; // キャラクタの向き
	protected int moveType; // キャラクタの動きの種類に関する変数
	/**
	 * Being transient, it is null after deserialization, and collisionCheck dereferences it, so it
	 * must be assigned before the next move.
	 */
	protected transient Map map; // キャラクタが現在いるマップ
	protected String message; // キャラクタが話す言葉
	protected boolean isMoving; // キャラクタが動いているかどうか
	protected boolean isAlive; //生死判定
	protected int hp;	//キャラクタのHP
	protected int max_hp;	//キャラクタの最大HP
	protected int speed;	//キャラクタの移動速度
	protected int attack;	//通常攻撃攻撃力
	protected int defence;	//防御獲得数値
	protected int attackThrown;	//遠距離攻撃攻撃力
	protected boolean isAttacked;	//1fのみtoggleするための変数

	public long prevAttackTime;	//前回攻撃時間
	/**
	 * Rounded-down straight-line distance to the player, recomputed in update.
	 */
	public int distance;

	/**
	 * Offset of this character from the player, computed after move in update. move therefore
	 * decides using the previous frame's values, which are all zero before the first update.
	 */
	protected int relativeX;
	protected int relativeY;
	protected int absoluteX;
	protected int absoluteY;

	/**
	 * The angle from this character toward the player from atan2, in radians; it is 0 for the
	 * Player itself.
	 */
	protected double direction;

	protected int charaSizeType;
	protected int width; // 画像サイズ（横幅）キャラクタの横幅
	protected int height; // 画像サイズ（縦幅）キャラクタの縦幅
	protected int margin; // 画像の余白キャラ同士の余白をもつ
	/**
	 * Neither rectangle is set in this constructor. Both must exist before update runs, because
	 * update writes occupyRect using occupyAdjustRect's offsets.
	 */
	protected Rectangle occupyAdjustRect; // 占有している四角形（OccupyRectに対して、サイズ調整をする）
	protected Rectangle occupyRect; // 占有している四角形

	/**
	 * These images are static and shared by every character, and getImage fills in any that are
	 * still null.
	 */
	protected static Image monsterImage1 = null; // モンスターの画像
	protected static Image citizenImage1 = null; // 市民の画像
	protected static Image citizenImage2 = null; // 市民の画像
	protected static Image spiritImage = null; // 精霊の画像
	protected static Image citizenImage3 = null; // 市民の画像
	protected static Image citizenImage4 = null; // 市民の画像
	protected static Image citizenImage5 = null; // 市民の画像
	protected static Image karaImage = null; // スフィアの画像
	protected static Image citizenImage6 = null; // 市民の画像
	protected static Image citizenImage1_1 = null; // 市民の画像
	protected static Image monster2 = null; // モンスターの画像

	protected int imageFileNo; // 画像の種類番号
	/**
	 * Top-left of this character's block within its sprite sheet. draw adds it to every source
	 * coordinate, so it must be set before draw.
	 */
	protected Point imagePoint; // 画像座標配列

	/**
	 * The values double as sprite-sheet row indexes, since draw takes row dir*height: DOWN is row
	 * 0, LEFT row 1, RIGHT row 2, UP row 3.
	 */
	protected static final int UP = 3; // 3
	protected static final int DOWN = 0; // 0
	protected static final int RIGHT = 2; // 2
	protected static final int LEFT = 1; // 1

	/**
	 * Characters start alive. Loading the shared images here means the first construction pays the
	 * loading cost for all later ones.
	 */
	public Character(String name, int x, int y, int charaType, int dir, int moveType, Map map) {
		this.name = name;
		this.x = x;
		this.y = y;
		this.charaType = charaType;
		this.dir = dir;
		this.moveType = moveType;
		this.map = map;
		this.isAlive = true;
		getImage();
	}

	public int getCharaType() {
		return charaType;
	}

	public void setCharaType(int charaType) {
		this.charaType = charaType;
	}
	public void setAlive(boolean a) {
		isAlive=a;
	}
	public boolean isAttacked() {
		return isAttacked;
	}

	public void setAttacked(boolean a) {
		isAttacked=a;
	}

	public int getImageFileNo() {
		return imageFileNo;
	}

	public Point getImagePoint() {
		return imagePoint;
	}

	public String getName() {
		return name;
	}

	public int getX() {
		return x;
	}
	public void setX(int x) {
		this.x = x;
	}
	public int getY() {
		return y;
	}
	public void setY(int y) {
		this.y = y;
	}

	public int getWidth() {
		return width;
	}

	public int getMoveType() {
		return moveType;
	}

	public void setHp(int hp) {
		this.hp = hp;
	}

	public int getHeight() {
		return height;
	}

	public int getMargin() {
		return margin;
	}

	public Rectangle getOccupyRect() {
		return occupyRect;
	}

	public int getSpeed() {
		return speed;
	}

	public int getAttack() {
		return attack;
	}


	public int getAttackThrown() {
		return attackThrown;
	}

	public void setAttack(int attack) {
		this.attack = attack;
	}

	public int getDefence() {
		return defence;
	}

	public void setDefence(int defence) {
		this.defence = defence;
	}

	public String getMessage() {
		return message;
	}

	public boolean isMoving() {
		return isMoving;
	}

	public void setMoving(boolean isMoving) {
		this.isMoving = isMoving;
	}

	public boolean isAlive() {
		return isAlive;
	}

	public int getDir() {
		return dir;
	}

	public void setDir(int dir) {
		this.dir = dir;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getHp() {
		return hp;
	}
	public void addHp(int a) {
		// Adds without any cap at max_hp.
		hp=hp+a;
	}

	/**
	 * die runs whenever the result is zero or below. For example, hp 5 hit for 5 gives 0 and calls
	 * die.
	 */
	public void reduceHp(int r) {
		hp=hp-r;
		if(hp<=0) {
			die();
		}
	}

	public void die() {
		// Only the flag changes, so the object stays in place, but draw stops painting it.
		isAlive=false;
		if(this instanceof Monster) {
			Monster mon = (Monster)this;
			MainPanel.player.addExe(mon.getAcquireExe());
		}
	}

	public int getMaxHp() {
		return max_hp;
	}

	// イメージをまとめてロードしておく
	private void getImage() { // 画像を読み込むためのメソッド
		if (monsterImage1 == null) { // monster.pngを読み込む
			ImageIcon icon = new ImageIcon(getClass().getClassLoader().getResource("monster.png"));
			monsterImage1 = icon.getImage();
		}
		if (citizenImage1 == null) { // citizen1.pngを読み込む
			ImageIcon icon = new ImageIcon(getClass().getClassLoader().getResource("citizen1.png"));
			citizenImage1 = icon.getImage();
		}
		if (citizenImage2 == null) { // citizen2.pngを読み込む
			ImageIcon icon = new ImageIcon(getClass().getClassLoader().getResource("citizen2.png"));
			citizenImage2 = icon.getImage();
		}
		if (spiritImage == null) {// spirit.pngを読み込む
			ImageIcon icon = new ImageIcon(getClass().getClassLoader().getResource("spirit.png"));
			spiritImage = icon.getImage();
		}
		if (citizenImage3 == null) { // citizen3.pngを読み込む
			ImageIcon icon = new ImageIcon(getClass().getClassLoader().getResource("citizen3.png"));
			citizenImage3 = icon.getImage();
		}
		if (citizenImage4 == null) { // citizen4.pngを読み込む
			ImageIcon icon = new ImageIcon(getClass().getClassLoader().getResource("citizen4.png"));
			citizenImage4 = icon.getImage();
		}
		if (citizenImage5 == null) { // citizen5.pngを読み込む
			ImageIcon icon = new ImageIcon(getClass().getClassLoader().getResource("citizen5.png"));
			citizenImage5 = icon.getImage();
		}
		if (karaImage == null) {// Kara.pngを読み込む
			ImageIcon icon = new ImageIcon(getClass().getClassLoader().getResource("Kara.png"));
			karaImage = icon.getImage();
		}
		if (citizenImage6 == null) {// citizen6.pngを読み込む
			ImageIcon icon = new ImageIcon(getClass().getClassLoader().getResource("citizen6.png"));
			citizenImage6 = icon.getImage();
		}
		if (citizenImage1_1 == null) { // citizen1-1.pngを読み込む
			ImageIcon icon = new ImageIcon(getClass().getClassLoader().getResource("citizen1-1.png"));
			citizenImage1_1 = icon.getImage();
		}
		if (monster2 == null) { // monster2.pngを読み込む
			ImageIcon icon = new ImageIcon(getClass().getClassLoader().getResource("monster2.png"));
			monster2 = icon.getImage();
		}
	}

	/**
	 * The order matters: the move comes first, so the occupied rectangle and the player offsets
	 * reflect the new position.
	 */
	public void update() { // キャラクタの更新に関するメソッド
		move(); // キャラクタを動かすメソッドを呼び出す
		occupyRect.setBounds(x + occupyAdjustRect.x, y + occupyAdjustRect.y, width + occupyAdjustRect.width,
				height + occupyAdjustRect.height); // occupyRectの位置を変更する

		//スライム用変数
		relativeX = x - MainPanel.player.getX(); 		// x
		// A positive relativeX means this character is to the right of the player, and a positive
		// relativeY means it is below.
		relativeY = y - MainPanel.player.getY();		// y
		absoluteX = Math.abs(relativeX);		// absoluteX
		absoluteY = Math.abs(relativeY);		// absoluteY
		distance = (int) Math.sqrt(Math.pow(relativeX,2)+Math.pow(relativeY,2)); // distanceの値
		// The Player is excluded because its offset to itself is (0,0).
		if(this instanceof Player) {
			direction = 0;
		}else {
			direction = Math.atan2(MainPanel.player.getY() - y, MainPanel.player.getX() - x);	// directionの値
		}
	}

	/**
	 * Builds a candidate position one speed step along dir. Depending on moveType, it decides
	 * whether to start, stop or turn, and then hands the candidate to collisionCheck, which alone
	 * writes x and y. Unknown moveType values leave the character untouched.
	 */
	public void move() {
		int newX = x;	// 新しく設定するキャラクタのx座標
		int newY = y;	// 新しく設定するキャラクタのy座標

		if(moveType == 0){ // 動かないキャラクタに対しての移動の設定
				isMoving=false;
				// The candidate equals the current position, but the map is still queried for the
				// current dir.
				collisionCheck(newX, newY);
		}else if(moveType == 1){ //ランダムな速度で方向を変えながら移動する
			if(!isMoving){ // isMovingの値がfalse(移動中ではないとき)
				if(new Random().nextInt(50) == 0){
					// 50分の1でisMovingの値をtrueに変えることで動き出す。また、dirの値に0~3をランダムな値を設定することで方向を変えることができる。
					isMoving = true;
					dir = new Random().nextInt(4);
				}
			}
			if(isMoving){ // 新しいx座標、新しいy座標をある動きに応じて設定する。
				if(dir == UP) newY -= speed;
				if(dir == DOWN) newY += speed;
				if(dir == RIGHT) newX += speed;
				if(dir == LEFT) newX -= speed;
			}
			// The stop roll happens after the step, so a walk can last a single frame. On average
			// a walk lasts 20 frames.
			if(new Random().nextInt(20) == 0){ // ある程度移動したら20分の1で立ち止まる
				isMoving = false;
			}
			collisionCheck(newX, newY);
		}else if(moveType == 2){ //プレイヤーの方向へランダムに移動
			if(!isMoving){ // isMovingの値がfalse(移動中ではないとき)
				if(new Random().nextInt(5) == 0){
					// 5分の1でisMovingの値をtrueに変え、x方向かy方向かをランダムに選んでプレイヤーの方へ向く
					isMoving = true;
					// Picks an axis at random and faces toward the player on it. For example, with
					// relativeX 30 and axis 0, the character faces LEFT.
					int kari = new Random().nextInt(2);
					if(kari==0) {
						if(relativeX>=0) {
							dir=LEFT;
						}else {
							dir=RIGHT;
						}
					}else {
						if(relativeY>=0) {
							dir=UP;
						}else {
							dir=DOWN;
						}
					}
				}
			}
			if(isMoving){ // 新しいx座標、新しいy座標をある動きに応じて設定する。
				if(dir == UP) newY -= speed;
				if(dir == DOWN) newY += speed;
				if(dir == RIGHT) newX += speed;
				if(dir == LEFT) newX -= speed;
			}
			if(new Random().nextInt(5) == 0){ // ある程度移動したら5分の1で立ち止まる
				isMoving = false;
			}
			collisionCheck(newX, newY);
		}else if(moveType == 3){//プレイヤーを追尾する
			if(!isMoving){
				if(new Random().nextInt(3) == 0){
					isMoving = true;
					// Faces along the axis with the larger gap. For example, relativeX -40 and
					// relativeY 10 give |40| >= |10| on x with a negative offset, so the character
					// faces RIGHT.
					if(absoluteX >= absoluteY) {
						if(relativeX >= 0) {	//x方向からの方が距離が遠い（right）
							dir=LEFT;
						}else {		//x方向からの方が距離が遠い（left）
							dir=RIGHT;
						}
					}else {
						if(relativeY >= 0) {	//y方向からの方が距離が遠い（up）
							dir=UP;
						}else {		//y方向からの方が距離が遠い（down）
							dir=DOWN;
						}
					}
				}

			}
			if(isMoving){
				if(dir == UP) newY -= speed;
				if(dir == DOWN) newY += speed;
				if(dir == RIGHT) newX += speed;
				if(dir == LEFT) newX -= speed;
			}
			if(new Random().nextInt(3) == 0){ // ある程度移動したら3分の1で立ち止まる
				isMoving = false;
			}
			collisionCheck(newX, newY);
		}else if(moveType == 4){//プレイヤーを追尾する
			if(!isMoving){
				// nextInt(1) is always 0. The character therefore re-aims and steps every frame,
				// and the stop below always clears isMoving, so the next frame aims again.
				if(new Random().nextInt(1) == 0){
					isMoving = true;
					if(absoluteX >= absoluteY) {
						if(relativeX >= 0) {	//x方向からの方が距離が遠い（right）
							dir=LEFT;
						}else {		//x方向からの方が距離が遠い（left）
							dir=RIGHT;
						}
					}else {
						if(relativeY >= 0) {	//y方向からの方が距離が遠い（up）
							dir=UP;
						}else {		//y方向からの方が距離が遠い（down）
							dir=DOWN;
						}
					}
				}

			}
			if(isMoving){
				if(dir == UP) newY -= speed;
				if(dir == DOWN) newY += speed;
				if(dir == RIGHT) newX += speed;
				if(dir == LEFT) newX -= speed;
			}
			if(new Random().nextInt(1) == 0){
				isMoving = false;
			}
			collisionCheck(newX, newY);
		}else if(moveType == 5){//プレイヤーから逃げる
			if(!isMoving){ // isMovingの値がfalse(移動中ではないとき)
				if(new Random().nextInt(5) == 0){
					// 5分の1でisMovingの値をtrueに変え、x方向かy方向かをランダムに選んでプレイヤーと逆の方へ向く
					isMoving = true;
					// This mirrors moveType 2 but faces away from the player on the chosen axis.
					int kari = new Random().nextInt(2);
					if(kari==0) {
						if(relativeX>=0) {
							dir=RIGHT;
						}else {
							dir=LEFT;
						}
					}else {
						if(relativeY>=0) {
							dir=DOWN;
						}else {
							dir=UP;
						}
					}
				}
			}
			if(isMoving){ // 新しいx座標、新しいy座標をある動きに応じて設定する。
				if(dir == UP) newY -= speed;
				if(dir == DOWN) newY += speed;
				if(dir == RIGHT) newX += speed;
				if(dir == LEFT) newX -= speed;
			}
			if(new Random().nextInt(5) == 0){ // ある程度移動したら5分の1で立ち止まる
				isMoving = false;
			}
			// When blocked, it turns onto the other axis, heading away from the player 9 times in
			// 10. For example, blocked going UP with relativeX 20 and chance 0 to 8, it turns
			// RIGHT.
			boolean isCollided = collisionCheck(newX, newY);
			int chance = new Random().nextInt(10);
			if(isCollided) {
				if(dir!=RIGHT&&dir!=LEFT) {
					if(relativeX>=0) {
						if(chance<9) {
							dir=RIGHT;
						}else {
							dir=LEFT;
						}
					}else {
						if(chance<9) {
							dir=LEFT;
						}else {
							dir=RIGHT;
						}
					}
				}else {
					if(relativeY>=0) {
						if(chance<9) {
							dir=DOWN;
						}else {
							dir=UP;
						}
					}else {
						if(chance<9) {
							dir=UP;
						}else {
							dir=DOWN;
						}
					}
				}
				// Forcing isMoving back on makes the new direction take effect on the next frame
				// without waiting for the start roll.
				isMoving=true;
			}
		}else if(moveType == 6){//プレイヤーから逃げる
			if(!isMoving){
				if(new Random().nextInt(1) == 0){
					isMoving = true;
					// This flees along the axis with the larger gap and re-aims every frame,
					// because both nextInt(1) rolls are always 0.
					if(absoluteX >= absoluteY) {
						if(relativeX >= 0) {	//x方向からの方が距離が遠い（right）
							dir=RIGHT;
						}else {		//x方向からの方が距離が遠い（left）
							dir=LEFT;
						}
					}else {
						if(relativeY >= 0) {	//y方向からの方が距離が遠い（up）
							dir=DOWN;
						}else {		//y方向からの方が距離が遠い（down）
							dir=UP;
						}
					}
				}
			}
			if(isMoving){
				if(dir == UP) newY -= speed;
				if(dir == DOWN) newY += speed;
				if(dir == RIGHT) newX += speed;
				if(dir == LEFT) newX -= speed;
			}
			if(new Random().nextInt(1) == 0){
				isMoving = false;
			}
			boolean isCollided = collisionCheck(newX, newY);
			int chance = new Random().nextInt(10);
			if(isCollided) {
				if(dir!=RIGHT&&dir!=LEFT) {
					if(relativeX>=0) {
						if(chance<9) {
							dir=RIGHT;
						}else {
							dir=LEFT;
						}
					}else {
						if(chance<9) {
							dir=LEFT;
						}else {
							dir=RIGHT;
						}
					}
				}else {
					if(relativeY>=0) {
						if(chance<9) {
							dir=DOWN;
						}else {
							dir=UP;
						}
					}else {
						if(chance<9) {
							dir=UP;
						}else {
							dir=DOWN;
						}
					}
				}
				isMoving=true;
			}
		}else if(moveType==7) {//壁にぶつかるまで真っすぐ進む
			// dir is never changed except on a collision, so the character keeps going straight
			// one step per frame until blocked. It then picks one of the two perpendicular
			// directions with equal odds.
			if(!isMoving){
				if(new Random().nextInt(1) == 0){
					isMoving = true;
				}
			}
			if(isMoving){ // 新しいx座標、新しいy座標をある動きに応じて設定する。
				if(dir == UP) newY -= speed;
				if(dir == DOWN) newY += speed;
				if(dir == RIGHT) newX += speed;
				if(dir == LEFT) newX -= speed;
			}
			if(new Random().nextInt(1) == 0){ // 移動したら立ち止まる
				isMoving = false;
			}
			boolean isCollided = collisionCheck(newX, newY);
			int chance = new Random().nextInt(2);
			if(isCollided) {
				if(dir!=RIGHT&&dir!=LEFT) {
					if(chance==0) {
						dir=RIGHT;
					}else {
						dir=LEFT;
					}
				}else {
					if(chance==0) {
						dir=UP;
					}else {
						dir=DOWN;
					}
				}
				isMoving=true;
			}
		}else if(moveType==8) {//壁にぶつかるまで真っすぐ進む その後少しすると落ち着く
			if(!isMoving){ // isMovingの値がfalse(移動中ではないとき)
				// Unlike moveType 7, it has no stop roll, so once started it keeps moving until a
				// collision clears isMoving.
				if(new Random().nextInt(10) == 0){
					// 10分の1でisMovingの値をtrueに変えることで動き出す。
					isMoving = true;
				}
			}
			if(isMoving){ // 新しいx座標、新しいy座標をある動きに応じて設定する。
				if(dir == UP) newY -= speed;
				if(dir == DOWN) newY += speed;
				if(dir == RIGHT) newX += speed;
				if(dir == LEFT) newX -= speed;
			}
			// The switch is permanent. Each frame has a 1 in 40 chance, after which the character
			// wanders as moveType 1.
			if(new Random().nextInt(40) == 0){ // 40分の1でランダム移動に切り替える
				moveType = 1;
			}
			boolean isCollided = collisionCheck(newX, newY);
			int chance = new Random().nextInt(2);
			if(isCollided) {
				if(dir!=RIGHT&&dir!=LEFT) {
					if(chance==0) {
						dir=RIGHT;
					}else {
						dir=LEFT;
					}
				}else {
					if(chance==0) {
						dir=UP;
					}else {
						dir=DOWN;
					}
				}
				isMoving=true;
			}

		}
	}

	/**
	 * The side is chosen by dir, not by the actual delta. A blocked move stops the character and
	 * keeps its old position; an open move commits both coordinates. Returns true only when
	 * blocked.
	 */
	public boolean collisionCheck(int newX, int newY) { // 当たり判定に関するメソッド
		if (dir == UP) { // 上に進み、上にCollision(障害物)があるか否か判断する
			boolean isCollided = map.upCollision(this, newX, newY);
			if (isCollided) {
				isMoving = false;
				return true;
			} else {
				x=newX;
				y=newY;
				return false;
			}
		} else if (dir == DOWN) { // 下に進み、下にCollision(障害物)があるか判断する
			boolean isCollided = map.downCollision(this, newX, newY);
			if (isCollided) {
				isMoving = false;
				return true;
			} else {
				x=newX;
				y=newY;
				return false;
			}
		} else if (dir == RIGHT) { // 右に進み、右にCollision(障害物)があるか判断する
			boolean isCollided = map.rightCollision(this, newX, newY);
			if (isCollided) {
				isMoving = false;
				return true;
			} else {
				x=newX;
				y=newY;
				return false;
			}
		} else if (dir == LEFT) { // 左に進み、左にCollision(障害物)があるか判断する
			boolean isCollided = map.leftCollision(this, newX, newY);
			if (isCollided) {
				isMoving = false;
				return true;
			} else {
				x=newX;
				y=newY;
				return false;
			}
		}
		// Reached only for a dir outside 0 to 3, in which case nothing is moved and the move
		// counts as unblocked.
		return false;
	}

	public void draw(Graphics g, int offsetX, int offsetY) { // キャラクタの描画に関するメソッド
		Graphics2D g2 = (Graphics2D) g;
		// Dead characters are skipped entirely, so die hides the character without removing it.
		if(isAlive) {
			// Source frames are two widths apart per MainPanel.count step, and the row is dir. For
			// example, with width 32, count 1, dir RIGHT, height 48 and imagePoint (0,0), the
			// source is x 64 to 96 and y 96 to 144.
			Image useImage;
			// Values 0, 1 and any unlisted number fall back to monsterImage1.
			if (imageFileNo == 1)
				useImage = monsterImage1;
			else if (imageFileNo == 2)
				useImage = citizenImage1;
			else if (imageFileNo == 3)
				useImage = citizenImage2;
			else if (imageFileNo == 4)
				useImage = spiritImage;
			else if (imageFileNo == 5)
				useImage = citizenImage3;
			else if (imageFileNo == 6)
				useImage = citizenImage4;
			else if (imageFileNo == 7)
				useImage = citizenImage5;
			else if (imageFileNo == 8)
				useImage = citizenImage6;
			else if (imageFileNo == 9)
				useImage = karaImage;
			else if (imageFileNo == 10)
				useImage = citizenImage1_1;
			else if (imageFileNo == 11)
				useImage = monster2;
			else
				useImage = monsterImage1;
			// MainPanel.countと向きに応じて画像の切り出し位置を変え、アニメーションさせる
			g2.drawImage(useImage, x + offsetX, y + offsetY, x + width + offsetX, y + height + offsetY, MainPanel.count*2*width+imagePoint.x, dir*height+imagePoint.y, (MainPanel.count*2+1)*width+imagePoint.x, (dir+1)*height+imagePoint.y, null);
		}
	}


}
