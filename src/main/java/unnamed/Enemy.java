package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The fuel pick-up: it falls with the road, and catching it heals the player.
 */
public final class Enemy {
	private int x, y;
	private Sprite sprite;
	/**
	 * The constructor's imageIndex picks from this array, so 0 is the only index that works.
	 */
	private String[] imagePaths = { "/res/game/fuel.png" };

	public Enemy(int x, int y, int imageIndex) {
		this.x = x;
		this.y = y;
		try {
			sprite = new Sprite(Image.createImage(imagePaths[imageIndex]));
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	public final int getY() {
		return y;
	}

	/**
	 * The pick-up moves before it is drawn, so getY reports the position just painted.
	 */
	public final void paint(Graphics g) {
		// Same fall as a coin: the scroll speed while scrolling, otherwise 2 pixels per paint.
		if (RaceCanvas.scrolling) {
			y += RaceCanvas.scrollSpeed;
		} else {
			y += 2;
		}
		sprite.setPosition(x, y);
		sprite.paint(g);
	}

	public final Sprite getSprite() {
		return sprite;
	}
}
