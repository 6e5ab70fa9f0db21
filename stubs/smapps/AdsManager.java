package smapps;

import java.util.Timer;

import javax.microedition.midlet.MIDlet;

import unnamed.AdsClient;

/**
 * Stand-in for the ad SDK's start and exit ads (an ad service, not rebuilt here). It shows no ads:
 * the start ads hand straight back through startMainApp, the exit ads through ExisMainApp. It runs
 * the ad network check once a minute, against the AdsCheckUrl and AdsLogUrl JAD settings, with the
 * STATS URL as key.
 */
public final class AdsManager {
	private static final long CHECK_PERIOD = 60000;
	private AdsListener listener;

	public AdsManager(MIDlet midlet, int appId, String stats, AdsListener listener) {
		this.listener = listener;
		AdsClient client = new AdsClient(appId, midlet.getAppProperty("AdsCheckUrl"),
				midlet.getAppProperty("AdsLogUrl"), stats);
		new Timer().schedule(client, 0, CHECK_PERIOD);
	}

	public void showStartAds() {
		listener.startMainApp();
	}

	public void showExitAds() {
		listener.ExisMainApp();
	}
}
