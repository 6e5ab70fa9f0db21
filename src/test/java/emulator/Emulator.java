package emulator;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.log.Logger;

import com.dortavex.AirplaneRace.AirplaneRace;
import com.dortavex.AirplaneRace.SplashCanvas;

/**
 * Starts the MIDlet in MicroEmulator, headless, as a player's launch does, and passes keys and
 * touches in through the emulator's display. Each test class gets its own JVM (see pom.xml).
 */
public final class Emulator {
    /** What the emulator logged: platform requests, notifyDestroyed and the like. */
    public static final List<String> LOG = Collections.synchronizedList(new ArrayList<String>());

    /** "memory", or "file" for a record store that outlives a launch (under user.home). */
    public static String rms = "memory";
    /**
     * The appender is added once per JVM; adding it on every launch would record each message
     * several times.
     */
    private static boolean listening;
    /**
     * One approving server is shared by every launch in the JVM.
     */
    private static StandInServer approving;

    private Emulator() {
    }

    /** The shipped JAD's properties, then the given "Key: value" lines, which win; "Key:" drops one. */
    public static void startOn(String device, String... properties) throws Exception {
        File jad = File.createTempFile("test", ".jad");
        jad.deleteOnExit();
        try (FileWriter out = new FileWriter(jad)) {
            List<String> lines = java.nio.file.Files.readAllLines(new File("src/main/jad/AirplaneRace.jad").toPath());
            for (String line : lines) {
                boolean overridden = false;
                for (String p : properties) {
                    // Matches on the key up to and including its colon. A JAD line with no colon
                    // gives the empty prefix, which every property starts with, so that line is
                    // dropped whenever any property is given.
                    overridden |= p.startsWith(line.substring(0, line.indexOf(':') + 1));
                }
                if (!overridden) {
                    out.write(line + "\n");
                }
            }
            for (String p : properties) {
                // A bare "Key:" only removes the shipped line and adds nothing.
                if (!p.endsWith(":")) {
                    out.write(p + "\n");
                }
            }
        }
        if (!listening) {
            Logger.addAppender(event -> LOG.add(event.getMessage()));
            listening = true;
        }
        // Cleared on each launch, so destroyed() and logged() see only this launch.
        LOG.clear();
        Headless.main(new String[] {"--usesystemclassloader", "--rms", rms, "--device", device,
                "com.dortavex.AirplaneRace.AirplaneRace", "--propertiesjad", jad.getPath()});
    }

    public static void start(String... properties) throws Exception {
        startOn("device/240x400.xml", properties);
    }

    /** Launches with the ad server approving, so the menu opens straight after the start ads. */
    public static void startAtMenu(String device) throws Exception {
        if (approving == null) {
            approving = new StandInServer();
            approving.answer("/vAppAdsController", "", "VservAppAdsEnabled", "Yes");
        }
        // Set on every launch, since a test in between may have pointed the proxy elsewhere.
        approving.proxyHttp();
        startOn(device, "IOF: Yes", "AdsCheckUrl: " + approving.url("/check"));
        waitUntil("the menu", 3000, () -> current() == AirplaneRace.midlet.mainCanvas);
        // a relaunch in the same JVM may skip the first paint, which the menu's touch areas need
        display().repaint();
        // centerX stays 0 until the menu's paint has run.
        waitUntil("the menu painted", 2000, () -> getInt(current(), "centerX") > 0);
    }

    public static void startAtMenu() throws Exception {
        startAtMenu("device/240x400.xml");
    }

    private static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(AirplaneRace.midlet).getDisplayAccess();
    }

    public static Displayable current() {
        return display().getCurrent();
    }

    public static void key(int keyCode) throws InterruptedException {
        DisplayAccess d = display();
        d.keyPressed(keyCode);
        // Press and release together make one key stroke; press and release on their own let a
        // test hold a key down.
        d.keyReleased(keyCode);
        handled();
    }

    public static void press(int keyCode) throws InterruptedException {
        display().keyPressed(keyCode);
        handled();
    }

    public static void release(int keyCode) throws InterruptedException {
        display().keyReleased(keyCode);
        handled();
    }

    public static void touch(int x, int y) throws InterruptedException {
        DisplayAccess d = display();
        d.pointerPressed(x, y);
        d.pointerReleased(x, y);
        handled();
    }

    public static void touchDown(int x, int y) throws InterruptedException {
        display().pointerPressed(x, y);
        handled();
    }

    public static void touchUp(int x, int y) throws InterruptedException {
        display().pointerReleased(x, y);
        handled();
    }

    /** Waits until the display has handled the events passed in so far. */
    public static void handled() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // callSerially runs after the events already queued, so the countdown marks them as
        // handled.
        AirplaneRace.display.callSerially(done::countDown);
        // Gives up after two seconds without failing; callers assert the outcome themselves.
        done.await(2, TimeUnit.SECONDS);
    }

    public static void command(String label) throws Exception {
        Displayable current = current();
        // getCommands is reached by reflection with setAccessible, which works whatever its access
        // level is.
        java.lang.reflect.Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        for (Object c : (java.util.Vector<?>) commands.invoke(current)) {
            javax.microedition.lcdui.Command command = (javax.microedition.lcdui.Command) c;
            if (command.getLabel().equals(label)) {
                display().commandAction(command, current);
                handled();
                return;
            }
        }
        throw new AssertionError("no command " + label + " on " + current);
    }

    public static boolean destroyed() {
        // The emulator logs notifyDestroyed when the MIDlet ends.
        return LOG.contains("notifyDestroyed");
    }

    public static boolean logged(String text) {
        // Iterating a synchronized list needs its lock; without it a concurrent add can break the
        // loop.
        synchronized (LOG) {
            for (String line : LOG) {
                if (line != null && line.contains(text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Waits up to ms for the condition, and fails the test if it never holds. */
    public static void waitUntil(String what, long ms, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!holds(condition)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    private static boolean holds(BooleanSupplier condition) {
        try {
            return condition.getAsBoolean();
        } catch (RuntimeException notYet) {
            return false;
        }
    }

    /** Waits out the splash's five paints, then presses a key, as a player does to reach the menu. */
    public static void passSplash() throws InterruptedException {
        waitUntil("a skippable splash", 15000,
                () -> current() instanceof SplashCanvas && (Boolean) get(current(), "skipEnabled"));
        Object splash = current();
        waitUntil("the skip prompt", 10000, () -> getInt(splash, "frameCount") > 5);
        key(-5);
        waitUntil("the menu, painted", 2000,
                () -> current() == AirplaneRace.midlet.mainCanvas && getInt(current(), "centerX") > 0);
    }

    /** Reads a field, private or static, of obj (or of the class obj when it is one). */
    public static Object get(Object obj, String name) {
        try {
            Field f = field(obj, name);
            // Static fields are read with a null instance.
            return f.get(obj instanceof Class ? null : obj);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    public static int getInt(Object obj, String name) {
        return ((Integer) get(obj, name)).intValue();
    }

    public static void set(Object obj, String name, Object value) {
        try {
            field(obj, name).set(obj instanceof Class ? null : obj, value);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    private static Field field(Object obj, String name) {
        // Walks up the superclasses, because getDeclaredField sees only a class's own fields.
        for (Class<?> c = obj instanceof Class ? (Class<?>) obj : obj.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new AssertionError("no field " + name + " in " + obj);
    }
}
