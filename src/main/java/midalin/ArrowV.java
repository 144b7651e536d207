/*
 * A friendly, direction-locked ThrownObject for vertical travel: 5 by 30 pixels, speed 15, range
 * 250. Updating and drawing go through ThrownObject, with the class image passed in.
 */
package midalin;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;

public class ArrowV extends ThrownObject{

	/**
	 * Static and shared by all vertical arrows; every construction loads it again and overwrites
	 * it.
	 */
	private static Image image;


	public ArrowV() {
		friendly=true;
		freeDir=false;
		speed=15;
		width=5;
		height=30;
		range=250;

		picCount=0;
		picDir=0;
		hitSound=WavePlayer.hit;

		loadImage();
	}

	@Override
	public void update() {
		super.update();
	}

	public void draw(Graphics g, int offsetX, int offsetY) {
		super.draw(g, offsetX, offsetY, image);
	}


	public void loadImage(){
		ImageIcon icon = new ImageIcon(getClass().getClassLoader().getResource("arrowV.png"));
		image = icon.getImage();

	}
}
