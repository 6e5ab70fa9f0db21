package smapps;

/**
 * Stand-in for the ad SDK's listener (an ad service, not rebuilt here). AdsManager hands back
 * through it once the start or exit ads are over.
 */
public interface AdsListener {
	void advertisementsCallBack(int advertisementCode);

	void startMainApp();

	void ExisMainApp();
}
