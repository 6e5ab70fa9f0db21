package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.TimerTask;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Stand-in for the ad SDK's network client (an ad service, not rebuilt here). It holds what
 * ActiveCheckTask reads and sets, and sends its requests over HTTP. Each run, from the AdsManager
 * stand-in's timer, counts one check and runs ActiveCheckTask.
 */
public final class AdsClient extends TimerTask {
	private static int checkCount;
	String switchStatus;
	String adsNetworkId = "1";
	private final int appId;
	private final String checkUrl;
	private final String logUrl;
	private final ActiveCheckTask checkTask;
	private boolean active;

	public AdsClient(int appId, String checkUrl, String logUrl, String key) {
		this.appId = appId;
		this.checkUrl = checkUrl;
		this.logUrl = logUrl;
		checkTask = new ActiveCheckTask(this, key);
	}

	public void run() {
		checkCount++;
		checkTask.run();
	}

	/**
	 * POSTs to url with the entries of headers as request headers, and returns the response body,
	 * or null when the request fails.
	 */
	static byte[] sendRequest(AdsClient client, String url, Hashtable headers) {
		HttpConnection conn = null;
		InputStream is = null;
		try {
			conn = (HttpConnection) Connector.open(url);
			conn.setRequestMethod(HttpConnection.POST);
			if (headers != null) {
				for (Enumeration e = headers.keys(); e.hasMoreElements();) {
					String name = (String) e.nextElement();
					conn.setRequestProperty(name, (String) headers.get(name));
				}
			}
			is = conn.openInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			int ch;
			while ((ch = is.read()) != -1) {
				body.write(ch);
			}
			return body.toByteArray();
		} catch (Exception e) {
			return null;
		} finally {
			try {
				if (is != null) {
					is.close();
				}
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {
			}
		}
	}

	static String getCheckUrl(AdsClient client) {
		return client.checkUrl;
	}

	static String getLogUrl(AdsClient client) {
		return client.logUrl;
	}

	static int getAppId(AdsClient client) {
		return client.appId;
	}

	static void setActive(AdsClient client, boolean active) {
		client.active = active;
	}

	static boolean isActive(AdsClient client) {
		return client.active;
	}

	static int getCheckCount() {
		return checkCount;
	}
}
