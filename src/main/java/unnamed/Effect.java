/*
 * Paints a five-frame sparkle sprite at a fixed point. It advances one frame every four paint
 * calls and wraps from frame 4 back to 0.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Generate sparkley effects on the car using a spritted image.
 */
public final class Effect {

    private int x;
    private int y;
    private int imageIndex;
    private Sprite sprite;
    private Image image;

    /**
     * The current frame of the sprite to paint.
     */
    private int frame;

    private int tick;

    private String[] imagePaths = {
            "/res/game/sparkled.png",



    };

    public Effect(int x, int y, int count) {
        this.x = x;
        this.y = y;
        imageIndex = 0;
        try {
            image = Image.createImage(imagePaths[imageIndex]);
            // The image is split into five equal-width frames, each the full image height.
            sprite = new Sprite(image, image.getWidth() / 5, image.getHeight());
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }

    public final void paint(Graphics g) {
        sprite.setFrame(frame);
        // Moving back one frame width puts the sprite's right edge at x, and moving up half the
        // height centres it vertically on y.
        sprite.setPosition(x - (image.getWidth() / 5), y - (image.getHeight() / 2));

        tick++;

        // Each frame stays for four paints, so a full five-frame cycle takes 20 paints.
        if (tick == 4) {
            tick = 0;

            if (frame < 4) {
                frame++;
            } else {
                frame = 0;
            }
        }

        sprite.paint(g);
    }
};
