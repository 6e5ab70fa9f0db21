package unnamed;

/**
 * The MIDlet's JAD properties. AirplaneRace sets them at start-up; the canvases read them.
 */
public final class Config {
	/**
	 * These are static, so every canvas reads the values set at start-up without holding a
	 * reference.
	 */
	public static String version;
	public static String vendor;
	public static String name;
	public static String smId;
	public static String stats;
	public static String iof;
	public static int smAppId;
}
