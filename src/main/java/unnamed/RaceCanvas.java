/*
 * Runs a vertically scrolling racing game on a full-screen canvas, switching between intro,
 * playing, level-up, ad menu and game-over screens through the gameState field. A Timer runs a
 * GameTask built with this canvas every 50 ms. tick advances frame counters, spawns objects and
 * ends levels, while paint draws the current screen and, during play, also moves the road, checks
 * collisions and ends the game when the health bar empties. Key, pointer and command handlers
 * steer, pause, leave for the main canvas and pass input to AdManager, whose click events reach
 * onAdEvent and move the ad screen on to game over, level-up or play. Fixed ten-slot arrays hold
 * obstacles, pickups, enemies and explosions, with null marking a free slot, and the best score is
 * kept in RecordStoreHelper under "highscore".
 */
package unnamed;

import com.dortavex.AirplaneRace.AirplaneRace;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import smapps.AdListener;
import smapps.AdManager;

public final class RaceCanvas extends Canvas implements CommandListener,AdListener{
    private int currentScore = 0;
    private int savedHighScore = 0;
    /**
     * Screen states compared with gameState; every check uses ==, so only the fact that the values
     * differ matters.
     */
    private	int highScore, STATE_INTRO=0,STATE_PLAYING=7,
        STATE_LEVEL_UP=2, STATE_ADS=3, STATE_GAME_OVER=4;
    private AdManager ads;
    public static RaceCanvas instance;
    private Image backgroundImage, backButtonImage;
    private Image nextLevelImage;
    private Font f;
    private int score = 0;
    public static int level;
    private boolean gameOver;
    public static int adBottomHeight;
    private int gameState;
    private int lastKey;
    private Image roadImage;
    private int tickCounter = 0;
    private int roadY;
    private Player player;
    private Enemy enemies[];
    private int cycleCounter = 0;
    /**
     * The road is drawn twice, one copy at roadY and one a screen height above at roadY2; both
     * move down together and are reset when roadY2 passes 0, so the screen stays covered.
     */
    private int roadY2 = -getHeight();
    private int steerDirection;
    private Timer timer;
    private GameTask gameTask;
    private int frameCount = 0;   // counts frames since start of level
    private Obstacle obstacles[];
    private int spawnX;
    private Explosion explosions[] ;
    public static int screenWidth;
    public static int screenHeight;
    public static boolean scrolling;
    private Collectible pickups[];
    public static int scrollSpeed;
    private static int fuel;
    public static boolean running;
    private int roadWrapCount = 0; // tracks how many times road has wrapped
    private int distance = 0;      // total distance scrolled
    private Image upArrowImage, downArrowImage, leftArrowImage, rightArrowImage, okButtonImage;
    public static int downArrowHeight,upArrowHeight,okButtonHeight;
    /**
     * Static count of obstacle hits shared by all obstacles; every second hit becomes an explosion
     * and removes that obstacle.
     */
    private static int hitCounter;
    private int explosionX;
    private int explosionY;
    private Image pauseImage;
    private Image playImage;
    private Effect effect;
    private int canvasHeight;
    private int canvasWidth;
    private boolean levelComplete;
    private int levelUpFrames;
    /**
     * Fill width of the life bar in pixels, inside a 70-pixel outline. Obstacle hits subtract 5,
     * enemy hits add 3 while below 65, and at 0 or less paint ends the game, so 14 obstacle hits
     * from full end it.
     */
    private int healthBarWidth = 70;
    private boolean returningFromMenu;
    private Image gameOverImage;
    /**
     * pausePressed is set by a pause key; paint turns it into pauseResumePending, which holds the
     * pause until the next pause key.
     */
    private boolean  pausePressed,pauseResumePending;
    public static int backButtonWidth;
    /**
     * Display only: tick lowers it by one per playing tick, and the level-up screen and resetGame
     * set it back to 1000.
     */
    private int timeLeft = 1000;  
    private int introStartY = 0;
    private String[] introLines;
    private String introText = "Do you love to be a Ride on racing Bike. If yes ,Be ready to be a part of "+Config.name+".Here you will have lot of fun.You Target is to fly safely and avoid the accident from the other Bike.Collect the Coin and Fuel coming in your way.";
    private int maxFloatingTexts = 10;
    private FloatingText floatingTexts[] = new FloatingText[maxFloatingTexts];
    private String highScoreText;
    private int bonusFrames;
    private Command backCommand;
    private boolean newHighScore = false;	
    /**
     * Static, so it outlives one round: 0 lets the high-score banner run, 1 once it has finished,
     * until resetGame sets 0 again.
     */
    private static int highScoreBannerState = 0;
    private boolean highScoreRecorded = false; // ensures the high score banner is triggered once
    /**
     * Sets the starting level, fuel and speed, loads the saved high score, starts the timer,
     * allocates the object arrays, loads and scales the images and lays out the intro text.
     */
    public RaceCanvas() {
		setFullScreenMode(true);
		instance = this;
		canvasWidth = getWidth();
		canvasHeight = getHeight();
		level = 1;
		fuel = 5;
		scrollSpeed = 5;
		f = Font.getFont(0, 0, 8);
		highScoreText = RecordStoreHelper.getValue("highscore");
		// An empty stored value means no score has been saved, so the high score starts at 0; any
		// other text must be a decimal integer or Integer.parseInt throws NumberFormatException.
		if(highScoreText.length()==0){
		    highScore = 0;
		}else{
		    highScore = Integer.parseInt(highScoreText);
		}
		System.out.println("Previous high score "+highScore);
		gameState = STATE_INTRO;

		screenWidth  = getWidth();
		screenHeight = getHeight();
        scrolling = true;
		timer = new Timer();
        gameTask = new GameTask(this);
		// First run at once, then every 50 ms, which is 20 runs a second.
		timer.schedule(gameTask,0,50);
		obstacles = new Obstacle[10];
		pickups = new Collectible[10];
		enemies = new Enemy[10];
        explosions = new Explosion[10];
		try{
		int btnW = Collectible.percent(canvasWidth, 14);
		int btnH = Collectible.percent(canvasHeight, 10);
		upArrowImage = Image.createImage("/res/game/up.png");	    
		okButtonImage = Image.createImage("/res/game/ok.png");	    
		downArrowImage = Image.createImage("/res/game/down.png");
	    leftArrowImage =Image.createImage("/res/game/left.png"); 
	    rightArrowImage = Image.createImage("/res/game/right.png"); 
	    leftArrowImage = Collectible.scaleImage(leftArrowImage, btnW, btnH);
	    rightArrowImage = Collectible.scaleImage(rightArrowImage, btnW, btnH);	    
        upArrowImage = Collectible.scaleImage(upArrowImage, btnW, btnH);
        upArrowHeight = upArrowImage.getHeight();
	    downArrowImage = Collectible.scaleImage(downArrowImage, btnW, btnH); 
	    downArrowHeight = downArrowImage.getHeight();
	    okButtonImage = Collectible.scaleImage(okButtonImage, Collectible.percent(canvasHeight, 14), btnH); 
	    okButtonHeight = okButtonImage.getHeight();
	   	roadImage=Image.createImage("/res/game/road.png");
        	// Scaling happens only when the width is not 240 and the height is not 400; a screen
        	// matching either value keeps the road image at its own size.
        	if(getWidth() != 240 && getHeight() != 400){
        	    roadImage =Collectible.scaleImage(roadImage, screenWidth,screenHeight);
        	}
	    
	    pauseImage=Image.createImage("/res/menu/pause.png");
	    		pauseImage=Collectible.scaleImage(pauseImage,Collectible.percent(screenWidth, 25),Collectible.percent(screenHeight, 12));
	    playImage=Image.createImage("/res/menu/play.png");
	    		playImage=Collectible.scaleImage(playImage,Collectible.percent(screenWidth, 25),Collectible.percent(screenHeight, 12));
	    backButtonImage=Image.createImage("/res/menu/back.png");
	    		backButtonImage=Collectible.scaleImage(backButtonImage,Collectible.percent(screenWidth, 25),Collectible.percent(screenHeight, 12));
		}catch(IOException e){
	    e.printStackTrace();
		}
		ads=AdManager.getInstance(AirplaneRace.midlet,canvasWidth,canvasHeight,this,this,AirplaneRace.adsApproval);	    
		introLines = Collectible.wrapText(introText, f, canvasWidth - Collectible.percent(canvasWidth, 30));		     
		// One line starts at the vertical middle; more lines start half their total font height
		// above it. Example: 5 lines of a 12-pixel font on a 320-pixel canvas start at 160 - 30 =
		// 130. The 2-pixel gap paint adds between lines is not in this sum.
		if (introLines.length == 1) {
			introStartY = canvasHeight / 2;
		} else {	
			introStartY = (canvasHeight / 2) - ((introLines.length * f.getHeight()) / 2);
			}
		try{									
				backgroundImage =Image.createImage("/res/game/background.png");
					backgroundImage=Collectible.scaleImage(backgroundImage,getWidth(),getHeight());
				nextLevelImage =Image.createImage("/res/game/nextlevel.png");
				gameOverImage =Image.createImage("/res/game/Game-over.png");
				// pointerPressed uses this width as the height of the bottom strip where touches
				// do not steer.
				backButtonWidth=backButtonImage.getWidth();
		}catch (IOException e){
			e.printStackTrace();
		}
    // When AirplaneRace's device check matches, a BACK command handled by commandAction replaces
    // the on-screen back icon, which paint then leaves out.
    if(AirplaneRace.isNokiaAsha501()){
    	backCommand = new Command("BACK", Command.BACK, 1);
		addCommand(backCommand);
		this.setCommandListener(this);
	}
}

    /**
     * Draws the screen chosen by gameState. While playing it also advances the road and distance,
     * creates the player, runs all three collision checks and ends the game on an empty health
     * bar, so progress depends on how often paint runs as well as on tick.
     */
    protected final void paint(Graphics g) {
    	System.out.println("back=="+returningFromMenu+" game over=="+gameOver);
    	// onAdEvent forwards events to the main canvas only while manageCallBack is 1; setting 2
    	// keeps ad events on this canvas once it paints.
    	AirplaneRace.manageCallBack = 2;
    	g.setFont(f); 
        adBottomHeight = ads.getBottomHeight();
	if (gameState == STATE_INTRO) {        
		g.setColor(0xFFFFFF);
		g.setFont(f);
		//Draw background 
		g.drawImage(backgroundImage, (getWidth()/2),(getHeight()/2), Graphics.HCENTER|Graphics.VCENTER);	
		// body text
		int y = introStartY;        
		for (int i = 0; i < introLines.length; i++) {  
			if(introLines[i] != null){
				g.drawString(introLines[i], canvasWidth/2, y,Graphics.HCENTER|Graphics.TOP);
				y += f.getHeight() + 2;
				}
		   }
		   g.drawString("Touch/Press to start",  canvasWidth / 2, canvasHeight-ads.getBottomHeight(),Graphics.BOTTOM | Graphics.HCENTER);	
		   ads.paintAds(g, 0, 0);
		   ads.setActive(false);
	}
	if (gameState == STATE_PLAYING) {
		ads.setBottomShown(false);
		// While a pause is pending running stays false, so tick does nothing between the two pause
		// presses.
		running=!pauseResumePending;
		g.setColor(0);
	  	g.fillRect(0, 0, canvasWidth, canvasHeight);
	  	
	  	//Drawing road
		g.drawImage(roadImage, 0, roadY, 0);
		g.drawImage(roadImage, 0, roadY2, 0);
		if(scrolling==true){
		    roadY2 += scrollSpeed;
			roadY+= scrollSpeed;
			distance++;
			}
		// Created on the first playing frame and again after resetGame sets it to null.
		if (player == null) {
			player = new Player(getWidth()/2-20, 0, canvasWidth);
		}
		if (player != null) {
			player.paint(g);
		}		
		// Obstacles are checked right after drawing; pickups and enemies are drawn before their
		// checks, so one that is hit is still drawn on the frame it is removed.
		drawObstacles(g);
		checkObstacleCollisions();
		if(effect!=null){
			effect.paint(g);
		}
		drawExplosions(g);
		drawPickups(g);	 
		drawEnemies(g);
		checkPickupCollisions();
		checkEnemyCollisions();
		drawFloatingTexts(g);
			
		// health bar empty: the game ends
		if (healthBarWidth <= 0) {
			// Going to the ad state with gameOver set makes the next ad click in onAdEvent show
			// the game-over screen; only a strictly higher score is stored.
			gameState=STATE_ADS;
			gameOver=true;
			if (score > highScore)
				RecordStoreHelper.putValue("highscore",""+score);
			fuel =0;
		}  
		// This 7-pixel step happens on every playing paint, scrolling or not. Example: on a
		// 320-pixel screen roadY2 starts at -320 and after 46 paints without scrolling reaches 2,
		// so the copies reset to 0 and -320.
		roadY  +=7;
		roadY2 +=7;
		if(roadY2 > 0) {
			roadY = 0;
			roadY2= -getHeight();
			}	
		 if(newHighScore) {
            if(currentScore > highScore){
              g.drawString(" Congratulations You got a High Score",screenWidth/2, screenHeight/2, Graphics.HCENTER | Graphics.TOP);
            }   
        }
		g.setColor(0xFFFFFF);
		g.drawString("Score: " + score, 0, ads.getTopHeight()+5, Graphics.TOP | Graphics.LEFT);
		g.drawString("Levels:"+ level, canvasWidth,ads.getTopHeight()+5,  Graphics.TOP | Graphics.RIGHT);
		g.drawString("Time: "+timeLeft, 0, ads.getTopHeight()+20, Graphics.TOP | Graphics.LEFT);
        g.drawString("Life:", (canvasWidth / 2),ads.getTopHeight()+5,Graphics.TOP|Graphics.RIGHT);
        // Outline fixed at 70 by 10 pixels; the fill starts one pixel inside it, healthBarWidth
        // wide and 9 high.
        g.drawRect((canvasWidth / 2) - 10, ads.getTopHeight()+20, 70, 10);
        g.setColor(0x00D6F6);
        g.fillRect((canvasWidth / 2) - 10+1, ads.getTopHeight()+20+1, healthBarWidth, 9);
        ads.paintAds(g, 0, 0);
        ads.setActive(false);
		// With no pause in progress play runs and the pause icon sits at the bottom-left corner,
		// the rectangle pointerPressed treats as key -6.
		if(!pausePressed && !pauseResumePending){
		    running=true;
		    g.drawImage(pauseImage, 0, screenHeight, Graphics.LEFT|Graphics.BOTTOM);
		}   
		// Paint shows the paused frame and keeps running off until the second pause key press, which
		// checks pauseResumePending to resume play.
		if(pausePressed || pauseResumePending){
		    g.drawImage(playImage, 0, screenHeight, Graphics.LEFT|Graphics.BOTTOM);
		    g.drawImage(pauseImage, (screenWidth)/2, screenHeight/2, Graphics.HCENTER|Graphics.VCENTER);			 
		    pauseResumePending=true;
		    running=false;
		    pausePressed=false;
		}
		if(AirplaneRace.isNokiaAsha501()){
		}else{
			 // Back icon at the bottom-right corner, the rectangle pointerPressed maps to key -7.
			 g.drawImage(backButtonImage, (canvasWidth), canvasHeight, Graphics.RIGHT | Graphics.BOTTOM);
		}		    				
	}	
	else if (gameState == STATE_GAME_OVER) {
		g.drawImage(backgroundImage, (getWidth()/2),(getHeight()/2), Graphics.HCENTER|Graphics.VCENTER);
		g.drawImage(gameOverImage,(getWidth()/2),(getHeight()/2),Graphics.HCENTER|Graphics.VCENTER);
		g.setColor(0xFFFFFF);
		savedHighScore = highScore;
		currentScore = score;
		System.out.println("value of current score is" + currentScore);
		System.out.println("value of high score is "+ savedHighScore);
		if(currentScore > highScore) {
			System.out.println("get score" +highScore);
			g.drawString("Your current score :"+ score, screenWidth/2,screenHeight/2-gameOverImage.getHeight(), Graphics.HCENTER | Graphics.TOP);
		}
		else {
			g.drawString("Score :"+ score, screenWidth/2, screenHeight/2-gameOverImage.getHeight(), Graphics.HCENTER | Graphics.TOP);

		}
		ads.paintAds(g, 0, 0);
        ads.setActive(false);
		if(AirplaneRace.isNokiaAsha501()){
			
		}else{			
			g.drawImage(backButtonImage, (canvasWidth), canvasHeight, Graphics.RIGHT | Graphics.BOTTOM);
				}	
	}
	  
	else if(gameState==STATE_ADS) {
		// When drawMenu returns false the code acts as if the ad were clicked, so onAdEvent moves
		// the game on without the menu.
		ads.setActive(true);
		ads.setHighlightColor(0x00D6F6);
		if(ads.drawMenu(g)){
		}else{
		    onAdEvent(AdManager.CLICK_EVENT);
		}
	} 	  
	else if (gameState == STATE_LEVEL_UP) {		
		// Each paint of this screen sets timeLeft to 1000 and levelComplete to true; tick returns
		// to play after 20 ticks.
		timeLeft = 1000;
		levelComplete = true;
		g.drawImage(backgroundImage, (getWidth()/2),(getHeight()/2), Graphics.HCENTER|Graphics.VCENTER);
		g.drawImage(nextLevelImage,(getWidth()/2),(getHeight()/2), Graphics.HCENTER|Graphics.VCENTER);
	}
  	 

}
    private void drawObstacles(Graphics g) {
        for (int i = 0; i < 10; i++) {
            if(obstacles[i] != null) {
                 obstacles[i].paint(g);
             }
        } 
    }
    
    /**
     * Frees obstacle slots that have moved below the screen and fills at most one empty slot per
     * call, the first one, then returns. On a canvas narrower than 320 pixels reaching empty slot
     * 5 returns at once, so at most five obstacles exist. The random type decides by level whether
     * the slot is filled: below level 3 types 5, 6 and 7 are skipped, at level 3 types 5 and 6, at
     * level 4 only type 6, and from level 5 every type is placed. A skipped type leaves the slot
     * empty until the next call.
     */
    private void spawnObstacles() {
        for (int i = 0; i < 10; i++) {
            if (obstacles[i] != null) {
                if(obstacles[i].getY() > getHeight()) {
                    obstacles[i] = null;
                }
                continue;
            }
            if (canvasWidth < 320 && i == 5) { return; }          
            spawnX = Collectible.randomInt(0,screenWidth-10);
            int moveType= Collectible.randomInt(1, 3);
            int lane=Collectible.randomInt(0,3);
            int spawnType=Collectible.randomInt(0,9);
            if((spawnType!=5)&& (spawnType!=6)&&(spawnType!=7) && level < 3){
				obstacles[i]=new Obstacle(spawnX, -5,spawnType, moveType,lane);
            }else if (level >= 3 && (spawnType!=5)&& (spawnType!=6)){
			    obstacles[i]=new Obstacle(spawnX, -5,spawnType, moveType,lane);
		    }
		if (level >= 4 && spawnType!=6) {
			obstacles[i]=new Obstacle(spawnX, -5,spawnType, moveType,lane);
			return;
		}
		if (level >= 5) {
			obstacles[i]=new Obstacle(spawnX, -5,spawnType, moveType,lane);
			return;
		}
            return;
            }
        }
    private void drawPickups(Graphics g) {
		  for (int i = 0; i < 10; i++) {
			   if(pickups[i] != null) {
			        pickups[i].paint(g); 
			      }
		  }
	}
    private void drawEnemies(Graphics g) {    	
		for (int i = 0; i < 10; i++){
           if(enemies[i]!=null){
        	   enemies[i].paint(g);           	   
               }   
           }
	}		
    /**
     * Keeps one pickup at a time: slot 0 is used and reaching empty slot 1 returns, so a new
     * pickup appears only after the old one is collected or falls below the screen. It starts 50
     * pixels above the top.
     */
    private void spawnPickups() { 
        for (int i = 0; i < 10; i++) {
           if (pickups[i] != null) {
                if (pickups[i].getY() > screenHeight) {
                    pickups[i] = null; 
                }
                continue;
            }
            if (i == 1) { return; }          
            int lifeX = Collectible.randomInt(0,screenWidth-10);            	
            pickups[i] = new Collectible(lifeX,-50,0,1);
            return;
        }
    }
    /**
     * Same one-at-a-time rule as spawnPickups, using enemy slot 0; new enemies start 5 pixels
     * above the top.
     */
    private void spawnEnemies() {    	    	
    	for (int i = 0; i < 10; i++){
        if(enemies[i]!=null){
            if(enemies[i].getY() >screenHeight){
            	enemies[i]=null; 
            }
            continue;
        }
        if(i==1){ return; }
        int enemyX = Collectible.randomInt(0,screenWidth-10);
        System.out.println("xxxxxxxxxxxxxxxxxxx"+enemyX); 
        enemies[i]=new Enemy(enemyX,-5,0);            	            	
        return;
        }
    }    
    private void drawExplosions(Graphics g) {
        for (int i = 0; i < 10; i++) {
             if(explosions[i] != null) {
            	  explosions[i].paint(g);           	   
               }   
           }
    }
    
    /**
     * A label is dropped after drawing once its posY is above canvasHeight / 4, freeing the slot
     * for checkPickupCollisions.
     */
    private void drawFloatingTexts(Graphics g) {
    for (int i = 0; i < maxFloatingTexts; i++) {
        if (floatingTexts[i] != null) {
            floatingTexts[i].paint(g);
            if (floatingTexts[i].posY < canvasHeight / 4) {
                floatingTexts[i] = null;
            }
        }
    }
}    
    /**
     * Uses pixel-level sprite collision. Each hit pushes the obstacle 10 pixels away from the
     * player's centre and 20 up, and costs 5 health, 2 speed and one fuel; speed is clamped at 5,
     * so 8 drops to 6 but 6 drops to 5.
     */
    private void checkObstacleCollisions() {
    for (int i = 0; i < 10; i++) {
        if (obstacles[i] != null && player!=null) {
            if (obstacles[i].getSprite().collidesWith(player.getSprite(), true)) {
                // push the obstacle away from the side of the player it hit
                if (obstacles[i].getX() < player.x + player.getHalfWidth()) {
                	obstacles[i].setPosition(obstacles[i].getX()-10, obstacles[i].getY()-20);
                	hitCounter++;   
                	explosionX = obstacles[i].getX()-10;
                	explosionY = obstacles[i].getY();
                } else {
                	obstacles[i].setPosition(obstacles[i].getX()+10, obstacles[i].getY()-20);
                	 explosionX = obstacles[i].getX()+20;
                	 explosionY = obstacles[i].getY();
                	hitCounter++;  
                }
                // The explosion goes in the first free slot; occupied slots passed over whose
                // explosion is below the screen are cleared but not filled in this pass. If all
                // ten are busy no explosion is added, yet the obstacle is still removed.
                if (hitCounter >= 2) {
						for ( int j=0; j<10; j++ ) { 
							if(explosions[j] == null){
							  explosions[j] =new Explosion(explosionX, explosionY,0);
							  break;
							}
							if(explosions[j].getY() >screenHeight){
				                   explosions[j]=null; 
				            	}
							}
							obstacles[i] = null;
							  hitCounter =0;
					}
                
                healthBarWidth-=5;
                scrollSpeed-=2;
                if (scrollSpeed < 5) {
                    scrollSpeed = 5;                       
                } 
                fuel--; 
                }
            }
        }
    }
    /**
     * A hit adds 5 to score, 1 to speed and 2 to fuel and removes the pickup. With all label slots
     * in use the reward still applies but no "+5" is shown.
     */
    private void checkPickupCollisions() {
		for (int i = 0; i < 10; i++) {
			if (player != null && pickups[i] != null) { // only if both exist
			    if (pickups[i].getSprite().collidesWith(player.getSprite(),
											    true)) {
			       // capture position before the pickup is removed
			       int fx = pickups[i].getX();
			       int fy = pickups[i].getY();
			        String text = "+5";
			        int color = 0xFFFFFF;
					for (int j = 0; j < maxFloatingTexts; j++) {
						if ( floatingTexts[j] ==null ) { 	
							floatingTexts[j] = new FloatingText(fx, fy,text, color);
							break;
							}
			         } 
					pickups[i] = null;       
			   score += 5;
			   scrollSpeed++;         
			   fuel += 2;
			    }
			}
		}
	}	

	/**
	 * An enemy hit removes the enemy and heals 3 only while health is below 65, so the bar can
	 * reach 67 at most: 64 becomes 67, 65 stays 65.
	 */
	private void checkEnemyCollisions() {
		for (int i = 0; i < 10; i++) {
			if (player != null && enemies[i] != null) {
				if (enemies[i].getSprite().collidesWith(player.getSprite(), true)) {
					if(healthBarWidth < 65) {
						healthBarWidth += 3;
					}
					enemies[i] = null;
				}
			}
		}
	}	    	
    public final void tick(){	
  	   if(running == true){
  		if (gameState == STATE_LEVEL_UP) {
			levelUpFrames++;
		    // After 20 ticks on the level-up screen play resumes with health set to 65.
		    if(levelUpFrames == 20) {
			     gameState = STATE_PLAYING;
			     healthBarWidth=65;
			     levelUpFrames=0;
			   }
		}
		int prevScore = score;
		currentScore = score;
			if(gameState==STATE_PLAYING){
                 frameCount++;
                 timeLeft--;
			// When the score first goes above the high score an Effect and the banner flag start;
			// once bonusFrames reaches 50 the effect is dropped and highScoreBannerState becomes
			// 1, so the banner does not return before resetGame.
			if(highScoreBannerState==0){
					if(prevScore>highScore && !highScoreRecorded)	{
						if(effect==null){
						effect=new Effect(getWidth(),getHeight()/2,0);
						}
						bonusFrames++;
						newHighScore=true;
						highScoreRecorded = true;							
						}
					  if (newHighScore == true) {
							if(bonusFrames==50) {
								if(effect!=null){
									effect=null;
								}
								bonusFrames = 0;
								newHighScore= false;
								highScoreBannerState = 1;
							}
								bonusFrames++;
													
						 }
				 }	
            }
			 // More than 1000 frames with distance above 400 completes the level: the ad screen
			 // opens with levelComplete set, level and speed rise and the counters restart, so the
			 // next ad click leads to the level-up screen.
			 if(frameCount>1000 && distance > 400){
				  gameState=STATE_ADS;
				  levelComplete=true;
				  level++;
				  scrollSpeed++;
				  roadWrapCount=0;
					frameCount=0;
					distance=0; 
					}
			 	// Spawn interval by level: every 20 frames on level 1, 15 on level 2, 10 on levels
			 	// 3 and 4, 5 on levels 5 to 7 and 2 on levels 8 to 10; a level above 10 spawns
			 	// nothing. Example: on level 2 spawns run at frames 15, 30, 45 and so on.
			 	if(gameState==STATE_PLAYING){
			 	if(level==1){
			 	   	if (frameCount % 20 == 0) spawnObstacles();
					if (frameCount % 20 == 0) {
					  spawnPickups ();spawnEnemies();								            
					}	             	   	                  
			 	}else if(level==2){
					if (frameCount % 15 == 0) spawnObstacles();
					if (frameCount % 15 == 0) {
					   spawnPickups ();spawnEnemies();
					}
			    	   }else if(level==3){
			    		   if (frameCount % 10 == 0) spawnObstacles();
							if (frameCount % 10 == 0) {
							   spawnPickups ();spawnEnemies();
							}
					  }else if(level==4){
						  if (frameCount % 10 == 0) spawnObstacles();
							if (frameCount % 10 == 0) {
							  spawnPickups ();spawnEnemies();
							}
					  }else if(level==5){
						  if (frameCount % 5 == 0) spawnObstacles();
							if (frameCount % 5 == 0) {
							   spawnPickups ();spawnEnemies();
							}
					  }else if(level==6){
						  if (frameCount % 5 == 0) spawnObstacles();
							if (frameCount % 5 == 0) {
							   spawnPickups ();spawnEnemies();
							}
					  }else if(level==7){
						  if (frameCount % 5 == 0) spawnObstacles();
							if (frameCount % 5 == 0) {
							   spawnPickups ();spawnEnemies();
							}
					  }else if(level==8){ 
						  if (frameCount % 2 == 0) spawnObstacles();
							if (frameCount % 2 == 0) {
							   spawnPickups ();spawnEnemies();
							}
					  }else if(level==9){
						  if (frameCount % 2 == 0) spawnObstacles();
							if (frameCount % 2 == 0) {
							   spawnPickups ();spawnEnemies();
							}
					  }else if(level==10){
						  if (frameCount % 2 == 0) spawnObstacles();
							if (frameCount % 2 == 0) {
							   spawnPickups ();spawnEnemies();
							}
				}
			 	}
			// Running out of frames without covering enough distance ends the game. A score above
			// the high score is stored.
			if(frameCount > 1030){
				  // Because a completed level resets frameCount, this is reached only when
				  // distance stayed at 400 or less through frame 1031.
				  gameState=STATE_ADS;
					gameOver=true;
					if (score > highScore)
						RecordStoreHelper.putValue("highscore",""+score);
					}								          
			// While playing, tick also moves the road by scrollSpeed when scrolling and counts
			// each wrap in roadWrapCount.
			if (gameState==STATE_PLAYING) {						
					if(player!=null){
						player.update();  
				}
					if(scrolling==true){
					   roadY2 += scrollSpeed;
					   roadY+= scrollSpeed;
					   distance++;
					  if(roadY2 > 0) {
						roadWrapCount++;						
						roadY = 0;
						roadY2= -getHeight();
						}
					}
			} 
    }
  }
    protected final void pointerReleased(int x,int y){
		if(player != null){
    	player.movingLeft = false;
    	player.movingRight = false;
    			}
		}
    /**
     * Touch areas are checked in order: the bottom-left pause icon sends key -6, the left or right
     * half above a bottom strip steers, any touch on the intro starts play, the top and bottom ad
     * strips move the ad highlight, and the bottom-right back icon sends key -7. A touch exactly
     * on the middle column steers neither way.
     */
    protected final void pointerPressed(int x, int y) {
    	
     if (y > screenHeight-pauseImage.getHeight() && y < screenHeight&&x > 0  && x<pauseImage.getWidth()) {
             keyPressed(-6); 
              return; // stop here if pause touched
       }  
       if (player != null) {
            if (x < screenWidth / 2 && y < screenHeight - backButtonWidth) {
                player.movingLeft = true;
            } else if (x > screenWidth / 2 && y < screenHeight - backButtonWidth) {
                player.movingRight = true;
            }
        }
        if (gameState == STATE_INTRO) {
            if (x < canvasWidth && y < canvasHeight) {
                // gameState is switched before keyPressed(-5), so keyPressed takes its playing
                // path, where -5 only repaints and goes to the ads.
                gameState = STATE_PLAYING;
                keyPressed(-5);
                return;
            }
        }	    
	   // Handle menu navigation while the game screens are shown
	if (gameState == STATE_PLAYING || gameState == STATE_GAME_OVER || gameState == STATE_LEVEL_UP) {
	     if (y > 0 && y < ads.getTopHeight()) { // top area
	         if (x > 0 && x < canvasWidth) {
	             ads.navigate(true, false);
	         }
	     } else if (y > canvasHeight - ads.getBottomHeight() && y < canvasHeight) { // bottom area
	         // The bottom strip leaves out the back icon's width so a touch there reaches the back
	         // check below.
	         if (x > 0 && x < canvasWidth - backButtonImage.getWidth()) {
	             ads.navigate(false, true);
	         }
	     } else {
	         ads.navigate(false, false);
	     }
	 }		    
	    if(AirplaneRace.isNokiaAsha501()){
	    
	    }else{	    
	    if (y > canvasHeight - backButtonImage.getHeight() && y < canvasHeight&&x > canvasWidth-backButtonImage.getWidth() && x < canvasWidth ) {             
	   	 keyPressed(-7);
	              return;
	   }
	    }
	    repaint();
	    ads.handlePointer(x, y);
    }   
    /**
     * Codes follow pointerPressed: -6 is pause and -7 is back; -5 starts play from the intro, -1
     * and -2 move the ad highlight, and during play -3 and -4 steer, -1 starts scrolling and any
     * other key but -5 stops it. Keys that do not return early repaint and go to
     * AdManager.handleKey.
     */
    protected final void keyPressed(int k) {
    	if (gameState == STATE_INTRO && k == -5) {            
           gameState = STATE_PLAYING;
           repaint();
           return;
       }
    	//Navigation keys (ADS menu)
	    if(gameState==STATE_PLAYING || gameState==STATE_GAME_OVER || gameState==STATE_LEVEL_UP || gameState==STATE_INTRO){
		// -1 records lastKey 1 and calls navigate(true, false); -2 records 2 and calls
		// navigate(false, true).
		if(k==-1){	    
		lastKey=1;
			if(lastKey == 1) {
			   ads.navigate(true,false); 
			} else {
			    ads.navigate(false,false);
				}
	   } else if(k==-2){
		   lastKey=2;if(lastKey == 2) {
			   ads.navigate(false,true); 
			} else {
			    ads.navigate(false,false);
				}
		 }else if(k==-5){	
		     if(lastKey == 1) {
		     } else if(lastKey == 2) {
		     } else {
		     }	   	   		 
		 }else if(k == -7){
				// Back shows the main canvas with the ad state set. After a finished game it also
				// resets; resetGame turns play and running back on, so running is cleared again
				// after it.
				returningFromMenu = true;
				gameState=STATE_ADS;
				running = false;
				if(gameOver){
					AirplaneRace.midlet.callMainCanvas();
					resetGame();
					running = false;
					gameOver = false;
					returningFromMenu = false;
				}else{
					AirplaneRace.midlet.callMainCanvas();
					 running = false;
				}			   			
				return;
		 }else if(k==-6){	
			 if(gameState == STATE_PLAYING) { // executes the first time you call pause
				 System.out.println("inside pause buttonnnnnn");
			     pausePressed = true;
			 }
			 if(pauseResumePending) { // executes the second time you call pause
			     running = true;
			     pausePressed = false;
			 }
			 // Always cleared, so after the second press paint sees neither flag and shows the
			 // running screen again.
			 pauseResumePending = false;
		 }	    
	}		 
	if (gameState == STATE_PLAYING) {
		if (player != null) {
			if (k == -3)
				player.movingLeft = true;
			else if (k == -4)
				player.movingRight = true;
				}
				
			if (k  == -5) {				
						
			} else if (k == -1) {
				scrolling = true;
				System.out.println("inside up key");
			} else if (k == -3) {
				steerDirection = 2; // steer left
			} else if (k == -4) {
				steerDirection = 3; // steer right
			} else {					
				steerDirection = 0;
				scrolling = false;
			}
	 }
	 repaint();   
	 ads.handleKey(k);  
    }
    /**
     * Releasing any key stops steering; releasing -1 also stops scrolling.
     */
    protected final void keyReleased(int key) {
	steerDirection = 0;
	if (key == -1) scrolling = false;
	if (player != null) {
		    player.scrollOffset = 0;
		    player.movingLeft = false;
		    player.movingRight = false;
		}
	if(gameState==STATE_PLAYING &&  scrolling) {
			if( steerDirection==2 || steerDirection==3){
			    steerDirection = 1;
			    scrolling = true;
				}else {
			       steerDirection = 0; 
			}
	 }
    }

    /**
     * With manageCallBack at 1 the event goes to the main canvas and nothing else happens.
     * Otherwise a click leaves the ad screen: after back it shows the main canvas and sets play,
     * resetting first if the game was over; after game over it opens the game-over screen; after a
     * completed level it opens the level-up screen. Other events only repaint.
     */
    public final void onAdEvent(int event) {
    	if(AirplaneRace.manageCallBack == 1){
    	AirplaneRace.midlet.mainCanvas.adsCallBack(event);
    	return;}
    	else if(event==AdManager.CLICK_EVENT){
    		System.out.println("click ho rha hhhhhhhhh");
    		if(returningFromMenu){
				if(gameOver){
				    AirplaneRace.midlet.callMainCanvas();
				    resetGame();
				    gameState=STATE_PLAYING;
				     
				    gameOver = false;
				    returningFromMenu = false;
				}else{
				        AirplaneRace.midlet.callMainCanvas();
				       gameState=STATE_PLAYING;
					   returningFromMenu = false;
				}        	
        	}else if(gameOver){
                  gameState = STATE_GAME_OVER;
                  frameCount = 0;
				  distance = 0;
              }else if(levelComplete){            	
	        	frameCount=0;
				distance=0;
				gameState=STATE_LEVEL_UP;
				levelComplete=false;
            }
            	
        	}
			repaint();		
    }
    /**
     * Starts a new round: score, level, fuel, speed, counters, health, time and road; empties
     * obstacle, pickup and explosion slots and drops the player so paint creates a new one;
     * rereads the stored high score so a score saved at the end of the last round becomes the one
     * to beat.
     */
    private void resetGame() {
        gameState = STATE_PLAYING;
        score = 0;
        level = 1;
        fuel = 5;
        scrollSpeed = 5;
        frameCount = 0;
        healthBarWidth = 70;
        for (int i = 0; i < 10; i++) {
            if (obstacles[i] != null || player != null || 
            		pickups[i]!= null ||explosions[i]!=null	) {
            obstacles[i] = null;
            player = null;
            pickups[i] = null;
            explosions[i] = null;
            }
        } 
        cycleCounter = 0;
        tickCounter = 0;
        roadY2 = -screenHeight;
        roadY = 0;
        running = true;
        timeLeft = 1000;
        highScoreBannerState = 0;
        highScoreText = RecordStoreHelper.getValue("highscore");
        highScoreRecorded = false;
        if(highScoreText.length() == 0) {
        	highScore = 0;
        } else {
        	highScore = Integer.parseInt(highScoreText);
        	}
    }
    
    public final void onAdUpdate() {
    }
    /**
     * The BACK command acts the same as key -7.
     */
    public final void commandAction(Command command, Displayable displayable) {
        if (command == backCommand) {
           keyPressed(-7);
        }
    }
}
