package unnamed;

import java.util.TimerTask;

/**
 * Runs every 50 ms from RaceCanvas's timer: each run ticks the game once and repaints it.
 */
final class GameTask extends TimerTask {
	private final RaceCanvas canvas;

	GameTask(RaceCanvas canvas) {
		this.canvas = canvas;
	}

	public final void run() {
		canvas.tick();
		canvas.repaint();
	}
}
