/*
 * Defines a hostile thrown projectile. The constructor sets the inherited ThrownObject fields
 * (speed 10, a 10x10 size, range 200, free direction), while movement and drawing are delegated to
 * the parent class with one image shared by every stone.
 */
package midalin;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;

public class EnemyStone extends ThrownObject
{
    private static Image image;
    public EnemyStone() {
        super();
        friendly = false;
        freeDir = true;
        speed = 10;
        width = 10;
        height = 10;
        range = 200;
        picCount = 0;
        picDir = 0;
        hitSound = WavePlayer.ehit;
        loadImage();
    }
    @Override
    public void update(){
        super.update();
    }
    public void draw(Graphics g, int sx, int sy) {
        super.draw(g, sx, sy, image);
    }
    public void loadImage()
    {
        // Unlike the cached picture in the credits, this reloads the image on every construction
        // and overwrites the static field shared by all stones.
        ImageIcon icon = new ImageIcon(this.getClass().getClassLoader().getResource("enemystone.png"));
        image =icon.getImage();
    }

}
