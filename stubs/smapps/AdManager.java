package smapps;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the ad SDK's in-game ads (an ad service, not rebuilt here). It draws nothing,
 * reports top and bottom heights of 0, and drawMenu returns false, so the game moves on as if the
 * ad was clicked.
 */
public final class AdManager {
	public static final int CLICK_EVENT = 1;
	private static AdManager instance;

	public static AdManager getInstance(MIDlet midlet, int width, int height, Canvas canvas,
			AdListener listener, String approved) {
		if (instance == null) {
			instance = new AdManager();
		}
		return instance;
	}

	public int getTopHeight() {
		return 0;
	}

	public int getBottomHeight() {
		return 0;
	}

	public void paintAds(Graphics g, int x, int y) {
	}

	public boolean drawMenu(Graphics g) {
		return false;
	}

	public void setActive(boolean active) {
	}

	public void setBottomShown(boolean shown) {
	}

	public void setHighlightColor(int colour) {
	}

	public void navigate(boolean top, boolean bottom) {
	}

	public void handleKey(int keyCode) {
	}

	public void handlePointer(int x, int y) {
	}
}
