package smapps;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the ad SDK's menu banner and full-screen ad (an ad service, not rebuilt here). It
 * draws nothing, reports a banner height of 0, and paintFullAd returns false, so the menu moves on
 * as if the ad was closed.
 */
public final class AdsView {
	public static final int adClosedCode = 1;
	private static AdsView instance;

	public static AdsView getInstance(MIDlet midlet, int width, int height, Canvas canvas,
			AdsViewListener listener, String approved) {
		if (instance == null) {
			instance = new AdsView();
		}
		return instance;
	}

	public void setOpacity(int opacity) {
	}

	public void paintBanner(Graphics g, int x, int y) {
	}

	public void setFullAdMode(boolean fullAd) {
	}

	public boolean paintFullAd(Graphics g) {
		return false;
	}

	public int getBannerHeight() {
		return 0;
	}

	public void setBannerFocus(boolean top, boolean bottom) {
	}

	public void handleKey(int keyCode) {
	}

	public void handlePointer(int x, int y) {
	}
}
