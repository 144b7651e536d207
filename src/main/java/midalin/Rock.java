/*
 * An enemy rock projectile, 30 by 30 with range 200; update() defers entirely to ThrownObject, and
 * the image is held in one static field that each constructor reloads.
 */
package midalin;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;

public class Rock extends ThrownObject {
	private static Image img;
	//コンストラクタ
	public Rock() {
		friendly = false;
		freeDir = true;
		speed = 7;
		width = 30;
		height = 30;
		range = 200;
		picCount = 1;
		picDir = 0;

		hitSound = WavePlayer.ehit;

		loadImage();
    }
	//更新処理
	public void update() {
		super.update();
	}
    public void draw(Graphics g, int offsetX, int offsetY) {
        super.draw(g, offsetX, offsetY, img);
    }
    public void loadImage() {
    	ImageIcon icon0 = new ImageIcon(getClass().getClassLoader().getResource("rock.png"));
        img = icon0.getImage();
    }
    public void setRange(int r){
        range = r;
    }
}
