/*
 * Sets up a citizen with a 32x48 body, a 22-pixel margin, no occupy adjustment, speed 2 and 100
 * HP, and picks its sprite sheet and sprite origin from charaType.
 */
package midalin;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * 市民キャラクタのクラス
 * 動きはCharacterのmoveTypeに従う
 */
public class Citizen extends Character {

	public Citizen(String name, int x, int y, int charaType, int dir, int moveType, Map map) {
		super(name, x, y, charaType, dir, moveType, map);

		//基準パラメータ
		width = 32;
		height = 48;
		margin = 22;
		occupyAdjustRect = new Rectangle(0, 0, 0, 0);
		// With the zero adjustment, occupyRect starts equal to the sprite bounds at the position
		// given to the superclass.
		occupyRect = new Rectangle(this.x + occupyAdjustRect.x, this.y + occupyAdjustRect.y,
				width + occupyAdjustRect.width, height + occupyAdjustRect.height);
		speed = 2;
		max_hp = 100;
		hp = max_hp;

		//画像パラメータ(イベント画面の顔と同じ絵)
		if (charaType == 2) {
			imageFileNo = 7;
			imagePoint = new Point(192, 192);
		} else if (charaType == 3) {
			imageFileNo = 3;
			imagePoint = new Point(192, 0);
		} else if (charaType == 7) {
			imageFileNo = 6;
			imagePoint = new Point(288, 192);
		} else if (charaType == 10) {
			imageFileNo = 2;
			imagePoint = new Point(288, 0);
		} else if (charaType == 11) {
			imageFileNo = 2;
			imagePoint = new Point(96, 192);
		} else if (charaType == 13) {
			imageFileNo = 5;
			imagePoint = new Point(0, 192);
		} else {
			//5を含むその他
			imageFileNo = 3;
			imagePoint = new Point(0, 0);
		}
	}
}
