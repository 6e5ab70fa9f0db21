/*
 * The MIDlet entry point copies JAD/JAR properties into Config, then decides whether ads are
 * approved. The answer comes from the IOF property, from a value saved under "CheckADD", or,
 * failing both, from the ad server while a splash screen shows. When ads are approved, it builds
 * the menu and the race canvas and creates an AdsManager that shows start ads. Otherwise it builds
 * the same canvases and makes the splash skippable. Its static display and midlet references,
 * together with the URL, screen-switch and exit methods, are what the canvases use to move between
 * screens and to leave the app.
 */
package com.dortavex.AirplaneRace;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import smapps.AdsListener;
import smapps.AdsManager;

import unnamed.Config;
import unnamed.RaceCanvas;
import unnamed.RecordStoreHelper;

public class AirplaneRace extends MIDlet implements AdsListener {
    public static Display display;
    public MenuCanvas mainCanvas;
    /**
     * Assigned in the constructor before any canvas is built, so code that reaches
     * AirplaneRace.midlet, such as MenuCanvas.showRatingDialog, sees this instance.
     */
    public static AirplaneRace midlet;

    private String moreAppUrl = "http://publisher.example/moreApp/smfa.html";
    /**
     * The one approval word, compared case-insensitively with the stored value, the server header
     * and adsApproval.
     */
    public static String pasString = "Yes";

    private String checkAddKey = "CheckADD";
    public static String adsApproval = "";

    /**
     * True only when the server approved during this launch, which lets startMainApp go straight
     * to the menu.
     */
    private boolean serverApproved = false;
    private AdsManager adsManager;
    private RaceCanvas gameCanvas;

    /**
     * MenuCanvas sets this to 1 on every paint, and its adsCallBack forwards ad events to the race
     * canvas when this is 2.
     */
    public static int manageCallBack = -1;

    public AirplaneRace() {
        display = Display.getDisplay(this);

        // read the properties from the JAD or JAR file
        try {
            Config.version = "Version " + getAppProperty("MIDlet-Version");
            Config.vendor = getAppProperty("MIDlet-Vendor");
            Config.name = getAppProperty("MIDlet-Name");
            Config.smId = getAppProperty("SMID");
            Config.stats = getAppProperty("STATS");
            Config.iof = getAppProperty("IOF");
            getAppProperty("ZID");
            getAppProperty("IA-X-appID");
            getAppProperty("WWWD");
            Config.smAppId = Integer.parseInt(Config.smId);
        } catch (Exception e) {
        }
        midlet = this;

        String response = "";

        try {
            // When IOF is "No", approval is stored straight away, so the server is never asked. A
            // missing IOF asks the server.
            if ("No".equalsIgnoreCase(Config.iof)) {
                adsApproval = pasString;
                RecordStoreHelper.putValue(checkAddKey, pasString);
            }
            // once stored, the server check is skipped
            adsApproval = RecordStoreHelper.getValue(checkAddKey);
            // A stored value of "YES" or "yes" also counts, because the comparison ignores case.
            if (adsApproval.equalsIgnoreCase(pasString)) {
                mainCanvas = new MenuCanvas(this);
                initGameCanvas();
                initAdsManager();
                return;
            }

            // The splash is created with skipping off, so keys and touches are ignored while the
            // server request blocks.
            SplashCanvas splashCanvas = new SplashCanvas(this, false);
            display.setCurrent(splashCanvas);
            // A failed request is swallowed and ends up as an empty response, which is treated as
            // not approved.
            try {
                response = AdsServerClient.getInstance().getAdsEnabled();
            } catch (Exception ex) {
            }
            if (response == null) {
                response = "";
            }
            System.out.println("server response  " + response);

            if (response.equalsIgnoreCase(pasString)) {
                serverApproved = true;
                adsApproval = pasString;
                RecordStoreHelper.putValue(checkAddKey, pasString);
                mainCanvas = new MenuCanvas(this);
                initGameCanvas();
                initAdsManager();
                return;
            }

            // In the not-approved path no AdsManager is made and no start ads run. The splash
            // becomes skippable, and a key or touch on it shows this menu.
            mainCanvas = new MenuCanvas(this);
            initGameCanvas();
            splashCanvas.skipEnabled = true;
        } catch (Exception e) {
        }
    }

    public void startApp() {
    }

    protected void destroyApp(boolean unconditional) {
        notifyDestroyed();
    }

    protected void pauseApp() {
    }

    /**
     * Returns true for any platform string that contains "501", and false when the property is
     * null. The menu uses it to swap the on-screen back image for a BACK command.
     */
    public static boolean isNokiaAsha501() {
        String platform = System.getProperty("microedition.platform");
        if (platform != null && platform.indexOf("501") != -1) {
            return true;
        }

        return false;
    }

    private void initGameCanvas() {
        gameCanvas = new RaceCanvas();
    }

    /**
     * An empty URL, or one that does not start with "http", falls back to moreAppUrl. Failures
     * from platformRequest are ignored.
     */
    public void iOpenUrl(String url) {

        System.out.println("iOpenUrl " + url);
        if (url.length() == 0 || !url.startsWith("http")) {
            url = moreAppUrl;

        }
        try {
            System.out.println("iOpenUrl " + url);
            platformRequest(url);
        } catch (Exception e) {
        }

    }

    public void callMainCanvas() {
        display.setCurrent(mainCanvas);
    }

    public void callGameCanvas() {

        display.setCurrent(gameCanvas);


    }

    /**
     * Without approval the app exits at once. With approval, a fresh AdsManager shows exit ads,
     * and this method does not exit.
     */
    public void midpStop() {
        if (!adsApproval.equalsIgnoreCase(pasString)) {
            destroyApp(true);
            return;
        }
        adsManager = new AdsManager(this, Config.smAppId, Config.stats, this);
        adsManager.showExitAds();
    }

    private void initAdsManager() {

        adsManager = new AdsManager(this, Config.smAppId, Config.stats, this);
        adsManager.showStartAds();
    }

    public void advertisementsCallBack(int advertisementCode) {
    }

    /**
     * When approval came from the IOF property or the stored value rather than from the server
     * this launch, a skippable splash shows first. Otherwise the menu appears directly.
     */
    public void startMainApp() {

        System.out.println("startMainApp");
        if (adsApproval.equalsIgnoreCase(pasString) && !serverApproved) {
            SplashCanvas bc = new SplashCanvas(this, true);
            display.setCurrent(bc);
        } else {
            callMainCanvas();
        }
    }

    public void ExisMainApp() {
        destroyApp(true);
    }
}
