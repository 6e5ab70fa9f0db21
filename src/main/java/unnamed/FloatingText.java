package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A short text, such as the "+5" of a coin, that rises a little on every paint.
 */
public final class FloatingText {
	private int x;
	/**
	 * Unlike x, this is package-visible, so other classes in the package can read how far the text
	 * has risen.
	 */
	int posY;
	private String text;
	private int colour;

	public FloatingText(int x, int y, String text, int colour) {
		this.x = x;
		this.posY = y;
		this.text = text;
		this.colour = colour;
	}

	public final void paint(Graphics g) {
		g.setColor(colour);
		g.drawString(text, x, posY, Graphics.TOP | Graphics.LEFT);
		// It moves after drawing, so the first paint shows the text at the y it was given.
		posY -= 2;
	}
}
