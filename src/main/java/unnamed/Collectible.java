/*
 * A falling coin pickup plus shared static helpers. The constructor loads a two-frame sprite
 * sheet. Each paint call moves the coin down, advances its animation and draws it. The helpers
 * compute integer percentages, scale images by nearest neighbour, wrap text into lines with a '#'
 * forced-break marker, and pick random integers.
 */
package unnamed;

import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Collectible {
	/**
	 * Top-left sprite position in pixels; y starts at -50 so the coin enters from above the
	 * visible area.
	 */
	private int x, y;
	private Sprite sprite;
	private int frame, tick;
	public Collectible(int x, int speed, int lane, int width) {
		this.x = x;
		y = -50;
		imageIndex = 0;
		try {
			image = Image.createImage(imagePaths[imageIndex]);
			// The sheet holds two frames side by side, so each frame is half the image width.
			imageWidth = image.getWidth() / 2;
			imageHeight = image.getHeight();
			sprite = new Sprite(image, imageWidth, imageHeight);
			

		} catch (IOException ex) {
			ex.printStackTrace();

		}
	}
	public final int getX() {
		return x;
	}
	public final int getY() {
		return y;
	}
	private int imageIndex;
	private Image image;
	private int imageWidth;
	private int imageHeight;
	private String[] imagePaths = { "/res/game/coin.png" };
	public final void paint(Graphics g) {
		sprite.setFrame(frame);
		// While the track scrolls, the coin moves with it by RaceCanvas.scrollSpeed; otherwise it
		// drifts down 2 pixels per paint.
		if (RaceCanvas.scrolling) {
			y += RaceCanvas.scrollSpeed;
			sprite.setPosition(x, y);
		} else {
			y += 2;
			sprite.setPosition(x, y);
		}
		// tick goes back to 0 on every call, so frame flips on each paint: 0, 1, 0, 1.
		tick++;
		if (tick == 1) {
			tick = 0;
			if (frame <= 0) {
				frame += 1;
			} else {
				frame = 0;
			}
		}
		sprite.paint(g);
	}
	 public final Sprite getSprite() {
	        return sprite;
	    }

	 public Collectible() {
	 }

	 public static int percent(int ofWhat, int percent) {

			// Integer division truncates, e.g. percent(240, 25) = 6000 / 100 = 60 and percent(7,
			// 10) = 0.
			return ((ofWhat * percent) / 100);

		}

		public static Image scaleImage(Image image, int width, int height) {
			try {

				int w = image.getWidth();
				int h = image.getHeight();

				int img[] = new int[w * h];
				image.getRGB(img, 0, w, 0, 0, w, h);

				int scaledImg[] = new int[width * height];

				int row;

				for (row = 0; row < height; row++) {

					int columns;

					for (columns = 0; columns < width; columns++) {

						// Row and column are each floored to a source pixel, e.g. halving a
						// 100-wide image maps target column 10 to source column 20.
						scaledImg[(row * width) + columns] = img[(row * h / height * w)
								+ (columns * w / width)];

					}

				}

				return Image.createRGBImage(scaledImg, width, height, true);

			} catch (Exception e) {

				// Any exception or error, such as running out of memory for the pixel arrays,
				// yields the unscaled image.
				return image;

			} catch (Error er) {
				return image;
			}

		}

		public static String[] wrapText(String text, Font font, int lineWidth) {
			String nextChar = "";

			String lBreak = "#";

			// Keeps a 5-pixel margin inside the requested width.
			lineWidth = lineWidth - 5;

			Vector v = new Vector();
			StringBuffer sb = new StringBuffer();
			int start = 0;

			// get end index of first word
			int end = text.indexOf(' ');
			if (end == -1) {
				end = text.length();
			}
			int curLength = 0;
			int spaceWidth = font.stringWidth(" ");

			while (end != -1) {

				String word = text.substring(start, end);

				// character after the space, checked for the line break marker
				if (end < text.length() - 3) {
					nextChar = text
							.substring(end + 1, end + 2);
				} else {
					nextChar = "";
				}

				int wordPixels = font.stringWidth(word);

				// add size of new word to check if it completes a line
				curLength += wordPixels;
				if (sb.length() > 0) {
					curLength += spaceWidth;
				}

				// A word that alone exceeds the width is never split; it goes on its own line.
				// Example "ab #cd": "ab" ends its line, then "cd" starts the next.
				if ((sb.length() > 0 && curLength > lineWidth)
						|| lBreak.equalsIgnoreCase(nextChar)) {

					if (lBreak.equalsIgnoreCase(nextChar)) {
						sb.append(word);
					}
					v.addElement(sb.toString());
					sb.setLength(0); // clears sb

					// append the word to a new line

					if (!(lBreak.equalsIgnoreCase(nextChar)))
						sb.append(word);

					curLength = lBreak.equalsIgnoreCase(nextChar) ? 0 : wordPixels;

				} else {

					// append the word to the current line
					if (sb.length() > 0) {
						sb.append(' ');
					}
					sb.append(word);
				}

				// check if last word
				if (end == text.length()) {
					break;
				}

				// get end index of next word
				if (lBreak.equalsIgnoreCase(nextChar)) {
					// Skips the space and the '#' marker.
					start = end + 1 + 1;
				} else
					start = end + 1;

				end = text.indexOf(' ', start);

				if (end == -1) {
					end = text.length();
				}

			}

			// Empty text produces one empty word and no lines, so an empty array is returned.
			if (sb.length() > 0) {
				v.addElement(sb.toString());
			}

			String[] lines = new String[v.size()];
			v.copyInto(lines);
			return lines;

		}

		public static int randomInt(int a, int b) {

			// initialize Random object
			Random rand = new Random(); // -> pseudo-random generator

			// Result lies in a to b-1; b equal to a divides by zero.
			return a + Math.abs(rand.nextInt()) % (b - a);

		}

}
