package smapps;

/**
 * Stand-in for the ad SDK's in-game listener (an ad service, not rebuilt here). The AdManager
 * stand-in shows no ads, so it never calls back.
 */
public interface AdListener {
	void onAdEvent(int event);

	void onAdUpdate();
}
