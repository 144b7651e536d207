/*
 * A friendly, fast projectile that moves along one of four axis directions; movement, range and
 * hit handling all come from ThrownObject.update. The class supplies only its stats, hit sound and
 * a static image that every constructor reloads.
 */
package midalin;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;

public class Stone extends ThrownObject {

    private static Image image;

    public Stone() {
        super();
        this.friendly = true;
        this.freeDir = false;
        this.speed = 15;
        this.width = 10;
        this.height = 10;
        this.range = 200;
        this.picCount = 0;
        this.picDir = 0;
        this.hitSound = WavePlayer.hit;
        loadImage();
    }

    @Override
    public void update() {
        super.update();
    }

    public void draw(Graphics g, int offsetX, int offsetY) {
        super.draw(g, offsetX, offsetY, image);
    }

    public void loadImage() {
        ImageIcon icon = new ImageIcon(getClass().getClassLoader().getResource("stone.png"));
        image = icon.getImage();
    }

}
