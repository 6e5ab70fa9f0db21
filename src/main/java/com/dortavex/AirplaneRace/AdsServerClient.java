/*
 * Sends one POST to the ad server carrying the app id and a "get" request code, and returns a
 * single response header that says whether ads are enabled. getInstance lazily creates one shared
 * instance, and getAdsEnabled does all of the work on each call. The response body is read to its
 * end before the header value is taken.
 */
package com.dortavex.AirplaneRace;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

import unnamed.Config;

/**
 * Asks the ad server whether ads are enabled for this app.
 */
public final class AdsServerClient {

    private String serverUrl = "http://adserver.example/vAppAdsController";
    private static AdsServerClient instance;

    public static AdsServerClient getInstance() {
        if (instance == null) {
            instance = new AdsServerClient();
        }
        return instance;
    }

    /**
     * Returns null when the header is absent. Any I/O error reaches the caller only after the
     * finally block has closed every stream and the connection that were opened.
     */
    public final String getAdsEnabled() throws IOException {
        String value = null;
        HttpConnection conn = null;
        InputStream is = null;
        OutputStream os = null;
        StringBuffer strMessage = null;
        int ch;

        try {
            conn = (HttpConnection) Connector.open(serverUrl);
            conn.setRequestMethod(HttpConnection.POST);
            conn.setRequestProperty("smAppId", Config.smId);
            conn.setRequestProperty("RequestCode", "get");
            os = conn.openOutputStream();
            strMessage = new StringBuffer();
            //read the response
            is = conn.openDataInputStream();
            while ((ch = is.read()) != -1) {
                strMessage.append((char) ch);
            }
            // The caller compares this value with "Yes" and ignores case, so any other value, or
            // null, means ads are not approved.
            value = conn.getHeaderField("VservAppAdsEnabled");

        } finally {
            if (is != null) {
                is.close();
            }
            if (os != null) {
                os.close();
            }
            if (conn != null) {
                conn.close();
            }
        }
        return value;
    }
}
