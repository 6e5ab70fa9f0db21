/*
 * Holds the privacy-policy link and the about and help texts that MenuCanvas wraps to the screen
 * width.
 */
package com.dortavex.AirplaneRace;

import unnamed.Config;

public final class TextConstants {

    public static String privacyPolicyUrl = "http://publisher.example/pp/pp.html";
    /**
     * Built once when the class first initialises, so Config.vendor is read at that moment. A null
     * vendor would appear as the text "null".
     */
    public static String aboutText = "The games have been developed by " + Config.vendor + " for bringing fun and joy to mobile users.";
    public static String helpText = " Control your Bike by using . # "
            + "1. Press Up key/Touch up Button to speed up . # "
            + "2. Press Down key/Touch Down Button to Slow Down . # "
            + "3. Press Left key/Touch Left Button to move left . # "
            + "4. Press Right key/Touch right Button to move right .";
}
