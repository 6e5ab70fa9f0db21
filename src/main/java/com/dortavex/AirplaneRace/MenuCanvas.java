/*
 * Draws and runs the main menu and its sub-screens on one full-screen canvas, with an AdsView
 * banner and full-screen ads. screenState chooses what paint draws and how input acts: 0 is the
 * menu, 1 about, 2 help, 3 credits with a privacy-policy link, 5 a full ad, and 6 the exit
 * confirmation. Picking menu items 1 to 3 first switches to state 5 and records the target in
 * pendingState, and adsCallBack moves to that target once the ad closes. Key codes -2 and -1 move
 * the highlight down and up, -5 selects and -7 goes back. Touches are turned into the same key
 * handling.
 */
package com.dortavex.AirplaneRace;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import smapps.AdsView;
import smapps.AdsViewListener;

import unnamed.Collectible;
import unnamed.Config;
import unnamed.RateDialog;
import unnamed.RaceCanvas;
import unnamed.RecordStoreHelper;

public final class MenuCanvas extends Canvas implements CommandListener, AdsViewListener {

    /**
     * Static flag, set true by any touch on this canvas or on the splash screen after its delay.
     */
    public static boolean userTouched = false;
    /**
     * Indexes follow selectedIndex: 0 starts the race, 1 to 3 open screens 1 to 3 after an ad, and
     * 4 is exit with the rating prompt.
     */
    private String[] normalMenuPaths = {
        "/res/menu/START.png",
        "/res/menu/Disc.png",
        "/res/menu/HELP.png",
        "/res/menu/About.png",
        "/res/menu/EXIT.png"
    };
    private String[] selectedMenuPaths = {
        "/res/menu/START1.png",
        "/res/menu/Disc1.png",
        "/res/menu/HELP1.png",
        "/res/menu/Abou1.png",
        "/res/menu/EXIT1.png",};

    private Image[] normalButtons ;
    private Image[] selectedButtons;
    
    private int centerX;
    private int menuStartY;
    private int screenHeight;
    private int screenWidth;
    private Image splashBackground;
    private Image scaledButtonImage;
    private Image buttonImage;
    private Image privacyPolicyImage;
    private Image privacyPolicySelImage;
    private Image backImage;
    private static Image overlayImage;
    private Font smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private Font largeFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    /**
     * Ranges from 0 to menuItemCount. A value equal to menuItemCount means the ad banner has focus
     * and no button is highlighted.
     */
    private int selectedIndex;
    private int screenState = 0;
    private AirplaneRace midlet;
    /**
     * Starts at 5 so that the arrays and the layout are sized for five buttons. The constructor
     * lowers it to 4 on Asha 501 only after menuStartY is computed, so there the block is still
     * centred for five buttons.
     */
    private int menuItemCount = 5;
    private String[] aboutTextLines;
    private String[] helpTextLines;

    private int aboutTextY;
    private int helpTextY;
    private int lineGap;
    private AdsView adsView;

    /**
     * Integer division gives 100 / 10 = 10, so each button is 10% of the screen height. The value
     * is fixed from the initial count of 5.
     */
    private int buttonHeightPercent = 100 / (2 * menuItemCount);
    private int buttonGap ;

    /**
     * Used only on the credits screen and kept between 0 and 2. At 1 the privacy link is
     * highlighted, while 0 and 2 hand focus to the banner from below and above.
     */
    private int privacyState;
    /**
     * The screen (1 to 3) to show once the full ad closes, set by selecting a menu item.
     */
    private int pendingState;
  

    private Image yesImage;
    private Image noImage;
    private Command backCommand;

//<----constructor-->
public MenuCanvas(AirplaneRace midlet) {
        this.midlet = midlet;
        // Full-screen mode is set before the size is read, so getWidth and getHeight cover the
        // whole display.
        setFullScreenMode(true);
        screenWidth = getWidth();
        screenHeight = getHeight();
        normalButtons = new Image[menuItemCount];
        selectedButtons = new Image[menuItemCount];

        loadImages();

        // One percent of the height, for example 3 px on a 320 px screen.
        lineGap = (screenHeight / 100);

        // Text wraps to the screen width minus 20 px, which leaves margin around the centred
        // lines.
        aboutTextLines = Collectible.wrapText(TextConstants.aboutText, smallFont, (screenWidth - 20));
        helpTextLines = Collectible.wrapText(TextConstants.helpText, smallFont, screenWidth - 20);

        int textHeight = aboutTextLines.length * smallFont.getHeight();
        // Centres the text block vertically. A block taller than the screen gives a negative
        // start, and the first lines fall above the top.
        aboutTextY = (screenHeight - textHeight) / 2;

        textHeight = helpTextLines.length * smallFont.getHeight();
        helpTextY = (screenHeight - textHeight) / 2;

        adsView = AdsView.getInstance(midlet, screenWidth, screenHeight, this, this, AirplaneRace.adsApproval);
        adsView.setOpacity(0xff);
     
         // Example on a 320 px tall screen: buttonGap = 9. If the scaled button is 32 px tall, the
         // five-button block is 5*32 + 4*9 = 196, so menuStartY = (320 - 196) / 2 = 62.
         buttonGap = (screenHeight * 3) / 100;
        menuStartY = (screenHeight - ((buttonImage.getHeight() * menuItemCount) + (buttonGap * (menuItemCount - 1)))) / 2;


        if (AirplaneRace.isNokiaAsha501()) {
            backCommand = new Command("BACK", Command.BACK, 1);
            addCommand(backCommand);
            setCommandListener(this);
        }

        if (AirplaneRace.isNokiaAsha501()) {
            menuItemCount = 4;
        } else {
            menuItemCount = 5;
        }

    }

    /**
     * Any failed load ends the method early and leaves every later image null. Both button arrays
     * always load all five entries, even where only four are shown.
     */
    private void loadImages() {
        try {
            yesImage = Image.createImage("/res/game/yes.png");
            noImage = Image.createImage("/res/game/no.png");

            splashBackground = Image.createImage("/res/splash/Splash.jpg");
            splashBackground = Collectible.scaleImage(splashBackground, screenWidth, screenHeight);
            buttonImage = Image.createImage("/res/menu/button.png");

            buttonImage = Collectible.scaleImage(buttonImage, (screenWidth * 82) / 100, ((screenHeight * buttonHeightPercent) / 100));
            // The 82%-wide buttonImage is the background of the highlighted item. This 62%-wide
            // copy, scaled from that already-scaled image, sits behind every other item.
            scaledButtonImage = Collectible.scaleImage(buttonImage, (screenWidth * 62) / 100, ((screenHeight * buttonHeightPercent) / 100));

            backImage = Image.createImage("/res/menu/back.png");
            backImage = Collectible.scaleImage(backImage, Collectible.percent(screenWidth, 25), Collectible.percent(screenHeight, 10));

            privacyPolicyImage = Image.createImage("/res/menu/privacyPolicy.png");
            privacyPolicyImage = Collectible.scaleImage(privacyPolicyImage, (screenWidth * 62) / 100, (screenHeight * 9) / 100);

            privacyPolicySelImage = Image.createImage("/res/menu/privacyPolicy_sel.png");
            privacyPolicySelImage = Collectible.scaleImage(privacyPolicySelImage, (screenWidth * 62) / 100, (screenHeight * 9) / 100);

            // translucent full screen overlay
            int[] overlayImageRgb = new int[screenWidth * screenHeight];
            // Every pixel is blue with alpha 0x55, and alpha processing is on, so the overlay
            // tints the background rather than covering it.
            for (int i = overlayImageRgb.length; i-- != 0;) {
                overlayImageRgb[i] = 0x550000FF;
            }
            overlayImage = Image.createRGBImage(overlayImageRgb, screenWidth, screenHeight, true);

            for (int i = 0; i < 5; i++) {
                normalButtons[i] = Image.createImage(normalMenuPaths[i]);
                // Label images are 55% by 6% of the screen when normal and 65% by 8% when
                // selected.
                normalButtons[i] = Collectible.scaleImage(normalButtons[i], Collectible.percent(screenWidth, 55), Collectible.percent(screenHeight, 6));
                selectedButtons[i] = Image.createImage(selectedMenuPaths[i]);
                selectedButtons[i] = Collectible.scaleImage(selectedButtons[i], Collectible.percent(screenWidth, 65), Collectible.percent(screenHeight, 8));

            }

        } catch (Exception e) {
        }
    }

    protected final void paint(Graphics g) {
        // Marks the menu as the active ad context, so adsCallBack handles ad events here rather
        // than passing them to the race canvas.
        AirplaneRace.manageCallBack = 1;
        int y = 0;
        g.drawImage(splashBackground, 0, 0, Graphics.TOP | Graphics.LEFT);

        if (overlayImage != null) {
            g.drawImage(overlayImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
        // The banner is drawn on every screen except the full ad.
        if (screenState != 5) {
            adsView.paintBanner(g, 0, 0);
            adsView.setFullAdMode(false);

        }

        g.setFont(smallFont);

        g.setColor(0xffffff);
        if (screenState == 0) {
            y = menuStartY;
            centerX = screenWidth / 2;
            int x = screenWidth / 2;
            g.setFont(largeFont);
            // Each row steps down by buttonGap plus the height of the highlighted button,
            // whichever image is drawn, so rows sit exactly where pointerPressed tests for
            // touches. Labels start one sixth of a button height below the row top.
            for (int i = 0; i < menuItemCount; i++) {
                if (selectedIndex == i) {
                    g.drawImage(buttonImage, x, y, Graphics.HCENTER | Graphics.TOP);
                    g.setColor(0xcc0033);
                    g.drawImage(selectedButtons[i], x, y + (buttonImage.getHeight() / 6), Graphics.HCENTER | Graphics.TOP);

                    y += buttonGap + buttonImage.getHeight();
                } else {
                    g.drawImage(scaledButtonImage, x, y, Graphics.HCENTER | Graphics.TOP);
                    g.setColor(0x3399FF);
                    g.drawImage(normalButtons[i], x, y + (buttonImage.getHeight() / 6), Graphics.HCENTER | Graphics.TOP);
                    y += buttonGap + buttonImage.getHeight();
                }
            }

        } else if (screenState == 1) {
            y = aboutTextY;
            for (byte i = 0; i < aboutTextLines.length; i++) {
                g.drawString(aboutTextLines[i], screenWidth / 2, y + lineGap, Graphics.TOP | Graphics.HCENTER);
                y += smallFont.getHeight() + lineGap;
            }
            if (!AirplaneRace.isNokiaAsha501()) {
                g.drawImage(backImage, screenWidth, screenHeight, Graphics.RIGHT | Graphics.BOTTOM);
            }

        } else if (screenState == 2) {
            y = helpTextY;

            for (byte i = 0; i < helpTextLines.length; i++) {
                g.drawString(helpTextLines[i], screenWidth / 2, y + lineGap, Graphics.TOP | Graphics.HCENTER);
                y += smallFont.getHeight() + lineGap;
            }
            if (!AirplaneRace.isNokiaAsha501()) {
                g.drawImage(backImage, screenWidth, screenHeight, Graphics.RIGHT | Graphics.BOTTOM);
            }

        } else if (screenState == 3) {
            // Credits start two text lines above the centre, and each row is the font height plus
            // 5 px apart. The privacy image is the fifth row, and pointerPressed rebuilds this
            // same y.
            y = (screenHeight / 2) - (smallFont.getHeight() << 1);
            g.drawString(Config.name, screenWidth / 2, y, Graphics.TOP | Graphics.HCENTER);
            g.drawString(Config.version, screenWidth / 2, y + (smallFont.getHeight() + 5), Graphics.TOP | Graphics.HCENTER);
            g.drawString("Developed By", screenWidth / 2, y + 2 * (smallFont.getHeight() + 5), Graphics.TOP | Graphics.HCENTER);
            g.drawString(Config.vendor, screenWidth / 2, y + 3 * (smallFont.getHeight() + 5), Graphics.TOP | Graphics.HCENTER);

            if (privacyState == 1) {
                g.drawImage(privacyPolicySelImage, screenWidth / 2, y + 4 * (smallFont.getHeight() + 5), Graphics.TOP | Graphics.HCENTER);
            } else {
                g.drawImage(privacyPolicyImage, screenWidth / 2, y + 4 * (smallFont.getHeight() + 5), Graphics.TOP | Graphics.HCENTER);
            }

            if (!AirplaneRace.isNokiaAsha501()) {
                g.drawImage(backImage, screenWidth, screenHeight, Graphics.RIGHT | Graphics.BOTTOM);
            }

        } else if (screenState == 5) {
            g.drawImage(splashBackground, 0, 0, 0);
            adsView.setFullAdMode(true);
            // When paintFullAd returns false, the ad counts as closed and adsCallBack switches to
            // pendingState.
            if (!adsView.paintFullAd(g)) {
                adsCallBack(AdsView.adClosedCode);
            }
        }
        // The exit confirmation sets its Yes and No images just above the banner, at the bottom
        // left and bottom right.
        if (screenState == 6) {
            g.drawImage(splashBackground, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);

            if (overlayImage != null) {
                g.drawImage(overlayImage, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
            }
            g.drawString("Do you want to exit?", getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.TOP);

            g.drawImage(yesImage, 0, (getHeight() - adsView.getBannerHeight()), Graphics.BOTTOM | Graphics.LEFT);
            g.drawImage(noImage, getWidth(), (getHeight() - adsView.getBannerHeight()), Graphics.RIGHT | Graphics.BOTTOM);

            adsView.paintBanner(g, 0, 0);
            adsView.setFullAdMode(false);
        }
    }

    public final void keyPressed(int keyCode) {
        // Moving down past the last button lands on menuItemCount, which focuses the banner, and
        // the next press wraps to 0. For example, with five items the index goes 4, 5, 0.
        if (keyCode == -2) {
            if (screenState == 0) {
                if (selectedIndex == menuItemCount) { // to show first button
                    selectedIndex = 0;
                } else {
                    selectedIndex++;
                }
                if (selectedIndex == menuItemCount) {
                    adsView.setBannerFocus(false, true);
                } else {
                    adsView.setBannerFocus(false, false);
                }
            } else if (screenState == 3) {
                if (privacyState > 0) {
                    privacyState--;
                    if (privacyState == 0) {
                        adsView.setBannerFocus(false, true);
                    } else {
                        adsView.setBannerFocus(false, false);
                    }
                }
            } else {
                adsView.setBannerFocus(false, true);
            }
        } else if (keyCode == -1) {
            // Mirrors the down key: from 0 the index goes to the banner slot (menuItemCount), then
            // down through the buttons.
            if (screenState == 0) {
                if (selectedIndex == 0) {
                    selectedIndex = menuItemCount;
                } else {
                    selectedIndex--;
                }
                if (selectedIndex == menuItemCount) {
                    adsView.setBannerFocus(true, false);
                } else {
                    adsView.setBannerFocus(false, false);
                }
            } else if (screenState == 3) {
                if (privacyState < 2) {
                    privacyState++;
                    if (privacyState == 2) {
                        adsView.setBannerFocus(true, false);
                    } else {
                        adsView.setBannerFocus(false, false);
                    }
                }
            } else {
                adsView.setBannerFocus(true, false);
            }
        } else if (keyCode == -5) {
            if (screenState == 0) {
                if (selectedIndex == 0) {
                    midlet.callGameCanvas();
                } 
                else if (selectedIndex == 1) {
                    screenState = 5;
                    pendingState = 1;
                } 
               
                else if (selectedIndex == 2) {
                    screenState = 5;
                    pendingState = 2;
                } else if (selectedIndex == 3) {
                    screenState = 5;
                    pendingState = 3;
                } else if (selectedIndex == 4 && menuItemCount > 4) {
                    String rated = RecordStoreHelper.getValue("Rated");
                    if (rated.equalsIgnoreCase("Yes")) {
                        midlet.midpStop();
                    } else {
                        // ask for a rating on the first and every third exit
                        String time = RecordStoreHelper.getValue("RatedTime");
                        if (time.length() == 0) {
                            RecordStoreHelper.putValue("RatedTime", "1");
                            showRatingDialog();
                        } else {

                            try {
                                // Trace: a stored 1 or 2 saves 2 or 3 and exits, while a stored 3
                                // saves 4 and shows the dialog. So the prompt comes on the 1st,
                                // 4th and 7th exit attempts. A non-numeric value is swallowed and
                                // nothing happens.
                                int t = Integer.parseInt(time);
                                if (t % 3 == 0) {
                                    t++;
                                    RecordStoreHelper.putValue("RatedTime", t + "");
                                    showRatingDialog();
                                } else {
                                    t++;
                                    RecordStoreHelper.putValue("RatedTime", t + "");
                                    midlet.midpStop();
                                }
                            } catch (Exception ex) {
                            }

                        }

                    }
                }
            }
            // Runs after the menu branch. On the credits screen with the link highlighted, select
            // opens the privacy policy.
            if (screenState == 3 && privacyState == 1) {
                midlet.iOpenUrl(TextConstants.privacyPolicyUrl);
            }
        } else if (keyCode == -7) {
            // On the menu, -7 opens the exit confirmation, and a second -7 there exits through
            // midpStop. Every other screen, including the full ad, goes straight back to the menu.
            if (screenState == 0 || screenState == 6) {
                if (screenState == 6) {
                    midlet.midpStop();

                } else {
                    screenState = 6;
                }
            } else {
                screenState = 0;
            }
        }

        // Every key, handled or not, is also passed to AdsView before the repaint.
        adsView.handleKey(keyCode);
        repaint();
    }

    /**
     * Uses the static AirplaneRace.midlet, which the MIDlet constructor sets before it builds this
     * canvas.
     */
    private static void showRatingDialog() {
        RateDialog rd = new RateDialog(AirplaneRace.midlet, Config.name);
        rd.show();
    }

    // handles touches on the menu and its sub screens
    protected final void pointerPressed(int tx, int ty) {
        userTouched = true;
        // Off the menu, the bottom-right back image acts like -7. It is not drawn on Asha 501 or on
        // the exit confirmation, where No sits, so it is not hit-tested there.
        if (screenState != 0) {
            if (!AirplaneRace.isNokiaAsha501() && screenState != 6) {
                if (tx > screenWidth - backImage.getWidth() && ty > (screenHeight - backImage.getHeight())) {
                    keyPressed(-7);
                    return;
                }

            }
        } else {
            if (screenState == 0) {
                // centerX is assigned only in paint, so these hit tests depend on the menu having
                // been painted once. Every row is tested against the width of the highlighted
                // button.
                int sY = menuStartY;
                for (int i = 0; i < menuItemCount; i++) {
                    if (tx > (centerX - (buttonImage.getWidth() / 2))
                            && tx < (centerX + (buttonImage.getWidth() / 2))
                            && ty > sY
                            && ty < (sY + buttonImage.getHeight())) {
                        selectedIndex = i;
                        // Selecting goes through the key handler, so the selection also repaints
                        // and reaches AdsView.
                        keyPressed(-5);
                    }
                    sY += buttonGap + buttonImage.getHeight();
                }
            }
        }

        if (screenState == 3) {
            // The vertical bounds repeat the y used for the privacy image in paint.
            if (tx > (screenWidth / 2) - (privacyPolicyImage.getWidth() / 2)
                    && tx < (screenWidth / 2) + (privacyPolicyImage.getWidth() / 2)
                    && ty > ((screenHeight / 2) - (smallFont.getHeight() << 1)) + (4 * (smallFont.getHeight() + 5))
                    && ty < ((screenHeight / 2) - (smallFont.getHeight() << 1)) + (4 * (smallFont.getHeight() + 5)) + privacyPolicyImage.getHeight()) {
                midlet.iOpenUrl(TextConstants.privacyPolicyUrl);
            }
        } else if (screenState == 6) {
            // Yes is tested at the bottom left and No at the bottom right, each within the image
            // height above the banner.
            if (tx < yesImage.getWidth()) {
                if (ty > getHeight() - adsView.getBannerHeight() - yesImage.getHeight() && ty < getHeight() - adsView.getBannerHeight()) {
                    midlet.midpStop();
                }
            } else if (tx > getWidth() - noImage.getWidth()) {
                if (ty > getHeight() - adsView.getBannerHeight() - noImage.getHeight() && ty < getHeight() - adsView.getBannerHeight()) {
                    screenState = 0;
                }
            }
        }
        adsView.handlePointer(tx, ty);
        repaint();
    }

    public final void adsCallBack(int advertisementCode) {

        // While the race has the ad context, events go to its canvas and the menu state stays
        // unchanged.
        if (AirplaneRace.manageCallBack == 2) {
            RaceCanvas.instance.onAdEvent(advertisementCode);
            return;
        }
        //after the ad, show the screen that was chosen
        if (this.pendingState == 1) {
            // A pendingState of 0 leaves screenState as it was.
            screenState = 1;
        } else if (this.pendingState == 2) {
            screenState = 2;
        } else if (this.pendingState == 3) {
            screenState = 3;
        } else if (this.pendingState == 4) {
            screenState = 4;
        }

        repaint();
    }

    public final void refreshView() {
        repaint();
    }

    /**
     * Reached only through the Asha 501 BACK command. On sub-screens it acts like -7. On the menu
     * it calls midpStop directly and skips the confirmation.
     */
    public final void commandAction(Command command, Displayable disp) {
        if (command == backCommand) {
            if (screenState != 0) {
                keyPressed(-7);
            } else {
                midlet.midpStop();
            }
        }
    }
}
