package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The blast left where an obstacle is destroyed. It plays its frames and scrolls down with the
 * road until it leaves the screen.
 */
public final class Explosion {
	private int x, y;
	private Sprite sprite;
	/**
	 * Runs 0 to 3 and wraps, one step per paint; at the 50 ms tick a full cycle takes 200 ms.
	 */
	private int frame;
	private String[] imagePaths = { "/res/game/explosion.png" };

	/**
	 * As with Enemy, imageIndex must be 0, the only entry in imagePaths.
	 */
	public Explosion(int x, int y, int imageIndex) {
		this.x = x;
		this.y = y;
		try {
			Image image = Image.createImage(imagePaths[imageIndex]);
			// The sheet holds four equal frames side by side.
			sprite = new Sprite(image, image.getWidth() / 4, image.getHeight());
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	public final int getY() {
		return y;
	}

	public final void paint(Graphics g) {
		// The frame is set before it advances, so the first paint shows frame 0.
		sprite.setFrame(frame);
		frame = (frame + 1) % 4;
		if (RaceCanvas.scrolling) {
			y += RaceCanvas.scrollSpeed;
		} else {
			y += 2;
		}
		sprite.setPosition(x, y);
		sprite.paint(g);
	}
}
