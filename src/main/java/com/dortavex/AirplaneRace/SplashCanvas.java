/*
 * Shows a full-screen splash: a logo on black for the first two paints, then the splash picture.
 * Once skipping is enabled and more than splashDelay paints have passed, it also shows a prompt.
 * In that state any key or touch cancels the timer and switches to the menu. A java.util.Timer,
 * started in the constructor, runs a SplashTimerTask built with this canvas every second.
 * frameCount counts paints, so every threshold here is measured in paints.
 */
package com.dortavex.AirplaneRace;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Collectible;

public final class SplashCanvas extends Canvas {

    private AirplaneRace midlet;
    private Image splashImage;
    private Image logoImage;
    private Timer timer;
    private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    /**
     * Incremented on every paint. The thresholds 2 and splashDelay both compare against it.
     */
    private int frameCount = 0;
    /**
     * Public so that AirplaneRace can turn skipping on after the server has answered.
     */
    public boolean skipEnabled = false;
    private int splashDelay = 5;
    private int screenWidth;
    private int screenHeight;

    public SplashCanvas(AirplaneRace midlet, boolean skipEnabled) {
        setFullScreenMode(true);
        this.skipEnabled = skipEnabled;
        this.midlet = midlet;
        screenHeight = getHeight();
        screenWidth = getWidth();
        try {
            splashImage = Image.createImage("/res/splash/Splash.jpg");
            logoImage = Image.createImage("/res/splash/main.png");
            // The splash picture is scaled only when the screen is not 240 by 400. The logo is
            // never scaled.
            if (screenHeight != 400 || screenWidth != 240) {
                System.out.println("scale image");
                splashImage = Collectible.scaleImage(splashImage, screenWidth, screenHeight);
            }

        } catch (Exception e) {
        }

        if (timer == null) {
            timer = new Timer();
            // The first run is immediate, and later runs follow every 1000 ms.
            timer.schedule(new SplashTimerTask(this), 0, 1000);
        }
    }

    // stops the splash timer
    private void cancelLogoTimer() {
        System.out.println("call logo");
        if (timer != null) {
            timer.cancel();
            // Clearing the field makes any later call do nothing.
            timer = null;
        }
    }

    public final void paint(Graphics g) {
        g.setFont(font);
        frameCount++;

        // Paint the background
        g.setColor(0xffffff);
        g.fillRect(0, 0, screenWidth, screenHeight);
        // Paints 1 and 2 show the logo, and the splash picture shows from paint 3. If the logo
        // failed to load, the first two paints stay white.
        if (splashImage != null && frameCount > 2) {
            g.drawImage(splashImage, screenWidth / 2, 0, Graphics.TOP | Graphics.HCENTER);

        }
        if (frameCount <= 2 && logoImage != null) {
            // the logo is shown on black for the first two frames
            g.setColor(0);
            g.fillRect(0, 0, screenWidth, screenHeight);
            g.drawImage(logoImage, screenWidth / 2, (screenHeight / 2), (Graphics.VCENTER | Graphics.HCENTER));
        }

        if (skipEnabled && frameCount > splashDelay) {
            // Screens wider than 128 px get a taller bar that mentions touch, and narrower ones
            // get a shorter bar that mentions keys only.
            if (screenWidth > 128) {
                g.setColor(0);
                g.fillRect(0, screenHeight - (font.getHeight() + 20), screenWidth, font.getHeight() + 20);
                g.setColor(0xffffff);
                g.drawString("Press Any Key/Touch Screen", screenWidth / 2, screenHeight - (font.getHeight() + 10), Graphics.TOP | Graphics.HCENTER);


            } else {
                g.setColor(0);
                g.fillRect(0, screenHeight - (font.getHeight() + 5), screenWidth, font.getHeight() + 5);
                g.setColor(0xffffff);
                g.drawString("Press Any Key", screenWidth / 2, screenHeight - (font.getHeight() + 8), Graphics.TOP | Graphics.HCENTER);
            }
        }
    }

    protected final void pointerPressed(int tx, int ty) {
        // Once the delay has passed, a touch always sets userTouched but leaves the splash only
        // when skipping is enabled.
        if (frameCount > splashDelay) {
            MenuCanvas.userTouched = true;
            if (skipEnabled) {
                cancelLogoTimer();
                midlet.callMainCanvas();
            }
        }
    }

    protected final void keyPressed(int key) {
        if (frameCount > splashDelay && skipEnabled) {
            cancelLogoTimer();
            midlet.callMainCanvas();
        }
    }
}
