package smapps;

/**
 * Stand-in for the ad SDK's menu listener (an ad service, not rebuilt here). The AdsView stand-in
 * shows no ads, so it never calls back.
 */
public interface AdsViewListener {
	void adsCallBack(int advertisementCode);

	void refreshView();
}
