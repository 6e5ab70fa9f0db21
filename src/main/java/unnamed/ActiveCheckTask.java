/*
 * Fetches a switch status from the check URL and marks the client active only when the reply is
 * "ON" in any case. While active, on every twelfth check count, it also requests the app key and
 * posts a log carrying app, platform and network IDs. Any exception is printed and swallowed.
 */
package unnamed;

import java.util.Hashtable;

final class ActiveCheckTask implements Runnable {

	private final AdsClient owner;
	private final String appKey;
	
	ActiveCheckTask(final AdsClient client, final String key) {
		owner = client;
		appKey = key;
	}

	public final void run() {
		try {
			// Cleared first so that a null reply leaves the status null and the client inactive.
			owner.switchStatus = null;

			final byte[] byteStr = AdsClient.sendRequest(owner, AdsClient.getCheckUrl(owner), null);
			if (byteStr != null) {
				owner.switchStatus = new String(byteStr);
			}
			if (owner.switchStatus != null
					&& owner.switchStatus.equalsIgnoreCase("ON")) {
				AdsClient.setActive(owner, true);
			} else {
				AdsClient.setActive(owner, false);
			}
			// periodically report the check to the server log
			if (appKey != null
					&& AdsClient.isActive(owner)
					&& AdsClient.getCheckCount() % 12 == 0) {
				AdsClient.sendRequest(owner, appKey, null);

				final Hashtable h = new Hashtable();
				h
						.put("SMAppID", "" + AdsClient.getAppId(owner));
				h.put("PlatformID", "3");
				h.put("AdsNetworkID",
						owner.adsNetworkId);

				AdsClient.sendRequest(owner,
						AdsClient.getLogUrl(owner), h);
			}
		} catch (Exception e) {
			System.out.println(" Exception  in handleInnerActiveSuv = "+ e);
		}
		return;
	}
	
}
