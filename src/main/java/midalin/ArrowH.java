/*
 * A friendly, direction-locked ThrownObject for horizontal travel. It is 30 by 5 pixels, with
 * speed 15 and range 250. Updating is left entirely to ThrownObject, and drawing passes the shared
 * class image to it.
 */
package midalin;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;

public class ArrowH extends ThrownObject{

	/**
	 * Static, so all horizontal arrows share one image, and each constructor call reloads and
	 * replaces it.
	 */
	private static Image image;


	public ArrowH() {
		friendly=true;
		freeDir=false;
		speed=15;
		width=30;
		height=5;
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
		ImageIcon icon = new ImageIcon(getClass().getClassLoader().getResource("arrowH.png"));
		image = icon.getImage();
	}
}
