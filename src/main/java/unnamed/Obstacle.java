/*
 * Moves one obstacle car down the screen on each paint, by the scroll speed while scrolling or 4
 * pixels otherwise. It also shifts the car sideways by type: type 1 drifts left and type 2 drifts
 * right. From level 2 on, only an obstacle whose lane equals its image index moves sideways, and
 * it weaves using edge flags kept across paints.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Obstacle {
    private int x;
    private int y;
    private int imageIndex;
    private Sprite sprite;
    private Image image;
    private int frameCounter;
    private int type; // 1: moves left, 2: moves right
    private int lane;
  
    private boolean atLeftEdge=false;
    private boolean atRightEdge=false;
    private boolean atRightLimit = false;
	private boolean atLeftLimit = false;

    //use for getting image resource for carObstacles
    private String[] imagePaths = {
            "/res/game/1.png",
            "/res/game/2.png",
            "/res/game/3.png",
            "/res/game/4.png",
            "/res/game/5.png",
            "/res/game/6.png",
            "/res/game/7.png",
            "/res/game/8.png",
            "/res/game/9.png",
            "/res/game/10.png",


    };

    public Obstacle(int x, int y, int imageIndex, int nType, int ilane) {
        this.x = x;
        // The y argument is ignored, so every obstacle starts 5 pixels above the top edge.
        this.y = -5;
        this.imageIndex = imageIndex;
        
        
        this.type = nType;
        this.lane = ilane;
        try {
            image = Image.createImage(imagePaths[this.imageIndex]);
            // Skipped when the screen is 400 high or 240 wide; otherwise, a 360-wide screen gives
            // a 118x118 image (360*33/100).
            if ((RaceCanvas.screenHeight != 400) && (RaceCanvas.screenWidth != 240))
                image = Collectible.scaleImage(image, (RaceCanvas.screenWidth * 33) / 100, (RaceCanvas.screenWidth * 33) / 100);
            sprite = new Sprite(image, image.getWidth(), image.getHeight());
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }

    public final void paint(Graphics g) {
        sprite.setFrame(0);


        if (RaceCanvas.scrolling) {
            y += RaceCanvas.scrollSpeed;
            sprite.setPosition(x, y);
        }else{
          y += 4;
          sprite.setPosition(x, y);
        }
        frameCounter++;
        /* Sideways movement depending on the obstacle type */
       
        if(type==1){
        	// Type 1 stops moving sideways once x is 5 or less.
        	if(x>5){
        		if (RaceCanvas.level>=2) {
        			if(lane==imageIndex){
        			
        			// The car moves 1 left per paint until x drops below 50, then 5 right per
        			// paint until it passes screenWidth-60. After that it moves 2 left per paint,
        			// and once below 50 again, 1 left per paint.
        			if(!atLeftEdge)
        				x--;
        			if(x<50)
        				atLeftEdge =true;
        			if(atLeftEdge && !atRightEdge)
        				x+=5;
        			if(x>RaceCanvas.screenWidth-60){
        				atRightEdge=true;
        				atLeftEdge=false;
        			}
        			if(atRightEdge)
        				x--;
        			}			
			} else {
				x--;
			}
        	}
        }
        if(type==2){
        	// Type 2 stops moving sideways at screenWidth minus a third of the image width.
        	if(x<RaceCanvas.screenWidth-(image.getWidth()/3)){
        		if (RaceCanvas.level>=2) {
        			if(lane==imageIndex){
        			
        			    // The car moves 1 right per paint until it passes screenWidth-50, then 1
        			    // left until it drops below 50. From then on atLeftLimit stays set, so it
        			    // moves 5 right per paint until the outer guard halts it.
        			    if (!atRightLimit && !atLeftLimit)
        			    	x++;
        			    if (x > RaceCanvas.screenWidth-50) {
        	     			atRightLimit = true;
        	     		}
        	     		
        	     		if (atRightLimit && !atLeftLimit) {

        	     			x--;

        	     		}
        	     		if (x < 50) {
        	     			atLeftLimit = true;
        	     			atRightLimit = false;
        	     		}
        	     		if (atLeftLimit) {

        	     			x+=5;


        	     		}
        	     	}
        		}else {
        			x++;
        		}
        	}
        }
        
        
        sprite.paint(g);
    }

    public final int getX() {
        return this.x;
    }
    public final int getY() {
        return this.y;
    }


    public final Sprite getSprite() {
        return sprite;
    }

    public final void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }



};
