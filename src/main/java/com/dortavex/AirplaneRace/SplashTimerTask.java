package com.dortavex.AirplaneRace;

import java.util.TimerTask;

/**
 * Runs once a second from SplashCanvas's timer and repaints the splash, whose paint counts the
 * frames.
 */
final class SplashTimerTask extends TimerTask {
    /**
     * Repaint only asks for a paint, so the frame count moves forward in the splash's paint and
     * not here.
     */
    private final SplashCanvas canvas;

    SplashTimerTask(SplashCanvas canvas) {
        this.canvas = canvas;
    }

    public final void run() {
        canvas.repaint();
    }
}
