/*
 * Drives the race screen end to end through the emulator: each test starts the MIDlet at the menu,
 * enters the race by key, then reads and writes the canvas's private fields by reflection to stage
 * situations and check their results. The helpers chain: toRace reaches the canvas, play also
 * starts play and returns the player, and place pauses the game loop and clears the road before a
 * test's pieces go in. Waits poll with timeouts because the game ticks on its own thread. Static
 * fields such as running, scrolling, scrollSpeed and level are shared with the canvas, and tests
 * assign them directly.
 */
package unnamed;

import static emulator.Emulator.*;
import static org.junit.Assert.*;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.Test;

import com.dortavex.AirplaneRace.AirplaneRace;

public class RaceTest {
    /**
     * Values of gameState the tests compare against; they must match the numbers the canvas uses
     * for its intro, play, level-up and game-over screens.
     */
    private static final int INTRO = 0, PLAYING = 7, LEVEL_UP = 2, GAME_OVER = 4;
    private RaceCanvas race;

    /** From the MIDlet's start: the menu, then START. */
    private void toRace() throws Exception {
        startAtMenu();
        key(-5);
        // The canvas is read from the static instance after the key, and the wait then holds until
        // the display shows that same object.
        race = RaceCanvas.instance;
        waitUntil("the race", 2000, () -> current() == race);
    }

    private Player play() throws Exception {
        toRace();
        key(-5);
        // Both conditions are needed because play returns the player field by cast, which must
        // already exist.
        waitUntil("play", 2000, () -> RaceCanvas.running && get(race, "player") != null);
        return (Player) get(race, "player");
    }

    private int state() {
        return getInt(race, "gameState");
    }

    /** Clears the road, so that a test's own pieces meet the player alone. */
    private void clearRoad() {
        for (String pieces : new String[] {"obstacles", "pickups", "enemies", "explosions"}) {
            // Filling with null empties every slot but keeps each array's length, so a test can
            // put its piece at index 0.
            Arrays.fill((Object[]) get(race, pieces), null);
        }
    }

    /** Pauses the game while a test places its pieces on a cleared road, then resumes it. */
    private void place(Runnable pieces) throws InterruptedException {
        key(-6);
        // Fields are changed only once the loop has stopped, so no tick moves or removes a piece
        // halfway through setup; the second -6 resumes.
        waitUntil("the pause", 1000, () -> !RaceCanvas.running);
        clearRoad();
        set(RaceCanvas.class, "hitCounter", 0);
        pieces.run();
        key(-6);
    }

    /** From the given score, a coin just ahead of the player, which the next paint collects. */
    private void coinAt(Player player, int score) throws InterruptedException {
        place(() -> {
            set(race, "score", score);
            // At the player's x plus 10 and, with the next line, y 290, the coin overlaps the
            // player on the next paint.
            Collectible coin = new Collectible(player.x + 10, 0, 0, 1);
            set(coin, "y", 290);
            ((Collectible[]) get(race, "pickups"))[0] = coin;
        });
    }

    /** The wrapped intro text with the JAD's name; a touch starts play. */
    @Test
    public void theIntroShowsTheTextAndATouchStartsPlay() throws Exception {
        toRace();
        assertEquals(INTRO, state());
        String[] lines = (String[]) get(race, "introLines");
        assertTrue(String.join(" ", lines).contains("part of AirplaneRace."));
        for (String line : lines) {
            // Each wrapped line must fit 240 - 72 - 5 = 163 pixels in the canvas font f.
            assertTrue(line, ((Font) get(race, "f")).stringWidth(line) <= 240 - 72 - 5);
        }
        // After 200 ms the loop is still not running: the intro waits for the touch below.
        Thread.sleep(200);
        assertFalse(RaceCanvas.running);
        touch(120, 200);
        waitUntil("play", 2000, () -> RaceCanvas.running && state() == PLAYING);
    }

    /**
     * The road scrolls and wraps; keys and touches steer within the screen; -1 scrolls and other
     * keys stop it; a coin scores, a fuel pick-up heals, and the second hit of an obstacle
     * destroys it.
     */
    @Test
    public void playSteersScrollsAndScores() throws Exception {
        Player player = play();
        Set<Integer> road = new HashSet<>();
        // Forty samples 50 ms apart must stay within -400 to 0, and more than 10 distinct values
        // show the road both moves and wraps.
        for (int i = 0; i < 40; i++) {
            road.add(getInt(race, "roadY2"));
            assertTrue(getInt(race, "roadY2") <= 0 && getInt(race, "roadY2") >= -400);
            Thread.sleep(50);
        }
        assertTrue(road.size() > 10);

        press(-3);
        waitUntil("the left edge", 3000, () -> player.x == 0);
        release(-3);
        // Holding a touch at x 200 steers right until x is 200, and x stays 200 after release, so
        // the player stops there.
        touchDown(200, 200);
        waitUntil("the right edge", 5000, () -> player.x == 200);
        touchUp(200, 200);
        Thread.sleep(100);
        assertEquals(200, player.x);

        key(-2);
        // Checked without a wait, so the flag changes within the key handling itself.
        assertFalse(RaceCanvas.scrolling);
        press(-1);
        assertTrue(RaceCanvas.scrolling);

        place(() -> RaceCanvas.scrollSpeed = 6);
        int fuel = getInt(RaceCanvas.class, "fuel");
        // Worked through: from score 0 the coin gives score 5, speed 6 becomes 7 and fuel rises by
        // 2.
        coinAt(player, 0);
        waitUntil("the coin", 1000, () -> getInt(race, "score") == 5);
        assertEquals(7, RaceCanvas.scrollSpeed);
        assertEquals(fuel + 2, getInt(RaceCanvas.class, "fuel"));
        FloatingText plus = ((FloatingText[]) get(race, "floatingTexts"))[0];
        assertEquals("+5", get(plus, "text"));
        int y = plus.posY;
        waitUntil("the +5 to rise", 1000, () -> plus.posY < y);
        // 101 lies just below 100, a quarter of the 400-pixel height, so the rising text leaves
        // its slot on the next updates.
        plus.posY = 101;
        waitUntil("the +5 dropped in the top quarter", 1000,
                () -> ((FloatingText[]) get(race, "floatingTexts"))[0] == null);

        place(() -> {
            set(race, "healthBarWidth", 50);
            ((Enemy[]) get(race, "enemies"))[0] = new Enemy(player.x + 10, 290, 0);
        });
        // An Enemy placed on the player acts as fuel: health 50 becomes 53.
        waitUntil("the fuel", 1000, () -> getInt(race, "healthBarWidth") == 53);
        place(() -> {
            set(race, "healthBarWidth", 66);
            ((Enemy[]) get(race, "enemies"))[0] = new Enemy(player.x + 10, 290, 0);
        });
        waitUntil("the fuel taken", 1000, () -> ((Enemy[]) get(race, "enemies"))[0] == null);
        // From 66 health stays 66, yet the piece is still removed.
        assertEquals("no healing from 65", 66, getInt(race, "healthBarWidth"));

        place(() -> {
            RaceCanvas.scrollSpeed = 7;
            Obstacle obstacle = new Obstacle(0, 0, 0, 1, 0);
            obstacle.setPosition(player.x, 290);
            ((Obstacle[]) get(race, "obstacles"))[0] = obstacle;
        });
        waitUntil("the second hit", 1000, () -> ((Obstacle[]) get(race, "obstacles"))[0] == null);
        // Two hits cost 66 - 56 = 10 health; speed 7 drops by 2 to 5 on the first hit, and the
        // second would give 3, held at 5.
        assertEquals(56, getInt(race, "healthBarWidth"));
        assertEquals("2 less a hit, never below 5", 5, RaceCanvas.scrollSpeed);
        assertNotNull(((Explosion[]) get(race, "explosions"))[0]);
    }

    /**
     * Types 5 to 7 wait for level 3, and so on; type 1 drifts left, type 2 right, and from level 2
     * a lane-matched type 2 too.
     */
    @Test
    public void obstaclesSpawnByTheLevelRulesAndDrift() throws Exception {
        play();
        key(-6);
        waitUntil("the pause", 1000, () -> !RaceCanvas.running);
        // The private spawn method is called by reflection while the loop is paused.
        Method spawn = RaceCanvas.class.getDeclaredMethod("spawnObstacles");
        spawn.setAccessible(true);
        // Indexed by level: the types each tested level must never spawn; null rows are for levels
        // not tested.
        int[][] barred = {null, {5, 6, 7}, null, {5, 6}, {6}, {}};
        for (int level : new int[] {1, 3, 4, 5}) {
            RaceCanvas.level = level;
            Set<Integer> types = new HashSet<>();
            for (int i = 0; i < 400; i++) {
                clearRoad();
                spawn.invoke(race);
                Obstacle o = ((Obstacle[]) get(race, "obstacles"))[0];
                if (o != null) {
                    types.add(getInt(o, "imageIndex"));
                }
            }
            for (int type = 0; type < 9; type++) {
                int t = type;
                boolean allowed = Arrays.stream(barred[level]).noneMatch(b -> b == t);
                // Both ways: every allowed type of 0 to 8 must appear in 400 spawns and no barred
                // type may.
                assertEquals("level " + level + ", type " + type, allowed, types.contains(type));
            }
        }
        RaceCanvas.level = 1;
        Image screen = Image.createImage(240, 400);
        Obstacle left = new Obstacle(100, 0, 0, 1, 0);
        Obstacle right = new Obstacle(100, 0, 0, 2, 0);
        left.paint(screen.getGraphics());
        right.paint(screen.getGraphics());
        // Each paint moves an obstacle: type 1 from 100 to 99, type 2 from 100 to 101.
        assertEquals(99, left.getX());
        assertEquals(101, right.getX());
        RaceCanvas.level = 2;
        right.paint(screen.getGraphics());
        // At level 2 the same type 2 obstacle moves from 101 to 102.
        assertEquals(102, right.getX());
    }

    /** -6 pauses: the play image is shown and ticks stop, whatever other key; a touch on it resumes. */
    @Test
    public void pauseHoldsTheGameUntilTheSecondPress() throws Exception {
        play();
        key(-6);
        waitUntil("the pause", 1000, () -> !RaceCanvas.running);
        int frames = getInt(race, "frameCount");
        key(-2);
        Thread.sleep(300);
        // Even with -2 pressed, frameCount has not moved in 300 ms, so ticks are stopped.
        assertEquals(frames, getInt(race, "frameCount"));
        // The touch near the bottom-left corner hits the play image.
        touch(10, 390);
        waitUntil("play again", 1000, () -> RaceCanvas.running && getInt(race, "frameCount") > frames);
    }

    /** Past 1000 frames with more than 400 distance: the next-level screen for 20 ticks. */
    @Test
    public void aLevelEndsAfterAThousandFramesWithTheDistance() throws Exception {
        play();
        set(race, "healthBarWidth", 30);
        set(race, "distance", 500);
        set(race, "frameCount", 1000);
        waitUntil("the next-level screen", 1000, () -> state() == LEVEL_UP);
        long shown = System.currentTimeMillis();
        assertEquals(2, RaceCanvas.level);
        waitUntil("play on level 2", 3000, () -> state() == PLAYING);
        // The next-level screen lasts at least 800 ms before play resumes.
        assertTrue(System.currentTimeMillis() - shown >= 800);
        // The new level resets health to 65 and the timer to above 990.
        assertEquals(65, getInt(race, "healthBarWidth"));
        assertTrue(getInt(race, "timeLeft") > 990);
    }

    /**
     * Beating the stored high score sparkles once a game; empty health, or frames run out
     * without the distance, show the game-over screen and store a higher score alone. Back resets
     * the game.
     */
    @Test
    public void gameOverStoresTheScoreAndANewHighScoreSparklesOnce() throws Exception {
        Player player = play();
        coinAt(player, 0);
        // From a score of 0 the first coin beats the stored high score and starts the sparkle.
        waitUntil("the sparkle", 1000, () -> get(race, "effect") != null);
        assertTrue((Boolean) get(race, "newHighScore"));
        waitUntil("the sparkle's end", 5000, () -> get(race, "effect") == null);
        coinAt(player, 5);
        waitUntil("the second coin", 1000, () -> getInt(race, "score") == 10);
        Thread.sleep(200);
        // A second new high in the same game starts no sparkle.
        assertNull("once a game", get(race, "effect"));
        set(race, "healthBarWidth", 0);
        waitUntil("game over", 1000, () -> state() == GAME_OVER);
        // Zero health ends the game and stores the score 10 as text.
        assertEquals("10", RecordStoreHelper.getValue("highscore"));

        key(-7);
        waitUntil("the menu", 1000, () -> current() == AirplaneRace.midlet.mainCanvas);
        // Leaving by -7 resets the score but keeps highScore at 10.
        assertEquals(0, getInt(race, "score"));
        assertEquals(10, getInt(race, "highScore"));
        key(-5);
        waitUntil("a new game", 2000, () -> current() == race && RaceCanvas.running);
        // -2 stops scrolling so distance stays 0; 1030 frames then end the game on time.
        key(-2);
        set(race, "distance", 0);
        set(race, "frameCount", 1030);
        waitUntil("game over on time", 1000, () -> state() == GAME_OVER);
        assertEquals("a lower score is not stored", "10", RecordStoreHelper.getValue("highscore"));
    }

    /** The back image leaves for the menu; START comes back through the ad state to the race. */
    @Test
    public void backLeavesForTheMenuAndStartReturns() throws Exception {
        play();
        set(race, "score", 15);
        // Touches the back image in the bottom-right corner.
        touch(235, 395);
        waitUntil("the menu", 1000, () -> current() == AirplaneRace.midlet.mainCanvas);
        assertFalse(RaceCanvas.running);
        key(-5);
        // The first START goes through the ad state, which lands back on the menu with gameState
        // already PLAYING.
        waitUntil("the ad state's way back to the menu", 2000,
                () -> state() == PLAYING && current() == AirplaneRace.midlet.mainCanvas);
        key(-5);
        waitUntil("the race again", 2000, () -> current() == race && RaceCanvas.running);
        // Returning to the race keeps the score of 15.
        assertEquals(15, getInt(race, "score"));
    }
}
