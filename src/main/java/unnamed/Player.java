/*
 * Holds the player car's x position and moves it 5 pixels per update while a move flag is set,
 * stopping at the left and right limits. Paint places y above the on-screen control buttons, and
 * on screens 320 or taller also above the bottom ad.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Player {
	public int x;
	private int y;
	private int imageIndex;
	private int halfWidth;
	private Sprite sprite;
	private Image image;
	 int scrollOffset;
	private String[] imagePaths = {
			"/res/game/playercar.png",
			};
    boolean movingLeft;
	boolean movingRight;
	public Player(int startX, int startY, int width) {

		x = startX;

		imageIndex = 0;
		try {
			image =
					Image.createImage(imagePaths[imageIndex]);
			if ((RaceCanvas.screenHeight != 400) && (RaceCanvas.screenWidth != 240))
				image = Collectible.scaleImage(image, RaceCanvas.screenWidth * 33 / 100 << 1, RaceCanvas.screenWidth * 20 / 100);

			halfWidth = image.getWidth() / 2;

			// Two frames sit side by side, but only frame 0 is ever painted.
			sprite = new Sprite(image, image.getWidth() / 2, image.getHeight());



		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}

   public Player() {

	}

	public final void paint(Graphics g) {

		     sprite.setFrame(0);



		if (RaceCanvas.screenHeight >= 320) {
			y = RaceCanvas.screenHeight - RaceCanvas.adBottomHeight - RaceCanvas.downArrowHeight - RaceCanvas.okButtonHeight - RaceCanvas.upArrowHeight;
			sprite.setPosition(x, y);
		} 
		else {
			y=RaceCanvas.screenHeight-RaceCanvas.downArrowHeight - RaceCanvas.okButtonHeight - RaceCanvas.upArrowHeight;
			sprite.setPosition(x, y);
		}

			sprite.setPosition(x, y);
			sprite.paint(g);



	}

	public final void update() {
		if (movingLeft) {
	            // Moves only while x is positive, so one step from x = 3 can leave x at -2.
	            if (x > 0) {
	                x-=5;
	            }

	        } else if (movingRight) {

	            // The right limit keeps a third of the image width plus 10 pixels from the screen
	            // edge.
	            if (x < RaceCanvas.screenWidth - (image.getWidth() / 3)-10) {

	                x+=5;

	            }

	        }
		else{
		  scrollOffset=0;	
		}

	}
	public final int getHalfWidth()
	{
		return halfWidth;
	}
	public final Sprite getSprite()
	{
		return sprite;
	}

}
