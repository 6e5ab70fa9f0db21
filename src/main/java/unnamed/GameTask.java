package unnamed;

import java.util.TimerTask;

/**
 * Runs every 50 ms from RaceCanvas's timer: while the game is running, each run ticks it once and
 * repaints it. While running is false (the intro, a pause, away at the menu) nothing is repainted,
 * so nothing on the road moves and a paused frame stays on screen.
 */
final class GameTask extends TimerTask {
	private final RaceCanvas canvas;

	GameTask(RaceCanvas canvas) {
		this.canvas = canvas;
	}

	/**
	 * Tick comes before repaint so the frame drawn shows the state just advanced; running is read
	 * afresh on every run.
	 */
	public final void run() {
		if (RaceCanvas.running) {
			canvas.tick();
			canvas.repaint();
		}
	}
}
